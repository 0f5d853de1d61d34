import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The portal's jobs, from the program's first start, against the portal stand-in in stubs/.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PortalTest {

    private static MenuCanvas2 menu() throws Exception {
        return (MenuCanvas2) Phone.waitFor(MenuCanvas2.class);
    }

    /** Moves the menu's selection from the top to the row given and fires it. */
    private static void pick(int row) throws Exception {
        MenuCanvas2 menu = menu();
        while (((Integer) Phone.get(menu, "selected")).intValue() > 0) {
            Phone.press(menu, Canvas.KEY_NUM2, 0);
        }
        for (int i = 0; i < row; i++) {
            Phone.press(menu, Canvas.KEY_NUM8, 0);
        }
        assertEquals(row, ((Integer) Phone.get(menu, "selected")).intValue());
        Phone.press(menu, Canvas.KEY_NUM5, 0);
    }

    private static String pageTitle(final Object after) throws Exception {
        Phone.waitUntil("a new page", 10, new Phone.Condition() {
            public boolean holds() {
                // read once: the wait screen may come between two reads
                Object shown = Phone.current();
                return shown instanceof MenuCanvas && shown != after;
            }
        });
        return (String) Phone.get(Phone.current(), "title");
    }

    /** Checks the error alert's text and dismisses it: it returns to the portal menu. */
    private static void dismissError(String text) throws Exception {
        Alert alert = (Alert) Phone.waitFor(Alert.class);
        assertEquals(ag.errorText, alert.getTitle());
        assertEquals(text, alert.getString());
        Phone.fire(alert, "OK");
        menu();
    }

    /** Picks Login, types the email into the field that has focus, and sends the form. */
    private static Form loginForm(String email, String password) throws Exception {
        pick(1);
        Form form = (Form) Phone.waitFor(Form.class);
        assertEquals("email", ((NamedTextField) form.get(0)).getName());
        assertEquals(TextField.PASSWORD, ((TextField) form.get(1)).getConstraints() & TextField.PASSWORD);
        Phone.type(email);
        ((TextField) form.get(1)).setString(password);
        Phone.fire(form, ag.loginText);
        return (Form) Phone.get(form, "listener");
    }

    @Test
    public void a_firstStartShowsThePortalMenu() throws Exception {
        Phone.start();
        MenuCanvas2 menu = menu();
        assertEquals(ag.gameMenuTitle, menu.getTitle());
        MenuCommand[] items = (MenuCommand[]) Phone.get(menu, "menuItems");
        String[] uris = {"cmd:start", "cmd:login", "cmd:community", "cmd:help", "cmd:info", "cmd:exit"};
        String[] labels = {ag.startText, ag.loginText, ag.communityText, ag.helpText, ag.infoText, ag.exitText};
        for (int i = 0; i < uris.length; i++) {
            assertEquals(uris[i], items[i].getUri());
            assertEquals(labels[i], items[i].getLabel());
        }
        // nobody has logged in yet: the user line says Unregistered
        assertNull(RecordUtil.getLoginInfo());
    }

    @Test
    public void b_pagesLoadAndLeadToEachOther() throws Exception {
        pick(2);
        assertEquals("Community", pageTitle(null));
        MenuCanvas page = (MenuCanvas) Phone.current();
        assertEquals(5, ((Vector) Phone.get(page, "commands")).size());
        assertTrue(Phone.get(page, "splash") != null);
        // any key but a number opens the page's menu; key 3 runs its third entry, Help
        Phone.press(page, Canvas.KEY_POUND, 0);
        Phone.press(page, Canvas.KEY_NUM3, 0);
        assertEquals("Help", pageTitle(page));
    }

    @Test
    public void c_aMissingPageIsAnError() throws Exception {
        BrowserUtil browser = (BrowserUtil) Phone.get(Phone.waitFor(MenuCanvas.class), "commandListener");
        browser.handleCommand(new MenuCommand("nowhere", "Nowhere", Command.ITEM, 0));
        dismissError(ag.responsePrefix + "404");
    }

    @Test
    public void d_loginRefusesAnEmptyEmail() throws Exception {
        loginForm("", "secret");
        dismissError(ag.responsePrefix + "403");
        assertNull(RecordUtil.getLoginInfo());
    }

    /**
     * Logs in, waits for the answer and its Continue command, and continues to the menu. The pages
     * and the refused login before it have shown the portal's form already.
     */
    private static void login(String email, String password) throws Exception {
        final Form form = loginForm(email, password);
        Phone.waitUntil("the answer and Continue", 10, new Phone.Condition() {
            public boolean holds() throws Exception {
                Vector commands = Phone.commands(form);
                return commands.size() == 1 && ((Command) commands.elementAt(0)).getLabel().equals(ag.continueText);
            }
        });
        assertEquals("Logged in as " + email, ((StringItem) form.get(0)).getText());
        Phone.fire(form, ag.continueText);
        menu();
    }

    @Test
    public void e_loginSavesAndGreets() throws Exception {
        login("ann@example.com", "secret");
        assertEquals("ann@example.com", RecordUtil.getLoginInfo()[0]);
        assertEquals("secret", RecordUtil.getLoginInfo()[1]);
        // a later login replaces the saved one, and an empty password is read back as empty
        login("bob@example.com", "");
        assertEquals("bob@example.com", RecordUtil.getLoginInfo()[0]);
        assertEquals("", RecordUtil.getLoginInfo()[1]);
    }

    @Test(timeout = 60000)
    public void e_noAnswerFromThePortalIsATimeout() throws Exception {
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        HttpRequestTask request = new HttpRequestTask();
        request.owner = new BrowserUtil(Phone.start());
        request.url = "help";
        request.method = HttpConnection.GET;
        request.connection = (HttpConnection) Connector.open("http://127.0.0.1:" + silent.getLocalPort() + "/");
        try {
            request.getResponseCode();
            fail("no timeout");
        } catch (IOException e) {
            assertEquals("TIMEOUT", e.getMessage());
        } finally {
            silent.close();
        }
    }

    @Test
    public void f_exitEndsTheProgram() throws Exception {
        pick(5);
        Phone.waitUntil("the MIDlet to end", 10, new Phone.Condition() {
            public boolean holds() {
                return !(MIDletBridge.getCurrentMIDlet() instanceof WRAPPER);
            }
        });
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof WRAPPER);
    }
}
