package com.nortetra.pojo.activity;

import java.util.Date;

// SKELETON: to be written for real (issue 5)
public class GameActivity {
	public int getId() { return 0; }
	public String getTitle() { return null; }
	public String getContent() { return null; }
	public String getG1() { return null; }
	public Date getEndDate() { return null; }
	public boolean isOnline() { return false; }
}
