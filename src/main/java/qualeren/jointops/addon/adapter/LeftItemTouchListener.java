package qualeren.jointops.addon.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import qualeren.jointops.addon.data.Logger;

/**
 * Shows both titles of a home item in pressed gray while touched, and restores white on release or
 * cancel.
 */
class LeftItemTouchListener implements View.OnTouchListener {

	final HomeItemHolder holder;
	final StoreAdapter outer;

	LeftItemTouchListener(StoreAdapter outer, HomeItemHolder holder) {
		super();
		this.outer = outer;
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Logger.log("HomePageAdapter", "onTouch()");
		// ACTION_UP fires the click and then falls through into ACTION_CANCEL. Returning true
		// consumes every event, so the leftItem is clicked only through performClick.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			holder.leftName.setBackgroundColor(0xffdfdfdf);
			holder.leftPrice.setBackgroundColor(0xffdfdfdf);
			break;

		case MotionEvent.ACTION_UP:
			holder.leftName.setBackgroundColor(Color.WHITE);
			holder.leftPrice.setBackgroundColor(Color.WHITE);
			holder.leftItem.performClick();

		case MotionEvent.ACTION_CANCEL:
			holder.leftName.setBackgroundColor(Color.WHITE);
			holder.leftPrice.setBackgroundColor(Color.WHITE);
			break;
		}

		return true;
	}

}
