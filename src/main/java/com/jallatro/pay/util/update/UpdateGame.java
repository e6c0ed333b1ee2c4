package com.jallatro.pay.util.update;

import android.content.Context;

// SKELETON: to be written for real (issue 4)
public class UpdateGame {
	public static UpdateGame instance;

	public UpdateGame(Context context) {
		instance = this;
	}

	public static int getBuyType() { return 0; }

	public int getIntValue() { return 0; }

	public void setShowUpgrade(IShowUpgrade showUpgrade) {
	}

	public void updateDownLoad(String url, String name, String title) {
	}
}
