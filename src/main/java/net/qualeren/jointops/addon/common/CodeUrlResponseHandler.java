/*
 * Handles the reply to RegisterManager.sendCode. When the checked JSON field equals the expected
 * value, it reports 0 to the EmailCheckCallback. Otherwise it reports -3 and shows the server's
 * msg as a toast. A parse error or transport status -1 also reports -3 with a toast, and other
 * statuses do nothing.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

final class CodeUrlResponseHandler implements ResponseCallback
{
	
	final EmailCheckCallback callback;
	final Context context;
	
	CodeUrlResponseHandler(EmailCheckCallback callback, Context context)
	{
		this.callback=callback;
		this.context=context;
	}
	
	@Override
	public void onResult(int resultCode, String responseString)
	{
		if (resultCode == 1)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(
						responseString);
				if ("".equals(jsonObject.optString("")))
				{
					if (callback != null)
						callback.onStatus(0);
				} else
				{
					if (callback != null)
						callback.onStatus(-3);
					// getString throws when msg is absent. The catch below then calls onStatus(-3)
					// a second time.
					Toast.makeText(context, jsonObject.getString("msg"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				if (callback != null)
					callback.onStatus(-3);
				Toast.makeText(context,
						"",
						Toast.LENGTH_SHORT).show();
	
			}
		} else if (resultCode == -1)
		{
			if (callback != null)
				callback.onStatus(-3);
			Toast.makeText(context,
					"",
					Toast.LENGTH_SHORT).show();
		}
			
	}
	
}
