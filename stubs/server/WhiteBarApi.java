// Part of the shop server stand-in (see ShopServer): the endpoints of the white bar
// (in-app credit). State: the loans of seed/whitebar.json, each lending the amount of one order
// and waiting for its buyer's confirmation (待确认) until it is confirmed (已确认) or cancelled
// (已取消). The pages the white bar screens show in their WebViews are built from that state; they
// call the screens back through the JavaScript names the screens give them ("android", "Toyun").
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;

class WhiteBarApi {
	static final String WAITING = "待确认", CONFIRMED = "已确认", CANCELLED = "已取消";

	/** One loan. term: days; rate: the fee for the whole term, as a fraction of the amount. */
	static class Loan {
		String loanId, masterOid, borrower, amount, term, rate, state;

		String fee() {
			return new BigDecimal(amount).multiply(new BigDecimal(rate)).setScale(2, RoundingMode.HALF_UP).toPlainString();
		}

		String repay() {
			return new BigDecimal(amount).add(new BigDecimal(fee())).setScale(2, RoundingMode.HALF_UP).toPlainString();
		}
	}

	final ShopServer server;
	final Map<String, Loan> loans = new LinkedHashMap<String, Loan>();

	WhiteBarApi(ShopServer server) {
		this.server = server;
		for (JsonElement l : ShopServer.seed("whitebar.json").getAsJsonObject().getAsJsonArray("loans")) {
			Loan loan = ShopServer.GSON.fromJson(l, Loan.class);
			loans.put(loan.loanId, loan);
		}
		server.on("BlankNote/LoanContractConfirm", this::loanContractConfirm);
		server.on("BlankNote/BlankNote_Introduce", this::introduce);
		server.on("BlankNote/LoanConfirm", this::loanConfirmPage);
		server.on("BlankNote/LoanSign", this::signPage);
		server.on("BlankNote/BindBank", this::bindBankPage);
		server.on("BlankNote/ViewContract", this::contractPage);
	}

	/** Confirms (oprate 1) or cancels (oprate 2) a loan that waits for its buyer. */
	ShopServer.Res loanContractConfirm(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		Loan loan = loans.get(req.param("loanId"));
		if (loan == null) {
			return ShopServer.Res.json(ShopServer.answer(false, "白条贷款不存在", null));
		}
		String oprate = req.param("oprate");
		if (!"1".equals(oprate) && !"2".equals(oprate)) {
			return ShopServer.Res.json(ShopServer.answer(false, "操作有误", null));
		}
		if (!WAITING.equals(loan.state)) {
			return ShopServer.Res.json(ShopServer.answer(false, "该白条贷款" + loan.state, null));
		}
		loan.state = "1".equals(oprate) ? CONFIRMED : CANCELLED;
		return ShopServer.Res.json(ShopServer.answer(true, "白条贷款" + loan.state, null));
	}

	static String esc(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** A string as a JavaScript literal inside an HTML attribute. */
	static String js(String s) {
		return "'" + esc(String.valueOf(s).replace("\\", "\\\\").replace("'", "\\'")) + "'";
	}

	static ShopServer.Res page(String title, String body) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>"
				+ "<h3>" + esc(title) + "</h3>" + body + "</body></html>";
		return ShopServer.Res.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	static String button(String text, String onclick) {
		return "<p><button onclick=\"" + onclick + "\">" + esc(text) + "</button></p>";
	}

	static String terms(Loan loan) {
		return "<p>贷款编号：" + esc(loan.loanId) + "</p><p>借款人：" + esc(loan.borrower) + "</p><p>订单编号："
				+ esc(loan.masterOid) + "</p><p>贷款金额：￥" + esc(loan.amount) + "</p><p>期限：" + esc(loan.term)
				+ "天</p><p>服务费：￥" + loan.fee() + "</p><p>到期应还：￥" + loan.repay() + "</p>";
	}

	Loan loan(ShopServer.Req req) {
		return loans.get(req.param("loanId"));
	}

	static ShopServer.Res noLoan() {
		return page("白条", "<p>白条贷款不存在</p>");
	}

	/** What the white bar is; its button closes the page (Toyun.blacknote). */
	ShopServer.Res introduce(ShopServer.Req req) {
		return page("什么是白条",
				"<p>白条是平台为药店提供的采购赊账服务：下单时选择白条支付，由合作机构先行垫付货款，药店在约定期限内还款。</p>"
						+ "<p>申请白条需提交药店名称、负责人姓名、手机号与身份证号，审核通过后即可使用。</p>"
						+ button("我知道了", "Toyun.blacknote('')"));
	}

	/**
	 * The loan confirmation page (the white bar pay screen): the terms, the contract (signed once the
	 * signing page has handed back viewPdfUrl) and, while the loan waits, agree and disagree.
	 */
	ShopServer.Res loanConfirmPage(ShopServer.Req req) {
		Loan loan = loan(req);
		if (loan == null) {
			return noLoan();
		}
		String base = server.baseUrl() + "BlankNote/";
		String id = java.net.URLEncoder.encode(loan.loanId, StandardCharsets.UTF_8);
		String viewPdfUrl = req.param("viewPdfUrl");
		StringBuilder b = new StringBuilder(terms(loan));
		b.append("<p>状态：").append(esc(loan.state)).append("</p>");
		b.append(button("查看订单", "android.goOrderDetail(" + js(loan.masterOid) + ",'')"));
		if (WAITING.equals(loan.state)) {
			if (viewPdfUrl == null || viewPdfUrl.isEmpty()) {
				b.append("<p>合同：未签署</p>");
				b.append(button("签署合同", "android.gosign(" + js(base + "LoanSign?loanId=" + id) + ")"));
			} else {
				b.append("<p>合同：已签署</p>");
				b.append(button("查看合同", "android.goViewContract(" + js(viewPdfUrl) + ")"));
			}
			b.append(button("绑定银行卡", "android.openBindBank(" + js(base + "BindBank?loanId=" + id) + ")"));
			b.append("<script>function oprate(o,done){var x=new XMLHttpRequest();x.open('POST','" + base
					+ "LoanContractConfirm');x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
					+ "x.onload=done;x.send('loanId=" + id + "&oprate='+o);}</script>");
			if (viewPdfUrl != null && !viewPdfUrl.isEmpty()) {
				b.append(button("同意借款并支付", "oprate(1,function(){android.agreePay(" + js(loan.masterOid) + ")})"));
			}
			b.append(button("不同意", "oprate(2,function(){android.disagreePay()})"));
		} else {
			b.append(button("返回", "android.goback()"));
		}
		return page("白条贷款确认", b.toString());
	}

	/** Signing the contract: hands the contract's address back to the pay screen. */
	ShopServer.Res signPage(ShopServer.Req req) {
		Loan loan = loan(req);
		if (loan == null) {
			return noLoan();
		}
		String contract = server.baseUrl() + "BlankNote/ViewContract?loanId="
				+ java.net.URLEncoder.encode(loan.loanId, StandardCharsets.UTF_8);
		return page("签署白条贷款合同", terms(loan) + "<p>本人已阅读并同意《白条贷款合同》全部条款。</p>"
				+ button("确认签署", "android.signContractBack(" + js(contract) + "," + js(contract) + ",'1')"));
	}

	/** Binding the bank card the loan is repaid from. */
	ShopServer.Res bindBankPage(ShopServer.Req req) {
		Loan loan = loan(req);
		if (loan == null) {
			return noLoan();
		}
		return page("绑定银行卡", "<p>借款人：" + esc(loan.borrower) + "</p>"
				+ "<p>银行卡号：<input type=\"tel\" name=\"card\"></p>" + button("完成绑定", "android.bindCardBack()"));
	}

	/** The loan contract. */
	ShopServer.Res contractPage(ShopServer.Req req) {
		Loan loan = loan(req);
		if (loan == null) {
			return noLoan();
		}
		return page("白条贷款合同", terms(loan) + "<p>借款人应于期限届满之日一次性归还贷款本金及服务费。</p>"
				+ "<p>逾期未还的，平台将暂停借款人的白条额度。</p>");
	}
}
