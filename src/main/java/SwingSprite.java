/*
 * Drives a two-seat table made of two mirrored Hero sprites, a highlight sprite and a payout
 * animation. Each update checks whether the pointer sprite overlaps either half. In phase 0, a
 * select press while EnemySpawner is in state 2 seats a group of the spawner's size and moves to
 * phase 1. In phase 1, a select press pays out once every seated half has reached state 5, then
 * returns to phase 0. The effect and both halves advance on every call, whatever the phase.
 */
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public final class SwingSprite {

    private GameScreen screen;
    /**
     * Two halves; parts[1] is the mirrored right one.
     */
    public Hero parts[];
    public Sprite hintSprite;
    /**
     * 0 waits to seat a group, 1 has a group seated.
     */
    public int phase;
    /**
     * Copied from EnemySpawner when a group is seated; only the values 1 and 2 change any half.
     */
    public int groupSize;
    public Sprite effectSprite;
    public int effectTimer;

    public SwingSprite(GameScreen screen, int x, int y) {
        this.screen = screen;

        hintSprite = new Sprite(GameScreen.tableSelectedImage, 64, 32);

        parts = new Hero[2];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new Hero(screen);
            // Sets the reference pixel from each half's own position, offset 16 px right and 32 px
            // down.
            parts[i].defineReferencePixel(parts[i].getX() + 16, parts[i].getY() + 16 * 2);
            parts[i].setFrameSequence(SpriteFrames.tableFrames);
        }
        parts[1].setTransform(Sprite.TRANS_MIRROR);

        // The highlight sits 32 px below the given point, and the right half starts 32 px to the
        // right of the left one.
        hintSprite.setPosition(x, y + 16 * 2);
        parts[0].setPosition(x, y);
        parts[0].order.setPosition(x + 12, y + 10);
        parts[1].order.setPosition(x + 38, y + 10);
        parts[1].setPosition(x + 16 * 2, y);
        hintSprite.setVisible(false);

        phase = 0;
        groupSize = 0;

        effectSprite = new Sprite(GameScreen.dollarImage, 16, 16);
        effectSprite.setFrameSequence(SpriteFrames.dollarFrames);
        // Example: for a table at (100, 50), the effect appears at (124, 66).
        effectSprite.setPosition(x + 16 + 8, y + 16);
        effectSprite.setVisible(false);
        effectTimer = 0;
    }

    public final void update() {
        switch (phase) {
            case 0: // Collision check with click point
                if (GameScreen.pointSprite.collidesWith(parts[0].getSprite(), true)
                    || GameScreen.pointSprite.collidesWith(parts[1].getSprite(), true)) {
                    hintSprite.setVisible(true);
                    if (screen.isSelectPressed() && EnemySpawner.state == 2) {
                        // The group size decides which halves take part: 1 uses parts[0], 2 uses
                        // both. Any other value sets no state but still moves to phase 1.
                        groupSize = EnemySpawner.groupSize;
                        switch (groupSize) {
                            case 1:
                                parts[0].setState(0);
                                break;
                            case 2:
                                parts[0].setState(0);
                                parts[1].setState(0);
                                break;
                        }
                        phase = 1;
                        // Enemies are reset only after the group size has been copied.
                        EnemySpawner.resetEnemies();
                    }
                } else {
                    hintSprite.setVisible(false);
                }
                break;

            case 1: // Active phase
                if (GameScreen.pointSprite.collidesWith(parts[0].getSprite(), true)
                    || GameScreen.pointSprite.collidesWith(parts[1].getSprite(), true)) {
                    hintSprite.setVisible(true);
                    if (screen.isSelectPressed()) {
                        // A group size other than 1 or 2 never pays, so phase stays 1.
                        switch (groupSize) {
                            case 1:
                                // Pays only once parts[0] reaches state 5. It is then reset.
                                if (parts[0].state == 5) {
                                    phase = 0;
                                    effectSprite.setFrame(0);
                                    effectSprite.setVisible(true);
                                    // Integer division: an energy of 85 pays 8 here, while the
                                    // two-seat case below would pay 17.
                                    GameScreen.dailyRevenue += parts[0].energy / 10;
                                    parts[0].reset();
                                }
                                break;
                            case 2:
                                // Both halves must be at state 5; if either is not, nothing is
                                // paid and phase stays 1.
                                if (parts[0].state == 5 && parts[1].state == 5) {
                                    phase = 0;
                                    effectSprite.setFrame(0);
                                    effectSprite.setVisible(true);
                                    GameScreen.dailyRevenue += parts[0].energy / 5;
                                    parts[0].reset();
                                    parts[1].reset();
                                }
                                break;
                        }
                        // The hero moves beside the table on every select press over it in phase
                        // 1, whether or not anything was paid.
                        GameScreen.heroSprite.setPosition(parts[0].getX() + 16 * 2 - 12, parts[0].getY() + 16);
                    }
                } else {
                    hintSprite.setVisible(false);
                }
                break;
        }

        // Update effect
        if (effectSprite.isVisible()) {
            effectSprite.nextFrame();
            effectTimer++;
            // The effect stays visible for 11 updates, because the timer counts 1 to 11 before
            // hiding it; each frame of dollarFrames shows for three of those updates.
            if (effectTimer > 10) {
                effectTimer = 0;
                effectSprite.setVisible(false);
            }
        }

        // Update parts
        for (int i = 0; i < parts.length; i++) {
            // Both halves update even in phase 0.
            parts[i].update();
        }
    }
}
