/*
 * Supplies the user-facing strings as static fields with English defaults. When /hovr/hovr.dat
 * exists, the static block replaces them in a fixed order with UTF entries from that file. The
 * entries must appear in exactly the order they are read, since each readUTF takes the next one,
 * and the 21st entry is read and thrown away. If the file ends early or cannot be read, the fields
 * already read keep their new values, the rest keep their defaults, and the exception is printed.
 */
import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Title strings and status messages, replaced by the entries of
 * /hovr/hovr.dat when that resource is present.
 *
 */
public class ag {

    public static String connectingText = "Connecting...";
    public static String sendingText = "Sending...";
    public static String responsePrefix = "Response: ";
    public static String downloadingText = "Downloading";
    public static String redirectingText = "Redirecting";
    public static String clickText = "Click";
    public static String gotoGameText = "Goto Game";
    public static String exitText = "Exit";
    public static String continueText = "Continue";
    public static String loadingText = "Loading";
    public static String loadingGameText = "Loading Game";
    public static String errorText = "Error";
    public static String startText = "Start";
    public static String loginText = "Login";
    public static String communityText = "Community";
    public static String helpText = "Help";
    public static String infoText = "Info";
    /**
     * Used as the menu canvas title.
     */
    public static String gameMenuTitle = "Game Menu";

    public static String startFailedMessage =
        "Application cannot start because an exception was thrown.  ";

    public static String syncingMessage = "Syncing with server.  Please wait.";
    public static String saveFailedMessage = "Failed to save login information.";
    public static String gotoGamePrompt = "Please press Goto Game to continue.";
    public static String networkPermissionMessage = "Please allow network access.";

    static {
        InputStream stream = null;
        try {
            // Loads the class by name so the resource path is resolved against it.
            Class owner = Class.forName("ag");
            stream = owner.getResourceAsStream("/hovr/hovr.dat");
            // Without the resource, every default is kept.
            if (stream != null) {
                DataInputStream data = new DataInputStream(stream);
                connectingText = data.readUTF();
                sendingText = data.readUTF();
                responsePrefix = data.readUTF();
                downloadingText = data.readUTF();
                redirectingText = data.readUTF();
                clickText = data.readUTF();
                gotoGameText = data.readUTF();
                exitText = data.readUTF();
                continueText = data.readUTF();
                loadingText = data.readUTF();
                loadingGameText = data.readUTF();
                errorText = data.readUTF();
                startText = data.readUTF();
                loginText = data.readUTF();
                communityText = data.readUTF();
                helpText = data.readUTF();
                infoText = data.readUTF();
                gameMenuTitle = data.readUTF();
                startFailedMessage = data.readUTF();
                syncingMessage = data.readUTF();
                // entry not used here
                data.readUTF();
                saveFailedMessage = data.readUTF();
                gotoGamePrompt = data.readUTF();
                networkPermissionMessage = data.readUTF();
            }
        } catch (Exception throwable) {
            System.out.println(throwable);
        } finally {
            // Runs whether or not reading succeeded, including when no stream was opened.
            BrowserUtil.closeStream(stream);
        }
    }
}
