/*
 * Returns an object's canonical class name, or its runtime name for classes that have no canonical
 * name, such as anonymous classes; returns null for a null object.
 */
package unnamed;

public class ClassNameUtils {
	public static String getClassName(Object instance) {
		if (instance == null) {
			return null;
		}

		String clsName = instance.getClass().getCanonicalName();
		if (clsName == null) {
			clsName = instance.getClass().getName();
		}
		return clsName;
	}
}
