/*
 * Sends one HTTP request on its own thread and lets the caller wait for its status code with a 30
 * second limit. The caller fills owner, connection, method, url and body, then calls
 * getResponseCode, which starts run() and waits on this object; run() sets headers, writes the
 * body, reads the code and keeps any exception, then sets finished and notifies.
 */
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;

final class HttpRequestTask implements Runnable {
    BrowserUtil owner;
    OutputStream outputStream = null;
    private int responseCode;
    HttpConnection connection = null;
    int mode;
    String method;
    private boolean finished = false;
    private Exception failure;
    String url;
    String body;

    /**
     * Starts the request on its own thread and blocks until run() signals completion, for at most
     * 30 seconds. An exception from the request is rethrown here. If the wait ends without finished
     * set, an IOException "TIMEOUT" is thrown.
     */
    public final int getResponseCode() throws Exception {
        // The thread is started while this monitor is held, and run() needs the same monitor to
        // notify, so its notification cannot come before the wait begins.
        synchronized (this) {
            try {
                new Thread(this).start();
                wait(30000);
            } catch (Exception ignored) {
            }
        }
        if (finished) {
            if (failure != null) {
                throw failure;
            }
            return responseCode;
        } else {
            // After a timeout the request thread keeps running, and its later result is not read.
            throw new IOException("TIMEOUT");
        }
    }

    public final void run() {
        try {
            owner.setTitle(ag.connectingText);
            connection.setRequestMethod(method);
            StringBuffer buf = new StringBuffer();
            BrowserUtil.appendUrl(url, buf);
            connection.setRequestProperty("Url", buf.toString());

            connection.setRequestProperty("X-Hovr-User-Agent", "NimbusAppV3.3");

            // a "Device" application property overrides the default agent
            String deviceType;
            if ((deviceType = owner.getMidlet().getAppProperty("Device")) != null) {
                connection.setRequestProperty("X-Hovr-User-Agent", deviceType);
            }

            if (BrowserUtil.getContentTypeHeader(owner) != null) {
                connection.setRequestProperty("Content-Type-Hack", BrowserUtil.getContentTypeHeader(owner));
            }

            if (body != null) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                outputStream = connection.openOutputStream();
                // getBytes() with no argument uses the platform's default encoding.
                outputStream.write(body.getBytes());
            }

            responseCode = connection.getResponseCode();
        } catch (Exception e) {
            // The exception is kept for getResponseCode to rethrow in the caller's thread.
            failure = e;
        }

        // finished is set under the monitor, so the waiting caller sees it once it wakes.
        synchronized (this) {
            try {
                finished = true;
                notifyAll();
            } catch (Exception ignored) {
            }
        }
    }
}
