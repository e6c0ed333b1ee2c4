package com.jallatro.pay.util.update;

/** Told when the update server has a newer version. */
public interface IShowUpgrade {
	/**
	 * @param show    true: show the update window
	 * @param url     the APK's download address
	 * @param force   "1" the update is forced, "0" it may be cancelled
	 * @param version the new version's name
	 * @param info    what the new version brings
	 * @param apkName the APK's file name
	 */
	void showUpgrade(boolean show, String url, String force, String version, String info, String apkName);
}
