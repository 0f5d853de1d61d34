import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A cursor sprite with a highlight shown while the point sprite touches it
 */
public final class Cursor {
    /**
     * The Cursor sprite
     */
    public Sprite sprite;
    /**
     * The cursor sprite highlight
     */
    private Sprite highlight;
    public boolean selected;
    public boolean active;
    public int timer;
    public int homeX;
    public boolean hit;
    public int homeY;
    private GameScreen screen;

    /**
     * the game state
     *
     * @param game the state class holding game data
     */
    public Cursor(GameScreen game) {
        screen = game;
        sprite = new Sprite(GameScreen.menuImage, 16, 16);
        sprite.setFrameSequence(SpriteFrames.cursorFrames);
        // The highlight sits 1 pixel up and left of the cursor, set in setPosition, so it frames
        // the cursor.
        highlight = new Sprite(GameScreen.menuSelectedImage, 18, 18);
        sprite.setVisible(false);
        highlight.setVisible(false);
        selected = false;
        active = false;
        timer = 0;
        hit = false;
    }

    /**
     * reset the cursor
     */
    public final void reset() {
        sprite.setVisible(false);
        highlight.setVisible(false);
        selected = false;
        active = false;
        timer = 0;
        hit = false;
    }

    /**
     * Shows the highlight while the point sprite collides with the cursor
     */
    public final void updateHighlight() {
        // Pixel-level collision is off, so only the sprites' bounding rectangles are compared.
        if (GameScreen.pointSprite.collidesWith(sprite, false)) {
            highlight.setVisible(true);
        } else {
            highlight.setVisible(false);
        }
    }

    /**
     * set the home position the cursor goes back to once served
     */
    public final void activate(int x, int y) {
        homeX = x;
        // The home y is always 170, whatever y is passed.
        homeY = 170;
    }

    /**
     * paint the cursor and its highlight
     *
     * @param g the graphics context
     */
    public final void paint(Graphics g) {
        // The highlight is painted first so the cursor sprite is drawn on top of it.
        highlight.paint(g);
        sprite.paint(g);
    }

    /**
     * set the postion of the cursor
     *
     * @param x sprite x position
     * @param y sprite y position
     */
    public final void setPosition(int x, int y) {
        sprite.setPosition(x, y);
        highlight.setPosition(x - 1, y - 1);
    }
}
