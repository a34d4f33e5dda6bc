/*
 * Holds one name and value pair for a RequestParams list. Both getKey and getName return the name,
 * and the owning list is kept in owner.
 */
package com.zalsarel.finewine.share.http;

import org.apache.http.NameValuePair;

class RequestParam  implements NameValuePair {

	final RequestParams owner;

	private String name = "";
	private String value = "";

	public RequestParam(RequestParams owner, String name, String value) {
		this.owner = owner;
		this.name = name;
		this.value = value;
	}

	public String getKey() {
		return name;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

}
