/*
 * Creates the shared system fonts once, when the class is first used, and caches the pixel heights
 * that text layout needs, so callers can position lines without asking a font each time.
 */
import javax.microedition.lcdui.Font;

public final class Fonts {
	private static Font largeBoldFont;
	public static final Font defaultFont;
	public static final Font smallFont;
	public static final Font mediumBoldFont;
	public static final Font smallBoldFont;
	public static final int mediumFontHeight;
	public static final int smallBoldFontHeight;

	static {
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		largeBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_LARGE);
		defaultFont = Font.getDefaultFont();
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		mediumBoldFont =  Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		smallBoldFont =  Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL);
		largeBoldFont.getHeight();
		// The medium height is measured on the bold medium font, which is the font MenuLabels
		// draws with, so row spacing matches the text.
		mediumFontHeight = mediumBoldFont.getHeight();
		smallBoldFontHeight = smallBoldFont.getHeight();
	}
}
