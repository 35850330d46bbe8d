// Stand-in for support-v4's android.support.v4.widget.DrawerLayout, which the served
// support-v4 r7 lacks: a FrameLayout whose children with a layout_gravity are side drawers,
// closed (GONE) until openDrawer; the listener hears each drawer open and close.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	public static abstract class SimpleDrawerListener implements DrawerListener {
		@Override
		public void onDrawerOpened(View drawerView) {
		}

		@Override
		public void onDrawerClosed(View drawerView) {
		}
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (((LayoutParams) child.getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
				child.setVisibility(View.GONE);
			}
		}
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the drawer at once; the support library's DrawerLayout slides it in with an animation.
	 */
	public void openDrawer(View drawerView) {
		if (drawerView.getVisibility() != View.VISIBLE) {
			drawerView.setVisibility(View.VISIBLE);
			if (listener != null) {
				listener.onDrawerOpened(drawerView);
			}
		}
	}

	public void closeDrawer(View drawerView) {
		if (drawerView.getVisibility() == View.VISIBLE) {
			drawerView.setVisibility(View.GONE);
			if (listener != null) {
				listener.onDrawerClosed(drawerView);
			}
		}
	}
}
