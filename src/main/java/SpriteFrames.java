/**
 * Shared frame index sequences and value tables.
 */
public final class SpriteFrames {

    // Generic frame index sequences (zero-based sprite sheet reference lists)
    public static final int[] clockFrames = {0,1,2,3,4,5,6,7,8};
    public static final int[] heroFrames = {0,1,2,3};
    public static final int[] doorFrames = {0,1};
    /**
     * Entry i equals i / 3. Used as a frame sequence, it holds each of frames 0 to 2 for three
     * steps.
     */
    public static final int[] dollarFrames = {0,0,0,1,1,1,2,2,2};

    // Additional generic frame sequences used for alternate frame ranges
    public static final int[] cursorFrames = {0,1,2,3,4,5,6};
    public static final int[] tableFrames = {0,1,2,3,4,5};

    public static final int[] speedCosts = {50,70,100};
    public static final int[] comfortCosts = {70,100,120};
    public static final int[] cookCosts = {100,120,140};
}
