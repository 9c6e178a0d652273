/*
 * Checks that trimmed text looks like an email address; null gives false.
 */
package qualeren.jointops.addon.data;

import java.util.regex.Pattern;

public class EmailValidator {

	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text.trim()).matches();
	}
}
