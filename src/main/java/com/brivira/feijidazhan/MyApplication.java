/*
 * Application whose onCreate loads the native library megjb before the parent wrapper's own
 * onCreate runs.
 */
package com.brivira.feijidazhan;

import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper {
	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
		super.onCreate();
	}
}
