/*
 * Runs DictionaryDatabase against the named dictionary files, anhviet_a.db for English to
 * Vietnamese and vietanh_a.db for the reverse, using the test application as context. The tests
 * fix the result count and order, keep the short meaning apart from the HTML full meaning, check
 * that matching ignores diacritics, and check what a miss returns.
 */
package com.garretor.nguyenhuy.baothuc.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDatabaseTest {

    @Test
    public void englishPrefixSearchGivesMatchingWordsWithShortMeanings() {
        // Three entries start with "hel" and are expected as hello, help, helmet. That is not
        // alphabetical order, which would put helmet before help, so the test pins the order the
        // query itself returns.
        ArrayList<WordMeaning2> found = new DictionaryDatabase(RuntimeEnvironment.getApplication(),
                "anhviet_a.db").searchWordsByPrefix("hel");
        assertEquals(3, found.size());
        assertEquals("hello", found.get(0).getWord());
        assertEquals("xin chào", found.get(0).getShortMean());
        assertTrue(found.get(0).getMean().contains("<div class=\"wpron\">"));
        assertEquals("help", found.get(1).getWord());
        assertEquals("helmet", found.get(2).getWord());
        assertEquals("mũ bảo hiểm", found.get(2).getShortMean());
    }

    @Test
    public void vietnameseSearchFindsWordTypedWithoutDiacritics() {
        DictionaryDatabase db = new DictionaryDatabase(RuntimeEnvironment.getApplication(), "vietanh_a.db");
        // The query "xin chao" has no diacritics yet matches the stored "xin chào".
        ArrayList<WordMeaning2> found = db.searchWordsContaining("xin chao");
        assertEquals(1, found.size());
        assertEquals("xin chào", found.get(0).getWord());
        assertEquals("hello", found.get(0).getShortMean());
        assertEquals(0, db.searchWordsContaining("zzz").size());
    }

    @Test
    public void missGivesEmptyResults() {
        DictionaryDatabase db = new DictionaryDatabase(RuntimeEnvironment.getApplication(), "anhviet_a.db");
        assertEquals(0, db.searchWordsByPrefix("qwx").size());
        // An exact lookup that finds nothing returns an object whose word is the empty string, not
        // null.
        assertEquals("", db.findExactWord("qwx").getWord());
    }
}
