package com.belmefen.model;

/**
 * The paging part of a list answer (JSON key "PageModel"): how many pages there are and which
 * page this answer is. Both are kept as Strings, as the server sends them.
 */
public class PageModel {
	/**
	 * Gson fills these by field name inside CreatePurchaseBean, so renaming one leaves it null.
	 * ShopHomeActivity parses both with Integer.valueOf.
	 */
	private String TotalPages;
	private String PageNumber;

	public String getTotalPages() {
		return TotalPages;
	}

	public String getPageNumber() {
		return PageNumber;
	}
}
