/*
 * Reads a JSON array of full wine records into Wine objects but returns only the first one. It
 * reads the same wid, type, rprating, image, stars and vintage keys as WineListParser, plus
 * winery, region and info. Missing or null keys leave the Wine's defaults.
 */
package com.zalsarel.finewine.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalsarel.finewine.model.Wine;

public class WineParser extends JsonParser {

	// Keys
	private final String	wineIdKey	= "wid";
	private final String	wineryKey	= "winery";
	private final String	typeKey		= "type";
	private final String	ratingKey	= "rprating";
	private final String	imageKey	= "image";
	private final String	starsKey	= "stars";
	private final String	regionKey	= "region";
	private final String	vintageKey	= "vintage";
	private final String	infoKey		= "info";

    /**
     * Parse the input Json string to Wine
     * @param json Json string
     * @return first wine of the array, or an empty wine
     */
    public Wine parse(String json) {
    	ArrayList winArr = new ArrayList();

    	try {
    		// Main
    		JSONArray jsonArr = new JSONArray(json);

    		// Every element is parsed even though only index 0 is returned; once the first wine is
    		// added, a malformed later element cannot change the result.
    		for (int i = 0; i < jsonArr.length(); ++i) {
    			Wine wine = new Wine();
    			JSONObject wineObj = jsonArr.getJSONObject(i);

    			// WineId
    			if (!wineObj.isNull(wineIdKey)) {
    				wine.setWid(wineObj.getString(wineIdKey));
    			}

    			// Winery
    			if (!wineObj.isNull(wineryKey)) {
    				// The winery name fills the Wine's title.
    				wine.setTitle(wineObj.getString(wineryKey));
    			}

    			// Type
    			if (!wineObj.isNull(typeKey)) {
    				wine.setType(wineObj.getString(typeKey));
    			}

    			// Rating
    			if (!wineObj.isNull(ratingKey)) {
    				wine.setRpration(wineObj.getString(ratingKey));
    			}

    			// Image
    			if (!wineObj.isNull(imageKey)) {
    				wine.setImageUrl(wineObj.getString(imageKey));
    			}

    			// Stars
    			if (!wineObj.isNull(starsKey)) {
    				// stars comes as a string, for example "3", and is converted to the int 3.
    				wine.setStars(Integer.parseInt(wineObj.getString(starsKey)));
    			}

    			// Region
    			if (!wineObj.isNull(regionKey)) {
    				wine.setRegion(wineObj.getString(regionKey));
    			}

    			// Vintage
    			if (!wineObj.isNull(vintageKey)) {
    				wine.setVintage(wineObj.getString(vintageKey));
    			}

    			// Info
    			if (!wineObj.isNull(infoKey)) {
    				// The info text becomes the wine's notes.
    				wine.setNotes(wineObj.getString(infoKey));
    			}

    			winArr.add(wine);
    		}

    	} catch (JSONException e) {
    		// Do nothing
		}

    	// An empty array, or a failure before the first wine is added, yields a fresh Wine instead
    	// of null, so callers need no null check.
    	return (winArr.size() > 0 ? (Wine)winArr.get(0) : new Wine());
    }

}
