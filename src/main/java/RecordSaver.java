import javax.microedition.rms.RecordStore;

/**
 * Helper thread for saving record set as non-blocking operation.
 *
 */
final class RecordSaver extends Thread {

    String email;
    String password;
    String status;
    String key;
    String contentType;
    byte[] data;
    private String storeName;
    private String url;
    private Exception error;

    public RecordSaver(String storeName, String url,
                       String email, String password,
                       String status, String key, String contentType,
                       byte[] data) {
        this.storeName = storeName;
        this.url = url;
        this.email = email;
        this.password = password;
        this.status = status;
        this.key = key;
        this.contentType = contentType;
        this.data = data;
    }

    public final void run() {

        // nothing is saved when status is "0"
        if ("0".equals(status)) {
            return;
        }

        RecordStore store = null;
        try {

            // open saved state
            store = RecordStore.openRecordStore(storeName, true);

            // let application run while saving
            Thread.yield();

            // rewrite saved state
            RecordUtil.writeRecord(store, 1, url);
            RecordUtil.writeRecord(store, 2, email);
            RecordUtil.writeRecord(store, 3, password);
            RecordUtil.writeRecord(store, 4, status);
            RecordUtil.writeRecord(store, 5, key);
            RecordUtil.writeRecord(store, 6, contentType);

            // let application run while saving
            Thread.yield();

            RecordUtil.writeRecord(store, 7, data);
            // The reference is dropped once written, so the buffer can be collected while this
            // thread object is still held.
            data = null;

        } catch (Exception exception) {

            // kept for getError()
            error = exception;

        } finally {

            // close saved state
            BrowserUtil.closeStore(store);
        }
    }

    /**
     * Meaningful only after run() has returned. Null means nothing failed or nothing was saved.
     */
    public final Exception getError() {
        return error;
    }
}
