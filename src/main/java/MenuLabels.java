/*
 * Holds the menu and screen captions, looked up by index, and draws menu entries as a column
 * anchored to the screen bottom, the selected one in the text colour.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuLabels {
	private static String[] labels = { "loading", // 0
		"PLAY", // 1
		"HIGH SCORES", // 2
		"GAME CONTROLS", // 3
		"OPTIONS", // 4
		"CREDITS", // 5
		"ABOUT", // 6
		"QUIT", // 7
		"INSERT NAME", // 8
		"PAUSE", // 9
		"EXIT GAME ?", //10
		"YES", // 11
		"NO",  // 12
		"GAME OVER", // 13
		"THE END", // 14
		"MUSIC",  // 15
		"SOUND FX" }; // 16

	public static int selectedIndex = 1;
	public static int lastIndex = 7;

	public static String getLabel(int index) {
		return labels[index];
	}

	public static void drawLabel(Graphics g, String label, int index) {
		g.setColor(ScreenSettings.barColor);
		g.setFont(Fonts.mediumBoldFont);
		// Row y is height minus one font height minus (lastIndex - index) rows: with height 208
		// and font height 16, index 7 lands at 192 and index 1 at 96.
		g.drawString(label, 20,(ScreenSettings.height -
				Fonts.mediumFontHeight - ((lastIndex -
						index) * Fonts.mediumFontHeight)),
						Graphics.LEFT | Graphics.TOP);
	}

	public static void drawSelectedLabel(Graphics g) {
		g.setColor(ScreenSettings.textColor);
		g.setFont(Fonts.mediumBoldFont);
		g.drawString(labels[MenuLabels.selectedIndex], 20,(ScreenSettings.height -
				Fonts.mediumFontHeight -
				((lastIndex - MenuLabels.selectedIndex) * Fonts.mediumFontHeight)),
				Graphics.LEFT | Graphics.TOP);
	}
}
