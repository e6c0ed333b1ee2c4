/*
 * Immutable value holding one activity entry as GameClient builds it from the server's JSON list,
 * with endDate already parsed into a Date.
 */
package com.nortetra.pojo.activity;

import java.util.Date;

/** An activity of the game server. */
public class GameActivity {
	private final int id;
	private final String title;
	private final String content;
	/**
	 * Filled from the server's g1 field unchanged.
	 */
	private final String g1;
	private final Date endDate;
	private final boolean online;

	public GameActivity(int id, String title, String content, String g1, Date endDate, boolean online) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.g1 = g1;
		this.endDate = endDate;
		this.online = online;
	}

	public int getId() { return id; }
	public String getTitle() { return title; }
	public String getContent() { return content; }
	public String getG1() { return g1; }
	public Date getEndDate() { return endDate; }
	public boolean isOnline() { return online; }
}
