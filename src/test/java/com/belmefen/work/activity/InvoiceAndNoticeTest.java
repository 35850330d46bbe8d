/*
 * Robolectric tests for notice and invoice messages, the electronic invoice screen and the
 * full-screen photo view, run against the shop server. tapFirstMessage builds AllNewsAct for a
 * category, taps a button of its first message and returns the intent that tap started, which
 * tests then use to build the next screen. The invoice screen takes its pdf and image paths as
 * extras; openInvoice passes the fixed PDF and IMG paths, while the message tests use the paths
 * the server sent. Sharing goes through a popup, and only after install registers a package do
 * WeChat and QQ shares land in WXAPIFactory.sent and Tencent.shared, which the tests read.
 */
package com.belmefen.work.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmefen.work.view.PhotoView;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class InvoiceAndNoticeTest extends ShopTest {
	/**
	 * Paths relative to the server's base URL; the share and full-screen tests expect the screen
	 * to put server.baseUrl() in front of them.
	 */
	private static final String PDF = "invoice/E2024051801.pdf";
	private static final String IMG = "invoice/E2024051801.png";

	/** Opens a category's messages and taps the given button of its first message. */
	private Intent tapFirstMessage(String category, int button) throws Exception {
		AllNewsAct news = Robolectric.buildActivity(AllNewsAct.class, new Intent().putExtra("strPos", category)).setup().get();
		ExpandableListView list = (ExpandableListView) news.findViewById(R.id.xl_allNewsView);
		// The list stays hidden until data arrives; findViewById returns the first view with that
		// id in the tree, which is the button of the first message.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.findViewById(button) != null);
		list.findViewById(button).performClick();
		// Only the intent is returned; the started activity is not created here, leaving that to
		// the caller.
		return shadowOf(news).getNextStartedActivity();
	}

	private ElectronicInvoiceAct openInvoice() {
		Intent intent = new Intent().putExtra("strUrlpdf", PDF).putExtra("strUrlimg", IMG);
		return Robolectric.buildActivity(ElectronicInvoiceAct.class, intent).setup().get();
	}

	/** Opens the share popup and taps one of its buttons. */
	private static void share(ElectronicInvoiceAct invoice, int button) {
		invoice.findViewById(R.id.iv_invoShareBtn).performClick();
		// The popup is not in the activity's view tree, so it is taken as the latest popup
		// recorded by the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(button).performClick();
	}

	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Robolectric's package manager starts with no such package, so share targets count as
		// installed only after this; the not-installed test relies on skipping it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void noticeOpensItsDetailsOnTheViewerPage() throws Exception {
		Intent intent = tapFirstMessage("通知消息", R.id.ll_allNewsBtn);
		AllPlayMotionDetails details = Robolectric.buildActivity(AllPlayMotionDetails.class, intent).setup().get();
		assertEquals("通知消息", ((TextView) details.findViewById(R.id.tv_detailsTitle)).getText().toString());
		WebView web = (WebView) details.findViewById(R.id.wv_playcontent);
		// The notice content is shown through the server's pdfjs viewer page rather than by
		// loading a document URL directly.
		assertEquals(server.baseUrl() + "pdfjs/web/viewer.htm", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void invoiceMessageOpensItsImageFromTheServer() throws Exception {
		Intent intent = tapFirstMessage("电子发票", R.id.tv_allLockBtn);
		// These extras are the paths the server returned for this message, not the fixed PDF and
		// IMG constants.
		assertEquals("invoice/E2024052002.pdf", intent.getStringExtra("strUrlpdf"));
		assertEquals("invoice/E2024052002.png", intent.getStringExtra("strUrlimg"));
		ElectronicInvoiceAct invoice = Robolectric.buildActivity(ElectronicInvoiceAct.class, intent).setup().get();
		PhotoView image = (PhotoView) invoice.findViewById(R.id.iv_PdfView);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		// A width of 240 pixels is that of the image served for this invoice, so the drawable is
		// the decoded server image.
		assertEquals(240, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// The server's request log is checked for the lower-case form of the image path.
		assertTrue(server.requested.contains("invoice/e2024052002.png"));
	}

	@Test
	public void invoiceMessageOpensTheOrderItWasIssuedFor() throws Exception {
		Intent intent = tapFirstMessage("电子发票", R.id.tv_allInfoBianHao);
		ShopCartDetails details = Robolectric.buildActivity(ShopCartDetails.class, intent).setup().get();
		View root = details.getWindow().getDecorView();
		// The order number is filled in after the server answers, so it is awaited before the
		// order time is checked.
		waitFor(() -> texts(root).contains("订单号：S125017"));
		assertTrue(texts(root).contains("下单时间：2024-04-27 10:00:00"));
	}

	@Test
	public void shareToWeChatSendsTheInvoicePdfPage() throws Exception {
		install("com.tencent.mm");
		// The size before sharing is the index of the new request, so entries already in the list
		// do not affect the check.
		int before = WXAPIFactory.sent.size();
		share(openInvoice(), R.id.ll_shareWeiXinBtn);
		assertEquals(before + 1, WXAPIFactory.sent.size());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(before);
		// The request goes to a single chat (WXSceneSession), titled "电子发票", with the pdf's
		// absolute URL as its web page.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("电子发票", req.message.title);
		assertEquals(server.baseUrl() + PDF, req.message.mediaObject.webpageUrl);
	}

	@Test
	public void shareToQqSendsTheInvoicePdfPage() throws Exception {
		install("com.tencent.mobileqq");
		int before = Tencent.shared.size();
		share(openInvoice(), R.id.ll_shareQqBtn);
		// Idles the main looper so work queued by the share has run before Tencent.shared is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, Tencent.shared.size());
		assertEquals("电子发票", Tencent.shared.get(before).getString("title"));
		assertEquals(server.baseUrl() + PDF, Tencent.shared.get(before).getString("targetUrl"));
	}

	@Test
	public void shareWithoutQqOrWeChatSaysSo() throws Exception {
		ElectronicInvoiceAct invoice = openInvoice();
		// With no package installed each button only shows its not-installed toast; the QQ toast
		// is read before the WeChat share replaces it.
		share(invoice, R.id.ll_shareQqBtn);
		assertEquals("您还未安装qq，请先安装", ShadowToast.getTextOfLatestToast());
		share(invoice, R.id.ll_shareWeiXinBtn);
		assertEquals("检测到您未安装微信，请先安装", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadWritesTheServersPdfToTheDownloadFolder() throws Exception {
		// Expected destination: a download folder under Robolectric's external storage directory.
		File folder = new File(Environment.getExternalStorageDirectory(), "download");
		ElectronicInvoiceAct invoice = openInvoice();
		invoice.findViewById(R.id.tv_neteork).performClick();
		// The download shows a dialog while it runs; once it is no longer showing, the written
		// pdfimg.pdf is compared byte for byte with the file under stubs/server/seed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/seed", PDF).toPath()),
				Files.readAllBytes(new File(folder, "pdfimg.pdf").toPath()));
	}

	@Test
	public void tapOnTheInvoicePictureOpensItFullScreen() throws Exception {
		ElectronicInvoiceAct invoice = openInvoice();
		// The picture button passes an absolute URL onward, the server's base URL joined with IMG.
		invoice.findViewById(R.id.ll_goLockBtn).performClick();
		Intent intent = shadowOf(invoice).getNextStartedActivity();
		assertEquals(LockPhotoImgAct.class.getName(), intent.getComponent().getClassName());
		assertEquals(server.baseUrl() + IMG, intent.getStringExtra("strUrlimg"));
		LockPhotoImgAct photo = Robolectric.buildActivity(LockPhotoImgAct.class, intent).setup().get();
		PhotoView view = (PhotoView) photo.findViewById(R.id.iv_photoView);
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
		// A height of 160 pixels is that of the image the server returns for IMG.
		assertEquals(160, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void photoZoomsInOnDoubleTap() throws Exception {
		Intent intent = new Intent().putExtra("strUrlimg", server.baseUrl() + "invoice/E2024052001.png");
		PhotoView view = (PhotoView) Robolectric.buildActivity(LockPhotoImgAct.class, intent).setup().get()
				.findViewById(R.id.iv_photoView);
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
		float[] before = new float[9];
		// Snapshots the image matrix before the gesture so the scale factors can be compared.
		view.getImageMatrix().getValues(before);
		long t = SystemClock.uptimeMillis();
		// Down, up 50 ms later, then a second down 150 ms after the first make a double tap; the
		// matrix is read right after the second down, with no second up sent.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 100, 0));
		float[] after = new float[9];
		view.getImageMatrix().getValues(after);
		// The horizontal scale must exactly double within 0.001; a starting scale of 0.5, for
		// example, must become 1.0.
		assertEquals(2 * before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.001f);
	}

	@Test
	public void noticePageFromTheServerGetsNoFileAccess() throws Exception {
		Intent intent = tapFirstMessage("通知消息", R.id.ll_allNewsBtn);
		AllPlayMotionDetails details = Robolectric.buildActivity(AllPlayMotionDetails.class, intent).setup().get();
		// The notice page comes from the server, so its WebView must have file access turned off.
		assertFalse(((WebView) details.findViewById(R.id.wv_playcontent)).getSettings().getAllowFileAccess());
	}
}
