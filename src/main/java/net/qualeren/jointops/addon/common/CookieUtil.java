/*
 * Copies cookies from the HTTP client into the WebView cookie store, so pages loaded for a URL see
 * the same session.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class CookieUtil {
	@SuppressWarnings("deprecation")
	public CookieUtil() {
		super();
	}

	/**
	 * A null or empty list does nothing; each cookie is written as "name=value; domain=..."
	 * against the given URL, and any exception prints its trace and skips the remaining cookies.
	 */
	public static void syncCookies(Context context, String url, List<Cookie> cookies) {
		if (cookies != null) {
			if (!cookies.isEmpty()) {
				try {
					CookieSyncManager.createInstance(context);
					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.setAcceptCookie(true);

					for (Cookie cookie : cookies) {
						StringBuilder cookieString = new StringBuilder();
						String domain = cookie.getDomain();
						cookieString.append(cookie.getName() + "=" + cookie.getValue() + "; "
										+ "domain=" + domain);
						cookieManager.setCookie(url, cookieString.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}
}
