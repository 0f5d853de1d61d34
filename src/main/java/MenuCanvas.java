/*
 * Full-screen canvas that draws a centred splash image, an optional title bar and either a "Menu"
 * tab or a numbered popup list of MenuCommands. loadMenuData builds the list and splash from a
 * response's headers and body. keyPressed opens and closes the list, moves the selection, and runs
 * an entry by passing it to the listener set with setCommandListener.
 */
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas implements ContentView {

	private CommandListener commandListener;

	/**
	 * Holds MenuCommands in ascending priority order as arranged by addCommand.
	 */
	private Vector commands = new Vector();

	private Image splash;

	private boolean menuOpen;

	private int selected;

	private String title;

	public MenuCanvas(BrowserUtil owner) {
		setFullScreenMode(true);
	}

	/**
	 * Inserts before the first command with a higher priority, so equal priorities keep arrival
	 * order. With priorities 1 and 3, a new 2 goes to index 1 and a new 3 goes after the old one.
	 * Other Command types are neither listed nor passed to the superclass.
	 */
	public void addCommand(Command cmd) {
		if (cmd instanceof MenuCommand) {
			MenuCommand mi = (MenuCommand) cmd;
			for (int i = 0; i < commands.size(); i++) {
				MenuCommand cmd2 = (MenuCommand) commands.elementAt(i);
				if (cmd2.getPriority() > mi.getPriority()) {
					commands.insertElementAt(mi, i);
					return;
				}
			}
			commands.addElement(mi);
		}
	}

	/**
	 * Only acts while the list is open and the index is in range; the list is closed after the
	 * listener runs.
	 */
	private void executeCommand(int index) {
		if (menuOpen) {
			if ((commandListener != null) && (index >= 0) && (index < commands.size())) {
				MenuCommand mi = (MenuCommand) commands.elementAt(index);
				commandListener.commandAction(mi, this);
				menuOpen = false;
				repaint();
			}
		}
	}

	public void loadMenuData(Hashtable headers, String contentType, long size, InputStream in) {
		// Only image answers are read. Entries Text0 to Text9 are taken until the
		// first missing Text or Uri, so there are at most 10.
		if (contentType.startsWith("image")) {
			for (int i = 0; i < 10; i++) {
				String text = (String) headers.get("Text" + i);
				String uri = (String) headers.get("Uri" + i);
				if ((text == null) || (uri == null)) {
					break;
				}
				// A missing or unparsable Type gives -1, and any value outside 1 to Command.ITEM
				// becomes ITEM.
				int type = BrowserUtil.parseInt((String) headers.get("Type" + i), -1);
				if (type <= 0 || type > Command.ITEM)
					type = Command.ITEM;
				addCommand(new MenuCommand(null, type,
						BrowserUtil.parseInt((String) headers.get("Priority" + i), 0), uri, (String) headers.get("Target" + i), text));
			}
			// A missing Title header sets null, and paint then draws no title bar.
			setTitle((String) headers.get("Title"));
			try {
				// If the body does not decode as an image, the earlier splash is kept.
				splash = Image.createImage(in);
			} catch (Exception e) {
			}
		}
	}

	public void activate() {
	}

	public void deactivate() {
	}

	protected void keyPressed(int keyCode) {
		// With the menu open, key n runs entry n - 1, matching its "n." label.
		if (menuOpen && (keyCode >= Canvas.KEY_NUM1) && (keyCode <= Canvas.KEY_NUM9)) {
			int index = keyCode - Canvas.KEY_NUM1;
			if ((index >= 0) && (index < commands.size())) {
				executeCommand(index);
				return;
			}
		}
		// UP and DOWN move the selection even while the list is closed, clamped to the command
		// range.
		int action = getGameAction(keyCode);
		switch (action) {
		case Canvas.LEFT:
		case Canvas.RIGHT:
			return;
		case Canvas.UP:
			selected--;
			if (selected < 0) {
				selected = 0;
			}
			repaint();
			return;
		case Canvas.DOWN:
			selected++;
			if (selected >= commands.size()) {
				selected = commands.size() - 1;
			}
			repaint();
			return;
		case Canvas.FIRE:
			executeCommand(selected);
			return;

		}
		// Number keys not handled above, such as 0 or a digit past the list, are swallowed without
		// toggling the list.
		switch (keyCode) {
		case Canvas.KEY_NUM0:
		case Canvas.KEY_NUM1:
		case Canvas.KEY_NUM2:
		case Canvas.KEY_NUM3:
		case Canvas.KEY_NUM4:
		case Canvas.KEY_NUM5:
		case Canvas.KEY_NUM6:
		case Canvas.KEY_NUM7:
		case Canvas.KEY_NUM8:
		case Canvas.KEY_NUM9:
			return;
		}
		// Any remaining key, soft keys included, opens or closes the list.
		menuOpen = !menuOpen;
		repaint();
	}

	protected void paint(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		Font font = g.getFont();
		// Bars are the font height plus 6, so text drawn at an offset of 3 sits centred in them.
		int barSize = font.getHeight() + 6;
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		if (splash != null) {
			g.drawImage(splash, (width - splash.getWidth()) / 2, (height - splash.getHeight()) / 2, Graphics.LEFT
					| Graphics.TOP);
		}
		if (title != null) {
			g.setColor(51, 51, 51);
			g.fillRect(0, 0, width, barSize);
			int titleWidth = font.stringWidth(title);
			g.setColor(255, 255, 255);
			g.drawString(title, (width - titleWidth) / 2, 3, Graphics.LEFT | Graphics.TOP);
		}
		if (menuOpen) {
			int maxWidth = 0;
			int rowSize = font.getHeight() + 6;
			for (int i = 0; i < commands.size(); i++) {
				MenuCommand mi = (MenuCommand) commands.elementAt(i);
				// The widest numbered label sets the panel width, plus 10 pixels of padding.
				int w = font.stringWidth((i + 1) + ".  " + mi.getLabel());
				if (w > maxWidth) {
					maxWidth = w;
				}
			}
			// Rows are stacked up from the bottom edge; three rows with a 14-pixel font give
			// rowSize 20 and a first row at height - 60.
			int ty = height - (commands.size() * rowSize);
			for (int i = 0; i < commands.size(); i++) {
				MenuCommand mi = (MenuCommand) commands.elementAt(i);
				String label = (i + 1) + ".  " + mi.getLabel();
				if (selected == i) {
					g.setColor(221, 221, 221);
				} else {
					g.setColor(255, 255, 255);
				}
				g.fillRect(0, ty, maxWidth + 10, rowSize);
				if (selected == i) {
					g.setColor(255, 0, 0);
				} else {
					g.setColor(136, 136, 136);
				}
				g.drawRect(0, ty, maxWidth + 10, rowSize - 1);
				if (selected == i) {
					g.setColor(0, 0, 0);
				} else {
					g.setColor(0, 0, 0);
				}
				g.drawString(label, 5, ty + 3, Graphics.LEFT | Graphics.TOP);
				ty += rowSize;
			}
		} else {
			// While closed, a black bottom bar holds a grey "Menu" tab ending in a 20-pixel
			// slanted edge.
			g.setColor(0, 0, 0);
			g.fillRect(0, height - barSize, width, barSize);
			int menuW = font.stringWidth("Menu");
			g.setColor(51, 51, 51);
			g.fillRect(0, height - barSize, menuW + 10, barSize);
			g.fillTriangle(menuW + 10, height - barSize, menuW + 10, height, menuW + 30, height);
			g.setColor(255, 255, 255);
			g.drawString("Menu", 5, height - barSize + 3, Graphics.LEFT | Graphics.TOP);
		}
	}

	public void setCommandListener(CommandListener l) {
		super.setCommandListener(l);
		// Kept here so executeCommand can call the listener directly.
		commandListener = l;
	}

	public void setTitle(String title) {
		this.title = title;
		// The title is drawn by paint, so the system title is cleared.
		super.setTitle(null);
	}

}
