import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;

// Closes a request's connection and streams on a separate thread.
final class ConnectionCloser extends Thread {
    HttpConnection connection;
    OutputStream   output;
    InputStream    input;

    ConnectionCloser(){ }

    /**
     * Closes the {@link #connection}, {@link #output}, and {@link #input}.
     */
    public final void run(){
        // All fields must be set before the thread starts. Closing runs in the order connection,
        // output, input.
        BrowserUtil.close(connection);
        BrowserUtil.close(output);
        BrowserUtil.closeStream(input);
    }
}
