package net.dravator.temp.common;

public class Reflection {

	/** The static field's value, or null when the class or the field is absent. */
	public static Object getStaticProperty(String className, String fieldName) {
		try {
			return Class.forName(className).getField(fieldName).get(null);
		} catch (Exception e) {
			return null;
		}
	}
}
