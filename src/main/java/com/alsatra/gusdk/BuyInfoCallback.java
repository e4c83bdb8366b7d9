package com.alsatra.gusdk;

/**
 * Settings that the payment SDK hands to the game.
 */
public interface BuyInfoCallback {
	void setSound(boolean isSoundOpen);

	void setMyDlog(int id);

	void setMonth(int num);

	void setMianFei(int num);

	void setKong(int age, int j, int f, int d);

	void setHappiness(int happ, int isHappiness, int btn);

	void setdrop(int i, int j, int k);

	void onCreateAfter();

	void setOtherKong(String i, String j, String k);
}
