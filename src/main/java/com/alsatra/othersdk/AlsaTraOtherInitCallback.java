/*
 * Takes an order string and a success flag through payQuery.
 */
package com.alsatra.othersdk;

public interface AlsaTraOtherInitCallback {
	void payQuery(String orderStr, boolean isOk);
}
