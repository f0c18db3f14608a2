/*
 * Plain JUnit checks of CommonUtils helpers: phone number checks, friendly age text for publish
 * times given in seconds, and today's date in yyyy-MM-dd form.
 */
package com.android.locallife.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtilsTest {

    @Test
    public void phoneNumbersMustBeElevenDigitsOfAMobileRange() {
        // Eleven digits starting 138 pass; a 12 prefix or only ten digits fail, and null gives
        // false rather than throwing.
        assertTrue(CommonUtils.isPhoneLegal("13800000000"));
        assertFalse(CommonUtils.isPhoneLegal("12800000000"));
        assertFalse(CommonUtils.isPhoneLegal("1380000000"));
        assertFalse(CommonUtils.isPhoneLegal(null));
    }

    @Test
    public void publishTimesInSecondsReadAsFriendlyAges() {
        // Publish times are in seconds, so the clock's milliseconds are divided by 1000. For
        // example, now minus 300 reads as five minutes.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", CommonUtils.getFriendlytime(now - 10));
        assertEquals("5分钟前", CommonUtils.getFriendlytime(now - 300));
        assertEquals("3小时前", CommonUtils.getFriendlytime(now - 3 * 3600));
        assertEquals("2天前", CommonUtils.getFriendlytime(now - 2 * 24 * 3600));
        // Forty days falls outside the day wording, so the plain date is expected, formatted in
        // the default zone from old times 1000 milliseconds.
        long old = now - 40L * 24 * 3600;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(old * 1000)), CommonUtils.getFriendlytime(old));
    }

    @Test
    public void todayIsWrittenAsTheUpdateCheckStoresIt() {
        // A null argument still gives today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), CommonUtils.getNowTime2String(null));
    }
}
