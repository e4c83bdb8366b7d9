/*
 * payFaild runs when the purchase dialog is cancelled.
 */
package com.alsatra.gusdk;

public interface AlsaTraPayCallback {
	void payFaild();
}
