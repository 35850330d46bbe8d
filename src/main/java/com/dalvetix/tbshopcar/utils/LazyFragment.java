package com.dalvetix.tbshopcar.utils;

import android.support.v4.app.Fragment;

/**
 * A ViewPager page that loads only when it is shown: the pager's adapter tells each page through
 * setUserVisibleHint, and a page that becomes visible gets lazyLoad().
 */
public abstract class LazyFragment extends Fragment {
	/** Whether the pager shows this page to the user. */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// super runs first, so the Fragment's own state is set before lazyLoad.
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			// This runs every time the page becomes visible, so lazyLoad must cope with running
			// more than once.
			lazyLoad();
		}
	}

	/** Loads the page's data; called when it becomes visible and by the page itself. */
	protected abstract void lazyLoad();
}
