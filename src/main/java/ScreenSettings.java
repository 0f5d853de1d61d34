/*
 * Holds screen-wide state as static fields shared by the game: three splash images loaded once,
 * the colors, and a state number that the menu choice and returnToMenu switch.
 */
import javax.microedition.lcdui.Image;

public final class ScreenSettings {
    public static int choice;
    public static int width;
    public static int height;
    public static int centerX;
    public static int centerY;
    public static boolean sized;
    public static Image splashOne;
    public static Image splashTwo;
    public static Image splashThree;
    public static int backgroundColor;
    public static int textColor;
    public static int barColor;
    public static int state;

    static {
        choice = 0;
        sized = false;
        // The images load when the class is first used, before any of its methods runs.
        splashOne = ImageLoader.loadImage("/publisher.png");
        splashTwo = ImageLoader.loadImage("/developer.png");
        splashThree = ImageLoader.loadImage("/logo.png");
        backgroundColor = 0xFF000000; // Black
        textColor = 0xFFFFFFFF; // White
        barColor = 0xFF0000FF; // Blue
        state = 0;
    }

    public static void afterMenuChoice() {
        // Indices not listed, such as 0, 11 and 12, leave state unchanged; index 2 reloads the
        // high scores before moving to state 5.
        switch (MenuLabels.selectedIndex) {
            case 1:  state = 4; break;
            case 2:  HighScores.load(); state = 5; break;
            case 3:  state = 8; break;
            case 4:  state = 7; break;
            case 5:  state = 6; break;
            case 6:  state = 15; break;
            case 7:  state = 14; break;
            case 8:  state = 10; break;
            case 9:  state = 11; break;
            case 10: state = 9; break;
            case 13: state = 12; break;
            case 14: state = 13; break;
        }
    }

    public static void returnToMenu() {
        // Whatever the current state, this sets it back to 3.
        state = 3;
    }

}
