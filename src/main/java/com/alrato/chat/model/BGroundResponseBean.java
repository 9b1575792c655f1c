/*
 * Response wrapper whose data starts as a fresh BiFieldBean, which in turn holds fresh ground and
 * topic objects.
 */
package com.alrato.chat.model;

import com.alrato.chat.model.result.RespStatusResultBean;

public class BGroundResponseBean extends RespStatusResultBean {
	public BiFieldBean data;

	public BGroundResponseBean() {
		this.data = new BiFieldBean();
	}
	
}
