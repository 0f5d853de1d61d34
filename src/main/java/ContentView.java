import java.io.InputStream;
import java.util.Hashtable;

/**
 * A page that BrowserUtil fills from a portal answer and shows.
 */
interface ContentView {

	/**
	 * Reads the page from the answer's headers, content type, length and body.
	 */
	public abstract void loadMenuData(Hashtable headers, String contentType, long size, InputStream in);

	/**
	 * The page is being shown.
	 */
	public abstract void activate();

	/**
	 * Another page takes its place.
	 */
	public abstract void deactivate();

}
