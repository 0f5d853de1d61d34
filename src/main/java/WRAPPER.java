import javax.microedition.midlet.MIDlet;

public class WRAPPER extends LunchBreak {

    private boolean started;
    /**
     * This is static so verifyLicense, which takes any MIDlet, can set it. While it is true,
     * startApp does not start the game.
     */
    private static boolean checking;

    /**
     * Hands a wrapped MIDlet over to the browser utility on exit;
     * any other MIDlet is destroyed directly.
     */
    public static void verifyLicense(MIDlet midlet) {
        if (midlet instanceof WRAPPER) {
            checking = true;
            BrowserUtil browser = new BrowserUtil(midlet);
            browser.setKey("YOUR_APP_ID");
            browser.setOwner((WRAPPER) midlet);
            browser.check();
        } else {
            midlet.notifyDestroyed();
        }
    }

    /**
     * Clears checking before ending, so no later startApp is blocked by a stale check.
     */
    public final void finishDestroy() {
        checking = false;
        notifyDestroyed();
    }

    public void startApp() {
        // On later starts the game is reached only when no check is running, and exceptions from
        // starting it are dropped.
        if (started) {
            if (!checking) {
                try {
                    super.startApp();
                } catch (Exception e) {
                    // do nothing
                }
            }
        } else {
            // first start goes through the browser utility
            checking = true;
            started = true;
            BrowserUtil browser = new BrowserUtil(this);
            browser.setKey("YOUR_APP_ID");
            browser.setOwner(this);
            browser.launch();
        }
    }

    /**
     * Drops the current canvas and starts the game again.
     */
    public final void restart() {
        // Must be cleared first, or startApp would skip super.startApp and show nothing.
        checking = false;
        try {
            clearCanvas();
        } catch (Exception e) {
            throw new Error(e.toString());
        }
        try {
            startApp();
        } catch (Exception e) {
            throw new Error(e.getMessage());
        }
    }
}
