package qualeren.jointops.addon.util;

import qualeren.jointops.addon.data.Encryptor;

public class HashUtils {

	// the same digest as Encryptor: MD5, 32 lowercase hex characters
	public static String hash(byte[] data) {
		return Encryptor.encrypt(data);
	}
}
