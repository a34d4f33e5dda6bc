/*
 * Checks that PageTitles maps each page type to a fragment tag, with None mapped to an empty
 * string, and that no two types share a tag.
 */
package com.zalsarel.finewine.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PageTitlesTest {

    @Test
    public void eachPageHasItsOwnTagAndNoneHasNone() {
        PageTitles titles = PageTitles.getInstance();
        assertEquals("", titles.getTitle(PageType.None));
        assertEquals("Feedback", titles.getTitle(PageType.FeedbackPage));
        assertEquals("SearchList", titles.getTitle(PageType.SearchListPage));
        assertEquals("ClassifiMap", titles.getTitle(PageType.ClassifiMapPage));
        assertEquals("FavoriteWineDetail", titles.getTitle(PageType.FavoriteWineDetailPage));
        java.util.Set<String> tags = new java.util.HashSet<>();
        for (PageType type : PageType.values()) {
            tags.add(titles.getTitle(type));
        }
        // A set as large as the enum means every tag is distinct, the empty one included.
        assertEquals(PageType.values().length, tags.size());
    }
}
