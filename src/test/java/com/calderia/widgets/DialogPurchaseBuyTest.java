/*
 * Shows DialogPurchaseBuy on a bare activity and checks, with the inherited focusedWithKeyboard,
 * that its count box gets the focus and the soft keyboard once the dialog is shown.
 */
package com.calderia.widgets;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.widget.EditText;

import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;

/** The purchase count dialog (nothing in the app opens it yet). */
public class DialogPurchaseBuyTest extends ShopTest {

	@Test
	public void theCountBoxTakesTheFocusAndTheKeyboardOnceShown() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		DialogPurchaseBuy dialog = new DialogPurchaseBuy(act, "2", "10", 0);
		dialog.show();
		focusedWithKeyboard((EditText) dialog.findViewById(R.id.dialog_eidt));
	}
}
