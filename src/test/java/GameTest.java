import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The game's jobs, reached from the portal menu's Start as a player would, keys pressed on the
 * game canvas. A working day lasts 8000 ticks; the tests that end one move its clock to the last
 * ticks of hour 8 rather than wait for it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    private static GameScreen screen;

    private static int gameState() throws Exception {
        return ((Integer) Phone.get(GameScreen.class, "state")).intValue();
    }

    private static int number(String name) throws Exception {
        return ((Integer) Phone.get(screen, name)).intValue();
    }

    private static void waitForState(final int state) throws Exception {
        Phone.waitUntil("state " + state, 10, new Phone.Condition() {
            public boolean holds() {
                return ScreenSettings.state == state;
            }
        });
    }

    private static void waitForGameState(final int state) throws Exception {
        Phone.waitUntil("game state " + state, 10, new Phone.Condition() {
            public boolean holds() throws Exception {
                return gameState() == state;
            }
        });
    }

    private static void press(int key) throws Exception {
        Phone.press(screen, key);
    }

    /** Picks an entry of the main menu with 8 and 5. */
    private static void choose(int entry) throws Exception {
        waitForState(3);
        while (MenuLabels.selectedIndex != entry) {
            press(Canvas.KEY_NUM8);
        }
        press(Canvas.KEY_NUM5);
    }

    /**
     * PLAY, then 5 on the day's target screen. The spawner's wait, which runs on from earlier
     * days, starts afresh, so the first customer comes after 150 ticks.
     */
    private static void startDay() throws Exception {
        choose(1);
        waitForState(4);
        waitForGameState(0);
        Phone.set(Phone.get(GameScreen.class, "spawner"), "timer", new Integer(0));
        press(Canvas.KEY_NUM5);
        waitForGameState(2);
    }

    /** Moves the clock to the last ticks of the day, before any customer comes in. */
    private static void closeSoon() throws Exception {
        Phone.set(screen, "hourCounter", new Integer(7));
        Phone.set(screen, "tickCounter", new Integer(995));
    }

    /** Holds a direction key until the pointer reaches the coordinate. */
    private static void moveAxis(final String field, final int target, int lessKey, int moreKey) throws Exception {
        final boolean less = number(field) > target;
        Phone.down(screen, less ? lessKey : moreKey);
        Phone.waitUntil(field + " " + target, 10, new Phone.Condition() {
            public boolean holds() throws Exception {
                return less ? number(field) <= target + 1 : number(field) >= target - 1;
            }
        });
        Phone.up(screen, less ? lessKey : moreKey);
        Thread.sleep(40);
    }

    /** Moves the pointer so the hit spot, 3 pixels below its corner, lies at x, y. */
    private static void pointAt(int x, int y) throws Exception {
        moveAxis("pointerX", x, Canvas.KEY_NUM4, Canvas.KEY_NUM6);
        moveAxis("pointerY", y - 3, Canvas.KEY_NUM2, Canvas.KEY_NUM8);
    }

    private static void pointAt(Sprite sprite) throws Exception {
        pointAt(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
    }

    private static void waitFor(String what, Phone.Condition condition) throws Exception {
        Phone.waitUntil(what, 15, condition);
    }

    @Test
    public void a_startShowsSplashesThenTheMenu() throws Exception {
        Phone.start();
        Phone.press((Canvas) Phone.waitFor(MenuCanvas2.class), Canvas.KEY_NUM5, 0);
        screen = (GameScreen) Phone.waitFor(GameScreen.class);
        waitForState(2);
        waitForState(3);
        assertEquals(1, MenuLabels.selectedIndex);
        press(Canvas.KEY_NUM8);
        assertEquals(2, MenuLabels.selectedIndex);
        press(Canvas.KEY_NUM2);
        press(Canvas.KEY_NUM2);
        assertEquals(7, MenuLabels.selectedIndex);
        press(Canvas.KEY_NUM8);
        assertEquals(1, MenuLabels.selectedIndex);
        // seven presses and releases before one frame, as a slow frame gathers them, count once
        synchronized (screen) {
            for (int i = 0; i < 7; i++) {
                Phone.down(screen, Canvas.KEY_NUM8);
            }
            for (int i = 0; i < 7; i++) {
                Phone.up(screen, Canvas.KEY_NUM8);
            }
        }
        Thread.sleep(100);
        assertEquals(2, MenuLabels.selectedIndex);
    }

    @Test
    public void b_eachMenuEntryOpensItsOwnScreen() throws Exception {
        // HIGH SCORES, GAME CONTROLS (the key list), OPTIONS, CREDITS, ABOUT
        int[] states = {0, 0, 5, 8, 7, 6, 15};
        for (int entry = 2; entry <= 6; entry++) {
            choose(entry);
            waitForState(states[entry]);
            if (entry == 6) {
                press(Canvas.KEY_NUM8);
                press(Canvas.KEY_NUM8);
                assertEquals(2, LineScreen.scrollOffset);
                press(Canvas.KEY_NUM2);
                assertEquals(1, LineScreen.scrollOffset);
            }
            press(Canvas.KEY_NUM5);
            waitForState(3);
        }
    }

    @Test
    public void c_optionsStepTheVolumes() throws Exception {
        choose(4);
        waitForState(7);
        assertEquals(80, OptionsScreen.musicVolume);
        press(Canvas.KEY_NUM6);
        press(Canvas.KEY_NUM6);
        assertEquals(100, OptionsScreen.musicVolume);
        press(Canvas.KEY_NUM8);
        press(Canvas.KEY_NUM4);
        assertEquals(60, OptionsScreen.sfxVolume);
        assertEquals(100, OptionsScreen.musicVolume);
        press(Canvas.KEY_NUM8);
        assertEquals(0, OptionsScreen.selectedRow);
        for (int i = 0; i < 6; i++) {
            press(Canvas.KEY_NUM4);
        }
        assertEquals(0, OptionsScreen.musicVolume);
        press(Canvas.KEY_NUM5);
        waitForState(3);
    }

    @Test
    public void d_aCustomerIsSeatedServedAndPays() throws Exception {
        startDay();
        // the pointer stops at the screen's edges
        Phone.down(screen, Canvas.KEY_NUM2);
        Phone.press(screen, Canvas.KEY_NUM4, 1200);
        Phone.up(screen, Canvas.KEY_NUM2);
        assertEquals(0, number("pointerX"));
        assertEquals(0, number("pointerY"));

        waitFor("a customer at the door", new Phone.Condition() {
            public boolean holds() {
                return EnemySpawner.state == 1;
            }
        });
        // a lone customer, whose seat is reset once paid
        EnemySpawner.groupSize = 1;
        pointAt(EnemySpawner.backSprites[0]);
        press(Canvas.KEY_NUM5);
        assertEquals(2, EnemySpawner.state);

        final SwingSprite table = ((SwingSprite[]) Phone.get(GameScreen.class, "tables"))[0];
        // the table's hit box is 16 by 10 pixels at (16, 43) of its left half
        pointAt(table.parts[0].getX() + 22, table.parts[0].getY() + 47);
        press(Canvas.KEY_NUM5);
        assertEquals(1, table.phase);
        assertEquals(1, table.groupSize);

        final Hero hero = table.parts[0];
        waitFor("an order", new Phone.Condition() {
            public boolean holds() {
                return hero.state == 1;
            }
        });
        pointAt(hero.order.sprite);
        press(Canvas.KEY_NUM5);
        assertEquals(2, hero.state);

        final Cursor dish = GameScreen.holeField.holes[0];
        waitFor("a cooked dish", new Phone.Condition() {
            public boolean holds() {
                return dish.sprite.isVisible();
            }
        });
        pointAt(dish.sprite);
        press(Canvas.KEY_NUM5);
        assertTrue(dish.selected);

        pointAt(hero.order.sprite);
        // the wait for the dish is near the end of its count; eating (3 and 4) counts 0 to 200
        Phone.set(hero, "timer", new Integer(190));
        press(Canvas.KEY_NUM5);
        Thread.sleep(300);
        assertTrue(hero.state == 3 || hero.state == 4);
        waitFor("the meal to end", new Phone.Condition() {
            public boolean holds() {
                return hero.state == 5;
            }
        });
        assertEquals(0, GameScreen.dailyRevenue);
        int energy = table.parts[0].energy;
        pointAt(table.parts[0].getX() + 22, table.parts[0].getY() + 47);
        press(Canvas.KEY_NUM5);
        assertEquals(0, table.phase);
        assertEquals(energy / 10, GameScreen.dailyRevenue);
        assertEquals(100 + GameScreen.comfortLevel * 2, table.parts[0].energy);
        assertFalse(table.parts[0].order.sprite.isVisible());
    }

    @Test
    public void e_pauseAndTheExitQuestion() throws Exception {
        press(Canvas.KEY_POUND);
        assertEquals(11, ScreenSettings.state);
        press(Canvas.KEY_STAR);
        assertEquals(4, ScreenSettings.state);
        HighScores.pendingScore = 30;
        press(Canvas.KEY_STAR);
        assertEquals(9, ScreenSettings.state);
        press(Canvas.KEY_NUM4);
        assertEquals(1, ScreenSettings.choice);
        press(Canvas.KEY_NUM6);
        assertEquals(0, ScreenSettings.choice);
        press(Canvas.KEY_NUM5);
        assertEquals(4, ScreenSettings.state);
        assertEquals(30, HighScores.pendingScore);
        press(Canvas.KEY_STAR);
        press(Canvas.KEY_NUM4);
        press(Canvas.KEY_NUM5);
        assertEquals(3, ScreenSettings.state);
        assertEquals(0, HighScores.pendingScore);
    }

    @Test
    public void f_aLostDayEndsTheGameAndTakesAName() throws Exception {
        startDay();
        GameScreen.dailyRevenue = 50;
        closeSoon();
        waitForState(12);
        assertEquals(50, HighScores.pendingScore);
        press(Canvas.KEY_NUM5);
        waitForState(10);
        press(Canvas.KEY_NUM2);
        press(Canvas.KEY_NUM2);
        press(Canvas.KEY_POUND);
        press(Canvas.KEY_NUM3);
        press(Canvas.KEY_STAR);
        waitForState(5);
        RecordStore store = RecordStore.openRecordStore("HIGHSCORE", false);
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        assertEquals(50, record.readInt());
        assertEquals("BD________", record.readUTF());

        press(Canvas.KEY_NUM5);
        HighScores.scores[0] = 0;
        choose(2);
        waitForState(5);
        assertEquals(50, HighScores.scores[0]);
        press(Canvas.KEY_NUM5);
    }

    @Test
    public void g_aWonDayRaisesTheTargetAndMoneyBuysUpgrades() throws Exception {
        startDay();
        GameScreen.dailyRevenue = 210;
        closeSoon();
        waitForGameState(3);
        assertEquals(50, number("money"));
        assertEquals(210, HighScores.pendingScore);
        waitForGameState(0);
        assertEquals(175, ((Integer) Phone.get(GameScreen.class, "dailyTarget")).intValue());

        press(Canvas.KEY_NUM1);
        waitForGameState(1);
        final Sprite[] speed = (Sprite[]) Phone.get(screen, "speedSprites");
        Sprite[] comfort = (Sprite[]) Phone.get(screen, "comfortSprites");
        waitFor("the first speed tile to light", new Phone.Condition() {
            public boolean holds() {
                return speed[0].getFrame() == 1;
            }
        });
        // 50 pays for the first speed upgrade only
        assertEquals(0, comfort[0].getFrame());
        pointAt(comfort[0]);
        press(Canvas.KEY_NUM1);
        assertEquals(1, gameState());
        pointAt(speed[0]);
        // the lit tile under the pointer is highlighted, though the first cook tile is out of reach
        assertTrue(((Sprite) Phone.get(screen, "upgradeHighlight")).isVisible());
        // no customer comes in before the bought day ends
        Phone.set(Phone.get(GameScreen.class, "spawner"), "timer", new Integer(0));
        press(Canvas.KEY_NUM1);
        waitForGameState(2);
        assertEquals(3, number("pointerSpeed"));
        assertEquals(0, number("money"));

        // after the next won day, 5 in the shop, with nothing bought, starts a fresh day
        GameScreen.dailyRevenue = 300;
        closeSoon();
        waitForGameState(0);
        press(Canvas.KEY_NUM1);
        waitForGameState(1);
        press(Canvas.KEY_NUM5);
        waitForGameState(2);
        assertTrue(GameScreen.clockRunning);
        assertEquals(0, GameScreen.dailyRevenue);
    }

    @Test
    public void h_quitHandsTheProgramBackToThePortal() throws Exception {
        press(Canvas.KEY_STAR);
        press(Canvas.KEY_NUM4);
        press(Canvas.KEY_NUM5);
        choose(7);
        Form form = (Form) Phone.waitFor(BrowserUtil.class);
        assertNull(((SoundPlayer) Phone.get(screen, "winMusic")).getPlayer());
        assertEquals(ag.gotoGamePrompt, ((StringItem) form.get(0)).getText());
        // while the portal asks, a start of the MIDlet does not reach the game
        WRAPPER midlet = (WRAPPER) MIDletBridge.getCurrentMIDlet();
        midlet.startApp();
        Thread.sleep(200);
        assertSame(form, Phone.current());

        Phone.fire(form, ag.gotoGameText);
        screen = (GameScreen) Phone.waitFor(GameScreen.class);
        waitForState(3);
        // after a resume starts the MIDlet again, the game's own Exit command still stops the game
        // and hands over the same way
        midlet.startApp();
        Phone.fire(screen, "Exit");
        assertTrue(((Boolean) Phone.get(screen, "stopped")).booleanValue());
        form = (Form) Phone.waitFor(BrowserUtil.class);
        Phone.fire(form, ag.exitText);
        Phone.waitUntil("the MIDlet to end", 10, new Phone.Condition() {
            public boolean holds() {
                return !(MIDletBridge.getCurrentMIDlet() instanceof WRAPPER);
            }
        });
    }
}
