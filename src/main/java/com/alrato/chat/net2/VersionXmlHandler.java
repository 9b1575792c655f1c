/*
 * SAX handler that collects each element's text and, at the end tag, stores it in AppVersionInfo.
 * vc and f become integers, vn and vd keep their raw text, and url and md5 are trimmed. Call
 * getInfo after parsing finishes.
 */
package com.alrato.chat.net2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class VersionXmlHandler extends DefaultHandler {
	private AppVersionInfo info = new AppVersionInfo();
	private StringBuffer text = new StringBuffer();

	public AppVersionInfo getInfo() {
		return info;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// A parser may deliver one element's text in several chunks, so text is appended rather
		// than replaced.
		text.append(new String(ch, start, length));
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);

		// vc and f are set only when the trimmed text is all digits, so "12a" or empty text leaves
		// the field unchanged. A digit string beyond int range still makes Integer.valueOf throw.
		if (localName.equals("vc")) {
			if (text.toString().trim().matches("[0-9]+"))
				info.versionCode = Integer.valueOf(text.toString().trim());
		} else if (localName.equals("vn")) {
			// Unlike url and md5, vn and vd keep any surrounding whitespace and line breaks.
			info.versionName = text.toString();
		} else if (localName.equals("vd")) {
			info.description = text.toString();
		} else if (localName.equals("url")) {
			info.url = text.toString().trim();
		} else if (localName.equals("md5")) {
			info.md5 = text.toString().trim();
		} else if (localName.equals("f")) {
			if (text.toString().trim().matches("[0-9]+"))
				info.forceUpdate = Integer.valueOf(text.toString().trim());
		}
		
		// The buffer is cleared after every start and end tag, so each element sees only the text
		// since its own start tag.
		text.delete(0, text.toString().length());
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		text.setLength(0);
	}

}
