import javax.microedition.lcdui.Graphics;

/**
 * The GAME CONTROLS screen: items in pairs, a key then its action. A pair with an unset key is
 * skipped.
 */
public final class MenuScreen {

	private static String[] items = new String[18];

	public static void clear() {
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
	}

	public static void setItem(int index, String text) {
		items[index] = text;
	}

	public static void draw(Graphics g) {
		DrawUtil.clearBackground(g);
		g.setColor(ScreenSettings.textColor);
		g.setFont(Fonts.mediumBoldFont);
		g.drawString(MenuLabels.getLabel(3), ScreenSettings.centerX
				- (Fonts.mediumBoldFont.stringWidth(MenuLabels.getLabel(3)) / 2),
				40, Graphics.LEFT | Graphics.TOP);

		g.setFont(Fonts.smallBoldFont);
		int y = 70;
		for (int i = 0; i < items.length; i = i + 2) {
			if (items[i] != null) {
				g.drawString(items[i], 10, y, Graphics.LEFT | Graphics.TOP);
				g.drawString(items[i + 1], 40, y, Graphics.LEFT | Graphics.TOP);
				y += Fonts.smallBoldFontHeight + 2;
			}
		}
	}
}
