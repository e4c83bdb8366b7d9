/*
 * otherClass.otherExit calls AlsaTraExit at once, on the calling thread.
 */
package com.alsatra.othersdk;

public interface AlsaTraOtherExitCallback {
	void AlsaTraExit();
}
