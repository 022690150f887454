/*
 * HTTP response holding a status code, read-only header maps and a body stream that can be swapped
 * for a file-backed copy. On platforms before Gingerbread, header names are rewritten into
 * capitalized form before being wrapped. cacheContentToFile drains the current stream into a file
 * and then points content at that file, so later getContent calls read from disk.
 */
package unnamed;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an HTTP response.
 */
public final class HttpResult {
    private final int statusCode;
    private final Map<String, String> extraHeaders;
    private final Map<String, List<String>> headers;

    // Note: This field is mutable.
    private InputStream content;

    /**
     * Construct a response.
     */
    HttpResult(int statusCode, InputStream content,
                  Map<String, List<String>> headers, Map<String, String> extraHeaders) {
        this.statusCode = statusCode;
        this.content = content;
        // unmodifiableMap wraps rather than copies, so later changes to the caller's map still
        // show through this view.
        this.extraHeaders = Collections.unmodifiableMap(extraHeaders);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            // On old platforms, capitalize the first letter of the header name and
            // every letter that follows a '-'.
            Map<String, List<String>> tempHeaders = new HashMap<String, List<String>>(headers.size());
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                String name = e.getKey();
                int n = name.length();
                StringBuilder b = new StringBuilder(n);
                for (int i = 0; i < n; ++i) {
                    char c = name.charAt(i);
                    // Upper-cases the first character and each one after a hyphen and leaves the
                    // others alone: "content-type" becomes "Content-Type", and "CONTENT-type"
                    // becomes "CONTENT-Type". An empty name stays empty.
                    if (i == 0 || name.charAt(i - 1) == '-') {
                        c = Character.toUpperCase(c);
                    }
                    b.append(c);
                }
                // Names that differ only in the upper-cased positions collide here, and the later
                // entry's values replace the earlier ones.
                tempHeaders.put(b.toString(), e.getValue());
            }
            this.headers = Collections.unmodifiableMap(tempHeaders);
        } else {
            this.headers = Collections.unmodifiableMap(headers);
        }
    }

    /**
     * @return an InputStream for reading the response contents.
     */
    public InputStream getContent() {
        return content;
    }

    /**
     * Copies in 1024-byte chunks until end of stream. The output file is closed even if reading
     * fails, and content is replaced only after a complete copy.
     */
    void cacheContentToFile(File file) throws IOException {
        FileOutputStream os = new FileOutputStream(file);
        byte[] data = new byte[1024];
        int count;
        InputStream in = getContent();
        try {
            while ((count = in.read(data)) != -1) {
                os.write(data, 0, count);
            }
        } finally {
            os.close();
        }
        content = new FileInputStream(file);
    }

    /**
     * @return all headers contained in this response
     */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
