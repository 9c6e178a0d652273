package qualeren.jointops.addon.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Grey highlight on the right item's title and price while it is pressed.
 */
class RowTouchListener implements OnTouchListener {
	final HomeItemHolder holder;
	final StoreAdapter adapter;

	RowTouchListener(StoreAdapter adapter,HomeItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();

		switch (action) {

		case MotionEvent.ACTION_DOWN:

			holder.panelTitle.setBackgroundColor(0xFFDFDFDF);
			holder.panelSubtitle.setBackgroundColor(0xFFDFDFDF);

			break;
		case MotionEvent.ACTION_CANCEL:

			holder.panelTitle.setBackgroundColor(Color.WHITE);
			holder.panelSubtitle.setBackgroundColor(Color.WHITE);
			break;
		case MotionEvent.ACTION_UP:
			holder.panelTitle.setBackgroundColor(Color.WHITE);
			holder.panelSubtitle.setBackgroundColor(Color.WHITE);
			holder.panel.performClick();
			break;

		}

		// Returning true consumes every event, so the view's own click handling never runs. The
		// click is fired by hand on ACTION_UP, and ACTION_CANCEL only clears the highlight.
		return true;
	}
}
