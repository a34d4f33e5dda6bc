package com.zalsarel.finewine.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalsarel.finewine.model.CategoryItem;

/**
 * CategoryParser
 * Parse json string which contains category name and order.
 * 		{
 * 			"array": [
 * 				{"name" : "xxxx", "order" : 2}
 * 			]
 * 		}
 */
public class CategoryParser extends JsonParser {

	/**
	 * Parse the input Json string to CategoryItem array
	 * @param json Json string
	 * @return CategoryItem array
	 */
	public ArrayList parse(String json) {
		// Category entries follow the name/order layout. Malformed input gives an empty or partial
		// list, never null.
		ArrayList categoryArr = new ArrayList();

		try {
			// Main
			JSONObject jsonObj = new JSONObject(json);

			// Array
			JSONArray jsonArr = jsonObj.getJSONArray(arrayKey);

			for (int i = 0; i < jsonArr.length(); ++i) {
				CategoryItem categoryItem = new CategoryItem();

				JSONObject rootObj = jsonArr.getJSONObject(i);

				// Name
				if (!rootObj.isNull(nameKey)) {
					categoryItem.setName(rootObj.getString(nameKey));
				}

				// Order
				if (!rootObj.isNull(orderKey)) {
					// The order must be an integer or the parse stops at this entry.
					categoryItem.setRank(rootObj.getInt(orderKey));
				}

				categoryArr.add(categoryItem);
			}
			
		} catch (JSONException e) {
			// Do nothing
		}

		return categoryArr;

	}

}
