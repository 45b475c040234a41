package com.brivenia.appypie.utils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * App-wide data: the app data read by HomeActivity, and URL helpers.
 */
public class StaticData {

	/**
	 * Set by HomeActivity when it reads appData.json, and null until then.
	 */
	public static JSONObject jsonObject;

	/**
	 * The URL's query parameters, names and values URL-decoded as UTF-8.
	 */
	public static Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
		Map<String, String> query = new LinkedHashMap<String, String>();
		// A URL without a query throws here. "a=1&b" gives a=1 and b="". A repeated name keeps its
		// last value but its first position.
		for (String pair : url.getQuery().split("&")) {
			int idx = pair.indexOf('=');
			String name = idx < 0 ? pair : pair.substring(0, idx);
			String value = idx < 0 ? "" : pair.substring(idx + 1);
			query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return query;
	}
}
