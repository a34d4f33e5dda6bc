/*
 * Converts a top-level JSON array of wine records into WineSummary objects, unlike the parsers
 * that expect an object holding "array". Each key that is missing or null is skipped, leaving that
 * field at the summary's default.
 */
package com.zalsarel.finewine.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalsarel.finewine.entry.WineSummary;

public class WineListParser extends JsonParser {

	private final String	wineIdKey	= "wid";
	private final String	wineNameKey	= "winename";
	private final String	typeKey		= "type";
	private final String	ratingKey	= "rprating";
	private final String	imageKey	= "image";
	private final String	starsKey	= "stars";
	private final String	vintageKey	= "vintage";

	/**
	 * Parse the input Json string to WineSummary array
	 * @param json Json string
	 * @return WineSummary array
	 */
	public ArrayList parse(String json) {
		ArrayList winArr = new ArrayList();

		// Text that cannot be parsed as an array yields an empty list; an error on a later element
		// leaves only the wines read before it.
		try {
			// Main
			JSONArray jsonArr = new JSONArray(json);

			for (int i = 0; i < jsonArr.length(); ++i) {
				WineSummary wine = new WineSummary();
				JSONObject wineObj = jsonArr.getJSONObject(i);

				// WineId
				if (!wineObj.isNull(wineIdKey)) {
					wine.setId(wineObj.getString(wineIdKey));
				}

				// Wine name
				if (!wineObj.isNull(wineNameKey)) {
					wine.setName(wineObj.getString(wineNameKey));
				}

				// Type
				if (!wineObj.isNull(typeKey)) {
					wine.setType(wineObj.getString(typeKey));
				}

				// Rating
				if (!wineObj.isNull(ratingKey)) {
					wine.setRating(wineObj.getString(ratingKey));
				}

				// Image
				if (!wineObj.isNull(imageKey)) {
					wine.setImageUrl(wineObj.getString(imageKey));
				}

				// Stars
				if (!wineObj.isNull(starsKey)) {
					// stars arrives as a string such as "4" and becomes the int 4 through
					// Integer.parseInt.
					wine.setStars(Integer.parseInt(wineObj.getString(starsKey)));
				}

				// Vintage
				if (!wineObj.isNull(vintageKey)) {
					wine.setVintage(wineObj.getString(vintageKey));
				}

				// Each summary is appended in array order, so list position matches the JSON
				// element position.
				winArr.add(wine);
			}

		} catch (JSONException e) {
			// Do nothing
		}

		return winArr;

	}

}
