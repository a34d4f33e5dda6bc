package com.zalsarel.finewine.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalsarel.finewine.model.Vintage;

/**
 * YearParser
 * Parse json string which contains year and order.
 */
public class YearParser extends JsonParser {

	private final String	yearKey		= "year";

	/**
	 * Parse the input Json string to Year array
	 * @param json Json string
	 * @return Year array
	 */
	public ArrayList parse(String json) {
		// The year and order fields both need integer values. A JSONException keeps only the
		// entries read before it.
		ArrayList yearArr = new ArrayList();

		try {
			// Main
			JSONObject jsonObj = new JSONObject(json);

			// Array
			JSONArray jsonArr = jsonObj.getJSONArray(arrayKey);

			for (int i = 0; i < jsonArr.length(); ++i) {
				Vintage yearInfo = new Vintage();
				JSONObject rootObj = jsonArr.getJSONObject(i);

				// Year
				if (!rootObj.isNull(yearKey)) {
					// Absent or null years are skipped; the Vintage then keeps its default year.
					yearInfo.setYear(rootObj.getInt(yearKey));
				}

				// Order
				if (!rootObj.isNull(orderKey)) {
					yearInfo.setRank(rootObj.getInt(orderKey));
				}

				yearArr.add(yearInfo);
			}

		} catch (JSONException e) {
			// Do nothing
		}

		return yearArr;

	}
	
}
