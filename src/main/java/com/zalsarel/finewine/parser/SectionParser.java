package com.zalsarel.finewine.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalsarel.finewine.model.Pronun;

/**
 * SectionParser
 * Parse json string which contains section, group, word, file and order.
 * 		{
 * 			"array": [
 * 				{"section" : 1, "group" : 1, "word" : "travel", "file" : "xxxx", "order": 2}
 * 			]
 * 		}
 */
public class SectionParser extends JsonParser {

	private final String	sectionKey	= "section";
	private final String	groupKey	= "group";
	private final String	wordKey		= "word";
	private final String	fileKey		= "file";

	/**
	 * Parse the input Json string to Section array
	 * @param json Json string
	 * @return Section array
	 */
	public ArrayList parse(String json) {
		// Entries parsed before a JSONException stay in the list; the rest are dropped without
		// warning.
		ArrayList sectionArr = new ArrayList();

		try {
			// Main
			JSONObject jsonObj = new JSONObject(json);

			// Array
			JSONArray jsonArr = jsonObj.getJSONArray(arrayKey);

			for (int i = 0; i < jsonArr.length(); ++i) {
				Pronun section = new Pronun();
				JSONObject rootObj = jsonArr.getJSONObject(i);

				// Section
				if (!rootObj.isNull(sectionKey)) {
					// Section, group and order must be integers. A non-numeric value throws and
					// ends parsing at that entry.
					section.setSection(rootObj.getInt(sectionKey));
				}

				// Group
				if (!rootObj.isNull(groupKey)) {
					section.setPronunGroup(rootObj.getInt(groupKey));
				}

				// Word
				if (!rootObj.isNull(wordKey)) {
					section.setTitle(rootObj.getString(wordKey));
				}

				// File
				if (!rootObj.isNull(fileKey)) {
					// File is read as a plain string and is not checked here.
					section.setFilename(rootObj.getString(fileKey));
				}

				// Order
				if (!rootObj.isNull(orderKey)) {
					section.setRank(rootObj.getInt(orderKey));
				}

				sectionArr.add(section);
			}
			
		} catch (JSONException e) {
			// Do nothing
		}

		return sectionArr;

	}

}
