import javax.microedition.rms.RecordStore;

/**
 * Helper thread for saving record set as non-blocking operation.
 *
 */
final class RecordSaver extends Thread {

    String value2;
    String value3;
    String status;
    String value5;
    String value6;
    byte[] data;
    private String storeName;
    private String url;
    private Exception error;

    public RecordSaver(String storeName, String url,
                       String value2, String value3,
                       String status, String value5, String value6,
                       byte[] data) {
        this.storeName = storeName;
        this.url = url;
        this.value2 = value2;
        this.value3 = value3;
        this.status = status;
        this.value5 = value5;
        this.value6 = value6;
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
            RecordUtil.writeRecord(store, 2, value2);
            RecordUtil.writeRecord(store, 3, value3);
            RecordUtil.writeRecord(store, 4, status);
            RecordUtil.writeRecord(store, 5, value5);
            RecordUtil.writeRecord(store, 6, value6);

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
