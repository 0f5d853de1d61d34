import javax.microedition.lcdui.Graphics;

// Options screen showing music and SFX volume bars
public final class OptionsScreen {
	// Music volume; one bar is drawn per 20
	public static int musicVolume = 80;

	// SFX volume; one bar is drawn per 20
	public static int sfxVolume = 80;

	// Which row is selected: 0=music, 1=SFX
	public static int selectedRow = 0;

	/**
	 * Redraws the whole screen. Each row shows volume / 20 bars, so 80 draws 4 bars and any value
	 * under 20 draws none.
	 */
	public static void paint(Graphics g) {
		DrawUtil.clearBackground(g);

		// Title
		g.setColor(ScreenSettings.textColor);
		g.setFont(Fonts.mediumBoldFont);
		g.drawString(MenuLabels.getLabel(4), ScreenSettings.centerX - Fonts.mediumBoldFont.stringWidth(MenuLabels.getLabel(4)) / 2, 40, Graphics.LEFT | Graphics.TOP);

		// Labels
		g.setFont(Fonts.smallFont);
		g.drawString(MenuLabels.getLabel(15), 10, 70, Graphics.LEFT | Graphics.TOP);
		g.drawString(MenuLabels.getLabel(16), 10, 100, Graphics.LEFT | Graphics.TOP);

		// Music bars
		int barCount = musicVolume / 20;
		for (int i = 0; i < barCount; i++) {
			g.drawImage(DrawUtil.barTile, 20 + DrawUtil.tileSpacing * i, 82, Graphics.LEFT | Graphics.TOP);
		}

		// SFX bars
		barCount = sfxVolume / 20;
		for (int i = 0; i < barCount; i++) {
			// The SFX bars sit 30 pixels below the music bars at y 82, the same step the pointer
			// moves for each selectedRow.
			g.drawImage(DrawUtil.barTile, 20 + DrawUtil.tileSpacing * i, 112, Graphics.LEFT | Graphics.TOP);
		}

		// Pointer next to the selected row
		g.drawImage(DrawUtil.pointerImage, 105, 82 + selectedRow * 30, Graphics.LEFT | Graphics.TOP);
	}
}
