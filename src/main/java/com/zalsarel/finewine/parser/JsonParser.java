/*
 * Base class holding JSON key names that the parser subclasses share.
 */
package com.zalsarel.finewine.parser;

public class JsonParser {

	// Keys
	protected final String nameKey	= "name";
	protected final String orderKey	= "order";
	protected final String arrayKey	= "array";

}
