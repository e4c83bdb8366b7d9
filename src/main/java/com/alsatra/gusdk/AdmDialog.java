/*
 * Shows a purchase confirmation dialog on the UI thread, titled with the item name and price.
 * Confirming only closes it. Cancelling closes it, sets AlsaTra buy info to 1 and reports payFaild
 * through AlsaTra.callback. Anything thrown while building the dialog is printed and not passed
 * on.
 */
package com.alsatra.gusdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdmDialog {
	
	/**
	 * Callable from any thread, because all view work is posted through runOnUiThread.
	 */
	protected static void EgameADM(final Activity activity,final String payName,final String price){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					TextView text = new TextView(activity);
					text.setText("");
					LinearLayout layout = new LinearLayout(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					layout.setGravity(Gravity.CENTER_HORIZONTAL);
					params.setMargins(10, 10, 10, 10);
					layout.setLayoutParams(params);
					layout.addView(text);
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setView(layout);
					builder.setTitle("尊敬的玩家，您即将购买"+payName+"道具,资费"+price+"元(不含通信费)");
					// The dialog cannot be cancelled, so the back key cannot close it and the
					// player must choose one of the two buttons.
					builder.setCancelable(false);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The buy info is set before the failure callback runs.
							AlsaTra.setBuyInfo(1);
							// 回调失败
							AlsaTra.callback.payFaild();
						}
					});
					builder.show();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}
}
