/*
 * Manages eight Cursor holes in a row at y = 170 that serve as order slots. Each update counts
 * down holes marked hit, shows them when their time runs out, and lets the player pick a visible
 * hole with pointer and select while fewer than two are held. A picked hole is added to hitList
 * and then follows heroSprite on the left or right, depending on the flipped flag at pick time.
 * Hero reads and changes holes, flipped, hitCount and hitList directly to fill slots and serve
 * held holes.
 */
import java.util.Vector;

public final class HoleField {
    private GameScreen gameScreen;
    public Cursor[] holes;
    public boolean flipped;
    public int hitCount;
    public Vector hitList;
    
    public HoleField(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        this.holes = new Cursor[8];
        
        for (int i = 0; i < this.holes.length; ++i) {
            this.holes[i] = new Cursor(gameScreen);
            // Holes sit 18 pixels apart, from x = 18 for the first to x = 144 for the eighth.
            this.holes[i].setPosition(18 + i * 18, 170);
            this.holes[i].activate(18 + i * 18, 170);
        }
        
        this.flipped = false;
        this.hitCount = 0;
        this.hitList = new Vector();
    }
    
    public final void update() {
        for (int i = 0; i < this.holes.length; ++i) {
            if (holes[i].hit) {
                ++holes[i].timer;
                // A higher cookLevel shortens the wait; at cookLevel 4 the limit is 180, so the
                // hole shows after 181 ticks.
                if (holes[i].timer > 200 - GameScreen.cookLevel * 5) {
                    holes[i].timer = 0;
                    holes[i].hit = false;
                    holes[i].sprite.setVisible(true);
                }
            }
            
            this.holes[i].updateHighlight();
            
            // Only a visible, unheld hole can be picked, and only while fewer than two are
            // carried.
            if (holes[i].sprite.isVisible() && 
                GameScreen.pointSprite.collidesWith(holes[i].sprite, true)
                && gameScreen.isSelectPressed()
                && !holes[i].selected
                && hitCount < 2) {
                // Selected this hole
                GameScreen.heroSprite.setFrame(2);
                GameScreen.heroSprite.setPosition(
                    holes[i].sprite.getX() + 8 - 12,
                    holes[i].sprite.getY() - 30
                );
                holes[i].selected = true;
                this.flipped = !this.flipped;
                // Each pick flips the flag, so one held hole is marked active and the next one
                // inactive, placing them on opposite sides.
                holes[i].active = this.flipped;
                this.hitList.addElement(holes[i]);
                // Clamped at 2, the limit checked above; Hero lowers it again when a held hole is
                // served.
                if (++this.hitCount >= 2) {
                    this.hitCount = 2;
                }
            }
            
            if (holes[i].selected) {
                if (holes[i].active) {
                    // Active holes sit 8 pixels left of heroSprite's x and inactive ones 16 pixels
                    // right of it, at the same y.
                    holes[i].sprite.setPosition(
                        GameScreen.heroSprite.getX() + 12 - 20,
                        GameScreen.heroSprite.getY()
                    );
                } else if (!holes[i].active) {
                    holes[i].sprite.setPosition(
                        GameScreen.heroSprite.getX() + 12 + 4,
                        GameScreen.heroSprite.getY()
                    );
                }
            }
        }
    }
}
