package com.normerex.sdk.yyaost;

import android.content.Intent;
import android.view.View;

import com.dalvetix.tbshopcar.entity.WisdomBean303;

class DialogActivity$3 implements View.OnClickListener {
    final DialogActivity activity;

    DialogActivity$3(DialogActivity dialogActivity) {
        activity = dialogActivity;
    }

    /**
     * Reads the product at DialogActivity.group and child in the first mWisdomGoods entry. These
     * static indices must point to an existing store and product, and that product needs at least
     * one promotion entry, or get() throws.
     */
    @Override
    public void onClick(View view) {
        double addStock = Double.valueOf(((WisdomBean303.StoreList.ProductsList)((WisdomBean303.StoreList)DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group)).getProductsList().get(DialogActivity.child)).getstock());
            double stock = Double.valueOf(((WisdomBean303.StoreList.ProductsList)((WisdomBean303.StoreList)DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group)).getProductsList().get(DialogActivity.child)).getstock());
            double startNum;
		    double perNum;
        double minAddStock=0.0d;
        	// An addPriceType of 0 uses only firstProudctStartNum as the threshold; any other type
        	// uses only firstProudctPerNum.
        	if (((WisdomBean303.StoreList.ProductsList.purchasetAddPricePromotionsList)((WisdomBean303.StoreList.ProductsList)((WisdomBean303.StoreList)DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group)).getProductsList().get(DialogActivity.child)).getpurchasetAddPricePromotionsList().get(0)).getaddPriceType()==0) {
        		  startNum = Double.valueOf(((WisdomBean303.StoreList.ProductsList.purchasetAddPricePromotionsList)((WisdomBean303.StoreList.ProductsList)((WisdomBean303.StoreList)DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group)).getProductsList().get(DialogActivity.child)).getpurchasetAddPricePromotionsList().get(0)).getfirstProudctStartNum()).doubleValue();
            perNum= 0.0D;
        } else {
             startNum = 0.0D;
             perNum=Double.valueOf(((WisdomBean303.StoreList.ProductsList.purchasetAddPricePromotionsList)((WisdomBean303.StoreList.ProductsList)((WisdomBean303.StoreList)DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group)).getProductsList().get(DialogActivity.child)).getpurchasetAddPricePromotionsList().get(0)).getfirstProudctPerNum()).doubleValue();
        }
        // Example: type 0, start 3, buyCount 3, stock 5. Then 3 >= 3, 5 > 0 and 5 >= 3, so the
        // change request is sent and the dialog closes with 303.
        if (Double.valueOf(((WisdomBean303.StoreList.ProductsList)((WisdomBean303.StoreList)DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group)).getProductsList().get(DialogActivity.child)).getbuyCount()).doubleValue() >= startNum+perNum && addStock > minAddStock && stock >= startNum+perNum) {
            String pid = ((WisdomBean303.StoreList.ProductsList)((WisdomBean303.StoreList)DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group)).getProductsList().get(DialogActivity.child)).getpid();
            int pmid = ((WisdomBean303.StoreList.ProductsList)((WisdomBean303.StoreList)DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group)).getProductsList().get(DialogActivity.child)).getpmid();
            // The request goes out before setResult and finish.
            activity.GetUrl("/webapi/ChangePromotionTypes?pid=" + pid + "&pmid=" + pmid);
            Intent intent1 = new Intent();
            activity.setResult(303, intent1);
            activity.finish();
            return;
        }
        // Below the threshold, a selected product only gets pmid set to 0 and the dialog stays
        // open. An unselected one sends its current pmid and closes with 303.
        if (((WisdomBean303.StoreList.ProductsList)((WisdomBean303.StoreList)DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group)).getProductsList().get(DialogActivity.child)).getisselected()) {
            ((WisdomBean303.StoreList.ProductsList)((WisdomBean303.StoreList)DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group)).getProductsList().get(DialogActivity.child)).setpmid(0);
            activity.mAdapter.notifyDataSetChanged();
        } else {
            String selectedPid = ((WisdomBean303.StoreList.ProductsList)((WisdomBean303.StoreList)DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group)).getProductsList().get(DialogActivity.child)).getpid();
            int selectedPmid = ((WisdomBean303.StoreList.ProductsList)((WisdomBean303.StoreList)DialogActivity.mWisdomGoods.get(0).getStoreList().get(DialogActivity.group)).getProductsList().get(DialogActivity.child)).getpmid();
            activity.GetUrl("/webapi/ChangePromotionTypes?pid=" + selectedPid + "&pmid=" + selectedPmid);
            Intent intent2 = new Intent();
            activity.setResult(303, intent2);
            activity.finish();
        }
    }
}
