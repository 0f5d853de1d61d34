// LIKE DELAY
public final class Ticker
{
    private static int counter = 0;
    
    /**
     * Shared static counter: true on every nth call, e.g. calls 5 and 10 for n = 5.
     */
    public static boolean every(final int n) {
        if (++Ticker.counter % n == 0) {
            Ticker.counter = 0;
            return true;
        }
        return false;
    }
}
