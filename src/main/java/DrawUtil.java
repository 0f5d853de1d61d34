import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared drawing helpers and the images they draw: digits, volume bars, the options pointer and
 * the scroll arrows.
 */
public final class DrawUtil {

	/** Digit images '1' to '9', then '0', in the order ImageLoader.digitImage reads them. */
	public static Image[] digits = ImageLoader.splitTiles(ImageLoader.loadImage("/digits.png"), 0, 0);

	/** One volume bar, made in barColor by restoreSettings. */
	public static Image barTile;

	/** Distance between the left edges of two volume bars. */
	public static int tileSpacing = 16;

	public static Image pointerImage = ImageLoader.loadImage("/pointer.png");

	public static Image scrollUpImage = ImageLoader.loadImage("/up.png");

	public static Image scrollDownImage = ImageLoader.loadImage("/down.png");

	/**
	 * Makes the images that take the colours onShow has set.
	 */
	public static void restoreSettings() {
		barTile = ImageLoader.createSolidImage(ScreenSettings.barColor, 12, 10, false);
	}

	/**
	 * Fills the whole screen with the background colour.
	 */
	public static void clearBackground(Graphics g) {
		g.setColor(ScreenSettings.backgroundColor);
		g.fillRect(0, 0, ScreenSettings.width, ScreenSettings.height);
	}

	/**
	 * Draws the image centred on the screen.
	 */
	public static void drawSplash(Graphics g, Image image) {
		g.drawImage(image, ScreenSettings.centerX, ScreenSettings.centerY, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Draws the text centred on the screen, in the font and colour already set.
	 */
	public static void drawSplash(Graphics g, String text) {
		g.drawString(text, ScreenSettings.centerX, ScreenSettings.centerY - g.getFont().getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Draws the value in digit images, its right edge at x and its top at y.
	 */
	public static void drawNumber(Graphics g, int value, int x, int y) {
		String text = String.valueOf(value);
		for (int i = text.length() - 1; i >= 0; i--) {
			Image digit = ImageLoader.digitImage(text.charAt(i));
			x -= digit.getWidth();
			g.drawImage(digit, x, y, Graphics.LEFT | Graphics.TOP);
		}
	}
}
