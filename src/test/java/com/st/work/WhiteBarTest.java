/*
 * Covers the loan screens a user meets before any loan: the application screen in each of its
 * states, the introduction page, the waiting screen, the contract page and the four-step start
 * guide. Most screens are reached as a user would, by clicking a main-screen list entry and
 * setting up the screen from the intent that click started. The web screens are driven through
 * their WebView clients and script interfaces, and their loading dialogs are checked. The last
 * test checks that the introduction keeps other sites' pages out.
 */
package com.st.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ListView;

import com.belmefen.work.activity.LousRegistration;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;
import com.st.work.dialog.WisdomFirstStartActivity;
import com.st.work.pay.ViewContractWebActivity;
import com.st.work.whitebar.WhatsWhiteBarActivity;
import com.st.work.whitebar.WhiteBarAplayActivity;
import com.st.work.whitebar.WhiteBarWaitActivity;

/** The white bar screens before a loan, and the start guide. */
public class WhiteBarTest extends ShopTest {

	/** The intent the launcher's entry starts. */
	private static Intent entry(String title) {
		// Clicks the entry by its position among the list's texts and returns the intent it
		// started, so each screen gets the extras the main screen gives it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView entries = (ListView) main.findViewById(R.id.frag_list);
		entries.performItemClick(null, texts(entries).indexOf(title), 0);
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * A null typePos keeps the entry's intent unchanged; a value overrides the application state,
	 * as with 2 and 3 below.
	 */
	private static WhiteBarAplayActivity aplay(String typePos) {
		Intent intent = entry("白条");
		if (typePos != null) {
			intent.putExtra("typePos", typePos);
		}
		return Robolectric.buildActivity(WhiteBarAplayActivity.class, intent).setup().get();
	}

	private String introduce() {
		return server.baseUrl() + "BlankNote/BlankNote_Introduce";
	}

	@Test
	public void eachApplicationStateShowsItsTextAndApplyButton() {
		// State 3 shows the review notice and no apply button.
		List<String> review = texts(aplay("3").findViewById(R.id.lous_lay_two));
		assertTrue(review.contains("您的资质正在审核，请您耐心等待！"));
		assertFalse(review.contains("申请白条"));

		// State 2 shows the rejection notice and offers the apply button again.
		List<String> rejected = texts(aplay("2").findViewById(R.id.lous_lay_two));
		assertTrue(rejected.contains("很抱歉，您的账号未能通过审核， \n建议您严格按照要求提交信息，再申请！"));
		assertTrue(rejected.contains("申请白条"));

		// Without a state, the status text is empty and the pulse animation repeats forever.
		WhiteBarAplayActivity apply = aplay(null);
		assertEquals("", ((android.widget.TextView) apply.findViewById(R.id.tv_lous_tastText)).getText().toString());
		assertEquals(Animation.INFINITE, apply.findViewById(R.id.iv_yuan_alpha).getAnimation().getRepeatCount());
		apply.findViewById(R.id.b_lousBtn).performClick();
		Intent next = shadowOf(apply).getNextStartedActivity();
		assertEquals(LousRegistration.class.getName(), next.getComponent().getClassName());
		// Setting up the registration screen checks that it can start from the intent it was
		// given.
		Robolectric.buildActivity(LousRegistration.class, next).setup();
	}

	@Test
	public void whatIsWhiteBarOpensTheIntroductionWhichClosesItself() throws Exception {
		WhiteBarAplayActivity aplay = aplay("2");
		// The typePos given to the application screen travels on as typeId.
		aplay.findViewById(R.id.tv_lous_BtnText).performClick();
		Intent intent = shadowOf(aplay).getNextStartedActivity();
		assertEquals(introduce(), intent.getStringExtra("url"));
		assertEquals("2", intent.getStringExtra("typeId"));

		WhatsWhiteBarActivity page = Robolectric.buildActivity(WhatsWhiteBarActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webViewHome);
		assertEquals(introduce(), shadowOf(web).getLastLoadedUrl());
		// The loading dialog stays up until onPageFinished, which is called by hand here because
		// the Robolectric WebView loads no page.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, introduce());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The page's blacknote call on the Toyun interface closes the screen.
		JsBridge.call(web, "Toyun", "blacknote", "");
		assertTrue(page.isFinishing());
	}

	@Test
	public void waitingScreenLinksToTheIntroduction() {
		WhiteBarWaitActivity wait = Robolectric.buildActivity(WhiteBarWaitActivity.class, entry("白条（等待审核）")).setup().get();
		// Its link opens the same introduction address that the application screen uses.
		wait.findViewById(R.id.whatwhitebar).performClick();
		assertEquals(introduce(), shadowOf(wait).getNextStartedActivity().getStringExtra("url"));
		wait.findViewById(R.id.whitebarback).performClick();
		assertTrue(wait.isFinishing());
	}

	@Test
	public void contractPageShowsTheContractAndTheLoadingItIsAskedFor() throws Exception {
		String url = server.baseUrl() + "BlankNote/ViewContract?loanId=L240628001";
		Intent intent = new Intent().putExtra("url", url).putExtra("loanId", "L240628001");
		Activity contract = Robolectric.buildActivity(ViewContractWebActivity.class, intent).setup().get();
		WebView web = (WebView) contract.findViewById(R.id.webViewHome);
		assertTrue(texts(contract.findViewById(R.id.top)).contains("查看合同"));
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The page asks for the loading dialog, whose text is checked, and then hides it again.
		JsBridge.call(web, "android", "shouloading");
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("数据加载中…"));
		JsBridge.call(web, "android", "hideloading");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		contract.findViewById(R.id.back).performClick();
		assertTrue(contract.isFinishing());
	}

	/**
	 * Each guide picture is told apart by the solid colour of its background, which must be a
	 * GradientDrawable or the cast throws.
	 */
	private static int colour(View v) {
		return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void guideShowsFourPicturesAndTheTapAfterTheLastClosesIt() {
		WisdomFirstStartActivity guide = Robolectric.buildActivity(WisdomFirstStartActivity.class, entry("引导页")).setup().get();
		View picture = guide.findViewById(R.id.commitb);
		View tap = guide.findViewById(R.id.commit);
		// Records the picture's colour before each of four taps. Four distinct colours mean each
		// tap moved to a new picture, and the fourth tap closes the guide.
		int[] seen = new int[4];
		for (int i = 0; i < 4; i++) {
			seen[i] = colour(picture);
			// The guide must still be open before every tap, so it cannot close early.
			assertFalse(guide.isFinishing());
			tap.performClick();
		}
		assertEquals(4, java.util.Arrays.stream(seen).distinct().count());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void theIntroductionOpensNoPageOfAnotherSite() {
		String other = "https://www.example.com/";
		WhatsWhiteBarActivity page = Robolectric.buildActivity(WhatsWhiteBarActivity.class,
				new Intent().putExtra("url", introduce())).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webViewHome);
		assertFalse(web.getSettings().getAllowFileAccess());
		// A link to another site is refused, and the introduction stays the last loaded address.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
		assertEquals(introduce(), shadowOf(web).getLastLoadedUrl());
		// Started on another site's address, the screen loads nothing.
		WhatsWhiteBarActivity otherPage = Robolectric.buildActivity(WhatsWhiteBarActivity.class,
				new Intent().putExtra("url", other)).setup().get();
		assertEquals(null, shadowOf((WebView) otherPage.findViewById(R.id.webViewHome)).getLastLoadedUrl());
	}
}
