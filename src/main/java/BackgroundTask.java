/**
 * Base class for tasks that are run on a background thread
 */
class BackgroundTask implements Runnable {
    protected final BrowserUtil owner;
    private Step callback;

    /**
     * Create background task and parent object
     *
     * @param owner the object that owns this task
     */
    public BackgroundTask(BrowserUtil owner) {
        this.owner = owner;
    }

    /**
     * The order is prepare, doWork, attach. An exception from any of them goes to onError and
     * skips the remaining steps. Without a callback the exception is dropped.
     */
    public final void run() {
        try {
            if (callback != null) {
                callback.prepare();
            }
            doWork();
            if (callback != null) {
                callback.attach();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    protected void doWork() {
    }

    public final void setCallback(Step step) {
        callback = step;
    }
}
