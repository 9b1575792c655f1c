/*
 * Plain holder of a like event: message id, like type, sender, ground, serial number, target host
 * and count.
 */
package com.alrato.chat.model;

public class PraiseMsgBean {

	public String msgId;
	public String likeType;
	public HostPeopleBean fromUser;

	public long groundId;
	public long seriaNo;
	public HostPeopleBean toHost;
	public int priseCount;
}
