package qualeren.jointops.addon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one home item. LeftItemTouchListener uses leftName, leftPrice and leftItem.
 */
class HomeItemHolder {

	final StoreAdapter owner;
	ImageView leftImage;
	ImageView leftHotFlag;
	TextView leftName;
	TextView leftPrice;
	View rightItem;
	ImageView rightImage;
	ImageView rightHotFlag;
	TextView rightName;
	TextView rightPrice;
	View leftItem;

	HomeItemHolder(StoreAdapter owner) {
		super();
		this.owner = owner;
	}
}
