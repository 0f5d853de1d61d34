import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Test helper: starts the program from the JAD in MicroEmulator's headless phone, as the README
 * does, and the portal stand-in from stubs/; presses keys and reads fields.
 */
final class Phone {

    private static Process portal;

    /** Starts the portal stand-in and the program; once per test JVM. */
    static WRAPPER start() throws Exception {
        if (portal == null) {
            portal = new ProcessBuilder("python3", "stubs/portal.py").inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() {
                    portal.destroy();
                }
            });
            for (int i = 0; i < 100 && !listening(); i++) {
                Thread.sleep(50);
            }
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--propertiesjad", "src/main/LunchBreak.jad", "WRAPPER"});
            waitFor(MenuCanvas2.class);
        }
        return (WRAPPER) MIDletBridge.getCurrentMIDlet();
    }

    private static boolean listening() {
        try {
            new Socket("127.0.0.1", 8642).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static Displayable current() {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        return midlet == null ? null : Display.getDisplay(midlet).getCurrent();
    }

    /** Waits up to ten seconds until the display shows a screen of this type. */
    static Displayable waitFor(Class type) throws Exception {
        for (int i = 0; i < 1000; i++) {
            if (type.isInstance(current())) {
                return current();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type.getName() + " shown, but " + current());
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits up to the given seconds until the condition holds. */
    static void waitUntil(String what, int seconds, Condition condition) throws Exception {
        for (int i = 0; i < seconds * 100; i++) {
            if (condition.holds()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Puts a key down on a canvas. On the game canvas the key goes down while its loop thread is
     * not running a frame's logic, so the frame that follows sees it.
     */
    static void down(Canvas canvas, int key) throws Exception {
        if (canvas instanceof GameCanvas) {
            Thread loop = (Thread) get(canvas, "thread");
            while (true) {
                synchronized (canvas) {
                    if (loop == null || loop.getState() != Thread.State.RUNNABLE) {
                        invoke(canvas, "keyPressed", key);
                        return;
                    }
                }
                Thread.sleep(1);
            }
        }
        invoke(canvas, "keyPressed", key);
    }

    static void up(Canvas canvas, int key) throws Exception {
        invoke(canvas, "keyReleased", key);
    }

    /** Presses a key, holds it for the given milliseconds and releases it. */
    static void press(Canvas canvas, int key, int holdMillis) throws Exception {
        down(canvas, key);
        Thread.sleep(holdMillis);
        up(canvas, key);
    }

    /** A short press, held for five frames of the game loop. */
    static void press(Canvas canvas, int key) throws Exception {
        press(canvas, key, 100);
    }

    /**
     * Types text as the window's keyboard does: each character goes with a keypad key to the
     * phone's input method, which writes it into the focused text field, if any.
     */
    static void type(String text) {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        Enumeration buttons = DeviceFactory.getDevice().getButtons().elements();
        J2SEButton key = (J2SEButton) buttons.nextElement();
        while (key.getKeyCode() != Canvas.KEY_NUM1) {
            key = (J2SEButton) buttons.nextElement();
        }
        for (int i = 0; i < text.length(); i++) {
            input.buttonPressed(key, text.charAt(i));
            input.buttonReleased(key, text.charAt(i));
        }
    }

    /** The commands on a screen. */
    static Vector commands(Displayable screen) throws Exception {
        Method method = Displayable.class.getDeclaredMethod("getCommands", new Class[0]);
        method.setAccessible(true);
        return (Vector) method.invoke(screen, new Object[0]);
    }

    /** Runs the screen's command of that label, as its soft key would. */
    static void fire(Displayable screen, String label) throws Exception {
        Vector commands = commands(screen);
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                ((CommandListener) get(screen, "listener")).commandAction(command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    private static void invoke(Canvas canvas, String name, int key) throws Exception {
        Class type = canvas.getClass();
        while (true) {
            try {
                Method method = type.getDeclaredMethod(name, new Class[] {int.class});
                method.setAccessible(true);
                method.invoke(canvas, new Object[] {new Integer(key)});
                return;
            } catch (NoSuchMethodException e) {
                type = type.getSuperclass();
            }
        }
    }

    private static Field field(Object owner, String name) throws Exception {
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    /** Reads a field, private or inherited; pass a Class for a static one. */
    static Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner instanceof Class ? null : owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner instanceof Class ? null : owner, value);
    }
}
