/*
 * A Command that also carries a key, a uri and a target for the menu. Both public constructors
 * pass through the private one, and the uri-first form leaves key and target null. MenuCanvas
 * builds these from response headers and orders them by priority.
 */
import javax.microedition.lcdui.Command;

final class MenuCommand extends Command {

	private final String key;

	private final String target;

	private final Runnable runnable;

	private final String uri;

	private MenuCommand(String key, int cmdType, int priority, String uri, String target, String label, Runnable runnable) {
		super(label, cmdType, priority);
		this.key = key;
		this.uri = uri;
		this.target = target;
		this.runnable = null;
	}

	public MenuCommand(String key, int type, int priority, String uri, String target, String label) {
		this(key, type, priority, uri, target, label, null);
	}

	public MenuCommand(String uri, String label, int type, int priority) {
		this(null, type, priority, uri, null, label, null);
	}

	public String getKey() {
		return key;
	}

	public String getTarget() {
		return target;
	}

	public String getUri() {
		return uri;
	}

	public Runnable getRunnable() {
		return runnable;
	}

}
