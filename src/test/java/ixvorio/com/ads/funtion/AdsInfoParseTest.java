/*
 * Checks each UtilsCombat parser on absent or malformed tags.
 */
package ixvorio.com.ads.funtion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixvorio.com.ads.model.CONTAIN;

/**
 * The fallbacks of the UtilsCombat parsers that GetCampaign and AdsCompat.checkRate rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsInfoParseTest {

    @Test
    public void missingOrBadTagsFallBack() {
        // With no "fr" entry, the "en" text is returned; untagged text is returned as is.
        assertEquals("Hello", UtilsCombat.getTextLanguage("vi:Xin chào,,en:Hello", "fr"));
        assertEquals("Plain title", UtilsCombat.getTextLanguage("Plain title", "vi"));
        // 4.3 is the default when the rating tag is missing or not numeric.
        assertEquals(4.3f, UtilsCombat.getRating("TIMERELOAD:1"), 0f);
        assertEquals(4.3f, UtilsCombat.getRating("rating:good"), 0f);
        // Without a CONTENTADS tag, the whole string comes back as one element.
        assertArrayEquals(new String[]{"rating:4.5"}, UtilsCombat.getContentAds("rating:4.5"));
        assertArrayEquals(new String[]{"a.b", "c.d"}, UtilsCombat.getContentAds("CONTENTADS:a.b,c.d,,TIMERELOAD:1"));
        // Preset so an unchanged value shows that the non-numeric TIMERELOAD was ignored.
        CONTAIN.TimeReload = 40000;
        UtilsCombat.getTimeReload("rating:4.5,,TIMERELOAD:later");
        assertEquals(40000, CONTAIN.TimeReload);
    }
}
