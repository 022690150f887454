/*
 * Holds one static string, START_SDK; the field is not final, so any code can reassign it.
 */
package unnamed;

public class LogCache {
    public static String START_SDK = "startSDK";

}
