package com.dalvetix.tbshopcar.utils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on amounts and counts given as numeric text; the results are numeric text too.
 */
public class DecimalUtil {

	/** v1 × v2, e.g. "12.50" × "3" gives "37.50". */
	public static String multiply(String v1, String v2) {
		// The product keeps the added scales, so "12.50" × "3" keeps two places. Null or
		// non-numeric text throws.
		return new BigDecimal(v1.trim()).multiply(new BigDecimal(v2.trim())).toPlainString();
	}

	/** A count as whole units, the fraction dropped, e.g. "120.00" gives "120". */
	public static String formateRate(String v) {
		// DOWN truncates toward zero: "2.9" gives "2" and "-2.9" gives "-2".
		return new BigDecimal(v.trim()).setScale(0, java.math.RoundingMode.DOWN).toPlainString();
	}

	/** v1 + v2, e.g. "37.50" + "1" gives "38.50". */
	public static String add(String v1, String v2) {
		return new BigDecimal(v1.trim()).add(new BigDecimal(v2.trim())).toPlainString();
	}

	/** v1 − v2, e.g. "10" − "8" gives "2". */
	public static String sub(String v1, String v2) {
		return new BigDecimal(v1.trim()).subtract(new BigDecimal(v2.trim())).toPlainString();
	}
}
