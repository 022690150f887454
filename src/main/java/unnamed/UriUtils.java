/*
 * Parses a string into a Uri, returning null for empty input or when parsing throws.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class UriUtils {
	public static Uri parseUri(String uriString) {
		if (TextUtils.isEmpty(uriString)) {
			return null;
		}
		Uri uri = null;
		try {
			uri = Uri.parse(uriString);
		} catch (Exception ignore) {

		}

		return uri;
	}
}
