/*
 * SAX calls startElement, characters and endElement in document order. dict and array elements
 * open containers on a stack, a key element sets a pending key, and each other element gathers its
 * text and adds it to the innermost container.
 */
package com.qualatra.vw.common;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a property list (plist XML): each dict becomes a HashMap of its keys, each array an
 * ArrayList, and every other value (string, integer, real, date, true, false) its text.
 * getMapResult is the outermost dict.
 */
public class PlistHandler extends DefaultHandler {
	/**
	 * Open containers, innermost on top; add puts each value into the top one.
	 */
	private final Deque<Object> containers = new ArrayDeque<Object>();
	private HashMap<String, Object> result;
	/**
	 * Read from the last key element and used by the next value put into a dict.
	 */
	private String key;
	/**
	 * Non-null only while inside a key or value element.
	 */
	private StringBuilder text;

	public HashMap<String, Object> getMapResult() {
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// localName is empty when the parser is not namespace-aware, so qName is used then.
		String name = localName == null || localName.length() == 0 ? qName : localName;
		if ("dict".equals(name)) {
			HashMap<String, Object> dict = new HashMap<String, Object>();
			add(dict);
			containers.push(dict);
			// Only the first dict opened becomes the result, which is the outermost one.
			if (result == null) {
				result = dict;
			}
		} else if ("array".equals(name)) {
			List<Object> array = new ArrayList<Object>();
			add(array);
			containers.push(array);
		} else if (!"plist".equals(name)) {
			text = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (text != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = localName == null || localName.length() == 0 ? qName : localName;
		if ("dict".equals(name) || "array".equals(name)) {
			containers.pop();
		} else if ("key".equals(name)) {
			key = text.toString();
			text = null;
		} else if (text != null) {
			// true and false are empty elements, so their own name is stored as the value.
			add("true".equals(name) || "false".equals(name) ? name : text.toString());
			text = null;
		}
	}

	@SuppressWarnings("unchecked")
	private void add(Object value) {
		Object container = containers.peek();
		if (container instanceof HashMap) {
			((HashMap<String, Object>) container).put(key, value);
			// Clearing the key means a second value without a new key goes under the null key,
			// which HashMap allows.
			key = null;
		} else if (container instanceof List) {
			((List<Object>) container).add(value);
		}
	}
}
