/*
 * Caps how many bytes callers can pull from a wrapped stream. Both read methods and skip clamp
 * each request to the bytes left under the limit, and count only what the source actually
 * delivered, which getBytesRead reports.
 */
import java.io.IOException;
import java.io.InputStream;

/**
 * Limits the number of bytes that can be read from an underlying stream.
 *
 */
final class LimitedInputStream extends InputStream {

    private final InputStream source;
    private final int length;
    private int bytesRead;

    public LimitedInputStream(InputStream source, long length) {
        this.source = source;
        // The long limit is narrowed to int here, so all later arithmetic is done in int.
        this.length = (int) length;
    }

    public final int read()
    throws IOException {

        if (bytesRead >= length) {
            return -1;
        }

        int value = source.read();
        if (value != -1) {
            bytesRead++;
        }
        return value;
    }

    public final int read(byte bytes[], int offset, int length)
    throws IOException {

        if (bytesRead >= this.length) {
            return -1;
        }

        // Example: with a limit of 10, 7 bytes already read and a request for 8, the sum 15 is at
        // least 10, so only 3 bytes are asked of the source.
        if (bytesRead + length >= this.length) {
            length = this.length - bytesRead;
        }

        int byteCount = source.read(bytes, offset, length);
        if (byteCount != -1) {
            bytesRead += byteCount;
        }
        return byteCount;
    }

    public final long skip(long length)
    throws IOException {

        if (length + bytesRead > this.length) {
            length = this.length - bytesRead;
        }

        // The count added is what the source says it skipped, which may be fewer than asked.
        length = source.skip(length);
        bytesRead += length;
        return length;
    }

    public final int getBytesRead() {
        return bytesRead;
    }
}
