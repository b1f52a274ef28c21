/*
 * Pins the matching rules of Checker and SmartNumberCompare directly, without any broadcast.
 */
package com.mirinia.SMSIgnore.ui.smsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirinia.SMSIgnore.data.KeyWord;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {

    /**
     * Builds entries with only a name set, which is all the checks read here.
     */
    private static ArrayList<KeyWord> list(String... names) {
        ArrayList<KeyWord> list = new ArrayList<KeyWord>();
        for (String name : names) {
            KeyWord keyWord = new KeyWord();
            keyWord.setKeyWordName(name);
            list.add(keyWord);
        }
        return list;
    }

    @Test
    public void keywordNeedsEveryWordInAnyCaseOrderOrInsideWords() {
        ArrayList<KeyWord> keyWords = list("win cash", "Free Offer");
        // The result is the index of the matching entry: "Free Offer" at 1 matches inside
        // "AAofferBB" and "FREEbie", whatever the case.
        assertEquals(1, Checker.isSMSMatchWithKeywords("AAofferBB for a FREEbie", keyWords));
        // Word order does not matter.
        assertEquals(0, Checker.isSMSMatchWithKeywords("cash to WIN", keyWords));
        // -1 means no entry matched: "free" is present but "offer" is not.
        assertEquals(-1, Checker.isSMSMatchWithKeywords("a free lunch", keyWords));
    }

    @Test
    public void numbersAreComparedWithoutPlusDashAndDot() {
        // Plus, dash and dot are removed.
        assertEquals("880171", Checker.removeInvalidCharacterFromNumber("+880-17.1"));
        // Spaces are kept.
        assertEquals("555 01", Checker.removeInvalidCharacterFromNumber("555 01"));
        ArrayList<KeyWord> numbers = list("123", "+880-17.1");
        assertEquals(1, Checker.isSMSMatchWithNumbers("880171", numbers));
        // One extra digit means no match.
        assertEquals(-1, Checker.isSMSMatchWithNumbers("8801712", numbers));
    }

    @Test
    public void ignoreOnlyWhenAnEnabledCheckMatches() {
        ArrayList<KeyWord> keyWords = list("free");
        ArrayList<KeyWord> numbers = list("123");
        // Argument order: body, keywords, sender, numbers, then the keyword switch and the number
        // switch; a match counts only when its switch is on.
        assertTrue(Checker.needToIgnore("free", keyWords, "999", numbers, true, false));
        assertTrue(Checker.needToIgnore("hi", keyWords, "123", numbers, false, true));
        assertFalse(Checker.needToIgnore("free", keyWords, "123", numbers, false, false));
        assertFalse(Checker.needToIgnore("hi", keyWords, "999", numbers, true, true));
    }

    /**
     * Uses one shared instance: setData replaces the previous pair, then isMatch judges it.
     */
    private static boolean smartMatch(String saved, String incoming) {
        SmartNumberCompare compare = SmartNumberCompare.getInstance();
        compare.setData(saved, incoming);
        return compare.isMatch();
    }

    @Test
    public void smartNumberCompare() {
        assertTrue(smartMatch("+880-1712", "8801712"));
        // An empty saved number never matches.
        assertFalse(smartMatch("", "01712"));
        // Matches in both directions when one number is the other with "880" added in front.
        assertTrue(smartMatch("01712", "88001712"));
        assertTrue(smartMatch("88001712", "01712"));
        // "8801712" ends in "01712" but does not match it, so a shared tail alone is not enough.
        assertFalse(smartMatch("01712", "8801712"));
        // A single differing last digit fails.
        assertFalse(smartMatch("01712", "88001713"));
    }
}
