/*
 * Runs the restaurant game as a four-state machine held in state: 0 shows the day's target, 1 is
 * the upgrade shop, 2 is the working day and 3 is the summary after a won day. onShow loads
 * images, sounds and sprites and must run before onSelect, onTick or onRender use them. Each
 * onTick advances the current state's logic and then moves the pointer, and onRender draws the
 * same state. resetDay clears tables, holes, enemies and the clock between days, while money,
 * target and upgrade levels carry over.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen extends GameCanvas {
	private Image backgroundImage;
	private Image closeImage;
	public static Sprite heroSprite;
	private Sprite pointerSprite;
	/**
	 * Two-pixel sprite kept three pixels below the pointer's top-left corner; shop hit tests use
	 * it rather than the 15x10 pointer, so only one small spot counts.
	 */
	public static Sprite pointSprite;
	private int pointerX;
	private int pointerY;
	private Sprite clockSprite;
	/**
	 * Counts ticks: 1000 per clock hour while the day runs, then reused for the 200-tick pauses
	 * after the day ends and on the summary screen.
	 */
	private int tickCounter;
	/**
	 * Clock hours elapsed in the current day, 0 to 8; it doubles as the clock sprite's frame.
	 */
	private int hourCounter;
	public static Image queueImage;
	public static Image queueSelectedImage;
	public static Image tableImage;
	public static Image tableSelectedImage;
	public static Image menuImage;
	public static Image menuSelectedImage;
	public static Image dollarImage;
	private static Image barImage;
	private static Image targetImage;
	private static Image upgradeImage;
	private static Image upgradeDescImage;
	private static Image[] speedImages;
	private static Image[] comfortImages;
	private static Image[] cookImages;
	public static SafeRandom random;
	private static EnemySpawner spawner;
	private static SwingSprite[] tables;
	public static HoleField holeField;
	private Sprite doorSprite;
	public static boolean clockRunning;
	/**
	 * Revenue needed to win a day; starts at 160 and after each win grows by daysCompleted * 15,
	 * giving 160, 175, 205, 250.
	 */
	private static int dailyTarget;
	public static int dailyRevenue;
	/**
	 * Spendable money in the shop; purchases subtract from it, and a won day replaces it with the
	 * surplus rather than adding: revenue 200 against a target of 160 leaves 40.
	 */
	private static int money;
	private static int daysCompleted;
	/**
	 * Pointer pixels moved per tick: 2 at start, and buying speed level n sets n + 3, so 3, 4 or
	 * 5.
	 */
	private static int pointerSpeed;
	public static int comfortLevel;
	public static int cookLevel;
	private static int state;
	private Sprite[] speedSprites;
	private Sprite[] comfortSprites;
	private Sprite[] cookSprites;
	/**
	 * Marks the hovered upgrade icon that can be bought; hidden whenever the point is over none.
	 */
	private Sprite upgradeHighlight;
	private String[] tutorialLines = {"Manage your restaurant during ", "lunch hour as efficient as", "possible.Move the pointer and", "press the 5 key to select a",
			"customer.", "While the customer is being", "selected choose an empty table.",
			"Wait a while until the customer", "is ready to order. Select the", "order popup to cook and prepare",
			"the food ordered. Select the", "food and take it to the customer."};
	private SoundPlayer dayMusic = null;
	private SoundPlayer winMusic = null;
	private SoundPlayer deadMusic = null;

	public GameScreen(LunchBreak midlet) {
		super(midlet);
	}

	/**
	 * Creates every sprite, image and sound and sets starting values; starting money here is 300,
	 * whereas onSelect starts a new game with 0.
	 */
	public final void onShow() {
		// Start day music
		dayMusic = new SoundPlayer("/Cake_Menu.mid", true);
		this.setPlayer(dayMusic);
		winMusic = new SoundPlayer("/Cake_Win.mid", false);
		deadMusic = new SoundPlayer("/Cake_is_Dead.mid", false);
		ScreenSettings.backgroundColor = -14803422;
		ScreenSettings.textColor = -1197561;
		ScreenSettings.barColor = -11435265;
		LineScreen.setLines(tutorialLines);
		Credits.setEntry(1, "EXAMPLE STUDIO");
		Credits.setEntry(4, "Programming & Arts");
		Credits.setEntry(6, "Music & Sounds");
		Credits.setEntry(7, "ALEX SAMPLE");
		// The controls list is filled in pairs: an even index holds the key and the next index the
		// action it performs.
		MenuScreen.clear();
		MenuScreen.setItem(0, "2");
		MenuScreen.setItem(1, "UP");
		MenuScreen.setItem(2, "8");
		MenuScreen.setItem(3, "DOWN");
		MenuScreen.setItem(4, "6");
		MenuScreen.setItem(5, "RIGHT");
		MenuScreen.setItem(6, "4");
		MenuScreen.setItem(7, "LEFT");
		MenuScreen.setItem(8, "5");
		MenuScreen.setItem(9, "SELECT");
		MenuScreen.setItem(14, "#");
		MenuScreen.setItem(15, "PAUSE");
		MenuScreen.setItem(16, "*");
		MenuScreen.setItem(17, "EXIT");
		random = new SafeRandom();
		backgroundImage = ImageLoader.loadImage("/bg.png");
		closeImage = ImageLoader.loadImage("/bgClose.png");
		heroSprite = new Sprite(ImageLoader.loadImage("/hero.png"), 24, 32);
		heroSprite.setPosition(0, 128);
		heroSprite.setFrameSequence(SpriteFrames.heroFrames);
		pointerSprite = new Sprite(ImageLoader.loadImage("/pointer.png"), 15, 10);
		// Centres the 15x10 pointer: on a 176x208 screen it starts at 80, 99.
		pointerX = ScreenSettings.width / 2 - 8;
		pointerY = ScreenSettings.height / 2 - 5;
		pointSprite = new Sprite(ImageLoader.loadImage("/point.png"), 2, 2);
		pointerSprite.setPosition(pointerX, pointerY);
		pointSprite.setPosition(pointerX, pointerY + 3);
		clockSprite = new Sprite(ImageLoader.loadImage("/clock.png"), 16, 16);
		clockSprite.setPosition(9, 3);
		clockSprite.setFrameSequence(SpriteFrames.clockFrames);
		tickCounter = hourCounter = 0;
		queueImage = ImageLoader.loadImage("/queue.png");
		queueSelectedImage = ImageLoader.loadImage("/queueS.png");
		tableImage = ImageLoader.loadImage("/meja.png");
		tableSelectedImage = ImageLoader.loadImage("/mejaS.png");
		menuImage = ImageLoader.loadImage("/menu.png");
		menuSelectedImage = ImageLoader.loadImage("/menuS.png");
		dollarImage = ImageLoader.loadImage("/dollar.png");
		barImage = ImageLoader.loadImage("/bar.png");
		targetImage = ImageLoader.loadImage("/target.png");
		upgradeImage = ImageLoader.loadImage("/upgrade.png");
		upgradeDescImage = ImageLoader.loadImage("/upgradeDesc.png");
		speedImages = new Image[3];
		comfortImages = new Image[3];
		cookImages = new Image[3];
		// One loop fills all three image arrays, so they must keep the same length as speedImages.
		for (int i = 0; i < speedImages.length; i++) {
			speedImages[i] = ImageLoader.loadImage("/speed" + i + ".png");
			comfortImages[i] = ImageLoader.loadImage("/comfort" + i + ".png");
			cookImages[i] = ImageLoader.loadImage("/cook" + i + ".png");
		}
		spawner = new EnemySpawner(this);
		tables = new SwingSprite[5];
		tables[0] = new SwingSprite(this, 40, 24);
		tables[1] = new SwingSprite(this, 104, 24);
		tables[2] = new SwingSprite(this, 72, 56);
		tables[3] = new SwingSprite(this, 40, 88);
		tables[4] = new SwingSprite(this, 104, 88);
		holeField = new HoleField(this);
		doorSprite = new Sprite(ImageLoader.loadImage("/door.png"), 28, 16);
		doorSprite.setPosition(4, 64);
		doorSprite.setFrameSequence(SpriteFrames.doorFrames);
		// Frame 1 shows while the clock runs; onTick switches to frame 0 when the last hour
		// passes, and resetDay restores 1.
		doorSprite.setFrame(1);
		clockRunning = true;
		daysCompleted = 0;
		dailyTarget = 160;
		dailyRevenue = 0;
		money = 300;
		pointerSpeed = 2;
		comfortLevel = 0;
		cookLevel = 0;
		state = 0;
		speedSprites = new Sprite[3];
		comfortSprites = new Sprite[3];
		cookSprites = new Sprite[3];
		for (int i = 0; i < speedSprites.length; i++) {
			speedSprites[i] = new Sprite(speedImages[i], 32, 32);
			speedSprites[i].setFrameSequence(SpriteFrames.doorFrames);
			// i << 5 is i * 32, laying the three 32-pixel icons side by side from 106 pixels left
			// of the right edge, with the comfort and cook rows 32 and 64 below; on a 176-wide
			// screen x is 70, 102 and 134.
			speedSprites[i].setPosition(ScreenSettings.width - 106 + (i << 5), ScreenSettings.centerY - 42);
			comfortSprites[i] = new Sprite(comfortImages[i], 32, 32);
			comfortSprites[i].setFrameSequence(SpriteFrames.doorFrames);
			comfortSprites[i].setPosition(ScreenSettings.width - 106 + (i << 5), ScreenSettings.centerY - 42 + 32);
			cookSprites[i] = new Sprite(cookImages[i], 32, 32);
			cookSprites[i].setFrameSequence(SpriteFrames.doorFrames);
			cookSprites[i].setPosition(ScreenSettings.width - 106 + (i << 5), ScreenSettings.centerY - 42 + 64);
		}
		upgradeHighlight = new Sprite(ImageLoader.loadImage("/upgradeS.png"), 32, 32);
		upgradeHighlight.setPosition(speedSprites[0].getX(), speedSprites[0].getY());
		upgradeHighlight.setVisible(false);
	}

	public final void onTick() {
		switch (state) {
		case 0:
			// Both keys are checked on the same tick; if 5 and 1 register together, resetDay has
			// already run but the second check leaves the shop open.
			if (isSelectPressed()) {
				resetDay();
				state = 2;
			}
			if (isPressed(Canvas.KEY_NUM1))
				state = 1;
			break;
		case 1:
			// An icon is buyable only when its frame is 1, which the level switches below set on
			// the previous tick from money; the first hovered buyable icon, in the order speed,
			// comfort, cook, is highlighted and offered for purchase with key 1.
			if ((pointSprite.collidesWith(speedSprites[0], false)) && (speedSprites[0].getFrame() == 1)) {
				upgradeHighlight.setVisible(true);
				upgradeHighlight.setPosition(speedSprites[0].getX(), speedSprites[0].getY());
				buySpeed(0);
			} else if ((pointSprite.collidesWith(speedSprites[1], false)) && (speedSprites[1].getFrame() == 1)) {
				upgradeHighlight.setVisible(true);
				upgradeHighlight.setPosition(speedSprites[1].getX(), speedSprites[1].getY());
				buySpeed(1);
			} else if ((pointSprite.collidesWith(speedSprites[2], false)) && (speedSprites[2].getFrame() == 1)) {
				upgradeHighlight.setVisible(true);
				upgradeHighlight.setPosition(speedSprites[2].getX(), speedSprites[2].getY());
				buySpeed(2);
			} else if ((pointSprite.collidesWith(comfortSprites[0], false)) && (comfortSprites[0].getFrame() == 1)) {
				upgradeHighlight.setVisible(true);
				upgradeHighlight.setPosition(comfortSprites[0].getX(), comfortSprites[0].getY());
				buyComfort(0);
			} else if ((pointSprite.collidesWith(comfortSprites[1], false)) && (comfortSprites[1].getFrame() == 1)) {
				upgradeHighlight.setVisible(true);
				upgradeHighlight.setPosition(comfortSprites[1].getX(), comfortSprites[1].getY());
				buyComfort(1);
			} else if ((pointSprite.collidesWith(comfortSprites[2], false)) && (comfortSprites[2].getFrame() == 1)) {
				upgradeHighlight.setVisible(true);
				upgradeHighlight.setPosition(comfortSprites[2].getX(), comfortSprites[2].getY());
				buyComfort(2);
			} else if ((pointSprite.collidesWith(cookSprites[0], false)) && (cookSprites[0].getFrame() == 1)) {
				upgradeHighlight.setVisible(true);
				upgradeHighlight.setPosition(cookSprites[0].getX(), cookSprites[0].getY());
				buyCook(0);
			} else if ((pointSprite.collidesWith(cookSprites[1], false)) && (cookSprites[1].getFrame() == 1)) {
				upgradeHighlight.setVisible(true);
				upgradeHighlight.setPosition(cookSprites[1].getX(), cookSprites[1].getY());
				buyCook(1);
			} else if ((pointSprite.collidesWith(cookSprites[2], false)) && (cookSprites[2].getFrame() == 1)) {
				upgradeHighlight.setVisible(true);
				upgradeHighlight.setPosition(cookSprites[2].getX(), cookSprites[2].getY());
				buyCook(2);
			} else {
				upgradeHighlight.setVisible(false);
			}
			// Only the icon for the next level, index cookLevel, can light, and only when money
			// covers cookCosts at that index; icons of levels already bought are forced dark, and
			// at level 3 all three are dark.
			switch (cookLevel) {
			case 0:
				if (money >= SpriteFrames.cookCosts[cookLevel]) {
					cookSprites[0].setFrame(1);
				} else {
					cookSprites[0].setFrame(0);
				}
				break;
			case 1:
				if (money >= SpriteFrames.cookCosts[cookLevel]) {
					cookSprites[1].setFrame(1);
				} else {
					cookSprites[1].setFrame(0);
				}
				cookSprites[0].setFrame(0);
				break;
			case 2:
				if (money >= SpriteFrames.cookCosts[cookLevel]) {
					cookSprites[2].setFrame(1);
				} else {
					cookSprites[2].setFrame(0);
				}
				cookSprites[0].setFrame(0);
				cookSprites[1].setFrame(0);
				break;
			default:
				cookSprites[0].setFrame(0);
				cookSprites[1].setFrame(0);
				cookSprites[2].setFrame(0);
			}
			// Same rule as the cook row, using comfortCosts.
			switch (comfortLevel) {
			case 0:
				if (money >= SpriteFrames.comfortCosts[comfortLevel]) {
					comfortSprites[0].setFrame(1);
				} else {
					comfortSprites[0].setFrame(0);
				}
				break;
			case 1:
				if (money >= SpriteFrames.comfortCosts[comfortLevel]) {
					comfortSprites[1].setFrame(1);
				} else {
					comfortSprites[1].setFrame(0);
				}
				comfortSprites[0].setFrame(0);
				break;
			case 2:
				if (money >= SpriteFrames.comfortCosts[comfortLevel]) {
					comfortSprites[2].setFrame(1);
				} else {
					comfortSprites[2].setFrame(0);
				}
				comfortSprites[0].setFrame(0);
				comfortSprites[1].setFrame(0);
				break;
			default:
				comfortSprites[0].setFrame(0);
				comfortSprites[1].setFrame(0);
				comfortSprites[2].setFrame(0);
			}
			// Speed starts at 2, so pointerSpeed - 2 maps speeds 2, 3 and 4 to icons 0, 1 and 2;
			// speed 5 is the top and falls to the default, darkening all three.
			switch (pointerSpeed) {
			case 2:
				if (money >= SpriteFrames.speedCosts[pointerSpeed - 2]) {
					speedSprites[0].setFrame(1);
				} else {
					speedSprites[0].setFrame(0);
				}
				break;
			case 3:
				if (money >= SpriteFrames.speedCosts[pointerSpeed - 2]) {
					speedSprites[1].setFrame(1);
				} else {
					speedSprites[1].setFrame(0);
				}
				speedSprites[0].setFrame(0);
				break;
			case 4:
				if (money >= SpriteFrames.speedCosts[pointerSpeed - 2]) {
					speedSprites[2].setFrame(1);
				} else {
					speedSprites[2].setFrame(0);
				}
				speedSprites[0].setFrame(0);
				speedSprites[1].setFrame(0);
				break;
			default:
				speedSprites[0].setFrame(0);
				speedSprites[1].setFrame(0);
				speedSprites[2].setFrame(0);
			}
			// Key 5 leaves the shop and starts the day without buying.
			if (isPressed(Canvas.KEY_NUM5)) {
				resetDay();
				state = 2;
			}
			break;
		case 2:
			// Each hour takes 1000 ticks, so the clock stops after 8000 ticks; hourCounter is
			// clamped at 8 and used as the clock frame, so clockFrames needs at least nine entries
			// or setFrame throws.
			if (clockRunning) {
				if (++tickCounter >= 1000) {
					tickCounter = 0;
					++hourCounter;
					if (hourCounter >= 8) {
						hourCounter = 8;
						clockRunning = false;
						doorSprite.setFrame(0);
					}
					clockSprite.setFrame(hourCounter);
				}
			} else if (!clockRunning) {
				// The day only ends once every table is back in phase 0 and the spawner's state is
				// 0; the result then follows after a further 200 ticks.
				if ((tables[0].phase == 0) && (tables[1].phase == 0) && (tables[2].phase == 0) && (tables[3].phase == 0) && (tables[4].phase == 0)
						&& (EnemySpawner.state == 0)) {
					if (dailyRevenue >= dailyTarget) {
						if (++tickCounter >= 200) {
							stopSound(dayMusic);
							tickCounter = 0;
							daysCompleted++;
							money = dailyRevenue - dailyTarget;
							// The score gains the day's full revenue, not the surplus, on both win
							// and loss.
							HighScores.pendingScore += dailyRevenue;
							startSound(winMusic);
							state = 3;
						}
					} else {
						if (++tickCounter >= 200) {
							stopSound(dayMusic);
							HighScores.pendingScore += dailyRevenue;
							// A lost day hands control to the screen code through
							// ScreenSettings.state 12 instead of this class's own state.
							ScreenSettings.state = 12;
							startSound(deadMusic);
						}
					}
				}
			}
			// These updates keep running after the clock stops, so customers already inside can
			// finish before the end-of-day check passes.
			spawner.update();
			for (int i = 0; i < tables.length; i++)
				tables[i].update();
			holeField.update();
			break;
		case 3:
			// tickCounter was zeroed when the summary began, so the summary stays for 200 ticks
			// before returning to the target screen.
			if (++tickCounter >= 200) {
				startSound(dayMusic);
				state = 0;
				dailyTarget += daysCompleted * 15;
			}
			break;
		}
		// Key 2 wins over 8 and key 4 over 6; the limits keep the 15x10 pointer fully on screen,
		// for example x at most 161 on a 176-wide screen.
		if (isHeld(Canvas.KEY_NUM2)) {
			pointerY -= pointerSpeed;
			if (pointerY <= 0)
				pointerY = 0;
		} else if (isHeld(Canvas.KEY_NUM8)) {
			pointerY += pointerSpeed;
			if (pointerY >= ScreenSettings.height - 10)
				pointerY = ScreenSettings.height - 10;
		}
		if (isHeld(Canvas.KEY_NUM4)) {
			pointerX -= pointerSpeed;
			if (pointerX <= 0)
				pointerX = 0;
		} else if (isHeld(Canvas.KEY_NUM6)) {
			pointerX += pointerSpeed;
			if (pointerX >= ScreenSettings.width - 15)
				pointerX = ScreenSettings.width - 15;
		}
		pointerSprite.setPosition(pointerX, pointerY);
		pointSprite.setPosition(pointerX, pointerY + 3);
	}

	/**
	 * Buys only if key 1 is pressed this tick; money is not checked here, since the caller only
	 * reaches it for an icon lit because money covers the cost. Buying also starts the day, so
	 * each shop visit allows one purchase.
	 */
	private void buySpeed(int level) {
		if (isUpgradePressed()) {
			pointerSpeed = (level + 3);
			money -= SpriteFrames.speedCosts[level];
			resetDay();
			state = 2;
		}
	}

	/**
	 * Same flow as buySpeed; comfort level n sets comfortLevel to n + 1.
	 */
	private void buyComfort(int level) {
		if (isUpgradePressed()) {
			comfortLevel = (level + 1);
			money -= SpriteFrames.comfortCosts[level];
			resetDay();
			state = 2;
		}
	}

	/**
	 * Same flow; cook level n sets cookLevel to n + 1.
	 */
	private void buyCook(int level) {
		if (isUpgradePressed()) {
			cookLevel = (level + 1);
			money -= SpriteFrames.cookCosts[level];
			resetDay();
			state = 2;
		}
	}

	/**
	 * Clears the screen and draws the current state; within each case later calls paint over
	 * earlier ones, so the pointer and top bar come last.
	 */
	public final void onRender(Graphics g) {
		DrawUtil.clearBackground(g);
		switch (state) {
		case 0:
			g.drawImage(closeImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.drawImage(targetImage, ScreenSettings.centerX - 40, ScreenSettings.centerY - 16, Graphics.LEFT | Graphics.TOP);
			DrawUtil.drawNumber(g, dailyTarget, ScreenSettings.centerX + 24, ScreenSettings.centerY + 5);
			g.setColor(ScreenSettings.textColor);
			g.drawString("PRESS 1 TO UPGRADE ", 10, ScreenSettings.centerY + 60, Graphics.LEFT | Graphics.TOP);
			g.drawString("PRESS 5 TO CONTINUE ", 10, ScreenSettings.centerY + 72, Graphics.LEFT | Graphics.TOP);
			break;
		case 1:
			g.drawImage(closeImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.setColor(ScreenSettings.textColor);
			g.drawString("MONEY : $", 10, 20, Graphics.LEFT | Graphics.TOP);
			g.drawString("PRESS 1 TO UPGRADE ", 10, ScreenSettings.centerY + 60, Graphics.LEFT | Graphics.TOP);
			g.drawString("PRESS 5 TO CONTINUE ", 10, ScreenSettings.centerY + 72, Graphics.LEFT | Graphics.TOP);
			DrawUtil.drawNumber(g, money, ScreenSettings.centerX, 23);
			g.drawImage(upgradeImage, ScreenSettings.width - 106, ScreenSettings.centerY - 54, Graphics.LEFT | Graphics.TOP);
			g.drawImage(upgradeDescImage, ScreenSettings.width - 106 - 64, ScreenSettings.centerY - 54 + 12, Graphics.LEFT | Graphics.TOP);
			for (int i = 0; i < speedSprites.length; i++) {
				speedSprites[i].paint(g);
				comfortSprites[i].paint(g);
				cookSprites[i].paint(g);
			}
			upgradeHighlight.paint(g);
			pointSprite.paint(g);
			pointerSprite.paint(g);
			break;
		case 2:
			g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			doorSprite.paint(g);
			heroSprite.paint(g);
			for (int i = 0; i < tables.length; i++) {
				SwingSprite table = tables[i];
				table.hintSprite.paint(g);
				for (int j = 0; j < table.parts.length; j++)
					table.parts[j].paint(g);
				table.effectSprite.paint(g);
			}
			// Both enemy loops are bounded by frontSprites.length, so backSprites must be at
			// least as long.
			for (int i = 0; i < EnemySpawner.frontSprites.length; i++)
				EnemySpawner.backSprites[i].paint(g);
			for (int i = 0; i < EnemySpawner.frontSprites.length; i++)
				EnemySpawner.frontSprites[i].paint(g);
			for (int i = 0; i < holeField.holes.length; i++)
				holeField.holes[i].paint(g);
			clockSprite.paint(g);
			pointSprite.paint(g);
			pointerSprite.paint(g);
			g.drawImage(barImage, 26, 1, Graphics.LEFT | Graphics.TOP);
			DrawUtil.drawNumber(g, dailyTarget, 89, 16);
			DrawUtil.drawNumber(g, dailyRevenue, 153, 16);
			break;
		case 3:
			g.drawImage(closeImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.setColor(ScreenSettings.textColor);
			g.drawString("TODAY TARGET ACHIEVED.", 10, 20, Graphics.LEFT | Graphics.TOP);
			g.drawString("TODAY TARGET :", 10, 40, Graphics.LEFT | Graphics.TOP);
			DrawUtil.drawNumber(g, dailyTarget, ScreenSettings.width - 10, 43);
			g.drawString("TODAY REVENUE :", 10, 55, Graphics.LEFT | Graphics.TOP);
			DrawUtil.drawNumber(g, dailyRevenue, ScreenSettings.width - 10, 58);
			g.drawLine(10, 76, ScreenSettings.width - 10, 76);
			g.drawString("EXPENDABLE MONEY :", 10, 78, Graphics.LEFT | Graphics.TOP);
			DrawUtil.drawNumber(g, money, ScreenSettings.width - 10, 81);
			g.drawString("YOUR SCORE :", 10, 100, Graphics.LEFT | Graphics.TOP);
			DrawUtil.drawNumber(g, HighScores.pendingScore, ScreenSettings.width - 10, 103);
		}
	}

	/**
	 * Prepares a fresh day: clears every table, re-lines the holes, resets enemies, reopens the
	 * door and restarts the clock with zero revenue; money, target and upgrade levels are left as
	 * they are.
	 */
	private void resetDay() {
		EnemySpawner.resetEnemies();
		for (int i = 0; i < tables.length; i++) {
			SwingSprite table = tables[i];
			table.hintSprite.setVisible(false);
			table.phase = 0;
			table.groupSize = 0;
			table.effectSprite.setVisible(false);
			table.effectTimer = 0;
			for (int j = 0; j < table.parts.length; j++)
				table.parts[j].reset();
		}
		HoleField field = holeField;
		for (int i = 0; i < field.holes.length; i++) {
			// Holes sit in a row at y 170, 18 pixels apart starting at x 18: 18, 36, 54 and so on.
			field.holes[i].setPosition(18 + i * 18, 170);
			field.holes[i].activate(18 + i * 18, 170);
			field.holes[i].reset();
		}
		field.flipped = false;
		field.hitCount = 0;
		field.hitList.removeAllElements();
		doorSprite.setFrame(1);
		clockRunning = true;
		hourCounter = tickCounter = 0;
		dailyRevenue = 0;
	}

	/**
	 * Starts a new game with 0 money and base upgrades; it uses sprites, tables and holes built in
	 * onShow, so onShow must have run first.
	 */
	public final void onSelect() {
		heroSprite.setPosition(0, 128);
		pointerX = ScreenSettings.width / 2 - 8;
		pointerY = ScreenSettings.height / 2 - 5;
		pointerSprite.setPosition(pointerX, pointerY);
		pointSprite.setPosition(pointerX, pointerY + 3);
		daysCompleted = 0;
		dailyTarget = 160;
		dailyRevenue = 0;
		money = 0;
		pointerSpeed = 2;
		comfortLevel = 0;
		cookLevel = 0;
		state = 0;
		upgradeHighlight.setVisible(false);
		resetDay();
	}

	/**
	 * Day music follows the music volume, while the win and loss jingles follow the sound effects
	 * volume.
	 */
	public final void onVolumeChange() {
		dayMusic.setVolume(OptionsScreen.musicVolume);
		winMusic.setVolume(OptionsScreen.sfxVolume);
		deadMusic.setVolume(OptionsScreen.sfxVolume);
	}

	public final void onExit() {
		winMusic.release();
		deadMusic.release();
	}

	public final boolean isSelectPressed() {
		if (isPressed(Canvas.KEY_NUM5)) {
			return true;
		}
		return false;
	}

	/**
	 * Key 1 both opens the shop from the target screen and confirms a purchase inside it.
	 */
	private boolean isUpgradePressed() {
		if (isPressed(Canvas.KEY_NUM1)) {
			return true;
		}

		return false;
	}

}
