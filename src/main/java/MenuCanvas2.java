import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Full-screen menu: an optional title bar, user line and logo, then the items. The items are
 * pre-rendered into one cached image, and the selected row is redrawn on top. Firing an item
 * passes it to the BrowserUtil.
 */
public final class MenuCanvas2
extends Canvas {
    // Title + menu rendering (compact, padded layout)
    private final Font titleFont;
    private final int lineHeight;
    /**
     * System face, plain style, small size.
     */
    private final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private final int fontColor;
    private final int bgColor;
    private final int selectFontColor;
    private final int selectBgColor;
    private final int selectBorderColor;
    private final int titleBorderColor;
    private final int titleFontColor;
    private final int titleBgColor;
    private final boolean showUser;
    private final boolean centerLogo;
    private final BrowserUtil listener;

    private final MenuCommand[] menuItems;
    private final Image logoImage;

    /**
     * Stays 0 without icon.png. Icons are then skipped and item text starts at x = 10.
     */
    private int iconSize;
    private int selected;
    private final int itemHeight;
    private int scrollOffset;

    private Image iconImage;
    private Image titleBar;
    private Image menuImage;

    // load an image resource, null on failure
    private static Image loadImage(String s) {
        try {
            return Image.createImage(s);
        } catch (Exception e) {
            return null;
        }
    }

    public MenuCanvas2(BrowserUtil browser, MenuCommand[] items) {
        // The title comes from ag, so hovr.dat can replace it. buildTitleBar draws nothing for a
        // null title.
        setTitle(ag.gameMenuTitle);
        setFullScreenMode(true);

        MIDlet midlet = browser.getMidlet();
        listener = browser;

        menuItems = items;

        // Font sizes (edit these to change scaling)
        titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);  // larger title font

        lineHeight = titleFont.getHeight();

        // Colors
        titleBgColor = BrowserUtil.parseInt(midlet.getAppProperty("MenuTitleBackgroundColor"), 0x282828);
        titleBorderColor = BrowserUtil.parseInt(midlet.getAppProperty("MenuTitleBorderColor"), 0x3B3B3B);
        titleFontColor = BrowserUtil.parseInt(midlet.getAppProperty("MenuTitleFontColor"), 0xFF9905);
        bgColor = BrowserUtil.parseInt(midlet.getAppProperty("MenuBackgroundColor"), 0);
        fontColor = BrowserUtil.parseInt(midlet.getAppProperty("MenuFontColor"), 0x499BD5);
        selectFontColor = BrowserUtil.parseInt(midlet.getAppProperty("MenuSelectFontColor"), 0x499BD5);
        selectBgColor = BrowserUtil.parseInt(midlet.getAppProperty("MenuSelectBackgroundColor"), 0x0E283A);
        selectBorderColor = BrowserUtil.parseInt(midlet.getAppProperty("MenuSelectBorderColor"), 0x323232);

        showUser = BrowserUtil.parseFlag(midlet.getAppProperty("MenuShowUser"), true);
        centerLogo = BrowserUtil.parseFlag(midlet.getAppProperty("MenuCenterLogo"), true);
        logoImage = loadImage("/hovr/hovr.png");
        iconImage = loadImage("/hovr/icon.png");

        // icon.png is a horizontal strip of square cells, each as wide as the image is tall. Cell
        // n starts at x = n * iconSize.
        if (iconImage != null) {
            // icon dimensions come from icon.png
            iconSize = iconImage.getHeight();
        }

        // item height = larger of text and icon height + small padding
        // Example: a 20 px font and a 16 px icon give 20 + 4 = 24 px rows.
        int contentHeight = lineHeight > iconSize ? lineHeight : iconSize;
        itemHeight = contentHeight + 2 + 2; // +2 for top/bottom padding (each)
    }

    // draw one icon, clipped to the icon strip image (fixed size)
    private void drawIcon(Graphics g, int index, int x, int y) {
        if (iconImage == null) {
            return;
        }
        // The caller's clip is saved and restored so the one-cell clip does not cut off later
        // drawing.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();

        // clip to exactly one icon cell before drawing
        g.setClip(x, y, iconSize, iconSize);
        // offset to the right icon in the strip
        g.drawImage(iconImage, x - index * iconSize, y, Graphics.LEFT | Graphics.TOP);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    private Image buildMenuImage() {
        int w = getWidth();

        // Rebuild only when width changes (device rotate/resize)
        if (menuImage == null || menuImage.getWidth() != w) {
            // Five items of 24 px give a 120 px tall image.
            menuImage = Image.createImage(w, menuItems.length * itemHeight);
            Graphics g = menuImage.getGraphics();
            g.setFont(titleFont);

            // Draw items in natural vertical order (row 0 at top)
            for (int i = 0; i < menuItems.length; i++) {
                // The border uses bgColor, so unselected rows show no outline.
                drawItem(menuItems[i], g, w, i, 0, bgColor, bgColor, fontColor);
            }
        }

        return menuImage;
    }

    // Draw one menu item at row index i
    // yOffset is the top y of the first row within the image/canvas
    private void drawItem(MenuCommand item, Graphics g, int w, int i, int yOffset, int itemBg, int border, int textColor) {
        int y = yOffset + (itemHeight * i);  // natural vertical position for row i

        // Fill item background (use itemBg)
        g.setColor(itemBg);
        g.fillRect(0, y, w, itemHeight);

        // Draw border (can be transparent / same as bg)
        g.setColor(border);
        // drawRect covers w + 1 by itemHeight + 1 pixels, so each outline overlaps the next row's
        // top line.
        g.drawRect(0, y, w, itemHeight);

        // Draw icon (clipped) at a fixed small left padding and vertically centered
        String cmd = item.getUri();
        // Cell 0 belongs to the title bar. Unknown URIs use cell 3.
        int icon = 3;
        if ("cmd:start".equals(cmd)) {
            icon = 1;
        } else if ("cmd:login".equals(cmd)) {
            icon = 2;
        } else if ("cmd:exit".equals(cmd)) {
            icon = 6;
        } else if ("cmd:help".equals(cmd)) {
            icon = 4;
        } else if ("cmd:community".equals(cmd)) {
            icon = 5;
        }
        int iconX = 5;
        // A 24 px row with a 16 px icon puts the icon 4 px below the row top.
        int iconY = y + (itemHeight - iconSize) / 2;
        drawIcon(g, icon, iconX, iconY);

        // Draw text label centered vertically for this row, slightly indented from icon
        g.setColor(textColor);
        // Text starts 5 px right of the icon's right edge.
        int textX = 10 + iconSize;
        g.drawString(item.getLabel(), textX, (y + (itemHeight - titleFont.getHeight()) / 2), Graphics.LEFT | Graphics.TOP);
    }


    private Image buildTitleBar() {
        int w = getWidth();

        // if no title set, skip
        if (getTitle() == null) {
            return null;
        }

        // Rebuilt only when the width changes.
        if (titleBar == null || titleBar.getWidth() != w) {
            int titlePadding = 3;
            int contentHeight = iconSize > titleFont.getHeight() ? iconSize : titleFont.getHeight();
            // The larger of icon and title font height, plus 3 px above and below: 20 + 6 = 26.
            int barHeight = contentHeight + titlePadding + titlePadding;

            titleBar = Image.createImage(w, barHeight);
            Graphics g = titleBar.getGraphics();

            // background for title bar
            g.setColor(titleBgColor);
            g.fillRect(0, 0, w, barHeight);

            // border bottom
            g.setColor(titleBorderColor);
            g.drawLine(0, barHeight - 1, w, barHeight - 1);

            // logo-like icon on the left using strip offset 0
            int iconX = 4;
            int iconY = 3;
            drawIcon(g, 0, iconX, iconY);

            // title text to the right of icon
            g.setFont(titleFont);
            g.setColor(titleFontColor);
            int txtX = iconX + iconSize + 4;
            int txtY = (barHeight - titleFont.getHeight()) / 2;
            g.drawString(getTitle(), txtX, txtY, Graphics.LEFT | Graphics.TOP);
        }

        return titleBar;
    }

    protected final void paint(Graphics g) {
        int w = getWidth();

        // clear background
        g.setColor(bgColor);
        g.fillRect(0, 0, getWidth(), getHeight());

        // --- TITLE BAR ---
        Image tb = buildTitleBar();
        // y0 is the next free y in content coordinates. It starts below the title bar, which does
        // not scroll.
        int y0 = 0;

        if (tb != null) {
            g.drawImage(tb, 0, 0, Graphics.LEFT | Graphics.TOP);
            y0 += tb.getHeight();

            // reset clip below title bar
            g.setClip(0, tb.getHeight(), w, getHeight() - tb.getHeight());
        }

        // scrollOffset is never above 0, so translating by it moves everything below the title bar
        // upward.
        g.translate(0, scrollOffset);

        // --- USER INFO ---
        if (showUser) {
            String[] info = RecordUtil.getLoginInfo();
            String email = null;
            // Login info is used only when it has exactly three entries, and only the first is
            // shown.
            if (info != null && info.length == 3) {
                email = info[0];
            }

            g.setColor(fontColor);
            g.setFont(smallFont);
            String msg = "Unregistered";
            if (email != null) {
                msg = "Welcome " + email;
            }

            // Right-aligned with a 5 px margin.
            int x = w - smallFont.stringWidth(msg) - 5;
            g.drawString(msg, x, y0, Graphics.LEFT | Graphics.TOP);
            y0 += smallFont.getHeight();
        }

        // --- LOGO ---
        if (logoImage != null) {
            int x = 5;
            if (centerLogo) {
                x = (w - logoImage.getWidth()) / 2;
            }
            g.drawImage(logoImage, x, y0, Graphics.LEFT | Graphics.TOP);
            y0 += logoImage.getHeight();
        }

        // --- MENU ---
        Image mi = buildMenuImage();
        if (mi != null) {
            g.drawImage(mi, 0, y0, Graphics.LEFT | Graphics.TOP);

            // overlay selected row (keep same coordinate space)
            g.setFont(titleFont);
            // Redrawn at the same y0 as the cached image, in the selection colors.
            drawItem(menuItems[selected], g, w, selected, y0, selectBgColor, selectBorderColor, selectFontColor);
        }
    }

    protected final void keyPressed(int key) {
        // Game actions first: UP and LEFT move up, RIGHT and DOWN move down. Keypad codes then
        // act as fallback: '2' up, '5' fire, '8' down.
        switch (getGameAction(key)) {
            case UP:
            case LEFT:
                moveUp();
                return;
            case RIGHT:
            case DOWN:
                moveDown();
                return;
            case FIRE:
                activate();
                return;
        }
        switch (key) {
            case KEY_NUM2:
                moveUp();
                return;
            case KEY_NUM5:
                activate();
                return;
            case KEY_NUM8:
                moveDown();
                return;
        }
    }

    private final void activate() {
        MenuCommand c = menuItems[selected];
        if (menuItems != null) {
            listener.handleCommand(c);
        }
    }

    private final void moveDown() {
        // If the next row would leave the visible band, the list scrolls one row instead, and the
        // selection moves on a later press.
        if (selected + 1 < menuItems.length) {
            if (canScroll(selected + 1)) {
                selected++;
            } else {
                scrollOffset -= itemHeight;
            }
            repaint();
        }
    }

    private final void moveUp() {
        if (selected - 1 >= 0) {
            if (canScroll(selected - 1)) {
                selected--;
            } else {
                scrollOffset += itemHeight;
                // Clamped at 0, so the list never scrolls above its first row.
                if (scrollOffset > 0) scrollOffset = 0;
            }
        } else {
            // At the first row, up only scrolls back toward the top.
            scrollOffset += itemHeight;
            if (scrollOffset > 0) scrollOffset = 0;
        }
        repaint();
    }

    private boolean canScroll(int index) {
        // On-screen y of row index: scrollOffset, then the small-font user line when shown, the
        // title bar and the logo, then index rows.
        int y0 = scrollOffset + (showUser ? smallFont.getHeight() : 0);
        Image tb = buildTitleBar();
        if (tb != null) y0 += tb.getHeight();
        if (logoImage != null) y0 += logoImage.getHeight();

        int topMargin = itemHeight;
        int itemY = y0 + index * itemHeight;

        // The visible band is at least one row from the top, with room for two more rows below. On
        // a 320 px screen with 24 px rows, y = 280 fails since 280 + 48 > 320.
        if (itemY < topMargin) {
            return false;
        }
        if (itemY + (itemHeight * 2) > getHeight()) {
            return false;
        }
        return true;
    }

    protected final void showNotify() {
        // Full screen is requested again each time the canvas is shown.
        setFullScreenMode(true);
    }
}
