/*
 * Pairs a ground with a topic; the constructor creates both, so neither starts null.
 */
package com.alrato.chat.model;

public class BiFieldBean {
	public BiGroundBean ground;
	public BiTopicBean topic;

	public BiFieldBean() {
		this.ground = new BiGroundBean();
		this.topic = new BiTopicBean();
	}

}
