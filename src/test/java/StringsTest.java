import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * ag takes its texts from /hovr/hovr.dat when that resource is there.
 */
public class StringsTest {

    @Test
    public void textsComeFromTheResourceInOrder() throws Exception {
        File dir = new File("target/strings");
        new File(dir, "hovr").mkdirs();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "hovr/hovr.dat")));
        for (int i = 0; i < 24; i++) {
            out.writeUTF("text " + i);
        }
        out.close();
        // a fresh copy of ag, loaded where the resource is found
        ClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL(),
            ag.class.getProtectionDomain().getCodeSource().getLocation(),
            Form.class.getProtectionDomain().getCodeSource().getLocation()}, null);
        Class strings = Class.forName("ag", true, loader);
        assertEquals("text 0", strings.getField("connectingText").get(null));
        assertEquals("text 11", strings.getField("errorText").get(null));
        assertEquals("text 19", strings.getField("syncingMessage").get(null));
        // entry 20 is not used: the last three take entries 21 to 23
        assertEquals("text 21", strings.getField("saveFailedMessage").get(null));
        assertEquals("text 23", strings.getField("networkPermissionMessage").get(null));
        assertEquals("Connecting...", ag.connectingText);
    }
}
