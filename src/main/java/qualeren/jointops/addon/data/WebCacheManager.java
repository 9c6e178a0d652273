package qualeren.jointops.addon.data;

import android.content.Context;

import java.io.File;

/**
 * Clears what the WebView leaves on disk (its cache folder and databases) when a web screen
 * closes. init keeps the context that clearCache uses.
 */
public class WebCacheManager {

	private static Context context;

	public static void init(Context ctx) {
		Context app = ctx.getApplicationContext();
		context = app != null ? app : ctx;
	}

	public static void clearCache() {
		if (context == null) {
			return;
		}
		try {
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");
			deleteFiles(new File(context.getCacheDir(), "webviewCache"));
			deleteFiles(new File(context.getCacheDir(), "org.chromium.android_webview"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void deleteFiles(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFiles(child);
			}
		}
		file.delete();
	}
}
