/*
 * Collects request parameters in insertion order and renders them either as a query string for GET
 * or as a copied list of pairs for a POST form body.
 */
package com.zalsarel.finewine.share.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	ArrayList items = null;

	public RequestParams() {
		items = new ArrayList();
	}

	/**
	 * Values are URL-encoded as UTF-8 but keys are not. For example, adding page 2 and then q "a
	 * b" gives ?page=2&q=a+b once the trailing & is cut, and an empty list gives an empty string.
	 */
	public String toQueryString() {

		String param = "";
		if (items.size() > 0) {
			param = "?";
			for (Object obj : items) {
				RequestParam item = (RequestParam) obj;

				try {
					String value = URLEncoder.encode(item.getValue(), "UTF-8");
					param = param + item.getKey();
					param = param + "=";
					param = param + value;
					param = param + "&";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}
			if (param.length() > 0) {
				int len = param.lastIndexOf("&");
				param = param.substring(0, len);
			}
		}

		return param;
	}

	public void add(String key, int value) {
		items.add(new RequestParam(this, key, value + ""));
	}

	public void add(String key, String value) {
		items.add(new RequestParam(this, key, value));
	}

	public List toList() {
		List lst = new ArrayList();
		for (Object obj : items) {
			lst.add(obj);
		}
		return lst;
	}
}
