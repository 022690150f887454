package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p/>
 * <pre>
 * This class wraps another input stream; when constructed without one it wraps an empty stream,
 * so it is harmless when served as default.
 * </pre>
 */

class SafeInputStream extends InputStream {

    /**
     * Shared by every no-argument instance; it holds no bytes, so reads return -1 at once.
     */
    private static final InputStream EMPTY_STREAM = new ByteArrayInputStream(new byte[0]);

    private final InputStream wrapped;

    /**
     * Constructs an empty input stream.
     */
    public SafeInputStream() {
        this(EMPTY_STREAM);
    }

    /**
     * Constructs a safe stream which wraps and uses {@code in} as provider.
     *
     * @param in the wrapped {@link InputStream}.
     */
    public SafeInputStream(InputStream in) {
        // close() does nothing, so code that closes this wrapper leaves the wrapped stream open;
        // only closeQuietly releases it.
        this.wrapped = in;
    }

    /**
     * Override stream close, not to close the original stream, call
     * {@link SafeInputStream#closeQuietly} instead.
     */
    @Override
    public void close() {

    }

    /**
     * Quietly closes the wrapped stream.
     */
    public void closeQuietly() {
        // For the shared empty default this is harmless, since closing a ByteArrayInputStream has
        // no effect.
        StreamUtils.closeQuietly(this.wrapped);
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || wrapped.equals(obj);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }

    @Override
    public void mark(int readlimit) {
        // mark, reset and markSupported all act on the wrapped stream; for the empty default,
        // marking is supported.
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        return wrapped.read();
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return wrapped.read(buffer, byteOffset, byteCount);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return wrapped.read(buffer);
    }

    @Override
    public void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return wrapped.skip(byteCount);
    }

    @Override
    public String toString() {
        return wrapped.toString();
    }
}
