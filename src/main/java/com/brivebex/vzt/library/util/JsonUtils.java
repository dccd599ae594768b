/*
 * Converts objects to and from JSON through one shared Gson instance; the Type overloads serve
 * generic targets such as a List of some class, whose element type a Class object alone cannot
 * carry.
 */
package com.brivebex.vzt.library.util;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * JsonUtils(json工具类)
 */
public class JsonUtils {

	private static final Gson sGSON = new Gson();

	private JsonUtils() {}

	public static String toString(Object json) {
		return sGSON.toJson(json);
	}

	public static <T> T fromString(String json, Class<T> clz) {
		return sGSON.fromJson(json, clz);
	}

	public static <T> List<T> fromString(String json, Type type) {
		return sGSON.fromJson(json, type);
	}

	public static <T> List<T> fromString(Reader reader, Type type) {
		return sGSON.fromJson(reader, type);
	}

}
