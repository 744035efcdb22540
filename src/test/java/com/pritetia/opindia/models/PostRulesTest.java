/*
 * Checks two rules of the post model: how getShortTime labels a post's age and how
 * getISTTimeString renders a GMT date. Posts are built with Gson, and date_gmt is set a given
 * number of minutes before the current time.
 */
package com.pritetia.opindia.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

/** Rules of the Kotlin post model that the feeds, cards and article page rest on. */
public class PostRulesTest {
    static Post post(String link, long minutesAgo) {
        // The value is cut to whole seconds and its Z is dropped to match date_gmt's zone-free
        // form; a negative minutesAgo gives a future time.
        String date = Instant.now().minus(minutesAgo, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString().replace("Z", "");
        Post p = new Gson().fromJson("{\"id\":7,\"link\":\"" + link + "\",\"date_gmt\":\"" + date + "\",\"categories\":[]}", Post.class);
        p.setLangID(-1);
        return p;
    }

    @Test
    public void shortTimeFollowsTheAgeOfThePost() {
        assertEquals("Just now", post("https://www.news-portal.example/a/", -30).getShortTime());
        assertEquals("Just now", post("https://www.news-portal.example/a/", 1).getShortTime());
        assertEquals("5 Minutes ago", post("https://www.news-portal.example/a/", 5).getShortTime());
        // 90 minutes gives "1 Hour ago", so hours are rounded down; past 720 minutes a dated form
        // with a comma is used.
        assertEquals("1 Hour ago", post("https://www.news-portal.example/a/", 90).getShortTime());
        assertEquals("3 Hours ago", post("https://www.news-portal.example/a/", 200).getShortTime());
        assertEquals("12 Hours ago", post("https://www.news-portal.example/a/", 720).getShortTime());
        assertTrue(post("https://www.news-portal.example/a/", 721).getShortTime().contains(","));
    }

    @Test
    public void istTimeIsInIndiaWithItsHalfOfTheDay() {
        Post p = new Gson().fromJson("{\"date_gmt\":\"2021-05-04T10:15:00\"}", Post.class);
        // 10:15 GMT plus India's 5 h 30 min offset gives 03:45 PM.
        assertEquals("Tuesday, 04 May, 2021, 03:45 PM IST", p.getISTTimeString());
    }
}
