package unnamed;

import java.util.LinkedHashSet;

/**
 * The action names a plugin registers, in the order it adds them.
 */
public class StringSet extends LinkedHashSet<String> {
}
