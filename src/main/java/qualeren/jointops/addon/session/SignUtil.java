/*
 * Encrypts the input with a fixed salt, appended for sign tokens and prepended for register
 * tokens.
 */
package qualeren.jointops.addon.session;

import qualeren.jointops.addon.data.Encryptor;

public class SignUtil {
    public static String buildSignToken(String input) {
        return Encryptor.encrypt(input + "SIGN_SALT_PLACEHOLDER");
    }

    public static String buildRegisterToken(String input) {
        input = "REGISTER_SALT_PLACEHOLDER" + input;
        return Encryptor.encrypt(input);
    }
}
