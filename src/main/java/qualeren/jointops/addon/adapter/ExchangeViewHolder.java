/*
 * Holds the views of one exchange row so getView looks them up once per inflated row, not on every
 * bind.
 */
package qualeren.jointops.addon.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ExchangeViewHolder {
	final ExchangeAdapter adapter;

	LinearLayout container;

	ImageView icon;

	TextView name;
	TextView cost;

	TextView billNumber;
	TextView billTime;
	ImageView sendFlag;

	ExchangeViewHolder(ExchangeAdapter adapter) {
		this.adapter = adapter;
	}
}
