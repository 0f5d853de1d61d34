/*
 * Runs the game as a MIDlet. startApp builds a full-screen GameScreen with an Exit command once
 * and shows it, while Exit goes through destroyApp, which stops the screen and hands the MIDlet to
 * WRAPPER.verifyLicense.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class LunchBreak extends MIDlet
implements CommandListener {
    private GameScreen screen;
    private Command exitCommand;

    public final void clearCanvas() {
        // Dropping the screen makes the next startApp build a fresh one.
        screen = null;
    }

    public void startApp() {
        // Later starts reuse the existing screen and only show it and start it again.
        if (screen == null) {
            exitCommand = new Command("Exit", Command.SCREEN, 1);
            screen = new GameScreen(this);
            screen.addCommand(exitCommand);
            screen.setCommandListener(this);
            screen.setFullScreenMode(true);
        }
        Display.getDisplay(this).setCurrent(screen);

        // Start gamecanvas after showing screen
        screen.start();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        screen.stop();
        // For a WRAPPER instance this starts the browser check; any other MIDlet is destroyed
        // here.
        WRAPPER.verifyLicense(this);
    }

    public void commandAction(Command c, Displayable s) {
        if (c == exitCommand) {
            destroyApp(false);
        }
    }
}
