package com.nortetra;

import android.content.Context;

// SKELETON: to be written for real (issue 5)
public class GameClient {
	public static GameClient getInstance() { return new GameClient(); }
	public GameClient init(String url, Context context) { return this; }
	public void getAllActivityList() {}
	public void submitPhoneInfo(String phone) {}
	public void loginMac() {}
	public Object getUser() { return null; }
	public void submitRankPoint(int type, int point, int rank) {}
	public void getRankList(int type) {}
	public void updateNickName(String nickName) {}
	public void callBack_AllActivityList(ActionListener l) {}
	public void callBack_SubmitPhoneInfo(ActionListener l) {}
	public void doNetWorkError(ActionListener l) {}
	public void callBack_Dropped(ActionListener l) {}
	public void callBack_LoginMac(ActionListener l) {}
	public void callBack_getRankList(ActionListener l) {}
}
