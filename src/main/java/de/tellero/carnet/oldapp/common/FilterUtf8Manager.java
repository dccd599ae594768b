/*
 * Detects and replaces characters outside the Basic Multilingual Plane, meaning code points of
 * U+10000 and above that take four bytes in UTF-8. The String versions do the work. The NIPOI and
 * NIPOIAddress versions apply them to each text field in turn. They write the cleaned values back
 * through the setters and return the changed values joined by newlines, or an empty string when
 * nothing changed.
 */
package de.tellero.carnet.oldapp.common;

import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPOIAddress;

import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * UTF8Filter
 * 
 * */
public class FilterUtf8Manager {

	private static final String TAG = FilterUtf8Manager.class.getSimpleName();

	public FilterUtf8Manager() {
	}

	/**
	 * 
	 * 是否存在非法字符
	 * 
	 */
	public boolean hasInvalidChar(String content) {
		if (StringUtils.isEmpty(content))
			return false;

		// The loop makes this many passes but returns as soon as it sees the first supplementary
		// code point.
		int cpcount = content.codePointCount(0, content.length());
		int codePointNumber = 0;
		for (int i = 0; i < cpcount; i++) {
			int codePointValue = content.codePointAt(codePointNumber);
			// Advancing by one char instead of one code point is enough, because every code point
			// visited before the first supplementary one fills a single char.
			codePointNumber = ++codePointNumber;
			if (65536 <= codePointValue)
				return true; // have invalid char
		}

		return false;
	}

	/**
	 * 
	 * 替换非法字符
	 * 
	 */
	public String replaceInvalidChar(String content) {
		if (StringUtils.isEmpty(content))
			return content;

		// If encoding fails these arrays stay empty and the method returns an empty string.
		byte[] b = new byte[0];
		byte[] replace = new byte[0];
		try {
			b = content.getBytes("UTF-8");
			replace = new String("?").getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			OldLogUtils.eInfo(TAG, e);
		}
		// The buffer is sized to the input, which is always enough, because each replacement of
		// one byte is shorter than the four to six bytes it stands for.
		ByteBuffer buff = ByteBuffer.allocate(b.length);
		int i = 0;
		while (i < b.length) {
			short utf8 = b[i];
			// A byte of zero is not positive and falls to the else branch; no pattern matches 256,
			// so it is still copied as one byte at the end.
			if (utf8 > 0) {
				// 1byte字符
				buff.put(b[i++]);
			} else {
				// 负数+256是其低八位的正数值
				utf8 += 256;

				// 110x xxxx 10xx xxxx
				if ((utf8 >> 5 ^ 0x06) == 0) {
					buff.put(b, i, 2);
					i += 2;
					continue;
				}

				// 1110 xxxx 10xx xxxx 10xx xxxx
				if ((utf8 >> 4 ^ 0x0e) == 0) {
					buff.put(b, i, 3);
					i += 3;
					continue;
				}

				// 1111 0xxx 10xx xxxx 10xx xxxx 10xx xxxx
				if ((utf8 >> 3 ^ 0x1e) == 0) {
					buff.put(replace);
					i += 4;
					continue;
				}

				// 1111 10xx 10xx xxxx 10xx xxxx 10xx xxxx 10xx xxxx
				if ((utf8 >> 2 ^ 0x3e) == 0) {
					buff.put(replace);
					i += 5;
					continue;
				}
				// 1111 110x 10xx xxxx 10xx xxxx 10xx xxxx 10xx xxxx 10xx xxxx
				if ((utf8 >> 1 ^ 0x7e) == 0) {
					buff.put(replace);
					i += 6;
					continue;
				}
				buff.put(b[i++]);
			}
		}

		buff.flip();
		try {
			// array() returns the whole backing array regardless of flip, so the unwritten zero
			// bytes decode as NUL chars. trim removes them, along with any leading or trailing
			// whitespace in the input.
			return new String(buff.array(), "UTF-8").trim();
		} catch (UnsupportedEncodingException e) {
			OldLogUtils.eInfo(TAG, e);
			return content;
		}
	}

	/**
	 * 
	 * 是否存在非法字符
	 * 
	 */
	public boolean hasInvalidChar(NIPOI poi) {
		return poi == null ? false : (hasInvalidChar(poi.getPoiName()) || hasInvalidChar(poi
				.getPoiAddress()));
	}

	/**
	 * 
	 * 替换非法字符
	 * 
	 */
	public String replaceInvalidChar(NIPOI poi) {
		// Unlike hasInvalidChar(NIPOI), this method does not accept a null poi.
		StringBuilder builder = new StringBuilder();
		if (hasInvalidChar(poi.getPoiName())) {
			String name = replaceInvalidChar(poi.getPoiName());
			builder.append(name);
			poi.setPoiName(name);
		}
		if (hasInvalidChar(poi.getPoiAddress())) {
			if (builder.length() != 0)
				builder.append("\n");
			builder.append(replaceInvalidChar(poi.getPoiAddress()));
		}

		return builder.toString();

	}

	/**
	 * 
	 * 是否存在非法字符
	 * 
	 */
	private boolean hasInvalidChar(NIPOIAddress poiAddress) {
		// A null address counts as clean.
		if (poiAddress == null)
			return false;
		return poiAddress == null ? false : (hasInvalidChar(poiAddress.getCountry())
				|| hasInvalidChar(poiAddress.getState())
				|| hasInvalidChar(poiAddress.getCity())
				|| hasInvalidChar(poiAddress.getStreetName())
				|| hasInvalidChar(poiAddress.getStreetNumber()));
	}

	/**
	 * 
	 * 替换非法字符
	 * 
	 */
	private String replaceInvalidChar(NIPOIAddress poiAddress) {
		// The fields are checked in the order country, state, city, street name and street number.
		// Only the ones that contain invalid characters are replaced, written back and added to
		// the result.
		StringBuilder builder = new StringBuilder();
		if (hasInvalidChar(poiAddress.getCountry())) {
			String country = replaceInvalidChar(poiAddress.getCountry());
			builder.append(country);
			poiAddress.setCountry(country);
		}

		if (hasInvalidChar(poiAddress.getState())) {
			if (builder.length() != 0)
				builder.append("\n");
			String state = replaceInvalidChar(poiAddress.getState());
			builder.append(state);
			poiAddress.setState(state);
		}

		if (hasInvalidChar(poiAddress.getCity())) {
			if (builder.length() != 0)
				builder.append("\n");
			String city = replaceInvalidChar(poiAddress.getCity());
			builder.append(city);
			poiAddress.setCity(city);
		}

		if (hasInvalidChar(poiAddress.getStreetName())) {
			if (builder.length() != 0)
				builder.append("\n");
			String streetName = replaceInvalidChar(poiAddress.getStreetName());
			builder.append(streetName);
			poiAddress.setStreetName(streetName);
		}

		if (hasInvalidChar(poiAddress.getStreetNumber())) {
			if (builder.length() != 0)
				builder.append("\n");
			String streetNum = replaceInvalidChar(poiAddress.getStreetNumber());
			builder.append(streetNum);
			poiAddress.setStreetNumber(streetNum);
		}

		return builder.toString();
	}
}
