import javax.microedition.lcdui.Image;

public final class ScreenSettings {
    public static int menuIndex;
    public static int width;
    public static int height;
    public static int mapX;
    public static int mapY;
    public static boolean pressed;
    public static Image introImage1;
    public static Image introImage2;
    public static Image introImage3;
    public static int color1;
    public static int color2;
    public static int color3;
    public static int state;

    static {
        menuIndex = 0;
        pressed = false;
        // These load in the static initializer, so the first use of any field here reads the three
        // images.
        introImage1 = ImageLoader.loadImage("/publisher.png");
        introImage2 = ImageLoader.loadImage("/developer.png");
        introImage3 = ImageLoader.loadImage("/logo.png");
        color1 = 0xFF000000; // Black
        color2 = 0xFFFFFFFF; // White
        color3 = 0xFF0000FF; // Blue
        state = 0;
    }

    public static void updateState() {
        // Maps the chosen menu entry to a screen state. Entries 0, 11, 12 and any other value
        // leave state unchanged.
        switch (MenuLabels.selectedIndex) {
            case 1:  state = 4; break;
            // High scores are loaded before the switch to state 5.
            case 2:  HighScores.load(); state = 5; break;
            case 3:  state = 6; break;
            case 4:  state = 7; break;
            case 5:  state = 8; break;
            case 6:  state = 15; break;
            case 7:  state = 14; break;
            case 8:  state = 10; break;
            case 9:  state = 11; break;
            case 10: state = 9; break;
            case 13: state = 12; break;
            case 14: state = 13; break;
        }
    }

    public static void showIntro() {
        state = 3;
    }

}
