/*
 * Turns a JSON object whose "array" member lists grape records into a list of GrapeInfo objects,
 * one per element, in order. Each field is copied only when its key is present and non-null, so
 * absent keys leave the GrapeInfo default.
 */
package com.zalsarel.finewine.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalsarel.finewine.model.GrapeInfo;

public class GrapeParser extends JsonParser {

	private final String	grapeKey	= "grape";
	private final String	typeKey		= "type";
	private final String	flavorsKey	= "flavors";
	private final String	detailKey	= "detail";

    /**
     * Parse the input Json string to GrapeInfo
     * @param json Json string
     * @return GrapeInfo array
     */
    public ArrayList parse(String json) {
		ArrayList grapeInfoArr = new ArrayList();

    	// If the text is not valid JSON or lacks "array", the JSONException is swallowed and an
    	// empty list comes back; a failure partway through keeps the entries already added.
    	try {
    		// Main
    		JSONObject jsonObj = new JSONObject(json);

    		// Array
   			JSONArray jsonArr = jsonObj.getJSONArray(arrayKey);

   			for (int i = 0; i < jsonArr.length(); ++i) {
    			GrapeInfo grapeInfo = new GrapeInfo();
    			JSONObject grapeObj = jsonArr.getJSONObject(i);

    			// Grape
    			if (!grapeObj.isNull(grapeKey)) {
    				grapeInfo.setName(grapeObj.getString(grapeKey));
    			}

    			// Type
    			if (!grapeObj.isNull(typeKey)) {
    				// type is read as an int, so a value that cannot be read as a number throws
    				// JSONException and ends the loop.
    				grapeInfo.setType(grapeObj.getInt(typeKey));
				}

    			// Flavors
    			if (!grapeObj.isNull(flavorsKey)) {
    				grapeInfo.setFlavors(grapeObj.getString(flavorsKey));
				}

    			// Detail
    			if (!grapeObj.isNull(detailKey)) {
    				grapeInfo.setDetail(grapeObj.getString(detailKey));
				}

    			// Order
    			if (!grapeObj.isNull(orderKey)) {
    				grapeInfo.setRank(grapeObj.getInt(orderKey));
				}

    			grapeInfoArr.add(grapeInfo);
    		}

    	} catch (JSONException e) {
    		// Do nothing
		}

    	// The raw list holds only GrapeInfo objects, which callers cast back.
    	return grapeInfoArr;

    }

}
