/*
 * A BackgroundTask that fetches one url through BrowserUtil.fetch in doWork, acting as its own
 * ResponseHandler and passing each response straight to the owner's handleResponse.
 */
import java.io.InputStream;

final class UrlLoadTask extends BackgroundTask implements ResponseHandler {

	private final String url;

	private final String title;

	public UrlLoadTask(BrowserUtil owner, String url, String title) {
		super(owner);
		this.url = url;
		this.title = title;
	}

	protected void doWork() {
		BrowserUtil.fetch(owner, this, url, title);
	}

	public void handleResponse(int saveRecord, String contentType, String url, InputStream data) {
		owner.handleResponse(saveRecord, contentType, url, data);
	}

}
