/*
 * Start command holding red and blue host lists, both initially empty, plus ground id, serial
 * number and counter left.
 */
package com.alrato.chat.model;

import java.util.ArrayList;

public class StartCommandBean {
	public ArrayList<HostPeopleBean> redHostList = new ArrayList<>();
	public ArrayList<HostPeopleBean> blueHostList = new ArrayList<>();
	public long groundId;
	public long seriaNo;
	public long groundCounterLeft;
}
