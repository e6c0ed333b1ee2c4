package com.jallatro.pay.util.update;

import android.content.Context;
import android.content.SharedPreferences;

/** Asks the update server for a newer version, and keeps the buy type it gives. */
public class UpdateGame {
	public static UpdateGame instance;
	private static int buyType;
	private final Context context;
	private final SharedPreferences prefs;

	public UpdateGame(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("update", Context.MODE_PRIVATE);
		instance = this;
	}

	/** How the game offers buying: 2 or 3 through the choose dialog (3: no second try), else directly. */
	public static int getBuyType() {
		return buyType;
	}

	/** Reads the saved values back: the buy type that the update server gave last. */
	public int getIntValue() {
		buyType = prefs.getInt("buyType", 0);
		return buyType;
	}

	// SKELETON below: to be written for real (issue 4)
	public void setShowUpgrade(IShowUpgrade showUpgrade) {
	}

	public void updateDownLoad(String url, String name, String title) {
	}
}
