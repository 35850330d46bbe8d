/*
 * Tests the loan confirmation web screen and the binding, signing and contract screens it opens,
 * against the shop's test server. Each test builds the confirmation screen for one loan with
 * pay(). It then plays the page's part by calling the screen's script interface through JsBridge,
 * or the user's part with the back key and dialog buttons. Each step is checked three ways: the
 * intent it starts, whether the screen finishes, and the loan state the server reports through
 * page(). The static activity stack is cleared before each test because agreePay acts on it.
 */
package com.st.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmefen.work.activity.ShopCartDetails;
import com.belmefen.work.activity.ShoppingCartAct;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;
import com.st.work.pay.PayOnLineActivity;
import com.st.work.pay.ViewContractWebActivity;
import com.st.work.pay.WhiteBarPayWebActivity;
import com.st.work.pay.WhiteBarSignWebActivity;

import server.ShopServer;

/** The white bar loan confirmation: cancel, agree, signing and the contract. */
public class WhiteBarPayTest extends ShopTest {
	/**
	 * A loan the server holds as still waiting for confirmation, so cancel, agree and sign are all
	 * open to it.
	 */
	private static final String LOAN = "L240628001";
	/**
	 * The order number the page passes to agreePay and goOrderDetail.
	 */
	private static final String ORDER = "DVJ24062809120500001";

	@Before
	public void emptyStack() {
		MainActivity.activityStack.clear();
	}

	private String confirmUrl(String loanId) {
		return server.baseUrl() + "BlankNote/LoanConfirm?loanId=" + loanId;
	}

	/**
	 * Returns the controller rather than the screen so a test can walk the screen through pause,
	 * stop and restart.
	 */
	private ActivityController<WhiteBarPayWebActivity> pay(String loanId) {
		Intent intent = new Intent().putExtra("url", confirmUrl(loanId)).putExtra("loanId", loanId);
		return Robolectric.buildActivity(WhiteBarPayWebActivity.class, intent).setup();
	}

	private static WebView web(Activity a) {
		return (WebView) a.findViewById(R.id.webViewHome);
	}

	/** The page a WebView shows for an address. */
	private static String page(String url) throws Exception {
		// Read straight from the test server, apart from the WebView, so a test sees the loan's
		// state as the server now holds it.
		return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Walks the view tree depth first and clicks each TextView whose text equals text. It does not
	 * stop at the first match, so two equal buttons would both be clicked; when nothing matches,
	 * nothing happens.
	 */
	private static void clickText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
			return;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				clickText(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	/** Back, then OK in the question that asks whether to cancel the loan. */
	private static void cancelByBack(WhiteBarPayWebActivity pay) {
		// Calls onKeyDown directly as a back press. The question it raises is taken to be the
		// latest dialog shown.
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		View question = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(texts(question).contains("返回将取消此次白条贷款，你确定吗？"));
		clickText(question, "确定");
	}

	@Test
	public void cancellingTheLoanPostsToTheServerAndOpensTheUnpaidOrders() throws Exception {
		WhiteBarPayWebActivity pay = pay(LOAN).get();
		assertEquals(confirmUrl(LOAN), shadowOf(web(pay)).getLastLoadedUrl());
		// The amount on the page confirms that the server serves this loan before it is cancelled.
		assertTrue(page(confirmUrl(LOAN)).contains("贷款金额：￥73.70"));
		cancelByBack(pay);
		// Cancelling opens the cart screen on its unpaid-orders tab and closes the confirmation
		// screen.
		Intent orders = shadowOf(pay).getNextStartedActivity();
		assertEquals(ShoppingCartAct.class.getName(), orders.getComponent().getClassName());
		assertEquals("waitpayorder", orders.getStringExtra("valueposion"));
		assertTrue(pay.isFinishing());
		// The cancel reaches the server apart from the screen, so the test polls until the page
		// reports the loan cancelled.
		waitFor(() -> page(confirmUrl(LOAN)).contains("状态：已取消"));
	}

	@Test
	public void aLoanNoLongerWaitingCannotBeCancelled() throws Exception {
		// Posts the confirmation form with the session cookie, as the screen would, for a loan the
		// server already holds as confirmed.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "BlankNote/LoanContractConfirm").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", ShopServer.SESSION);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write("loanId=L240618002&oprate=2".getBytes(StandardCharsets.UTF_8));
		JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		// The server refuses with success as the string false and the reason in info. The loan
		// keeps its confirmed state.
		assertEquals("false", answer.getString("success"));
		assertEquals("该白条贷款已确认", answer.getString("info"));
		assertTrue(page(confirmUrl("L240618002")).contains("状态：已确认"));
	}

	@Test
	public void agreeingWithAnOrderOpensThePayScreenAndClosesThePayPages() throws Exception {
		// An earlier pay screen, created without setup and put in the static stack, so agreePay
		// has one to close.
		Activity earlierPay = Robolectric.buildActivity(PayOnLineActivity.class).get();
		MainActivity.activityStack.add(earlierPay);
		WhiteBarPayWebActivity pay = pay(LOAN).get();
		// agreePay closes the earlier pay screen and drops it from the stack. It then opens a
		// fresh pay screen for the order with hasotherpay set to 1 and finishes itself.
		JsBridge.call(web(pay), "android", "agreePay", ORDER);
		assertTrue(earlierPay.isFinishing());
		assertFalse(MainActivity.activityStack.contains(earlierPay));
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayOnLineActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ORDER, next.getStringExtra("MasterOidList"));
		assertEquals("1", next.getStringExtra("hasotherpay"));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void agreeingWithoutAnOrderOpensTheOrdersToReceive() throws Exception {
		WhiteBarPayWebActivity pay = pay(LOAN).get();
		// With an empty order, agreeing leads to the orders waiting to be received instead of the
		// pay screen.
		JsBridge.call(web(pay), "android", "agreePay", "");
		assertEquals("waitreciveorder", shadowOf(pay).getNextStartedActivity().getStringExtra("valueposion"));
	}

	@Test
	public void thePageOpensTheCardBindingAndTheOrderOfThisLoanAndAsksForLoading() throws Exception {
		WhiteBarPayWebActivity pay = pay(LOAN).get();
		String bindUrl = server.baseUrl() + "BlankNote/BindBank?loanId=" + LOAN;
		// The binding page opens in the sign screen, which gets the loan id and loads the address
		// the page passed.
		JsBridge.call(web(pay), "android", "openBindBank", bindUrl);
		Intent toBind = shadowOf(pay).getNextStartedActivity();
		assertEquals(WhiteBarSignWebActivity.class.getName(), toBind.getComponent().getClassName());
		assertEquals(LOAN, toBind.getStringExtra("loanId"));
		WhiteBarSignWebActivity bind = Robolectric.buildActivity(WhiteBarSignWebActivity.class, toBind).setup().get();
		assertEquals(bindUrl, shadowOf(web(bind)).getLastLoadedUrl());
		JsBridge.call(web(bind), "android", "bindCardBack");
		assertTrue(bind.isFinishing());

		// The second argument is empty. The detail screen gets the order as parentId and the
		// unpaid-detail title.
		JsBridge.call(web(pay), "android", "goOrderDetail", ORDER, "");
		Intent detail = shadowOf(pay).getNextStartedActivity();
		assertEquals(ShopCartDetails.class.getName(), detail.getComponent().getClassName());
		assertEquals(ORDER, detail.getStringExtra("parentId"));
		assertEquals("待付款详情", detail.getStringExtra("cartTitles"));

		// Each check reads the latest dialog, so show and hide must act on the same loading
		// dialog.
		JsBridge.call(web(pay), "android", "shouloading");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		JsBridge.call(web(pay), "android", "hideloading");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void disagreeingOpensTheUnpaidOrdersAndGoingBackClosesThePage() throws Exception {
		WhiteBarPayWebActivity pay = pay(LOAN).get();
		JsBridge.call(web(pay), "android", "disagreePay");
		assertEquals("waitpayorder", shadowOf(pay).getNextStartedActivity().getStringExtra("valueposion"));
		assertTrue(pay.isFinishing());

		// A fresh screen, since the first one has already finished.
		WhiteBarPayWebActivity again = pay(LOAN).get();
		// goback closes the page and starts nothing, so no next intent is left.
		JsBridge.call(web(again), "android", "goback");
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void signingHandsTheContractBackAndThePayPageReloadsWithIt() throws Exception {
		ActivityController<WhiteBarPayWebActivity> payController = pay(LOAN);
		WhiteBarPayWebActivity pay = payController.get();
		String signUrl = server.baseUrl() + "BlankNote/LoanSign?loanId=" + LOAN;
		// gosign opens the sign screen with the page's address.
		JsBridge.call(web(pay), "android", "gosign", signUrl);
		Intent toSign = shadowOf(pay).getNextStartedActivity();
		assertEquals(signUrl, toSign.getStringExtra("url"));
		// Stops the confirmation screen as if the sign screen covered it, so the restart below is
		// a valid lifecycle step.
		payController.pause().stop();

		WhiteBarSignWebActivity sign = Robolectric.buildActivity(WhiteBarSignWebActivity.class, toSign).setup().get();
		assertEquals(View.GONE, sign.findViewById(R.id.top).getVisibility());
		assertEquals(signUrl, shadowOf(web(sign)).getLastLoadedUrl());
		String contract = server.baseUrl() + "BlankNote/ViewContract?loanId=" + LOAN;
		// signContractBack hands back the contract address, passed twice here, and a flag, then
		// closes the sign screen.
		JsBridge.call(web(sign), "android", "signContractBack", contract, contract, "1");
		assertTrue(sign.isFinishing());

		// Coming back to the front makes the confirmation screen reload its address with the
		// contract appended as viewPdfUrl. The server then reports the contract as signed.
		payController.restart().start().resume();
		String reloaded = shadowOf(web(pay)).getLastLoadedUrl();
		assertEquals(confirmUrl(LOAN) + "&viewPdfUrl=" + contract, reloaded);
		assertTrue(page(reloaded).contains("合同：已签署"));

		// goViewContract opens the contract screen for the same loan.
		JsBridge.call(web(pay), "android", "goViewContract", contract);
		Intent toContract = shadowOf(pay).getNextStartedActivity();
		assertEquals(ViewContractWebActivity.class.getName(), toContract.getComponent().getClassName());
		assertEquals(LOAN, toContract.getStringExtra("loanId"));
	}

	@Test
	public void pagesOfOtherSitesDoNotOpenWhereThePageReachesTheScreen() throws Exception {
		// An address outside the test server.
		String other = "https://www.example.com/";
		ActivityController<WhiteBarPayWebActivity> payController = pay(LOAN);
		WhiteBarPayWebActivity pay = payController.get();
		assertFalse(web(pay).getSettings().getAllowFileAccess());
		// The client refuses a link to another site: the last loaded address stays the
		// confirmation page.
		shadowOf(web(pay)).getWebViewClient().shouldOverrideUrlLoading(web(pay), other);
		assertEquals(confirmUrl(LOAN), shadowOf(web(pay)).getLastLoadedUrl());
		String contract = server.baseUrl() + "BlankNote/ViewContract?loanId=" + LOAN;
		// A link on the test server loads in place.
		shadowOf(web(pay)).getWebViewClient().shouldOverrideUrlLoading(web(pay), contract);
		assertEquals(contract, shadowOf(web(pay)).getLastLoadedUrl());

		// Each of the three screens is then started with the other site's address, and none of
		// them loads it. The confirmation screen does not load it even on the reload that a
		// restart triggers.
		Intent toOther = new Intent().putExtra("url", other).putExtra("loanId", LOAN);
		ActivityController<WhiteBarPayWebActivity> otherPay = Robolectric.buildActivity(WhiteBarPayWebActivity.class, toOther).setup();
		otherPay.pause().stop().restart().start().resume();
		assertNull(shadowOf(web(otherPay.get())).getLastLoadedUrl());
		WhiteBarSignWebActivity sign = Robolectric.buildActivity(WhiteBarSignWebActivity.class, toOther).setup().get();
		assertNull(shadowOf(web(sign)).getLastLoadedUrl());
		assertFalse(web(sign).getSettings().getAllowFileAccess());
		ViewContractWebActivity view = Robolectric.buildActivity(ViewContractWebActivity.class, toOther).setup().get();
		assertNull(shadowOf(web(view)).getLastLoadedUrl());
		assertFalse(web(view).getSettings().getAllowFileAccess());
	}
}
