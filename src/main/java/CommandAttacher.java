/*
 * A Step that adds one Command to its BrowserUtil owner when attached, sends any error to the
 * owner's showError, and does nothing to prepare.
 */
import javax.microedition.lcdui.Command;

final class CommandAttacher implements Step {

	private final BrowserUtil owner;

	private final Command command;

	public CommandAttacher(BrowserUtil owner, Command command) {
		this.owner = owner;
		this.command = command;
	}

	public void attach() {
		this.owner.addCommand(command);
	}

	public void prepare() {
	}

	public void onError(Exception e) {
		owner.showError(e);
	}

}
