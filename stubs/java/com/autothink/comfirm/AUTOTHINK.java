// Stand-in for the real-name SDK: opens a page in the viewer and shows a plain real-name dialog.
package com.autothink.comfirm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

public class AUTOTHINK {

	public static void OpenUrlInView(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void EnterComfirmActvity(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("实名认证").setPositiveButton("确定", null).show();
	}
}
