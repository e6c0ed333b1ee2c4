/*
 * Hashes the character form of the app's first signing certificate together with a key into
 * lowercase hex MD5 through PubUtils.
 */
package com.jallatro.mypay;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jallatro.pay.util.PubUtils;

/** MD5 of the app's signature and a key, so the server knows the app is ours. */
public class CheckMd5 {
	public String getSingInfo(String key, Context context) {
		// If the signature can't be read, sign stays empty and only the key is hashed.
		String sign = "";
		try {
			sign = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
		} catch (Exception e) {
		}
		return PubUtils.MD5(sign + key);
	}
}
