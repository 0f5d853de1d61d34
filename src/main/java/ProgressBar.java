/*
 * Draws a loading label above a 100-pixel bar centred on screen, and repaints its canvas at once
 * whenever progress changes.
 */
import javax.microedition.lcdui.Graphics;

public final class ProgressBar{
    private int progress;
    private int maxProgress;
    private GameCanvas canvas = null;

    public ProgressBar(GameCanvas canvas) {
    	this.canvas = canvas;
        progress = 0;
        maxProgress = 100;
    }

    public final void setProgress(int value) {
        progress = value;
        canvas.repaint();
        // serviceRepaints blocks until the pending paint has run, so the new bar shows before the
        // caller continues.
        canvas.serviceRepaints();
    }

    public final boolean isComplete() {
        if (progress == maxProgress) {
            return true;
        }

        return false;
    }

    public final void paint(Graphics g) {
        // Paint the label and the bar background
        g.setColor(ScreenSettings.textColor);
        g.drawString(MenuLabels.getLabel(0), ScreenSettings.centerX - 50, ScreenSettings.centerY - 21, Graphics.LEFT | Graphics.TOP);
        g.fillRect(ScreenSettings.centerX - 50, ScreenSettings.centerY - 5, 100, 10);

        // Paint the inner bar
        g.setColor(ScreenSettings.barColor);
        // Fill width is progress in pixels against the 100-pixel background, so 50 fills half.
        g.fillRect(ScreenSettings.centerX - 50, ScreenSettings.centerY - 5, progress, 10);
    }
}
