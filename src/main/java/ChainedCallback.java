// Step that hides the wait screen before passing events on to the next step.
final class ChainedCallback implements Step {

    /** Shows and hides the wait screen and reports errors. */
    private final BrowserUtil owner;

    /** The next step in the chain. */
    private final Step next;


    /**
     * @param owner see {@link #owner}
     * @param next see {@link #next}
     */
    public ChainedCallback(
        final BrowserUtil owner,
        final Step next)
    {
        this.owner = owner;
        this.next = next;
    }


    /**
     * Hides the wait screen before forwarding, so it is gone before the next step runs.
     */
    public final void attach(){
        this.owner.hideWait();
        if (null != this.next){
            this.next.attach();
        }
    }


    /**
     * An error goes to the next step if there is one. Otherwise the owner shows it, never both.
     */
    public final void onError(final Exception e){
        this.owner.hideWait();
        if (null != this.next){
            this.next.onError(e);
            return;
        }
        this.owner.showError(e);
    }


    /**
     * Shows the wait screen before the chain prepares. attach or onError hides it again.
     */
    public final void prepare(){
        this.owner.showWait();
        if(null != this.next){
            this.next.prepare();
        }
    }

}
