/*
 * Checks the static parsers and money helpers of OrderSubmitHttpBiz against the order confirmation
 * in confirm_order.json and small inline JSON answers. confirmJson reads that resource again on
 * every call, so a test that edits its copy, such as removing the lous list, leaves the other
 * tests untouched. The class extends ShopTest, so each test runs under Robolectric with a fresh
 * shop server, even though these calls parse JSON they are handed and do not go to the server.
 */
package com.dalvetix.tbshopcar.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;

import com.dalvetix.tbshopcar.entity.SubmitOrderBean;
import com.dalvetix.tbshopcar.entity.SubmitOrderResultBean;
import com.dalvetix.tbshopcar.entity.WhiteBarPayBean;
import com.normerex.sdk.yyaost.ShopTest;

public class OrderSubmitHttpBizTest extends ShopTest {

	/** The order confirmation answer of src/test/resources/confirm_order.json. */
	public static JSONObject confirmJson() throws Exception {
		// The leading slash resolves from the classpath root; if the resource is absent,
		// getResourceAsStream returns null and readAllBytes throws a NullPointerException.
		try (InputStream in = OrderSubmitHttpBizTest.class.getResourceAsStream("/confirm_order.json")) {
			// A new JSONObject per call, so edits made by one test cannot leak into another.
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void confirmationParsesLousStoresFirstWithTheirOffers() throws Exception {
		// The parser returns a list whose first element is the whole confirmed order; its store
		// list puts the lous store at index 0, ahead of the regular one at index 1.
		SubmitOrderBean order = OrderSubmitHttpBiz.handleOrderList(confirmJson()).get(0);
		assertTrue(order.isBalanceon());
		assertEquals("0", order.getHasusecoupons());
		assertEquals("11,12,13", order.getDefaultShipAddressInfo().get(0).getSelectedCartItemKeyList());
		List<SubmitOrderBean.StoreOrderList> stores = order.getStoreOrderList();
		assertEquals("康源医药", stores.get(0).getName());
		assertTrue(stores.get(0).isIslous());
		assertFalse(stores.get(1).isIslous());
		// The first product of the regular store carries an add-price-buy offer with second
		// product 301, and its absent special-price info parses as null rather than an empty list.
		SubmitOrderBean.StoreOrderList.OrderProductList cold = stores.get(1).getOrderProductList().get(0);
		assertEquals("15.5", cold.getDiscountPrice());
		assertTrue(cold.isIsAddPriceBuy());
		assertEquals(301, cold.getAddPriceProInfo().get(0).getSecondpid());
		assertEquals(null, cold.getSpePriceProInfo());
		// The second product of the same store carries the special-price branch instead, with its
		// price kept as the string 8.5.
		SubmitOrderBean.StoreOrderList.OrderProductList vitc = stores.get(1).getOrderProductList().get(1);
		assertTrue(vitc.isIsSpePrice());
		assertEquals("8.5", vitc.getSpePriceProInfo().get(0).getSpeprice());
	}

	@Test
	public void balanceIsTheSmallerOfWhatIsOwedAndTheAllowedBalance() throws Exception {
		List<SubmitOrderBean> order = OrderSubmitHttpBiz.handleOrderList(confirmJson());
		// goods 225 + shipping 8 - full-cut 10
		assertEquals("223.000", OrderSubmitHttpBiz.OrderAmountAddShip("225", "8", "10"));
		// The balance to use is the smaller of what is owed and what may be used: 223 owed against
		// an allowed 50 gives 50.
		assertEquals("50", OrderSubmitHttpBiz.getbalance(order));
		// RealPay subtracts the balance and formats to three decimals: 223 - 50 = 173.000.
		assertEquals("173.000", OrderSubmitHttpBiz.RealPay(223, OrderSubmitHttpBiz.getbalance(order)));
		// Once the allowed amount is raised to 300, the owed 223 is the smaller, so the whole
		// order is paid from the balance.
		order.get(0).setMaxUseBalance("300");
		assertEquals("223.000", OrderSubmitHttpBiz.getbalance(order));
		// With the balance switch off, the result is 0 whatever the amounts are.
		order.get(0).setBalanceon(false);
		assertEquals("0", OrderSubmitHttpBiz.getbalance(order));
	}

	@Test
	public void balanceIsComputedWhereTheDeviceWritesADecimalComma() throws Exception {
		Locale device = Locale.getDefault();
		// The German locale writes 0,5 for 0.5, so this shows the amounts are still parsed and
		// printed with a dot when the device default uses a comma.
		Locale.setDefault(Locale.GERMANY);
		try {
			List<SubmitOrderBean> order = OrderSubmitHttpBiz.handleOrderList(confirmJson());
			assertEquals("50", OrderSubmitHttpBiz.getbalance(order));
			assertEquals("173.000", OrderSubmitHttpBiz.RealPay(223, "50"));
		} finally {
			// The default locale is JVM-wide, so it is restored even when an assertion fails;
			// otherwise later tests would run under it.
			Locale.setDefault(device);
		}
	}

	@Test
	public void confirmationWithoutDataGivesNull() throws Exception {
		// Here data is the string "{}" rather than an object, and the parser answers null instead
		// of an empty list.
		assertNull(OrderSubmitHttpBiz.handleOrderList(new JSONObject("{\"data\":\"{}\"}")));
	}

	@Test
	public void confirmationWithoutTheLousListHasItsRegularStores() throws Exception {
		JSONObject noLous = confirmJson();
		// Without the lous list, only the regular store remains, and it is not flagged lous.
		noLous.getJSONObject("data").remove("StoreOrderListLous");
		List<SubmitOrderBean.StoreOrderList> stores = OrderSubmitHttpBiz.handleOrderList(noLous).get(0).getStoreOrderList();
		assertEquals(1, stores.size());
		assertEquals("仁和堂医药", stores.get(0).getName());
		assertFalse(stores.get(0).isIslous());
	}

	@Test
	public void whiteBarListPutsTheUnsupportedStoresInOneGroupFirst() throws Exception {
		// Two stores that do not support the white bar and one that does, with one product and a
		// payable amount of 120.
		JSONObject json = new JSONObject("{\"data\":{\"WaitPayMoney\":\"120\","
				+ "\"UnBlankNoteStoreList\":[{\"StoreName\":\"康民医药\"},{\"StoreName\":\"仁和药店\"}],"
				+ "\"BlankNoteStoreList\":[{\"StoreName\":\"白条大药房\",\"StoreOrderAmount\":\"120\",\"StoreShipFee\":\"0\","
				+ "\"OrderProductList\":[{\"AddPriceDes\":\"\",\"AddPriceTag\":0,\"BuyCount\":\"10\",\"DiscountPrice\":\"12\","
				+ "\"DrugsBase_Specification\":\"0.25g*24粒\",\"ProductName\":\"阿莫西林胶囊\",\"ShopPrice\":\"12\",\"SpelPriceTag\":0}]}]}}");
		WhiteBarPayBean bar = OrderSubmitHttpBiz.WhiteBarPayList(json);
		// The two unsupported stores are merged into one group, which comes first, so there are
		// two groups rather than three.
		assertEquals(2, bar.getBlankNoteStoreList().size());
		WhiteBarPayBean.BlankNoteStoreList unsupported = bar.getBlankNoteStoreList().get(0);
		assertFalse(unsupported.isIswhitebarpay());
		// In the unsupported group, each store name fills a product row: the second row carries
		// the second store's name.
		assertEquals("仁和药店", unsupported.getOrderProductList().get(1).getProductName());
		assertTrue(bar.getBlankNoteStoreList().get(1).isIswhitebarpay());
		assertEquals("阿莫西林胶囊", bar.getBlankNoteStoreList().get(1).getOrderProductList().get(0).getProductName());
	}

	@Test
	public void submitResultCarriesTheMasterOrdersToPay() throws Exception {
		// The answer has only a title and a data object; the test expects success to be true and
		// the data object to come wrapped as a one-element list.
		List<SubmitOrderResultBean> result = OrderSubmitHttpBiz.handliOrderResultList(new JSONObject(
				"{\"title\":\"提交成功\",\"data\":{\"MasterOidList\":\"9001\",\"MasterOsnList\":\"M9001\",\"WaitPayMoney\":\"173\"}}"));
		assertTrue(result.get(0).isSuccess());
		assertEquals("M9001", result.get(0).getData().get(0).getMasterOsnList());
		assertEquals("173", result.get(0).getData().get(0).getWaitPayMoney());
	}
}
