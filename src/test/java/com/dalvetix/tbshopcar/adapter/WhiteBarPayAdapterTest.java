/*
 * Builds WhiteBarPayAdapter on inline JSON parsed by OrderSubmitHttpBiz.WhiteBarPayList, holding
 * one store that cannot pay by white bar and one that can, with one product. Group 0 gathers the
 * stores that cannot, each as a child showing only its name, and hides the group's store header.
 * Group 1 is the white bar store with its products. Views are built straight from the adapter,
 * with no layout pass.
 */
package com.dalvetix.tbshopcar.adapter;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalvetix.tbshopcar.listener.OnWisdomChangeListener;
import com.dalvetix.tbshopcar.listener.OrderSubmitHttpBiz;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;

/** The white bar pay list: the stores paid by white bar with their products, and those that cannot be. */
public class WhiteBarPayAdapterTest extends ShopTest {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void whiteBarStoresShowTheirProductsAndTheOthersOnlyTheirNames() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExpandableListView list = new ExpandableListView(activity);
		WhiteBarPayAdapter adapter = new WhiteBarPayAdapter(activity, list);
		// A dynamic proxy answers every callback with null, which is enough for callbacks that
		// return nothing.
		adapter.setOnWisdom301ChangeListener((OnWisdomChangeListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { OnWisdomChangeListener.class }, (p, m, a) -> null));
		adapter.setList(OrderSubmitHttpBiz.WhiteBarPayList(new JSONObject("{\"data\":{\"WaitPayMoney\":\"120\","
				+ "\"UnBlankNoteStoreList\":[{\"StoreName\":\"康民医药\"}],"
				+ "\"BlankNoteStoreList\":[{\"StoreName\":\"白条大药房\",\"StoreOrderAmount\":\"120\",\"StoreShipFee\":\"8\","
				+ "\"OrderProductList\":[{\"AddPriceDes\":\"\",\"AddPriceTag\":0,\"BuyCount\":\"10\",\"DiscountPrice\":\"11\","
				+ "\"DrugsBase_Specification\":\"0.25g*24粒\",\"ProductName\":\"阿莫西林胶囊\",\"ShopPrice\":\"12\",\"SpelPriceTag\":1}]}]}}")));
		assertEquals(2, adapter.getGroupCount());
		assertEquals(View.GONE, adapter.getGroupView(0, true, null, list).findViewById(R.id.gropstore).getVisibility());
		assertEquals("康民医药", text(adapter.getChildView(0, 0, true, null, list), R.id.tv_storename));
		View store = adapter.getGroupView(1, true, null, list);
		assertEquals("白条大药房", text(store, R.id.storenametv));
		assertEquals("邮费：￥8", text(store, R.id.youfei));
		// The store total is its StoreOrderAmount of 120.
		assertEquals("￥120", text(store, R.id.tvheji));
		View product = adapter.getChildView(1, 0, true, null, list);
		assertEquals("阿莫西林胶囊", text(product, R.id.tv_storename1));
		// BuyCount "10" is shown with two decimals.
		assertEquals("X10.00", text(product, R.id.tv_buycount));
		// SpelPriceTag 1 shows DiscountPrice as the price and strikes through ShopPrice.
		assertEquals("￥11", text(product, R.id.spshopprice));
		assertEquals(Paint.STRIKE_THRU_TEXT_FLAG,
				((TextView) product.findViewById(R.id.shopprice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
	}
}
