package com.zalsarel.finewine.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalsarel.finewine.model.NameItem;

/**
 * NameParser
 * Parse json string which contains name and order.
 * 		{
 * 			"array": [
 * 				{"name" : "xxxx", "order" : 2}
 * 			]
 * 		}
 */
public class NameParser extends JsonParser {

	/**
	 * Parse the input Json string to Name array
	 * @param json Json string
	 * @return Name array
	 */
	public ArrayList parse(String json) {
		// Same layout as NameOrderParser, but it builds NameItem objects. An error gives a partial
		// or empty list.
		ArrayList nameArr = new ArrayList();

		try {
			// Main
			JSONObject jsonObj = new JSONObject(json);

			// Array
			JSONArray jsonArr = jsonObj.getJSONArray(arrayKey);

			for (int i = 0; i < jsonArr.length(); ++i) {
				NameItem nameItem = new NameItem();

				JSONObject rootObj = jsonArr.getJSONObject(i);

				// Name
				if (!rootObj.isNull(nameKey)) {
					nameItem.setOrigin(rootObj.getString(nameKey));
				}

				// Order
				if (!rootObj.isNull(orderKey)) {
					// A missing order leaves the NameItem default, so ordering cannot tell apart
					// an absent order.
					nameItem.setRank(rootObj.getInt(orderKey));
				}

				nameArr.add(nameItem);
			}
			
		} catch (JSONException e) {
			// Do nothing
		}

		return nameArr;

	}

}
