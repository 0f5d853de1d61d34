/*
 * Drives the application from one game thread: run() reads ScreenSettings.state each frame,
 * applies that state's key handling and transitions, then repaints and blocks until paint() has
 * drawn the same state. Key events arrive through keyPressed and keyReleased, which fill a
 * per-frame press history and a held-key table that isPressed, wasPressed and isHeld read. start()
 * must be called to create the thread, and stop() ends the loop at its next check. Subclasses plug
 * behaviour into the empty onShow, onTick, onRender, onVolumeChange, onSelect and onExit hooks,
 * and a Player given to setPlayer is started, paused or closed as states change.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Canvas that runs the game loop and draws the current application state.
 */
public class GameCanvas extends Canvas implements Runnable {
    private MIDlet midlet = null;
    /**
     * The loop keeps running only while this still refers to it, so clearing it in stop() or
     * replacing it in start() ends an older loop.
     */
    private Thread thread = null;
    private boolean stopped;

    private ProgressBar progressBar = null;
    /**
     * Codes pressed since the last frame, a ring of six that is read only up to keyCount; run()
     * empties it by zeroing keyCount after each frame's logic.
     */
    private int[] keyHistory = new int[6];
    /**
     * Released codes, kept the same way as keyHistory but counted by releaseCount.
     */
    private int[] releaseHistory = new int[6];
    /**
     * Codes of keys currently down, up to twelve; -100 marks a free slot, and run() sets every
     * slot to it when it starts.
     */
    private int[] heldKeys = new int[12];

    private short keyCount = 0;
    private short releaseCount = 0;
    private Player player = null;

    /**
     * Stores the screen size and centre before the first frame, creates the loading bar at half
     * progress, and runs HighScores.insertScore then HighScores.save once.
     */
    public GameCanvas(MIDlet midlet) {
        this.midlet = midlet;
        ScreenSettings.width = getWidth();
        ScreenSettings.centerX = ScreenSettings.width / 2;
        ScreenSettings.height = getHeight();
        ScreenSettings.centerY = ScreenSettings.height / 2;
        progressBar = new ProgressBar(this);

        HighScores.insertScore();
        HighScores.save();
        progressBar.setProgress(50);

    }

    /**
     * Schedules the thread which handles game logic and rendering.
     */
    public final void start() {
        // onShow runs before the loading bar is completed and before the game thread exists.
        onShow();

        // -1 is treated as no text colour yet; any other value makes DrawUtil.restoreSettings run.
        if (ScreenSettings.textColor != -1) {
            DrawUtil.restoreSettings();
        }

        progressBar.setProgress(100);

        // Only a completed bar moves to state 1, the first splash; otherwise the loop starts in
        // whatever state is current, and state 0 is drawn as the loading bar.
        if (progressBar.isComplete()) {
            ScreenSettings.state = 1;
        }
        stopped = false;
        // A new thread is made on each call; an earlier loop, if any, exits because it no longer
        // equals thread.
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Pauses the thread which handles game logic and rendering.
     */
    public final void stop() {
        // Both values are checked only at the top of each frame, so the current frame finishes
        // first; nothing here interrupts the thread or waits for it.
        stopped = true;
        thread = null;
    }

    /**
     * Performs per-frame application logic, required by the Runnable interface.
     */
    public void run() {
        // Kept as the identity the loop condition compares with thread.
        Thread me = Thread.currentThread();
        int i;
        // Frees every held slot so a key still down from an earlier run is not reported by isHeld.
        for (i = 0; i < heldKeys.length; i++) {
            heldKeys[i] = -100;
        }
        // Until sizeChanged has set sized, the size read in the constructor may not be final, so
        // this yields until the canvas is shown and then reads the size again.
        if (!ScreenSettings.sized) {
            while (!isShown()) {
                Thread.yield();
            }
            ScreenSettings.width = getWidth();
            ScreenSettings.centerX = ScreenSettings.width / 2;
            ScreenSettings.height = getHeight();
            ScreenSettings.centerY = ScreenSettings.height / 2;
        }
        try {
            while (me == thread && !stopped) {
                long now = System.currentTimeMillis();
                // general logic for application states
                switch (ScreenSettings.state) {
                    // States 1 and 2 show the two splash images in turn; each moves on when
                    // Ticker.every(50) reports true.
                    case 1:
                        if (Ticker.every(50)) {
                            ScreenSettings.state = 2;
                        }
                        break;
                    case 2:
                        if (Ticker.every(50)) {
                            ScreenSettings.state = 3;
                        }
                        // Runs on every frame of state 2, not just once.
                        startAudio();
                        break;
                    case 3:
                        // Key 8 or down moves to the next label and key 2 or up to the previous,
                        // wrapping within 1 to lastIndex; if lastIndex were 7, down from 7 gives 1
                        // and up from 1 gives 7.
                        if (isPressed(KEY_NUM8)) {
                            MenuLabels.selectedIndex += 1;
                            if (MenuLabels.selectedIndex > MenuLabels.lastIndex) {
                                MenuLabels.selectedIndex = 1;
                            }
                        } else if (isPressed(KEY_NUM2)) {
                            MenuLabels.selectedIndex -= 1;
                            if (MenuLabels.selectedIndex < 1) {
                                MenuLabels.selectedIndex = MenuLabels.lastIndex;
                            }
                        } else if (isPressed(KEY_NUM5)) {
                            //start game
                            if (MenuLabels.selectedIndex == 1) {
                                // Selection 1 pauses the music before onSelect, and selection 7
                                // stops and closes the player.
                                pauseAudio();
                                onSelect();
                            } else if (MenuLabels.selectedIndex == 7) {
                                closeAudio();
                            }
                            // ScreenSettings.afterMenuChoice runs after any selection, once these
                            // have run.
                            ScreenSettings.afterMenuChoice();
                        }
                        break;
                    case 4:
                        // onTick runs before the key checks, so a frame that leaves state 4 still
                        // updates the game once.
                        onTick();
                        if (isPressed(KEY_POUND)) {
                            // # goes to state 11, drawn with label 9, and * to state 9, the
                            // two-choice screen; from 11 either key comes back to 4.
                            ScreenSettings.state = 11;
                        } else if (isPressed(KEY_STAR)) {
                            ScreenSettings.state = 9;
                        }

                        break;
                    // Screens 5, 6 and 8 only wait for key 5 or fire to go back to the menu.
                    case 5:
                    case 6:
                    case 8:
                        if (isPressed(KEY_NUM5)) {
                            ScreenSettings.returnToMenu();
                        }
                        break;
                    case 9:
                        // left and right switch between the two choices
                        if (isPressed(KEY_NUM4)) {
                            // Key 4 or left selects choice 1, which paint brackets as the left
                            // label 11; key 6 or right selects choice 0, the right label 12. The
                            // break ends this frame's handling, so key 5 is not read in a frame
                            // where 4 or 6 was pressed.
                            if (ScreenSettings.choice == 0) {
                                ScreenSettings.choice = 1;
                            }
                            break;
                        }
                        if (isPressed(KEY_NUM6)) {
                            if (ScreenSettings.choice == 1) {
                                ScreenSettings.choice = 0;
                            }
                            break;
                        }
                        if (isPressed(KEY_NUM5)) {
                            // Choice 0 resumes the game in state 4 and choice 1 returns to the
                            // menu in state 3; the music is started for both.
                            if (ScreenSettings.choice == 0) {
                                ScreenSettings.state = 4;
                            } else {
                                ScreenSettings.state = 3;
                                // Only going back to the menu drops the pending score.
                                HighScores.pendingScore = 0;
                            }
                            startAudio();
                        }
                        break;
                    case 11:
                        if (isPressed(KEY_POUND) || isPressed(KEY_STAR)) {
                            ScreenSettings.state = 4;
                        }
                        break;
                    case 12:
                    case 13:
                        // States 12 and 13 show labels 13 and 14 and move on once key 5 or fire is
                        // pressed or Ticker.every(200) reports true; otherwise the frame ends
                        // here.
                        if (!isPressed(KEY_NUM5) && !Ticker.every(200)) {
                            break;
                        }
                        // The table is reloaded before comparing, so scores[] holds what was last
                        // saved.
                        HighScores.load();
                        startAudio();
                        // The search treats scores as highest first, with scores[7] as the entry
                        // bar; it finds the first slot the pending score beats, e.g. scores 90,
                        // 80, 70, 60, 50, 40, 30, 20 and pending 85 give x = 1. Since the pending
                        // score exceeds scores[7], the loop stops at x = 7 at the latest.
                        if (HighScores.pendingScore > HighScores.scores[7]) {
                            try {
                                int x = 0;
                                while (x < 8) {
                                    if (HighScores.pendingScore > HighScores.scores[x]) {
                                        break;
                                    }
                                    x++;
                                }
                                if (x < 8) {
                                    // cursor holds the slot the new score will take, and state 10
                                    // opens name entry for it.
                                    HighScores.cursor = x;
                                    HighScores.entering = true;
                                    ScreenSettings.state = 10;
                                }
                            } catch (ArrayIndexOutOfBoundsException ignored) {
                            }
                            break;
                        }
                        // A pending score that does not beat scores[7] goes straight to the score
                        // table, state 5.
                        ScreenSettings.state = 5;
                        break;
                    case 7:
                        // On the options screen, row 0 is music volume and row 1 is effects
                        // volume.
                        if (isPressed(KEY_NUM4)) {
                            if (OptionsScreen.selectedRow == 0) {
                                // Starting from a multiple of 20, volumes step by 20 and stay
                                // within 0 to 100, e.g. 100, 80, ..., 0. onVolumeChange runs even
                                // when a limit is already reached.
                                if (OptionsScreen.musicVolume > 0) {
                                    OptionsScreen.musicVolume -= 20;
                                }
                                onVolumeChange();
                            } else if (OptionsScreen.selectedRow == 1) {
                                if (OptionsScreen.sfxVolume > 0) {
                                    OptionsScreen.sfxVolume -= 20;
                                }
                                onVolumeChange();
                            }
                            // After a volume change the frame ends, so row movement and key 5 are
                            // not read in the same frame.
                            break;
                        }
                        if (isPressed(KEY_NUM6)) {
                            if (OptionsScreen.selectedRow == 0) {
                                if (OptionsScreen.musicVolume < 100) {
                                    OptionsScreen.musicVolume += 20;
                                }
                                onVolumeChange();
                            } else if (OptionsScreen.selectedRow == 1) {
                                if (OptionsScreen.sfxVolume < 100) {
                                    OptionsScreen.sfxVolume += 20;
                                }
                                onVolumeChange();
                            }
                            break;
                        }
                        if (isPressed(KEY_NUM2)) {
                            // Rows wrap between 0 and 1, so up from row 0 selects row 1 and down
                            // from row 1 selects row 0.
                            OptionsScreen.selectedRow -= 1;
                            if (OptionsScreen.selectedRow < 0) {
                                OptionsScreen.selectedRow = 1;
                            }
                        } else if (isPressed(KEY_NUM8)) {
                            OptionsScreen.selectedRow += 1;
                            if (OptionsScreen.selectedRow > 1) {
                                OptionsScreen.selectedRow = 0;
                            }
                        } else if (isPressed(KEY_NUM5)) {
                            ScreenSettings.returnToMenu();
                        }
                        break;
                    case 10:
                        // star saves the entered score
                        if (wasPressed(KEY_STAR)) {
                            // Name entry reads raw codes through wasPressed, not isPressed, so
                            // navigation and fire keys that are not the digit keys themselves do
                            // not type. * stores the score with insertScore and save, shows the
                            // table in state 5 and clears the entry state; cursor 9 lies outside
                            // the 0 to 7 that the search in state 12 can set.
                            HighScores.insertScore();
                            HighScores.save();
                            ScreenSettings.state = 5;
                            HighScores.pendingScore = 0;
                            HighScores.entering = false;
                            HighScores.cursor = 9;
                        }
                        /* keys are arranged like they are on a phone keypad.*/

                        // check if # was pressed.
                        else if (wasPressed(KEY_POUND)) {
                            // move to next letter
                            TextBuffer.position++;
                            // # moves to the next character slot, wrapping to 0 after the last,
                            // and charIndex is set to -1 so the next key press starts at its set's
                            // first character.
                            if (TextBuffer.position > (TextBuffer.chars.length - 1)) {
                                TextBuffer.position = 0;
                            }
                            KeypadText.charIndex = -1;

                        }

                        //1st key, top left
                        else if (wasPressed(KEY_NUM1)) {
                            // The index is incremented before use, so after # the first press of
                            // key 2 writes 'A', then 'B', 'C', '2'. The index is shared: coming
                            // from key 7 at index 4, key 2 wraps 5 to 0 and writes 'A'.
                            KeypadText.charIndex++;
                            if (KeypadText.charIndex > (KeypadText.punctuationChars.length - 1)) {
                                KeypadText.charIndex = 0;
                            }
                            TextBuffer.chars[TextBuffer.position] = KeypadText.currentChar(KeypadText.punctuationChars);

                        }

                        //2nd key, top
                        else if (wasPressed(KEY_NUM2)) {
                            KeypadText.charIndex++;
                            if (KeypadText.charIndex > (KeypadText.keyTwoChars.length - 1)) {
                                KeypadText.charIndex = 0;
                            }
                            TextBuffer.chars[TextBuffer.position] = KeypadText.currentChar(KeypadText.keyTwoChars);

                        }

                        //3rd key, top right
                        else if (wasPressed(KEY_NUM3)) {
                            KeypadText.charIndex++;
                            if (KeypadText.charIndex > (KeypadText.keyThreeChars.length - 1)) {
                                KeypadText.charIndex = 0;
                            }
                            TextBuffer.chars[TextBuffer.position] = KeypadText.currentChar(KeypadText.keyThreeChars);

                        }

                        //4th key, left
                        else if (wasPressed(KEY_NUM4)) {
                            KeypadText.charIndex++;
                            if (KeypadText.charIndex > (KeypadText.keyFourChars.length - 1)) {
                                KeypadText.charIndex = 0;
                            }
                            TextBuffer.chars[TextBuffer.position] = KeypadText.currentChar(KeypadText.keyFourChars);

                        }

                        //5th key, center
                        else if (wasPressed(KEY_NUM5)) {
                            KeypadText.charIndex++;
                            if (KeypadText.charIndex > (KeypadText.keyFiveChars.length - 1)) {
                                KeypadText.charIndex = 0;
                            }
                            TextBuffer.chars[TextBuffer.position] = KeypadText.currentChar(KeypadText.keyFiveChars);

                        }

                        //6th key, right
                        else if (wasPressed(KEY_NUM6)) {
                            KeypadText.charIndex++;
                            if (KeypadText.charIndex > (KeypadText.keySixChars.length - 1)) {
                                KeypadText.charIndex = 0;
                            }
                            TextBuffer.chars[TextBuffer.position] = KeypadText.currentChar(KeypadText.keySixChars);

                        }

                        //7th key, bottom left
                        else if (wasPressed(KEY_NUM7)) {
                            KeypadText.charIndex++;
                            if (KeypadText.charIndex > (KeypadText.keySevenChars.length - 1)) {
                                KeypadText.charIndex = 0;
                            }
                            TextBuffer.chars[TextBuffer.position] = KeypadText.currentChar(KeypadText.keySevenChars);

                        }

                        //8th key, bottom
                        else if (wasPressed(KEY_NUM8)) {
                            KeypadText.charIndex++;
                            if (KeypadText.charIndex > (KeypadText.keyEightChars.length - 1)) {
                                KeypadText.charIndex = 0;
                            }
                            TextBuffer.chars[TextBuffer.position] = KeypadText.currentChar(KeypadText.keyEightChars);

                        }

                        //9th key, bottom right
                        else if (wasPressed(KEY_NUM9)) {
                            KeypadText.charIndex++;
                            if (KeypadText.charIndex > (KeypadText.keyNineChars.length - 1)) {
                                KeypadText.charIndex = 0;
                            }
                            TextBuffer.chars[TextBuffer.position] = KeypadText.currentChar(KeypadText.keyNineChars);

                        }

                        //0 key (space and 0)
                        else if (wasPressed(KEY_NUM0)) {
                            KeypadText.charIndex++;
                            if (KeypadText.charIndex > (KeypadText.keyZeroChars.length - 1)) {
                                KeypadText.charIndex = 0;
                            }
                            // Key 0 alternates between space and '0' in the same slot.
                            TextBuffer.chars[TextBuffer.position] = KeypadText.currentChar(KeypadText.keyZeroChars);
                        }
                        break;
                    case 14:
                        // onExit runs before stop(), and the loop then ends at its next check,
                        // after which WRAPPER.verifyLicense is called with the midlet.
                        onExit();
                        stop();
                        break;
                    case 15:
                        // scroll the text lines
                        if (isPressed(KEY_NUM2)) {
                            // Key 2 or up and key 8 or down move the view one line, clamped to 0
                            // through lines.length - 1; with 8 lines the offset stays within 0 to
                            // 7.
                            LineScreen.scrollOffset--;
                            if (LineScreen.scrollOffset <= 0) {
                                LineScreen.scrollOffset = 0;
                            }
                        } else if (isPressed(KEY_NUM8)) {
                            LineScreen.scrollOffset++;
                            if (LineScreen.scrollOffset >= LineScreen.lines.length - 1) {
                                LineScreen.scrollOffset = LineScreen.lines.length - 1;
                            }
                        }

                        // Key 5 is checked even in a frame that also scrolled.
                        if (isPressed(KEY_NUM5)) {
                            ScreenSettings.returnToMenu();
                        }
                        break;
                    default:
                        break;
                }

                // render frame
                keyCount = 0;
                releaseCount = 0;
                // The counts were zeroed after the logic, so each press is handled in one frame
                // only; repaint with serviceRepaints then blocks until paint has drawn the state
                // just set.
                repaint();
                serviceRepaints();

                // check to see if we need to "slow down" the game loop to
                // meet desired updates per second (simple FPS governor)
                long delay = System.currentTimeMillis() - now;
                // Frames are paced to at least 20 ms, about 50 per second: a frame whose logic and
                // painting took 7 ms waits 13 ms, while one that took 20 ms or more only yields.
                if (delay < 20L) {
                    // wait needs this object's monitor; nothing in this class notifies, so the
                    // wait runs until its timeout.
                    synchronized (this) {
                        wait(20L - delay);
                    }
                } else {
                    Thread.yield();
                }
            }
            // Reached only when the loop ends through stop() or a replaced thread, not when the
            // wait is interrupted.
            WRAPPER.verifyLicense(midlet);
        } catch (InterruptedException e) {
            // break out of loop when interrupted
        }
    }

    /**
     * Draws the appropriate application state.
     */
    public void paint(Graphics g) {
        // Draws whatever state run() last set; since run() calls serviceRepaints, drawing finishes
        // before the next frame's logic.
        switch (ScreenSettings.state) {
            // State 0 shows the loading bar until start() completes it.
            case 0:
                DrawUtil.clearBackground(g);
                progressBar.paint(g);
                return;
            case 1:
                DrawUtil.clearBackground(g);
                DrawUtil.drawSplash(g, ScreenSettings.splashOne);
                return;
            case 2:
                DrawUtil.clearBackground(g);
                DrawUtil.drawSplash(g, ScreenSettings.splashTwo);
                return;
            case 3:
                DrawUtil.clearBackground(g);
                DrawUtil.drawSplash(g, ScreenSettings.splashThree);
                // Labels lastIndex down to 1 are drawn first, then drawSelectedLabel draws the
                // selection last, on top of them.
                for (int i = MenuLabels.lastIndex; i > 0; i--) {
                    MenuLabels.drawLabel(g, MenuLabels.getLabel(i), i);
                }
                MenuLabels.drawSelectedLabel(g);
                return;
            case 4:
                // Game drawing belongs entirely to the onRender hook.
                onRender(g);
                return;
            case 5:
            // Name entry, state 10, uses the same drawing as the score table, state 5.
            case 10:
                HighScores.drawScreen(g);
                return;
            case 6:
                Credits.draw(g);
                return;
            case 7:
                OptionsScreen.paint(g);
                return;
            case 8:
                MenuScreen.draw(g);
                return;
            case 9:
                DrawUtil.clearBackground(g);
                g.setColor(ScreenSettings.textColor);
                g.setFont(Fonts.mediumBoldFont);
                DrawUtil.drawSplash(g, MenuLabels.getLabel(10));
                // The bracketed label marks the current choice: choice 0 brackets label 12 on the
                // right, choice 1 brackets label 11 on the left, and the line is placed about
                // centerX one medium font height below centerY.
                switch (ScreenSettings.choice) {
                    case 0:
                        g.drawString(MenuLabels.getLabel(11) + "    [" + MenuLabels.getLabel(12) + "]", ScreenSettings.centerX - Fonts.defaultFont.stringWidth(MenuLabels.getLabel(11) + "    [" + MenuLabels.getLabel(12) + "]") / 2, ScreenSettings.centerY + Fonts.mediumFontHeight, Graphics.TOP | Graphics.LEFT);
                        return;
                    case 1:
                        g.drawString("[" + MenuLabels.getLabel(11) + "]    " + MenuLabels.getLabel(12), ScreenSettings.centerX - Fonts.defaultFont.stringWidth("[" + MenuLabels.getLabel(11) + "]    " + MenuLabels.getLabel(12)) / 2, ScreenSettings.centerY + Fonts.mediumFontHeight, Graphics.TOP | Graphics.LEFT);
                    default:
                        return;
                }
            case 11:
                DrawUtil.clearBackground(g);
                g.setColor(ScreenSettings.textColor);
                g.setFont(Fonts.mediumBoldFont);
                DrawUtil.drawSplash(g, MenuLabels.getLabel(9));
                return;
            case 12:
                DrawUtil.clearBackground(g);
                g.setColor(ScreenSettings.textColor);
                g.setFont(Fonts.mediumBoldFont);
                DrawUtil.drawSplash(g, MenuLabels.getLabel(13));
                return;
            case 13:
                DrawUtil.clearBackground(g);
                g.setColor(ScreenSettings.textColor);
                g.setFont(Fonts.mediumBoldFont);
                DrawUtil.drawSplash(g, MenuLabels.getLabel(14));
                return;
            case 15:
                LineScreen.paint(g);
                // The scroll arrows sit 2 pixels from the right edge, the up arrow ending 2 pixels
                // above centerY and the down arrow starting 2 pixels below it.
                g.drawImage(DrawUtil.scrollUpImage, ScreenSettings.width - 2 - DrawUtil.scrollUpImage.getWidth(), ScreenSettings.centerY - 2 - DrawUtil.scrollUpImage.getHeight(), Graphics.TOP | Graphics.LEFT);
                g.drawImage(DrawUtil.scrollDownImage, ScreenSettings.width - 2 - DrawUtil.scrollDownImage.getWidth(), ScreenSettings.centerY + 2, Graphics.TOP | Graphics.LEFT);
                return;
            default:
                break;
        }
    }

    /**
     * Invoked when the canvas is about to start rendering to initialize any
     * required resources.
     */
    public void onShow() {
    }

    /**
     * Invoked at the beginning of each animation frame to update the game
     * state.
     */
    public void onTick() {
    }

    /**
     * Invoked during each animation frame to render game objects to the
     * back buffer.
     */
    public void onRender(Graphics g) {
    }

    /**
     * Called after each volume step on the options screen, including presses at a limit.
     */
    public void onVolumeChange() {
    }

    /**
     * Called when menu item 1 is chosen, after the music is paused.
     */
    public void onSelect() {
    }

    /**
     * Called from state 14 just before stop().
     */
    public void onExit() {
    }

    /**
     * Records the press in the ring and in the first free held slot. More than six presses in one
     * frame wrap keyCount to 0, so earlier presses become unreadable: after seven presses only the
     * seventh is seen. With all twelve held slots taken, the key is not recorded as held.
     */
    protected void keyPressed(int keyCode) {
        if (keyCount >= keyHistory.length) {
            keyCount = 0;
        }
        keyHistory[keyCount++] = keyCode;

        int z;
        for (z = 0; z < heldKeys.length; z++) {
            if (heldKeys[z] == -100) {
                heldKeys[z] = keyCode;
                break;
            }
        }
    }

    /**
     * Matches only the raw code, among presses since the last frame.
     */
    private boolean wasPressed(int keyCode) {
        for (int i = 0; i < keyCount; i++) {
            if (keyHistory[i] == keyCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts the raw code first, then any press whose getGameAction equals action, so a device
     * key that maps to UP also counts as key 2.
     */
    private boolean matchesAction(int keyCode, int action) {
        for (int i = 0; i < keyCount; i++) {
            if (keyHistory[i] == keyCode) {
                return true; // SUCCESS!
            }
        }

        for (int i = 0; i < keyCount; i++) {
            if (getGameAction(keyHistory[i]) == action) {
                return true; // SUCCESS!
            }
        }
        return false;
    }

    /**
     * Keys 5, 6, 8, 4 and 2 also answer to FIRE, RIGHT, DOWN, LEFT and UP; every other code must
     * match exactly.
     */
    public final boolean isPressed(int keyCode) {
        switch (keyCode) {
            case KEY_NUM5:
                return matchesAction(keyCode, FIRE);
            case KEY_NUM6:
                return matchesAction(keyCode, RIGHT);
            case KEY_NUM8:
                return matchesAction(keyCode, DOWN);
            case KEY_NUM4:
                return matchesAction(keyCode, LEFT);
            case KEY_NUM2:
                return matchesAction(keyCode, UP);
        }
        return wasPressed(keyCode);
    }

    /**
     * Same two passes as matchesAction, over the held table, skipping free slots.
     */
    private boolean heldMatchesAction(int keyCode, int action) {
        for (int i = 0; i < heldKeys.length; i++) {
            if (heldKeys[i] != -100 && heldKeys[i] == keyCode) {
                return true; // SUCCESS!
            }
        }

        for (int i = 0; i < heldKeys.length; i++) {
            if (heldKeys[i] != -100 && getGameAction(heldKeys[i]) == action) {
                return true; // SUCCESS!
            }
        }
        return false;
    }

    /**
     * Held check with the same key to action pairing as isPressed.
     */
    public final boolean isHeld(int keyCode) {
        switch (keyCode) {
            case KEY_NUM5:
                return heldMatchesAction(keyCode, FIRE);
            case KEY_NUM6:
                return heldMatchesAction(keyCode, RIGHT);
            case KEY_NUM8:
                return heldMatchesAction(keyCode, DOWN);
            case KEY_NUM4:
                return heldMatchesAction(keyCode, LEFT);
            case KEY_NUM2:
                return heldMatchesAction(keyCode, UP);
        }
        for (int i = 0; i < heldKeys.length; i++) {
            if (heldKeys[i] != -100 && heldKeys[i] == keyCode) {
                return true; // SUCCESS!
            }
        }
        return false;
    }

    /**
     * Frees every held slot holding this code.
     */
    protected void keyReleased(int keyCode) {
        if (releaseCount >= releaseHistory.length) {
            releaseCount = 0;
        }
        releaseHistory[releaseCount++] = keyCode;

        for (int z = 0; z < heldKeys.length; z++) {
            if (heldKeys[z] == keyCode) {
                heldKeys[z] = -100;
            }
        }
    }

    /**
     * Records the new size and sets sized, which lets run() skip waiting for the canvas to be
     * shown.
     */
    public void sizeChanged(int w, int h) {
        super.sizeChanged(w, h);
        ScreenSettings.width = w;
        ScreenSettings.centerX = w / 2;
        ScreenSettings.height = h;
        ScreenSettings.centerY = h / 2;
        ScreenSettings.sized = true;
    }

    /**
     * Media errors on start or stop are ignored, so a failing sound stays silent without stopping
     * the game.
     */
    public static void startSound(SoundPlayer sound) {
        try {
            sound.getPlayer().start();
        } catch (MediaException ignored) {
        }
    }

    public static void stopSound(SoundPlayer sound) {
        try {
            sound.getPlayer().stop();
        } catch (MediaException ignored) {
        }
    }

    /**
     * Does nothing until setPlayer has supplied a player.
     */
    private void startAudio() {
        if (player != null) {
            try {
                player.start();
            } catch (MediaException ignored) {
            }
        }
    }

    private void pauseAudio() {
        if (player != null) {
            try {
                player.stop();
            } catch (MediaException ignored) {
            }
        }
    }

    /**
     * Stops the player, then releases it with close.
     */
    private void closeAudio() {
        if (player != null) {
            try {
                player.stop();
                player.close();
            } catch (MediaException ignored) {
            }
        }
    }

    /**
     * Keeps the Player of sound for startAudio, pauseAudio and closeAudio, replacing any earlier
     * one without closing it.
     */
    public final void setPlayer(SoundPlayer sound) {
        player = sound.getPlayer();
    }

}
