package qualeren.jointops.addon.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class ImageDecoder {

	/**
	 * Base64-encoded image (PNG) to a Bitmap; null when the data cannot be decoded.
	 */
	public static Bitmap decodeImage(String base64) {
		try {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
