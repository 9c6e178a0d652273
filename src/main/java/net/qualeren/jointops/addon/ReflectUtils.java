/*
 * Provides reflection helpers. getDeclaredMethodInHierarchy finds a declared method of any
 * visibility by walking from a class up through its superclasses, and joinArray formats the
 * parameter types for its failure message.
 */
package net.qualeren.jointops.addon;

import java.lang.reflect.Method;

public class ReflectUtils {
  /**
   * Appends each item through StringBuilder.append(Object), so a null item prints as "null". For
   * example, {int.class, String.class} with ", " gives "int, class java.lang.String".
   */
  protected static String joinArray(Object[] items, String separator) 
  {
    if ((items == null) || (separator == null))
      throw new NullPointerException();
    if (items.length == 0)
      return "";
    StringBuilder builder = new StringBuilder();
    builder.append(items[0]);
    for (int i = 1; ; i++)
    {
      if (i >= items.length)
        return builder.toString();
      builder.append(separator);
      builder.append(items[i]);
    }
  }

	public static Method getDeclaredMethodInHierarchy(Class<?> type,
			String methodName, Class<?>... parameterTypes)
			throws NoSuchMethodException {
		// Returns the first match found going upward, so a subclass method hides a superclass
		// method with the same signature. Interfaces are never visited.
		for (Class<?> current = type; current != null; current = current
				.getSuperclass())
			try {
				return current.getDeclaredMethod(methodName,
						parameterTypes);
			} catch (NoSuchMethodException ignored) {
			}
		// Reached only after the walk has gone past the top of the hierarchy, where getSuperclass
		// returns null.
		throw new NoSuchMethodException(type.getName() + "."
				+ methodName + "(" + joinArray(parameterTypes, ", ") + ")");
	}
}
