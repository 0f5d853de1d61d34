/*
 * Runs the hero as a state machine that update advances once per tick, with frames set by
 * setState: 6 idle, 0 waiting, 1 order shown, 2 order taken, then 3 and 4 alternating before 5. In
 * state 1, pressing select over the order gives its frame to the first free HoleField cursor. In
 * state 2, selecting again serves a held cursor from hitList with the same frame. Hero shares
 * GameScreen's static heroSprite, pointSprite, holeField and random with HoleField, so both
 * classes read and change the same cursors, flags and counts.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Hero {
    private GameScreen gameScreen;
    private Sprite sprite;
    /**
     * Holds one of 0 to 6. Callers outside should go through setState so the frame matches.
     */
    public int state;
    /**
     * One counter shared by all states; each case that changes state resets it or relies on its
     * modulo.
     */
    private int timer;
    public Cursor order;
    /**
     * Starts at 100 plus comfortLevel and only decreases while the order is shown or taken.
     */
    public int energy;
    
    public Hero(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        // tableImage is cut into 32 by 64 frames, and collisions count only inside a 16 by 10 box
        // at (16, 43) in the frame.
        sprite = new Sprite(GameScreen.tableImage, 32, 64);
        sprite.defineCollisionRectangle(16, 43, 16, 10);
        // Assigned directly rather than through setState, but a new Sprite already shows frame 0,
        // which is what state 6 would set.
        state = 6;
        timer = 0;
        order = new Cursor(gameScreen);
        order.sprite.setVisible(true);
        energy = 100 + GameScreen.comfortLevel;
    }
    
    public final void reset() {
        // Goes back to idle through setState so frame 0 is shown again, then restores energy and
        // the order cursor.
        setState(6);
        energy = (100 + GameScreen.comfortLevel * 2);
        order.reset();
    }
    
    public final void update() {
        switch (state) {
            case 0:
                ++timer;
                // The check is strict, so the wait lasts 201 ticks before the order appears.
                if (timer > 200) {
                    timer = 0;
                    order.sprite.setVisible(true);
                    setState(1);
                }
                break;
            case 1:
                order.updateHighlight();
                ++timer;
                if (timer > 200) {
                    timer = 0;
                    energy--;
                    // Energy drops by one every 201 ticks and stops at 20, so from 100 it reaches
                    // the floor after 80 drops.
                    if (energy <= 20) energy = 20;
                }
                // Pixel-level collision between the pointer and the order sprite, combined with
                // select, counts as taking the order.
                if (GameScreen.pointSprite.collidesWith(order.sprite, true)
                    && gameScreen.isSelectPressed()) {
                    // Selected
                    GameScreen.heroSprite.setFrame(2);
                    GameScreen.heroSprite.setPosition(sprite.getX() + 4, sprite.getY() + 16);
                    setState(2);
                    // Add to order queue
                    int frame = order.sprite.getFrame();
                    // Looks for the first hole that is hidden, not counting down and not held, so
                    // a queued order never overwrites a cursor in use.
                    HoleField field = GameScreen.holeField;
                    Cursor available = null;
                    for (int i = 0; i < field.holes.length; i++) {
                        if (!field.holes[i].sprite.isVisible() && 
                            !field.holes[i].hit && 
                            !field.holes[i].selected) {
                            available = field.holes[i];
                            break;
                        }
                    }
                    // With no free hole the order is still taken and the state still moves to 2,
                    // but nothing is queued.
                    if (available != null) {
                        available.sprite.setFrame(frame);
                        // Setting hit starts HoleField's countdown; the cursor stays hidden until
                        // that timer runs out.
                        available.hit = true;
                    }
                }
                break;
            case 2:
                order.updateHighlight();
                ++timer;
                if (timer > 200) {
                    timer = 0;
                    energy--;
                    if (energy <= 20) energy = 20;
                }
                if (GameScreen.pointSprite.collidesWith(order.sprite, true)
                    && gameScreen.isSelectPressed()) {
                    // A held cursor matches when its frame equals the order's frame; the match is
                    // sent home and unheld, which frees its hole for a new order.
                    for (int i = 0; i < GameScreen.holeField.hitList.size(); i++) {
                        Cursor holder = (Cursor) GameScreen.holeField.hitList.elementAt(i);
                        if (holder.sprite.getFrame() == order.sprite.getFrame()) {
                            setState(3);
                            timer = 0;
                            GameScreen.holeField.hitList.removeElement(holder);
                            holder.sprite.setVisible(false);
                            holder.hit = false;
                            holder.selected = false;
                            holder.setPosition(holder.homeX, holder.homeY);
                            // HoleField flips this flag on each pick and uses it to choose a side,
                            // so flipping it back here undoes one pick's effect.
                            GameScreen.holeField.flipped = !GameScreen.holeField.flipped;
                            GameScreen.heroSprite.setFrame(2);
                            GameScreen.heroSprite.setPosition(sprite.getX() + 4, sprite.getY() + 16);
                            // Frees one of HoleField's two carry slots; the clamp keeps the count
                            // from going below 0.
                            if (--GameScreen.holeField.hitCount <= 0) GameScreen.holeField.hitCount = 0;
                        }
                    }
                }
                break;
            // States 3 and 4 swap on every multiple of 20 of the shared timer. Only state 3 checks
            // the 200 limit, so the move to 5 happens on a state-3 tick.
            case 3:
                ++timer;
                if (timer % 20 == 0) {
                    setState(4);
                }
                // Traced from timer 0: the swap at 200 lands in state 4 and turns back to 3, so
                // the move to 5 fires at timer 201.
                if (timer >= 200) {
                    timer = 0;
                    setState(5);
                }
                break;
            case 4:
                ++timer;
                if (timer % 20 == 0) {
                    setState(3);
                }
                break;
            // Idle, and state 5 has no case here either, so both stay put until setState is called
            // from outside.
            case 6:
                break;
        }
    }
    
    /**
     * Maps each state to its sprite frame, and state 1 also gets a new order frame; the timer is
     * left for callers to reset.
     */
    public final void setState(int state) {
        this.state = state;
        switch (this.state) {
            case 0:
                setFrame(1);
                break;
            case 1:
                // Every entry into state 1 gives the order a new frame from random.nextInt(7).
                order.sprite.setFrame(GameScreen.random.nextInt(7));
                setFrame(2);
                break;
            case 2:
                setFrame(2);
                break;
            case 3:
                setFrame(3);
                break;
            case 4:
                setFrame(4);
                break;
            case 5:
                setFrame(5);
                break;
            case 6:
                setFrame(0);
                break;
        }
    }
    
    public final void paint(Graphics g) {
        sprite.paint(g);
        // The order is only drawn while it can be taken or served.
        if (state == 1 || state == 2) {
            order.paint(g);
        }
    }
    
    public final void setPosition(int x, int y) {
        sprite.setPosition(x, y);
    }
    
    public final void defineReferencePixel(int x, int y) {
        sprite.defineReferencePixel(x, y);
    }
    
    public final int getX() {
        return sprite.getX();
    }
    
    public final int getY() {
        return sprite.getY();
    }
    
    public final void setFrameSequence(int[] sequence) {
        sprite.setFrameSequence(sequence);
    }
    
    public final void setTransform(int transform) {
        sprite.setTransform(transform);
    }
    
    /**
     * Hands out the sprite itself, so callers can change its position or frame directly.
     */
    public final Sprite getSprite() {
        return sprite;
    }
    
    private void setFrame(int frame) {
        sprite.setFrame(frame);
    }
}
