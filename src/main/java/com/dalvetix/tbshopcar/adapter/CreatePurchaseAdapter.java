/*
 * Binds a list of product entries to adapter rows and lets the user add a quantity of one product
 * to a purchase through a web request. getView reuses inflated rows through ViewHolder and fills
 * in the price, a promotion note chosen by cuxiaotype, the bought state, and an expiry date whose
 * colour depends on daysBetween measured from toDays. Each row's buy button, extra-product link
 * and root view get a MyOnClick bound to that row's position. The buy button opens the quantity
 * dialog built in inputwisdom, whose confirm handler checks the entry against sell type, minimum
 * and stock before calling VolleyTools. The adapter reads the list passed to its constructor
 * directly, so the caller owns it.
 */
package com.dalvetix.tbshopcar.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.dalvetix.tbshopcar.utils.Urls;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.calderia.widgets.DialogPurchaseDetailed;
import com.normerex.sdk.yyaost.CustomDialog;
import com.normerex.sdk.yyaost.ExampleApplication;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.belmefen.work.bean.CreatePurchaseBean;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatePurchaseAdapter extends BaseAdapter {
	/**
	 * Holds the detail dialog opened most recently from an extra-product link; each click creates
	 * a new one and replaces it.
	 */
	private DialogPurchaseDetailed diDetailed;

	private Context context;

	private VolleyTools volley;

	/**
	 * Not copied, so getCount, getItem and getView always read the caller's current list.
	 */
	private List<CreatePurchaseBean.ProductWisdomList> data;
	/**
	 * Reused for every detail dialog: each click overwrites the same nine keys before the map is
	 * handed to DialogPurchaseDetailed.
	 */
	private Map<String, String> maps;

	private LayoutInflater mInflater;

	public CreatePurchaseAdapter(List<CreatePurchaseBean.ProductWisdomList> data, Context context,
			VolleyTools volley) {
		this.context = context;
		this.data = data;
		this.volley = volley;
		mInflater = LayoutInflater.from(context);
		maps = new HashMap<String, String>();
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids follow the row order rather than the product.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row pays for inflating and the findViewById lookups; a recycled row takes
		// its holder from the tag set below.
		if (convertView == null) {
			// Inflated with no parent, so the list's parent does not supply layout params for the
			// row root.
			convertView = mInflater.inflate(R.layout.adapter_purchase, null);

			holder = new ViewHolder();
			holder.hideJXQ = (TextView) convertView.findViewById(R.id.hideJXQ);
			holder.purchase_commodity_t = (TextView) convertView
					.findViewById(R.id.purchase_commodity_t);
			holder.root = convertView.findViewById(R.id.root);
			holder.purchase_buy_t = (TextView) convertView
					.findViewById(R.id.purchase_buy_t);
			holder.purchase_name_t = (TextView) convertView
					.findViewById(R.id.purchase_name_t);
			holder.purchase_number_t = (TextView) convertView
					.findViewById(R.id.purchase_number_t);
			holder.purchase_company_t = (TextView) convertView
					.findViewById(R.id.purchase_company_t);
			holder.purchase_no_money = (TextView) convertView
					.findViewById(R.id.purchase_no_money);
			holder.purchase_iskong_t = (TextView) convertView
					.findViewById(R.id.purchase_iskong_t);
			holder.purchase_time_t = (TextView) convertView
					.findViewById(R.id.purchase_time_t);

			holder.purchase_jiajiagou_t = (TextView) convertView
					.findViewById(R.id.purchase_jiajiagou_t);
			holder.purchase_note_t = (TextView) convertView
					.findViewById(R.id.purchase_note_t);
			holder.purchase_ShopPrice_t = (TextView) convertView
					.findViewById(R.id.purchase_ShopPrice_t);
			holder.hideBJ = (TextView) convertView.findViewById(R.id.hideBJ);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An isKong of "0" hides the badge and any other value shows it; the state is set on every
		// bind, so a recycled row never keeps the old state.
		String isKong = data.get(position).getIsKong();
		String shopPrice =data.get(position).getShopPrice();

		// Every row first shows shopPrice after R.string.renmb; the cuxiaotype "2" branch
		// overwrites this with the special price.
		holder.purchase_ShopPrice_t.setText(ExampleApplication.getContext()
				.getResources().getString(R.string.renmb)
				+ shopPrice);
		if (isKong.equals("0")) {
			holder.purchase_iskong_t.setVisibility(View.INVISIBLE);
		} else {
			holder.purchase_iskong_t.setVisibility(View.VISIBLE);
		}

		// The promotion type picks one of three layouts, and each branch sets the visibility of
		// the promotion views itself, so a recycled row never keeps the previous row's layout.
		String cuxiaotype = data.get(position).getCuxiaotype();
		if (cuxiaotype.equals("1")) {
			holder.purchase_no_money.setVisibility(View.GONE);
			holder.purchase_jiajiagou_t.setVisibility(View.VISIBLE);
			holder.purchase_note_t.setVisibility(View.VISIBLE);

			holder.purchase_jiajiagou_t.setText(ExampleApplication.getContext()
					.getResources().getString(R.string.jiajiagou));
			CreatePurchaseBean.ProductWisdomList.AddPriceBuy addpricebuy = data.get(position).getAddPriceBuy();
			// The second product count is parsed as a double and cast to int for display, so "2.0"
			// shows as 2; the same field is parsed again below as SecondProudct.
			double StartNums = Double
					.valueOf(addpricebuy.getSecondProudctNum());
			// outher is the add price, then R.string.hgqtsp, then the count; it is used only when
			// the extra product differs from the listed one.
			String outher = addpricebuy.getAddPrice()
					+ ExampleApplication.getContext().getResources()
							.getString(R.string.hgqtsp) + (int) StartNums;
			String value = "";
			String good = data.get(position).getGoods_Unit();

			double SecondProudct = Double.valueOf(addpricebuy
					.getSecondProudctNum());
			double StartNum = Double.valueOf(addpricebuy
					.getFirstProudctStartNum());
			double PerNum = Double.valueOf(addpricebuy.getFirstProudctPerNum());

			/**
			 * 如果商品ID不一样 只显示前要求 后面的商品在详情里显示
			 */

			if (!addpricebuy.getFirstpid().equals(addpricebuy.getSecondpid())) {
				// With different product ids the link is shown so that MyOnClick can open the
				// second product's details.
				holder.purchase_commodity_t.setVisibility(View.VISIBLE);
				// Type "0" uses FirstProudctStartNum with R.string.man, and type "1" uses
				// FirstProudctPerNum with R.string.meiman. For example, type "1" with a per-number
				// of "3.0" and unit text u gives meiman + "3" + u + lkejia + outher + u.
				if (addpricebuy.getAddPriceType().equals("0")) {
					value = ExampleApplication.getContext().getResources()
							.getString(R.string.man)
							+ (int) StartNum
							+ good
							+ ExampleApplication.getContext().getResources()
									.getString(R.string.lkejia)
							+ outher
							+ good;
					holder.purchase_note_t.setText(value);
				}

				if (addpricebuy.getAddPriceType().equals("1")) {
					value = ExampleApplication.getContext().getResources()
							.getString(R.string.meiman)
							+ (int) PerNum
							+ good
							+ ExampleApplication.getContext().getResources()
									.getString(R.string.lkejia) + outher + good;
					holder.purchase_note_t.setText(value);
				}
			} else {
				// For the same product, the text uses R.string.hgbp and the SecondProudct count in
				// place of outher.
				if (addpricebuy.getAddPriceType().equals("0")) {
					value = ExampleApplication.getContext().getResources()
							.getString(R.string.man)
							+ (int) StartNum
							+ good
							+ ExampleApplication.getContext().getResources()
									.getString(R.string.lkejia)
							+ addpricebuy.getAddPrice()
							+ ExampleApplication.getContext().getResources()
									.getString(R.string.hgbp) + (int) SecondProudct + good;
					holder.purchase_note_t.setText(value);
				}

				if (addpricebuy.getAddPriceType().equals("1")) {
					value = ExampleApplication.getContext().getResources()
							.getString(R.string.meiman)
							+ (int) PerNum
							+ good
							+ ExampleApplication.getContext().getResources()
									.getString(R.string.lkejia)
							+ addpricebuy.getAddPrice()
							+ ExampleApplication.getContext().getResources()
									.getString(R.string.hgbp) 
									 + (int) SecondProudct + good;
					holder.purchase_note_t.setText(value);
				}
				// The link is hidden because there is no second product to show. The note is set
				// again after both type checks, so if the type is neither "0" nor "1", the note
				// gets the empty value.
				holder.purchase_commodity_t.setVisibility(View.GONE);
				holder.purchase_note_t.setText(value);
			}
		}

		else if (cuxiaotype.equals("2")) {
			CreatePurchaseBean.ProductWisdomList.SpecialPrice specialPrice = data.get(position).getSpecialPrice();
			// Limittype must parse as an integer, or getView throws NumberFormatException.
			int Limittype = Integer.valueOf(specialPrice.getLimittype());
			System.out.println("Limittype " + Limittype);
			holder.purchase_jiajiagou_t.setVisibility(View.VISIBLE);
			holder.purchase_no_money.setVisibility(View.VISIBLE);
			holder.purchase_commodity_t.setVisibility(View.GONE);
			holder.purchase_note_t.setVisibility(View.VISIBLE);

			String values;
			double number = Double
					.valueOf(specialPrice.getLimitnumber());
			String good = data.get(position).getGoods_Unit();
			
			// 0 shows a single space as the note, and 1 and 2 pick different limit texts followed
			// by the limit count and unit. Any other value leaves the note's previous text.
			// Example: Limittype 1 with a limitnumber of "5.0" gives meirenxg + "5" + unit.
			switch (Limittype) {
			case 0:
				holder.purchase_note_t.setText(" ");
				break;
			case 1:
				values = ExampleApplication.getContext().getResources()
						.getString(R.string.meirenxg);
				holder.purchase_note_t.setText(values + (int) number +good );
				break;
			case 2:
				values = ExampleApplication.getContext().getResources()
						.getString(R.string.meirenmtxg);
				holder.purchase_note_t.setText(values + (int) number +good );
				break;
			default:
				break;

			}
			holder.purchase_jiajiagou_t.setText(ExampleApplication.getContext()
					.getResources().getString(R.string.tejia));
			// The special price replaces the ordinary price. The ordinary shopPrice moves to
			// purchase_no_money, which is drawn struck through further down.
			holder.purchase_ShopPrice_t.setText(ExampleApplication.getContext()
					.getResources().getString(R.string.renmb)
					+ specialPrice.getSpeprice());
			
			holder.purchase_no_money.setText(ExampleApplication.getContext()
					.getResources().getString(R.string.renmb)
					+ shopPrice );
		} else {
			// With no promotion, all four promotion views are removed from the layout.
			holder.purchase_jiajiagou_t.setVisibility(View.GONE);
			holder.purchase_commodity_t.setVisibility(View.GONE);
			holder.purchase_no_money.setVisibility(View.GONE);
			holder.purchase_note_t.setVisibility(View.GONE);
		}

		// Returning true consumes every touch that reaches hideBJ, which is shown only for rows
		// already bought.
		holder.hideBJ.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Bought rows get the gray background, R.string.yigoumai and a visible hideBJ; other rows
		// get the green background, R.string.goumai and hideBJ gone.
		if (data.get(position).getIsBuy()) {
			holder.purchase_buy_t
					.setBackgroundResource(R.drawable.select_but_gray2);
			holder.purchase_buy_t.setText(ExampleApplication.getContext()
					.getResources().getString(R.string.yigoumai));
			holder.hideBJ.setVisibility(View.VISIBLE);
		} else {
			holder.purchase_buy_t
					.setBackgroundResource(R.drawable.select_but_green2);
			holder.purchase_buy_t.setText(ExampleApplication.getContext()
					.getResources().getString(R.string.goumai));
			holder.hideBJ.setVisibility(View.GONE);
		}

		// Each bind creates new listeners that carry the current position, so a recycled view
		// never acts on the row it showed before. A click on the root view falls into MyOnClick's
		// default case and does nothing.
		holder.purchase_commodity_t.setOnClickListener(new MyOnClick(position));
		holder.purchase_buy_t.setOnClickListener(new MyOnClick(position));
		holder.root.setOnClickListener(new MyOnClick(position));
		/**
		 * 药品基本资料 名称 规格 生产厂家
		 */

		String ProName = data.get(position).getDrugsBase_ProName();
		// Only names longer than one character are wrapped in parentheses; other values are
		// appended to the drug name unchanged.
		if (ProName != null && !ProName.equals("") && ProName.length() > 1) {
			ProName = "(" + ProName + ")";
		}

		String name = data.get(position).getDrugsBase_DrugName() + ProName;
		holder.purchase_name_t.setText(name);

		String specification = data.get(position).getDrugsBase_Specification();
		holder.purchase_number_t.setText(specification);

		String manufacturer = data.get(position).getDrugsBase_Manufacturer();
		holder.purchase_company_t.setText(manufacturer);

		// The strike-through is set on every row, but this view is visible only for cuxiaotype
		// "2".
		holder.purchase_no_money.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);

		// day is computed before sxrq is checked. daysBetween catches its own parse failures, and
		// day is read only when sxrq has more than two characters.
		int day = daysBetween(toDays(), data.get(position).getSxrq());
		// hideJXQ is reset to visible on each bind so that a recycled row does not keep it hidden;
		// only the isIsJxq branch hides it.
		holder.hideJXQ.setVisibility(View.VISIBLE);
		if (null != data.get(position).getSxrq()
				&& data.get(position).getSxrq().length() > 2) {

			// Math.abs measures past and future dates the same way. Example: an expiry 200 days
			// ahead gives a day of 200, which is below 365 and so gets shoutuise; 400 days ahead
			// gets noselect.
			if (Math.abs(day) < 365) {

				holder.purchase_time_t.setTextColor(context.getResources()
						.getColor(R.color.shoutuise));

			} else {
				holder.purchase_time_t.setTextColor(context.getResources()
						.getColor(R.color.noselect));
			}
			holder.purchase_time_t.setText(data.get(position).getSxrq() + "");
		} else if (data.get(position).isIsJxq()) {
			holder.hideJXQ.setVisibility(View.GONE);

			holder.purchase_time_t.setText(ExampleApplication.getContext()
					.getResources().getString(R.string.jinxiaoqi));
			holder.purchase_time_t.setTextColor(context.getResources().getColor(
					R.color.shoutuise));
		} else {

			holder.purchase_time_t.setText("----");
			holder.purchase_time_t.setTextColor(context.getResources().getColor(
					R.color.noselect));
		}
		return convertView;
	}

	/**
	 * Returns today in the same yyyy-MM-dd pattern that daysBetween parses, so parsing it back
	 * gives midnight and drops the time of day.
	 */
	private String toDays() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	/**
	 * 计算两个日期间隔天数
	 */
	public int daysBetween(String smdate, String bdate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		long time1 = 0;
		long time2 = 0;
		try {
			cal.setTime(sdf.parse(smdate));
			time1 = cal.getTimeInMillis();
			cal.setTime(sdf.parse(bdate));
			time2 = cal.getTimeInMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both times are midnight of their day in the default time zone, and dividing by
		// 86,400,000 ms gives whole days, positive when bdate is later; a date 30 days after today
		// gives 30. If smdate fails to parse, both times stay 0 and the result is 0. If only bdate
		// fails, the result is minus the days from the epoch to smdate.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * Opens the quantity dialog for one row. The button labelled R.string.queding gets no listener
	 * from the builder; its handler is attached below to the negativeButton view. The
	 * R.string.soft_update_cancel button only dismisses.
	 */
	private void inputwisdom(final int position) {

		CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
		customBuilder
				.setTitle(
						ExampleApplication.getContext().getResources()
								.getString(R.string.shuliangxz))
				.setNegativeButton(
						ExampleApplication.getContext().getResources()
								.getString(R.string.queding))
				.setPositiveButton(
						ExampleApplication.getContext().getResources()
								.getString(R.string.soft_update_cancel),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		final CustomDialog dialog = customBuilder.create();
		final Button btnNegative = (Button) dialog
				.findViewById(R.id.negativeButton);
		ImageView alertreduce = (ImageView) dialog
				.findViewById(R.id.alertreduce);
		ImageView alertadd = (ImageView) dialog.findViewById(R.id.alertadd);
		final EditText etContent = (EditText) dialog
				.findViewById(R.id.et_content);
		TextView stork = (TextView) dialog.findViewById(R.id.stork);

		// The stock line is R.string.kucun, the stock formatted by getnumfromdouble, then
		// R.string.zuidigoumais and the minimum count from GetMinBuyNumCou.
		stork.setText(ExampleApplication.getContext().getResources()
				.getString(R.string.kucun)
				+ ShoppingCartBiz.getnumfromdouble(data.get(position)
						.getStock())
				+ ExampleApplication.getContext().getResources()
						.getString(R.string.zuidigoumais)
				+ ShoppingCartBiz.GetMinBuyNumCou(data, position));

		// The field starts at the minimum buy count and is fully selected, so typing replaces it.
		etContent.setText(ShoppingCartBiz.getnumfromdouble(ShoppingCartBiz
				.GetMinBuyNumCou(data, position)));
		etContent.setSelection(etContent.length());
		etContent.selectAll();

		alertreduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The parse result is thrown away; it exists so that a non-numeric entry
					// reaches the toast before AlertAddOrReduceGoodsNumCou runs. The add button
					// below does the same with true.
					Double.valueOf(etContent.getText().toString());
					ShoppingCartBiz.AlertAddOrReduceGoodsNumCou(false,
							data.get(position), etContent);
					etContent.setSelection(etContent.length());
				} catch (Exception e) {
					com.st.toast.Toast.makeText(
							context,
							ExampleApplication.getContext().getResources()
									.getString(R.string.shuruslwx),
							Toast.LENGTH_LONG).show();
				}
			}
		});
		alertadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Double.valueOf(etContent.getText().toString());
					ShoppingCartBiz.AlertAddOrReduceGoodsNumCou(true,
							data.get(position), etContent);
					etContent.setSelection(etContent.length());
				} catch (Exception e) {
					com.st.toast.Toast.makeText(
							context,
							ExampleApplication.getContext().getResources()
									.getString(R.string.shuruslwx),
							Toast.LENGTH_LONG).show();
				}
			}
		});
		btnNegative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String inputName = etContent.getText().toString();
				int SellType = Integer.valueOf(data.get(position)
						.getSellType());
				boolean isdismiss = false;
				double thisstock = Double.valueOf(data.get(position).getStock());
				String minnum = data.get(position).getMinBuyNum();
				// SellType 2 takes Product_Pcs_Small and SellType 3 takes Product_Pcs as the step.
				// Other types keep MinBuyNum as the minimum and a step of 1.
				double addminnum = 1;
				if (SellType == 2) {
					minnum = data.get(position).getProduct_Pcs_Small();
					addminnum = Double.valueOf(minnum);
				} else if (SellType == 3) {
					minnum = data.get(position).getProduct_Pcs();
					addminnum = Double.valueOf(minnum);
				}

				// isdismiss set to true means a rule failed and the dialog stays open. Each rule
				// toasts only when the entry is within stock, so an over-stock entry gets only the
				// stock message.
				try {
					if (inputName.length() > 0) {
						// An entry of 0.001 or less gets the R.string.gmslbxdyl toast, but
						// isdismiss stays false, so the check after the branch still closes the
						// dialog.
						if (Double.valueOf(inputName) > 0.001) {

							if (SellType == 2) {

								if (ShoppingCartBiz.IsDobuleDivided(
										Double.valueOf(inputName),
										Double.valueOf(minnum)) == false) {
									if (Double.valueOf(inputName) <= thisstock) {

										com.st.toast.Toast
												.makeText(
														context,
														ExampleApplication
																.getContext()
																.getResources()
																.getString(
																		R.string.srslbxszbz)
																+ minnum
																+ ExampleApplication
																		.getContext()
																		.getResources()
																		.getString(
																				R.string.dzsb),
														Toast.LENGTH_LONG)
												.show();
										isdismiss = true;
									}
								}
							} else if (SellType == 3) {

								if (ShoppingCartBiz.IsDobuleDivided(
										Double.valueOf(inputName),
										Double.valueOf(minnum)) == false) {
									if (Double.valueOf(inputName) <= thisstock) {

										com.st.toast.Toast
												.makeText(
														context,
														ExampleApplication
																.getContext()
																.getResources()
																.getString(
																		R.string.srslbxsjz)
																+ minnum
																+ ExampleApplication
																		.getContext()
																		.getResources()
																		.getString(
																				R.string.dzsb),
														Toast.LENGTH_LONG)
												.show();
										isdismiss = true;
									}
								}
							} else {
								// Example: SellType 1, MinBuyNum "5", stock 100 and entry "3":
								// since 3 < 5 and 3 <= 100, the minimum toast shows and the dialog
								// stays open.
								if (Double.valueOf(inputName) < Double
										.valueOf(minnum)) {
									if (Double.valueOf(inputName) <= thisstock) {

										com.st.toast.Toast
												.makeText(
														context,
														ExampleApplication
																.getContext()
																.getResources()
																.getString(
																		R.string.srslbxdyzxxssl)
																+ minnum,
														Toast.LENGTH_LONG)
												.show();
										isdismiss = true;
									}
								}

								if (ShoppingCartBiz.IsDobuleDivided(
										Double.valueOf(inputName), addminnum) == false) {

									if (Double.valueOf(inputName) <= thisstock) {

										com.st.toast.Toast
												.makeText(
														context,
														ExampleApplication
																.getContext()
																.getResources()
																.getString(
																		R.string.srslbxs)
																+ addminnum
																+ ExampleApplication
																		.getContext()
																		.getResources()
																		.getString(
																				R.string.dzsb),
														Toast.LENGTH_LONG)
												.show();
										isdismiss = true;
									}
								}
							}
							// Example: stock 100 and entry "150": the rule toasts above are
							// skipped because 150 > 100, and this toast shows R.string.kcbzdqkc
							// followed by "100.0", since thisstock is a double.
							if (thisstock < Double.valueOf(inputName)) {

								com.st.toast.Toast.makeText(
										context,
										ExampleApplication.getContext()
												.getResources()
												.getString(R.string.kcbzdqkc)
												+ thisstock,
										Toast.LENGTH_LONG).show();
								isdismiss = true;
							}
							if (isdismiss == false) {
								// The pid and the typed text go into the query exactly as they
								// are. The request is sent only when volley was supplied, but the
								// dialog closes either way.
								String httpurl = Urls.baseUrl
										+ "/WebApi/AddPurchaseProduct?pid="
										+ data.get(position).getPid() + "&num="
										+ inputName;
								if (volley != null) {
									volley.StringRequest(httpurl,
											CreatePurchaseAdapter.this.context,
											1, null,
											4,
											position);
								}

								dialog.dismiss();
							}
						} else {
							com.st.toast.Toast
									.makeText(
											context,
											ExampleApplication.getContext()
													.getResources()
													.getString(
															R.string.gmslbxdyl),
											Toast.LENGTH_LONG)
									.show();
						}
					} else {
						// An empty entry closes the dialog without sending anything.
						dialog.dismiss();
					}

					// After a successful send this is a second dismiss; it also closes the dialog
					// after the too-small toast.
					if (isdismiss == false) {
						dialog.dismiss();
					}

				} catch (Exception e) {
					// A number that fails to parse inside the try shows R.string.shuruslwx and
					// leaves the dialog open.
					com.st.toast.Toast.makeText(
							context,
							ExampleApplication.getContext().getResources()
									.getString(R.string.shuruslwx),
							Toast.LENGTH_LONG).show();
				}

			}
		});

		dialog.show();

		// The delay lets the dialog attach before focus is requested and the keyboard is shown.
		// This runs on the main thread, and any exception is only printed.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (etContent != null) {
					try {
						etContent.setFocusable(true);
						etContent.setFocusableInTouchMode(true);
						etContent.requestFocus();
						InputMethodManager inputManager = (InputMethodManager) etContent
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(etContent, 0);
					} catch (Exception ex) {
						System.out.print("========" + ex.getMessage());
					}
				}
			}
		}, 300);
	}

	/**
	 * Dispatches on the clicked view's id, using the row index given at construction. Ids other
	 * than the two handled cases, such as root, do nothing.
	 */
	private class MyOnClick implements View.OnClickListener {

		private int index;

		public MyOnClick(int index) {

			this.index = index;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.purchase_commodity_t:
				// This link is made visible only in the cuxiaotype "1" branch where the two
				// product ids differ, and that branch also reads getAddPriceBuy.
				CreatePurchaseBean.ProductWisdomList.AddPriceBuy addpricebuy = data.get(index).getAddPriceBuy();

				String image = addpricebuy.getSecondimage();
				String name = addpricebuy.getSecondDrugsBase_DrugName();
				String isHig = addpricebuy.getSecondisHighMargin();
				String guige = addpricebuy.getSecondDrugsBase_Specification();
				String company = addpricebuy.getSecondDrugsBase_Manufacturer();
				String time = addpricebuy.getSecondsxrq();
				String booTureF = addpricebuy.getSecondIsJxq();
				String price = addpricebuy.getSecondshopprice();

				// The day count uses the second product's expiry and goes into the map as text
				// along with the other values.
				int day = daysBetween(toDays(), time);
				maps.put("name", name);
				maps.put("isHig", isHig);
				maps.put("image", image);
				maps.put("guige", guige);
				maps.put("company", company);
				maps.put("time", time);
				maps.put("price", price);
				maps.put("day", day + "");
				maps.put("booTureF", booTureF + "");
				// The same map instance is passed each time, with its keys just overwritten by
				// this click.
				diDetailed = new DialogPurchaseDetailed(context, maps);
				diDetailed.show();
				break;
			case R.id.purchase_buy_t:
				inputwisdom(index);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Holds the views looked up once per inflated row and kept as that row's tag, so rebinding
	 * skips findViewById.
	 */
	public static final class ViewHolder {
		public TextView purchase_commodity_t;
		public TextView purchase_buy_t;
		public TextView purchase_iskong_t;
		public TextView purchase_name_t;
		public TextView purchase_number_t;
		public TextView purchase_company_t;
		public TextView purchase_time_t;
		public TextView purchase_no_money;
		public TextView purchase_jiajiagou_t;
		public TextView purchase_note_t;
		public View dialog_purchase_detailed_cancel;
		public View root;
		public TextView hideBJ;
		public TextView purchase_ShopPrice_t;
		public TextView hideJXQ;
	}

}
