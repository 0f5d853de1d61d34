import javax.microedition.lcdui.game.Sprite;

/**
 * Spawns single and pair type enemies and manages their selection
 */
public final class EnemySpawner {
    private int timer;

    private GameScreen screen;

    /**
     * highlight sprites for enemies
     */
    public static Sprite[] frontSprites;
    /**
     * enemy sprites
     */
    public static Sprite[] backSprites;
    /**
     * 0 while waiting to spawn, 1 while shown, 2 once selected
     */
    public static int state;

    /**
     * 1 for a single enemy, 2 for a pair
     */
    public static int groupSize;


    /**
     * creates the enemy sprites
     *
     * @param game the class of the game state
     */
    public EnemySpawner(GameScreen game) {
        screen = game;
        frontSprites = new Sprite[2];
        backSprites = new Sprite[2];

        for (int c = 0; c < backSprites.length; c++) {
            frontSprites[c] = new Sprite(GameScreen.queueSelectedImage, 15, 26);
            // Enemy c sits at (22 - 10c, 80 + 3c): (22, 80) and (12, 83). Its highlight is 4
            // pixels larger each way and offset by -2, so it surrounds the enemy evenly.
            backSprites[c] = new Sprite(GameScreen.queueImage, 11, 22);
            backSprites[c].setPosition(22 - (c * 10), 80 + (c * 3));
            frontSprites[c].setPosition(backSprites[c].getX() - 2, backSprites[c].getY() - 2);
            backSprites[c].setVisible(false);
            frontSprites[c].setVisible(false);
        }
        timer = 0;
        state = 0;
        groupSize = 0;
    }


    /**
     * hide all enemies and reset the state
     */
    public static void resetEnemies() {
        // The sprite arrays are static, so this acts on the sprites of the most recently
        // constructed spawner.
        groupSize = 0;

        for (int c = 0; c < backSprites.length; c++) {
            backSprites[c].setVisible(false);
            frontSprites[c].setVisible(false);
        }
        state = 0;
    }

    public final void update() {
        switch (state) {
            case 0:     //spawn an enemy (single or pair)
                timer++;
                // timer counts even while the clock is stopped. Once past 150, a spawn happens on
                // the first update with the clock running, and timer restarts from 0.
                if (timer > 150 && GameScreen.clockRunning) {
                    timer = 0;
                    groupSize = GameScreen.random.nextInt(2) + 1;
                    switch (groupSize) {
                        // A single enemy shows with its highlight at once. A pair shows both
                        // enemies, with highlights hidden until touched.
                        case 1:
                            backSprites[0].setVisible(true);
                            frontSprites[0].setVisible(true);
                            break;
                        case 2:
                            backSprites[0].setVisible(true);
                            backSprites[1].setVisible(true);
                            break;
                    }
                    state++;
                }
                return;
            case 1: //highlight while touched, select on press
                switch (groupSize) {
                    case 1:
                        if (GameScreen.pointSprite.collidesWith(backSprites[0], false)) {
                            frontSprites[0].setVisible(true);
                            if (screen.isSelectPressed()) {
                                state++;
                            }
                        } else {
                            frontSprites[0].setVisible(false);
                        }
                        break;
                    case 2:
                        // Touching either enemy of a pair highlights both, and a select press
                        // takes the pair together.
                        if (GameScreen.pointSprite.collidesWith(backSprites[0], false) || GameScreen.pointSprite.collidesWith(backSprites[1], false)) {
                            frontSprites[0].setVisible(true);
                            frontSprites[1].setVisible(true);
                            if (screen.isSelectPressed()) {
                                state++;
                            }
                        } else {
                            frontSprites[0].setVisible(false);
                            frontSprites[1].setVisible(false);
                        }
                        break;
                }
            // Case 1 falls into this case, which only breaks. Sprites stay as they are until
            // resetEnemies.
            case 2: //spawner is finished until next enemy
                break;
        }
    }


}
