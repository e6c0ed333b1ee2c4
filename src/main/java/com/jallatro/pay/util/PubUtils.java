/*
 * Static helpers shared by the pay, update and client code: device and carrier info, asset and
 * manifest reads, MD5 hex, URL encoding, truncation and JSON parsing. Most of them catch their
 * failures and return a fallback of 0, null or an empty string instead of throwing.
 */
package com.jallatro.pay.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;

import org.json.JSONObject;

public class PubUtils {

	/** 1 中国移动, 2 中国联通, 3 中国电信, 0 无卡或其他, read from the SIM's IMSI. */
	public static int getCarrierType(Context context) {
		// A thrown exception, such as a missing permission, leaves imsi null, so the result is 0.
		String imsi = null;
		try {
			imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			PayLog.Log("PubUtils", "getCarrierType: " + e);
		}
		if (imsi == null) {
			return 0;
		}
		// Only the leading five digits are compared; an IMSI that matches none of the lists also
		// gives 0.
		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020")) {
			return 1;
		}
		if (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009")) {
			return 2;
		}
		if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
			return 3;
		}
		return 0;
	}

	/** 渠道号 from assets/xo.appid, or null. */
	public static String getAppID(Context context) {
		try {
			InputStream in = context.getAssets().open("xo.appid");
			// available() is taken as the asset's full size; the text is trimmed, so a trailing
			// newline in the file is dropped.
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			return new String(buffer, "UTF-8").trim();
		} catch (Exception e) {
			return null;
		}
	}

	/** Baidu statistics key from the manifest's meta-data, or null. */
	public static String getBDID(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Null when the manifest has no meta-data at all or lacks the key.
			return info.metaData == null ? null : info.metaData.getString("BaiduMobAd_STAT_ID");
		} catch (Exception e) {
			return null;
		}
	}

	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			// Never returns null, so the result can be URL-encoded directly.
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getVserionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// 0 when the package info can't be read.
			return 0;
		}
	}

	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255, so a negative byte still prints as
				// two hex digits, e.g. -1 becomes ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String urlEncodeUTF(String s) {
		try {
			// Null becomes an empty parameter value.
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** s cut to at most len characters. */
	public static String strLen2(String s, int len) {
		// Example: strLen2("abcdef", 4) gives "abcd"; a string of len characters or fewer comes
		// back unchanged.
		return s.length() > len ? s.substring(0, len) : s;
	}

	public static JSONObject parseJson(String jsonString) {
		try {
			// Null input and malformed JSON both give null.
			return jsonString == null ? null : new JSONObject(jsonString);
		} catch (Exception e) {
			return null;
		}
	}
}
