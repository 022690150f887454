package unnamed;

import java.util.HashMap;

/**
 * A node's own string values.
 */
public class StringMap extends HashMap<String, String> {
}
