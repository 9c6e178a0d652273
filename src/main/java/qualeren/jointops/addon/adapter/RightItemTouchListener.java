/*
 * Highlights the right item of a store row while pressed. Down paints name and price gray, cancel
 * and up restore white, and up also calls performClick on the item. Because onTouch returns true
 * for every event, the view's own touch handling never runs, so this performClick is what fires
 * its click listener.
 */
package qualeren.jointops.addon.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class RightItemTouchListener implements OnTouchListener {
	final HomeItemHolder holder;
	final StoreAdapter adapter;

	RightItemTouchListener(StoreAdapter adapter,HomeItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();

		switch (action) {

		case MotionEvent.ACTION_DOWN:

			holder.rightName.setBackgroundColor(0xFFDFDFDF);
			holder.rightPrice.setBackgroundColor(0xFFDFDFDF);

			break;
		case MotionEvent.ACTION_CANCEL:

			holder.rightName.setBackgroundColor(Color.WHITE);
			holder.rightPrice.setBackgroundColor(Color.WHITE);
			break;
		case MotionEvent.ACTION_UP:
			holder.rightName.setBackgroundColor(Color.WHITE);
			holder.rightPrice.setBackgroundColor(Color.WHITE);
			holder.rightItem.performClick();
			break;

		}

		return true;
	}
}
