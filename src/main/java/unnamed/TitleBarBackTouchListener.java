/*
 * Touch handler for the title bar's back control: it highlights the view while pressed or dragged
 * and clears the highlight on release or any other action. Releasing either finishes the bar's
 * activity when no page is attached or dispatches a title_bar_back request to the page's target.
 * It reads the bar's page and activity on each touch, so it follows later changes to them.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.pelrilia.zmxy.mobile.android.container.ui.TitleBar;

public class TitleBarBackTouchListener implements OnTouchListener {
	final TitleBar titleBar;

	public TitleBarBackTouchListener(TitleBar bar) {
		this.titleBar = bar;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Logger.get().d("jdoe", "back action ");
		switch (event.getAction()) {
		// On release, with no page the activity is finished directly; otherwise a
		// "title_bar_back" request goes to the page's target. Either way the highlight is
		// cleared.
		case MotionEvent.ACTION_UP:
			if (this.titleBar.page == null) {
				Logger.get().d("jdoe", "page is null ");
				if (this.titleBar.activity != null) {
					Logger.get().d("jdoe", "activity is null ");
					this.titleBar.activity.finish();
				}
			} else {
				Logger.get().d("jdoe", "send back from title bar");
				RequestBuilder builder = new RequestBuilder();
				builder.withTag("title_bar_back").withPage(this.titleBar.page);
				SdkHolder.getProcessor().dispatch(this.titleBar.page.getTarget(), builder.build());
			}
			view.setBackgroundColor(Color.TRANSPARENT);
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			view.setBackgroundColor(Color.parseColor("#1d202f"));
			break;
		// Other actions, such as a cancelled gesture, drop the highlight without triggering back.
		default:
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		return true;
	}
}
