import java.io.InputStream;

/**
 * Receives a portal answer from BrowserUtil.fetch.
 */
interface ResponseHandler {

	/**
	 * @param saveRecord non-zero when the answer asks to be saved
	 * @param contentType the answer's content type
	 * @param url the page that was asked for
	 * @param data the answer's body
	 */
	public abstract void handleResponse(int saveRecord, String contentType, String url, InputStream data);

}
