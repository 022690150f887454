package unnamed;

import java.io.Closeable;

public class StreamUtils {
    /**
     * Closes the stream if there is one; a close error is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignore) {
        }
    }
}
