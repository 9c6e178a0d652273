/*
 * Caches the title, subtitle and icon views of one StoreAdapter row.
 */
package qualeren.jointops.addon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextImageHolder {

	final StoreAdapter owner;
	TextView title;
	TextView subtitle;
	ImageView icon;

	TextImageHolder(StoreAdapter owner) {
		super();
		this.owner = owner;
	}
}
