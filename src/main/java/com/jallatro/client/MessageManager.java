package com.jallatro.client;

import android.content.Context;

// SKELETON: to be written for real (issue 4)
public class MessageManager {
	public static MessageManager getInstance() { return new MessageManager(); }

	public int init(Context context, int gameId, String appid, String md5) { return 0; }

	public void postMsg(String... msg) {
	}
}
