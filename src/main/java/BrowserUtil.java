/*
 * Runs the portal screens: a menu canvas, a login form, and pages fetched over HTTP and shown
 * either as an image page or as text on this form. handleCommand starts a UrlLoadTask on a new
 * thread; fetch builds the request body from the ValueProvider items of fields, follows 301 and
 * 302 answers, fills headers and hands the body to a ResponseHandler. handleResponse saves the
 * answer through RecordSaver and then shows it. fields, headers, back and page are shared between
 * these steps, so the login form must be shown before loginCommand fires for its email and
 * password to be posted and saved.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The portal: its menu, the pages fetched from the portal server at the JAD's PortalUrl, the login
 * form and the screen shown when the game ends. This form is also where the wait message, the
 * request status and text answers show.
 */
public final class BrowserUtil extends Form implements CommandListener {

    private final MIDlet midlet;
    private final Display display;
    /**
     * Receives restart for Start and finishDestroy for Exit.
     */
    private WRAPPER owner;
    /**
     * Sent as the App-Key request header on every connection fetch opens.
     */
    private String key;

    /** Headers of the last answer. */
    private final Hashtable headers = new Hashtable();
    /**
     * A single instance, so hideWait can find and remove it by identity.
     */
    private final StringItem waitItem = new StringItem(null, ag.syncingMessage);
    /**
     * Its uri "login" has no cmd: prefix, so handleCommand loads the page "login", and the
     * identity test there marks it as the login post.
     */
    private final MenuCommand loginCommand = new MenuCommand("login", ag.loginText, Command.OK, 1);
    /**
     * A plain Command, so commandAction sends it to launch rather than handleCommand.
     */
    private final Command continueCommand = new Command(ag.continueText, Command.OK, 1);

    /** Where an error alert returns: the portal menu once launch has shown it. */
    private Displayable back = this;
    /**
     * The image page shown last; it is deactivated before a new one replaces it.
     */
    private ContentView page;
    /** The form whose ValueProvider items are posted and saved: the login form, made anew. */
    private Form fields = this;

    public BrowserUtil(MIDlet midlet) {
        super(null);
        this.midlet = midlet;
        display = Display.getDisplay(midlet);
        setCommandListener(this);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOwner(WRAPPER owner) {
        this.owner = owner;
    }

    public MIDlet getMidlet() {
        return midlet;
    }

    /**
     * Shows the portal menu.
     */
    public void launch() {
        // Community, help and info fall through to handleCommand's page branch, which strips
        // "cmd:" and loads "community", "help" or "info".
        MenuCommand[] items = {
            new MenuCommand("cmd:start", ag.startText, Command.SCREEN, 1),
            new MenuCommand("cmd:login", ag.loginText, Command.SCREEN, 2),
            new MenuCommand("cmd:community", ag.communityText, Command.SCREEN, 3),
            new MenuCommand("cmd:help", ag.helpText, Command.SCREEN, 4),
            new MenuCommand("cmd:info", ag.infoText, Command.SCREEN, 5),
            new MenuCommand("cmd:exit", ag.exitText, Command.EXIT, 6) };
        // Kept in back so that error alerts return to this menu canvas.
        back = new MenuCanvas2(this, items);
        display.setCurrent(back);
    }

    /**
     * Shown when the game has ended: back to the game, or exit.
     */
    public void check() {
        append(ag.gotoGamePrompt);
        // These are MenuCommands, so commandAction routes them to handleCommand.
        addCommand(new MenuCommand("cmd:start", ag.gotoGameText, Command.OK, 1));
        addCommand(new MenuCommand("cmd:exit", ag.exitText, Command.EXIT, 2));
        display.setCurrent(this);
    }

    /**
     * Runs a menu item or page command: cmd:start, cmd:exit and cmd:login act here, any other uri
     * loads the page of that name.
     */
    public void handleCommand(MenuCommand command) {
        String uri = command.getUri();
        if ("cmd:start".equals(uri)) {
            try {
                // An Error from restart is turned into an alert that carries its message.
                owner.restart();
            } catch (Error e) {
                showError(new Exception(ag.startFailedMessage + e.getMessage()));
            }
        } else if ("cmd:exit".equals(uri)) {
            owner.finishDestroy();
        } else if ("cmd:login".equals(uri)) {
            // Clears this form and drops Continue, so that an earlier answer is not left showing.
            deleteAll();
            removeCommand(continueCommand);
            // A new form each time, so fetch posts and valueOf reads only these two fields.
            fields = new Form(ag.loginText);
            fields.append(new NamedTextField("email", "", 64, TextField.EMAILADDR));
            fields.append(new NamedTextField("password", "", 32, TextField.PASSWORD));
            fields.addCommand(loginCommand);
            fields.setCommandListener(this);
            display.setCurrent(fields);
        } else {
            // Only the login form's fields are posted; any other page is asked for with GET.
            Step next = null;
            if (command == loginCommand) {
                // The callback is also given a step built with this form and continueCommand.
                next = new CommandAttacher(this, continueCommand);
            } else {
                // Emptying this form and making it the fields source leaves fetch no ValueProvider
                // items, so the request is a GET.
                deleteAll();
                fields = this;
            }
            // "cmd:help" becomes "help", and "login" stays "login".
            UrlLoadTask task = new UrlLoadTask(this, uri.startsWith("cmd:") ? uri.substring(4) : uri, command.getLabel());
            task.setCallback(new ChainedCallback(this, next));
            new Thread(task).start();
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command instanceof MenuCommand) {
            handleCommand((MenuCommand) command);
        } else {
            // Continue, after a login answer
            launch();
        }
    }

    /**
     * Asks the portal for url and hands the answer to handler. The ValueProvider items of the
     * owner's fields are posted as name=value pairs; without any the request is a GET. Errors are
     * thrown as RuntimeException, for the task's callback.
     */
    public static void fetch(BrowserUtil owner, ResponseHandler handler, String url, String title) {
        // The closer collects the connection and streams, and start runs in finally whether the
        // handler returned or threw.
        ConnectionCloser closer = new ConnectionCloser();
        try {
            StringBuffer body = new StringBuffer();
            for (int i = 0; i < owner.fields.size(); i++) {
                if (owner.fields.get(i) instanceof ValueProvider) {
                    ValueProvider field = (ValueProvider) owner.fields.get(i);
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    appendUrl(field.getName(), body);
                    body.append('=');
                    appendUrl(field.getValue(), body);
                }
            }
            // The first connection goes to the PortalUrl application property, and later ones go
            // to each Location header.
            String address = owner.midlet.getAppProperty("PortalUrl");
            HttpRequestTask request;
            int code;
            while (true) {
                request = new HttpRequestTask();
                request.owner = owner;
                request.url = url;
                // The same body, and so the same method, is sent again on every redirect.
                request.method = body.length() == 0 ? HttpConnection.GET : HttpConnection.POST;
                request.body = body.length() == 0 ? null : body.toString();
                // closer.connection is reassigned on each pass, so it always holds the connection
                // currently open.
                request.connection = closer.connection = (HttpConnection) Connector.open(address);
                request.connection.setRequestProperty("App-Key", owner.key);
                code = request.getResponseCode();
                // Takes the request's output stream as it stands after getResponseCode.
                closer.output = request.outputStream;
                if (code != HttpConnection.HTTP_MOVED_PERM && code != HttpConnection.HTTP_MOVED_TEMP) {
                    break;
                }
                owner.setTitle(ag.redirectingText);
                address = request.connection.getHeaderField("Location");
                // The redirected connection and its stream are closed before the next one opens.
                close(request.connection);
                close(request.outputStream);
            }
            if (code != HttpConnection.HTTP_OK) {
                // Any final code other than 200, for example 404, fails with the prefix plus the
                // code.
                throw new Exception(ag.responsePrefix + code);
            }
            owner.setTitle(ag.downloadingText);
            // Headers from an earlier answer are dropped, then keys are read from index 0 until
            // getHeaderFieldKey returns null.
            owner.headers.clear();
            String name;
            for (int i = 0; (name = request.connection.getHeaderFieldKey(i)) != null; i++) {
                owner.headers.put(name, request.connection.getHeaderField(i));
            }
            closer.input = request.connection.openInputStream();
            owner.setTitle(title);
            // A missing or non-numeric Save header gives 0, and the body is read through a stream
            // bounded by the reported length.
            handler.handleResponse(parseInt((String) owner.headers.get("Save"), 0), request.connection.getType(), url,
                new LimitedInputStream(closer.input, request.connection.getLength()));
        } catch (SecurityException e) {
            // The platform's message is replaced with the network permission text.
            throw new SecurityException(ag.networkPermissionMessage);
        } catch (Exception e) {
            // Only the message is kept, and it reaches the task's callback.
            throw new RuntimeException(e.getMessage());
        } finally {
            closer.start();
        }
    }

    /**
     * Saves the answer when it asks for it, then shows an image answer as a page and any other as
     * text on this form.
     */
    public void handleResponse(int saveRecord, String contentType, String url, InputStream data) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the whole body into memory one byte at a time.
            for (int b = data.read(); b != -1; b = data.read()) {
                body.write(b);
            }
            byte[] bytes = body.toByteArray();
            // Email and password are null when fields has no such items, as on a plain page fetch.
            RecordSaver saver = new RecordSaver(RecordUtil.LOGIN_STORE, url, valueOf("email"), valueOf("password"),
                String.valueOf(saveRecord), key, contentType, bytes);
            saver.start();
            // join blocks this thread until the save ends, so a failed save stops the answer from
            // being shown.
            saver.join();
            if (saver.getError() != null) {
                throw new Exception(ag.saveFailedMessage);
            }
            // Content types such as image/png go to a new MenuCanvas, and any other type is shown
            // as text.
            if (contentType.startsWith("image")) {
                if (page != null) {
                    page.deactivate();
                }
                MenuCanvas canvas = new MenuCanvas(this);
                page = canvas;
                // The page is loaded before it is made current and activated.
                page.loadMenuData(headers, contentType, bytes.length, new ByteArrayInputStream(bytes));
                canvas.setCommandListener(this);
                display.setCurrent(canvas);
                page.activate();
            } else {
                deleteAll();
                // Decoded with the platform's default encoding, replacing whatever the form
                // showed.
                append(new String(bytes));
                display.setCurrent(this);
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Returns the value of the first ValueProvider in fields with that name, or null.
     */
    private String valueOf(String name) {
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i) instanceof ValueProvider && ((ValueProvider) fields.get(i)).getName().equals(name)) {
                return ((ValueProvider) fields.get(i)).getValue();
            }
        }
        return null;
    }

    public void showWait() {
        setTitle(ag.loadingText);
        append(waitItem);
        display.setCurrent(this);
    }

    /**
     * Removes waitItem by identity, wherever it sits in the form.
     */
    public void hideWait() {
        for (int i = 0; i < size(); i++) {
            if (get(i) == waitItem) {
                delete(i);
            }
        }
    }

    public void showError(Exception e) {
        Alert alert = new Alert(ag.errorText, e.getMessage(), null, AlertType.ERROR);
        // The alert stays until it is dismissed, then display returns to back.
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert, back);
    }

    /**
     * Appends text percent-encoded, keeping letters, digits and - _ . ~ / : as they are.
     */
    public static void appendUrl(String text, StringBuffer buf) {
        // Uses the default encoding; masking with 0xFF gives 0 to 255, so bytes above 127 are
        // encoded too.
        byte[] bytes = text.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~/:".indexOf(c) >= 0) {
                buf.append((char) c);
            } else {
                buf.append('%');
                // For '@', c is 64: c >> 4 is 4 and c & 15 is 0, giving %40.
                buf.append("0123456789ABCDEF".charAt(c >> 4));
                buf.append("0123456789ABCDEF".charAt(c & 15));
            }
        }
    }

    /**
     * The content type of the owner's last answer, or null before any.
     */
    public static String getContentTypeHeader(BrowserUtil owner) {
        return (String) owner.headers.get("Content-Type");
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            // A null or non-numeric value throws NumberFormatException, which yields the default.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean parseFlag(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // Only "true" in any case gives true, so "yes" gives false.
        return "true".equalsIgnoreCase(value);
    }

    /**
     * These closers swallow every exception.
     */
    public static void close(HttpConnection connection) {
        try {
            connection.close();
        } catch (Exception e) {
        }
    }

    public static void close(OutputStream stream) {
        try {
            stream.close();
        } catch (Exception e) {
        }
    }

    public static void closeStream(InputStream stream) {
        try {
            stream.close();
        } catch (Exception e) {
        }
    }

    public static void closeStore(RecordStore store) {
        try {
            // A null store throws inside the try and is ignored, so RecordUtil may pass a store
            // that failed to open.
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
