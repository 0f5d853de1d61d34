import javax.microedition.lcdui.Graphics;

/**
 * The name typed for a new high score.
 */
public final class TextBuffer {

	/** Ten slots, as long as the default names; the whole array becomes the stored name. */
	public static char[] chars = "__________".toCharArray();

	/** The slot being typed. */
	public static int position = 0;

	/** Width of the chars before position, in the small font. */
	public static int textWidth = 0;

	/** Where the underline cursor starts, from the left of the name. */
	public static int cursorX = 0;

	public static void draw(Graphics g, int x, int y) {
		g.drawChars(chars, 0, chars.length, x, y, Graphics.LEFT | Graphics.TOP);
	}
}
