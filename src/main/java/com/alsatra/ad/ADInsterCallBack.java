package com.alsatra.ad;

/**
 * What the ad SDK reports. adType: 0 banner, 1 插屏, 2 视频.
 */
public interface ADInsterCallBack {
	void setZanting(int adType);

	void setClick();

	void DropFree(int adType);

	void AdShow(int adType);

	void AdClose(int adType);

	void AdClick(int adType);

	void AdTiaoyong(int adType);

	void AdError(int adType);
}
