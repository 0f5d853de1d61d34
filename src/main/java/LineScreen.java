import javax.microedition.lcdui.Graphics;

/**
 * Lines of text that can scroll
 */
public final class LineScreen {
    /**
     * the list of strings, each a line
     */
    public static String[] lines = {
            "Line 1",
            "Line 2",
            "Line 3",
            "Line 4",
            "Line 5",
            "Line 6",
            "Line 7",
            "Line 8"};

    /**
     * where we start scrolling
     */
    public static int scrollOffset = 0;

    /**
     * setLines
     *
     * @param lin string array, one string per line
     */
    public static void setLines(String[] lin) {
        lines = lin;
    }

    /**
     * Draws the lines
     *
     * @param g the graphics context
     */
    public static void paint(Graphics g) {
        DrawUtil.clearBackground(g);
        g.setColor(ScreenSettings.textColor);
        g.setFont(Fonts.smallFont);
        // Lines are smallBoldFontHeight + 2 pixels apart, start at y 70, and shift up by
        // scrollOffset line heights. With a height of 12 and scrollOffset 1, line 0 lands at 70 +
        // 0 - (12 + 2) = 56.
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 10, 70 + (i * (Fonts.smallBoldFontHeight + 2)) - ((Fonts.smallBoldFontHeight + 2) * scrollOffset), Graphics.LEFT | Graphics.TOP);
        }

        /*draw title area */
        g.setColor(ScreenSettings.barColor);
        // The bars are drawn after the text so scrolled lines passing under the title or nav area
        // are covered.
        g.fillRect(0, 0, ScreenSettings.width, 65);
        /*draw nav area */
        g.fillRect(0, ScreenSettings.height - 28, ScreenSettings.width, ScreenSettings.height);
        g.setColor(ScreenSettings.textColor);
        g.setFont(Fonts.mediumBoldFont);
        g.drawString(MenuLabels.getLabel(6), ScreenSettings.centerX - Fonts.mediumBoldFont.stringWidth(MenuLabels.getLabel(6)) / 2, 40, Graphics.LEFT | Graphics.TOP);

    }
}
