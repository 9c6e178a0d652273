/*
 * Loads the properties file into memory once; getProperty then answers from that copy, giving
 * defValue for any name not present.
 */
package qualeren.jointops.addon.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The device's build properties, read from /system/build.prop. getInstance throws when the file
 * cannot be read.
 */
public class SystemProperties {

	private static SystemProperties instance;
	private final Properties properties = new Properties();

	private SystemProperties() throws IOException {
		InputStream in = new FileInputStream(new File("/system/build.prop"));
		try {
			properties.load(in);
		} finally {
			in.close();
		}
	}

	public static synchronized SystemProperties getInstance() throws IOException {
		if (instance == null) {
			// If construction throws, instance stays null and the next call reads the file again.
			instance = new SystemProperties();
		}
		return instance;
	}

	public String getProperty(String name, String defValue) {
		return properties.getProperty(name, defValue);
	}
}
