/*
 * Feeds JSON strings to each parser and checks the models it builds. Wine lists and single wines
 * come as top-level arrays, while the other parsers read an object whose array key holds the
 * entries. On bad input the parsers return what they read before the bad entry, or an empty or
 * blank result, rather than throwing.
 */
package com.zalsarel.finewine.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalsarel.finewine.entry.WineSummary;
import com.zalsarel.finewine.model.CategoryItem;
import com.zalsarel.finewine.model.GrapeInfo;
import com.zalsarel.finewine.model.GrapeItem;
import com.zalsarel.finewine.model.NameItem;
import com.zalsarel.finewine.model.Pronun;
import com.zalsarel.finewine.model.Vintage;
import com.zalsarel.finewine.model.Wine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    @Test
    public void wineListKeepsTheSummariesBeforeABadEntry() {
        // Entry w2 has a null type, the 7 is not an object, and w4 comes after it. Only w1 and w2
        // come back, so parsing stops at the 7 instead of skipping it.
        ArrayList list = new WineListParser().parse(
                "[{\"wid\":\"w1\",\"winename\":\"A\",\"rprating\":\"91\",\"image\":\"a.png\",\"stars\":\"3\",\"vintage\":\"2015\"},"
                        + "{\"wid\":\"w2\",\"type\":null}, 7, {\"wid\":\"w4\"}]");
        assertEquals(2, list.size());
        WineSummary first = (WineSummary) list.get(0);
        assertEquals("w1", first.getId());
        assertEquals("A", first.getName());
        assertEquals("91", first.getRating());
        assertEquals("a.png", first.getImageUrl());
        // Stars arrive as the string 3 and come back as an int.
        assertEquals(3, first.getStars());
        // A null type is returned as an empty string.
        assertEquals("", ((WineSummary) list.get(1)).getType());

        assertTrue(new WineListParser().parse("not json").isEmpty());
        // An object where an array is expected gives an empty list, and so does text that is not
        // JSON.
        assertTrue(new WineListParser().parse("{\"array\":[]}").isEmpty());
    }

    @Test
    public void wineIsTheFirstOfTheArrayOrABlankWine() {
        // Only the first element is used, so w10 is ignored. Fields map under different names:
        // winery to title, rprating to rpration, and info to notes.
        Wine wine = new WineParser().parse("[{\"wid\":\"w9\",\"winery\":\"Yquem\",\"type\":\"White\",\"rprating\":\"99\","
                + "\"image\":\"w.png\",\"stars\":\"5\",\"region\":\"Bordeaux\",\"vintage\":\"2015\",\"info\":\"Sweet\"},"
                + "{\"wid\":\"w10\"}]");
        assertEquals("w9", wine.getWid());
        assertEquals("Yquem", wine.getTitle());
        assertEquals("99", wine.getRpration());
        assertEquals("w.png", wine.getImageUrl());
        assertEquals(5, wine.getStars());
        assertEquals("Bordeaux", wine.getRegion());
        assertEquals("Sweet", wine.getNotes());

        // Broken JSON gives a blank wine with an empty wid and id -1, the same id getWine returns
        // for a missing row.
        Wine blank = new WineParser().parse("[");
        assertEquals("", blank.getWid());
        assertEquals(-1, blank.getId());
        assertEquals("", new WineParser().parse("[{\"winery\":null}]").getTitle());
    }

    @Test
    public void assetParsersFillTheirModelsAndStopAtABadEntry() {
        // The second entry's order is not a number, so only Red is kept.
        ArrayList types = new CategoryParser().parse("{\"array\":[{\"name\":\"Red\",\"order\":2},{\"name\":\"White\",\"order\":\"x\"}]}");
        assertEquals(1, types.size());
        assertEquals("Red", ((CategoryItem) types.get(0)).getName());
        assertEquals(2, ((CategoryItem) types.get(0)).getRank());

        GrapeItem grapeType = (GrapeItem) new NameOrderParser().parse("{\"array\":[{\"name\":\"Merlot\",\"order\":3}]}").get(0);
        assertEquals("Merlot", grapeType.getText());
        // With no order key, the rank stays 0.
        NameItem region = (NameItem) new NameParser().parse("{\"array\":[{\"name\":\"Rhône\"}]}").get(0);
        assertEquals("Rhône", region.getOrigin());
        assertEquals(0, region.getRank());

        GrapeInfo grape = (GrapeInfo) new GrapeParser().parse(
                "{\"array\":[{\"grape\":\"Riesling\",\"type\":1,\"flavors\":\"Lime\",\"detail\":\"Alsace\",\"order\":7}]}").get(0);
        assertEquals("Riesling", grape.getName());
        assertEquals(1, grape.getType());
        assertEquals("Lime", grape.getFlavors());
        assertEquals("Alsace", grape.getDetail());

        // The pronunciation keys map to fields: group to pronunGroup, word to title, file to
        // filename, and order to rank.
        Pronun word = (Pronun) new SectionParser().parse(
                "{\"array\":[{\"section\":2,\"group\":5,\"word\":\"Hermitage\",\"file\":\"hermitage.wav\",\"order\":4}]}").get(0);
        assertEquals(2, word.getSection());
        assertEquals(5, word.getPronunGroup());
        assertEquals("Hermitage", word.getTitle());
        assertEquals("hermitage.wav", word.getFilename());
        assertEquals(4, word.getRank());

        // An entry without a year gives -1. Entries under any key other than array give nothing,
        // and so does empty input.
        assertEquals(-1, ((Vintage) new YearParser().parse("{\"array\":[{\"order\":1}]}").get(0)).getYear());
        assertTrue(new YearParser().parse("{\"list\":[]}").isEmpty());
        assertTrue(new GrapeParser().parse("").isEmpty());
    }
}
