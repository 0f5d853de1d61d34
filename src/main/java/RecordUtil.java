import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The saved login: records 2, 3 and 5 of the "login" store hold the email, the password and the
 * application key that RecordSaver wrote.
 */
final class RecordUtil {

    static final String LOGIN_STORE = "login";

    /**
     * The saved login as email, password and key, or null when none is saved.
     */
    public static String[] getLoginInfo() {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(LOGIN_STORE, false);
            return new String[] {
                readRecord(store, 2), readRecord(store, 3), readRecord(store, 5)
            };
        } catch (Exception e) {
            return null;
        } finally {
            BrowserUtil.closeStore(store);
        }
    }

    /**
     * Record id as a string; a record of no bytes, which getRecord answers as null, is the empty string.
     */
    private static String readRecord(RecordStore store, int id) throws RecordStoreException {
        byte[] data = store.getRecord(id);
        return data == null ? "" : new String(data);
    }

    public static void writeRecord(RecordStore store, int id, String value) throws RecordStoreException {
        writeRecord(store, id, value.getBytes());
    }

    /**
     * Sets record id, adding empty records first where the store does not reach it yet.
     */
    public static void writeRecord(RecordStore store, int id, byte[] data) throws RecordStoreException {
        while (store.getNextRecordID() <= id) {
            store.addRecord(null, 0, 0);
        }
        store.setRecord(id, data, 0, data.length);
    }
}
