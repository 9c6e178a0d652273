package net.qualeren.jointops.addon;

import java.lang.reflect.Method;

public class ReflectUtils {
  protected static String joinArray(Object[] paramArrayOfObject, String paramString) 
  {
    if ((paramArrayOfObject == null) || (paramString == null))
      throw new NullPointerException();
    if (paramArrayOfObject.length == 0)
      return "";
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramArrayOfObject[0]);
    for (int i = 1; ; i++)
    {
      if (i >= paramArrayOfObject.length)
        return localStringBuilder.toString();
      localStringBuilder.append(paramString);
      localStringBuilder.append(paramArrayOfObject[i]);
    }
  }

	public static Method getDeclaredMethodInHierarchy(Class<?> paramClass,
			String paramString, Class<?>... paramArrayOfClass)
			throws NoSuchMethodException {
		for (Class<?> localClass = paramClass; localClass != null; localClass = localClass
				.getSuperclass())
			try {
				Method localMethod = localClass.getDeclaredMethod(paramString,
						paramArrayOfClass);
				return localMethod;
			} catch (NoSuchMethodException localNoSuchMethodException) {
			}
		throw new NoSuchMethodException(paramClass.getName() + "."
				+ paramString + "(" + joinArray(paramArrayOfClass, ", ") + ")");
	}
}
