/*
 * Shared base giving subclasses toJSONString, which serializes the object with fastjson's
 * JSON.toJSONString.
 */
package com.alrato.chat.model;

import com.alibaba.fastjson.JSON;

public abstract class BaseBean {

	public String toJSONString() {
		return JSON.toJSONString(this);
	}

}
