/*
 * Drives the filter sheet FliterPopwindow and the grid dialog FliterDialog under Robolectric. It
 * taps their views and captures what their listeners hand back in the two fields. For the sheet,
 * the label on the OK button counts the conditions that are on, and OK delivers a separate bean.
 * For the dialog, the test checks the mark on the current choice and the string of the tapped
 * item.
 */
package com.dalvetix.tbshopcar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvetix.tbshopcar.entity.ConditionBean;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;

public class FliterPopwindowTest extends ShopTest {
	/**
	 * Set only by the sheet's getNum, which runs when OK is tapped.
	 */
	private ConditionBean chosen;
	/**
	 * Set by the dialog's getNum with the tapped item's text.
	 */
	private String picked;

	@Test
	public void togglesCountTheChosenConditionsAndOkHandsOnTheCopy() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// An attached anchor view gives the popup a window to show against.
		View anchor = new View(activity);
		activity.setContentView(anchor);
		ConditionBean condition = new ConditionBean();
		// One condition on at the start, so the OK label begins at 完成(1).
		condition.setNoBuy(true);
		int[] locations = { 300, 200 };
		FliterPopwindow popup = new FliterPopwindow(activity, locations, condition,
				new FliterPopwindow.OnClickListener() {
					@Override
					public void getNum(ConditionBean conditions) {
						chosen = conditions;
					}

					@Override
					public void hidepop() {
					}
				});
		popup.show(anchor, locations);
		View sheet = popup.getContentView();
		TextView ok = (TextView) sheet.findViewById(R.id.okcondition);
		assertEquals("完成(1)", ok.getText().toString());

		// Two more toggles on give 3 of the flags; turning nobuy off then brings the count back to
		// 2, so the label tracks the flags that are on, not the taps.
		sheet.findViewById(R.id.hasselectedtv).performClick();
		sheet.findViewById(R.id.nosendtv).performClick();
		assertEquals("完成(3)", ok.getText().toString());
		sheet.findViewById(R.id.nobuytv).performClick();
		assertEquals("完成(2)", ok.getText().toString());
		// An active condition's text takes selectedcolor; inactive ones take noselectedcolor.
		assertEquals(activity.getResources().getColor(R.color.selectedcolor),
				((TextView) sheet.findViewById(R.id.nosendtv)).getCurrentTextColor());

		// OK hands the listener a bean holding the toggles, while the caller's bean keeps its
		// original flags, and the sheet dismisses itself.
		ok.performClick();
		assertTrue(chosen.isOnSelected() && chosen.isNoSend() && !chosen.isNoBuy());
		// the caller's bean is left as it was
		assertTrue(condition.isNoBuy() && !condition.isOnSelected());
		assertFalse(popup.isShowing());
	}

	@Test
	public void clearTurnsEveryConditionOff() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConditionBean condition = new ConditionBean();
		condition.setOnSelected(true);
		condition.setNoBaoyou(true);
		condition.setManualAddition(true);
		// A null listener is fine here because OK is never tapped; the three preset flags show as
		// 完成(3).
		FliterPopwindow popup = new FliterPopwindow(activity, new int[] { 0, 0 }, condition, null);
		TextView ok = (TextView) popup.getContentView().findViewById(R.id.okcondition);
		assertEquals("完成(3)", ok.getText().toString());
		// Clear turns every flag off at once: the count drops to 0 and the text returns to
		// noselectedcolor.
		popup.getContentView().findViewById(R.id.clearcondition).performClick();
		assertEquals("完成(0)", ok.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.noselectedcolor),
				((TextView) popup.getContentView().findViewById(R.id.nobaoyoutv)).getCurrentTextColor());
	}

	@Test
	public void filterDialogMarksTheCurrentChoiceAndHandsOnTheTappedOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View anchor = new View(activity);
		activity.setContentView(anchor);
		// The initial choice is index 1, so only that cell shows the selected image.
		FliterDialog dialog = new FliterDialog(activity, Arrays.asList("全部", "未选中", "不可购买"), 1,
				new FliterDialog.OnClickListener() {
					@Override
					public void getNum(String num) {
						picked = num;
					}
				});
		dialog.show(anchor, new int[] { 300, 200 });
		GridView grid = (GridView) dialog.getContentView().findViewById(R.id.gridview);
		// Calling getView on the adapter directly checks the bound cell without depending on which
		// grid children are laid out.
		View current = grid.getAdapter().getView(1, null, grid);
		assertEquals(View.VISIBLE, current.findViewById(R.id.selectedimg).getVisibility());
		assertEquals(View.GONE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.selectedimg).getVisibility());
		// A tap at position 2 passes that item's string to the listener and closes the dialog.
		grid.performItemClick(null, 2, 0);
		assertEquals("不可购买", picked);
		assertFalse(dialog.isShowing());
	}
}
