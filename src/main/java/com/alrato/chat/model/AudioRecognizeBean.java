/*
 * Holds one parsed speech-to-text result: ws lists word segments, each with a candidate list cw,
 * and toString joins every candidate's w text in order into one string.
 */
package com.alrato.chat.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音转文字解析对象
 * 
 */
public class AudioRecognizeBean {

	public static class WsEntity {
		public List<CwEntity> cw;
	}

	public static class CwEntity {
		public String w;
	}

	public boolean ls;
	public List<AudioRecognizeBean.WsEntity> ws = new ArrayList<AudioRecognizeBean.WsEntity>();

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();

		for (WsEntity entity : ws) {
			for (CwEntity w : entity.cw) {
				text.append(w.w);
			}
		}

		return text.toString();
	}

}
