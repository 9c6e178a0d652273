package qualeren.jointops.addon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one home item. HomeTouchListener uses titleLeft, titleRight and root.
 */
class HomeItemHolder {

	final StoreAdapter owner;
	ImageView iconLeft;
	ImageView iconRight;
	TextView titleLeft;
	TextView titleRight;
	View panel;
	ImageView panelIconLeft;
	ImageView panelIconRight;
	TextView panelTitle;
	TextView panelSubtitle;
	View root;

	HomeItemHolder(StoreAdapter owner) {
		super();
		this.owner = owner;
	}
}
