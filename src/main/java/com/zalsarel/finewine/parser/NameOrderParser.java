package com.zalsarel.finewine.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalsarel.finewine.model.GrapeItem;

/**
 * NameOrderParser
 * Parse json string which contains name and order.
 * 		{
 * 			"array": [
 * 				{"name" : "xxxx", "order" : 2}
 * 			]
 * 		}
 */
public class NameOrderParser extends JsonParser {

	/**
	 * Parse the input Json string to NameOrder array
	 * @param json Json string
	 * @return NameOrder array
	 */
	public ArrayList parse(String json) {
		// Returns an empty list for malformed JSON or a missing "array" key. Every entry is a
		// GrapeItem.
		ArrayList nameOrderArr = new ArrayList();

		try {
			// Main
			JSONObject jsonObj = new JSONObject(json);

			// Array
			JSONArray jsonArr = jsonObj.getJSONArray(arrayKey);

			for (int i = 0; i < jsonArr.length(); ++i) {
				GrapeItem nameOrder = new GrapeItem();
				JSONObject rootObj = jsonArr.getJSONObject(i);

				// Name
				if (!rootObj.isNull(nameKey)) {
					// A missing or null name or order leaves that field at the GrapeItem default.
					nameOrder.setText(rootObj.getString(nameKey));
				}

				// Order
				if (!rootObj.isNull(orderKey)) {
					nameOrder.setRank(rootObj.getInt(orderKey));
				}

				nameOrderArr.add(nameOrder);
			}

		} catch (JSONException e) {
			// Do nothing
		}

		return nameOrderArr;

	}

}
