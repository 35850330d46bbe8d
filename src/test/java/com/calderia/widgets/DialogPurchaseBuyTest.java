package com.calderia.widgets;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		EditText count = (EditText) dialog.findViewById(R.id.dialog_eidt);
		InputMethodManager keyboard = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		waitFor(() -> count.isFocused() && shadowOf(keyboard).isSoftInputVisible());
	}
}
