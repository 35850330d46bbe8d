package com.belmefen.work.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.normerex.sdk.yyaost.R;

import java.util.List;

/**
 * The suggestion list under a search bar (R.layout.view_search_result_popwindow): a tapped
 * suggestion goes back to the screen through SearchResultListener.getName and the list closes.
 */
public class SearchResultPopwindow extends PopupWindow {

	public interface SearchResultListener {
		void getName(String value);
	}

	private final Activity activity;
	private final SearchResultListener listener;
	private final ListView listView;

	public SearchResultPopwindow(Activity activity, SearchResultListener listener, int width) {
		// A width of 0 or less means the full width.
		super(LayoutInflater.from(activity).inflate(R.layout.view_search_result_popwindow, null),
				width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.activity = activity;
		this.listener = listener;
		listView = (ListView) getContentView().findViewById(R.id.listview);
		// Not focusable, so typing goes on in the search box while the list is up.
		setFocusable(false);
		setOutsideTouchable(true);
		// Touches outside close the popup only while a background is set.
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	/** Shows the suggestions at x, y of the window in which anchor lies. */
	public void show(final List<String> items, View anchor, int x, int y) {
		listView.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismisses before the callback, so the listener may show the list again.
				dismiss();
				listener.getName(items.get(position));
			}
		});
		if (isShowing()) {
			// An open popup is only moved. -1 keeps its current size.
			update(x, y, -1, -1);
		} else {
			showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, y);
		}
	}
}
