/*
 * Random whose nextInt(n) gives a uniform value from 0 to n - 1 and rejects n <= 0.
 */
import java.util.Random;

public final class SafeRandom extends Random {

    /***
        0 이상 n 미만의 난수를 반환하는 함수
    */    
    public final int nextInt(int n) {
        if (n <= 0) {
            throw new IllegalArgumentException("n must be positive");
        }
    
        // For a power of two, the top bits of next(31) are scaled by n and shifted down.
        if ((n & -n) == n) {
            return (int) ((n * (long) next(31)) >> 31);
        }
    
        int bits;
        int val;
    
        do {
            bits = next(31);
            val = bits % n;
        } while (bits - val + (n - 1) < 0);
    
        return val;
    }
}
