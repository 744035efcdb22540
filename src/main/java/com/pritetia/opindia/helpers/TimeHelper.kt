/*
 * Formats post timestamps for display. Both getShortTime overloads turn an age in whole minutes
 * into a relative label up to 720 minutes, and into a full date in the device zone beyond that.
 * getLocalTimeString always gives the full date.
 */
package com.pritetia.opindia.helpers

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class TimeHelper {

    fun getShortTime(date_gmt: String) : String {
        // Appending ".00Z" means date_gmt must be a zone-less ISO date-time with seconds, read as
        // UTC; any other shape makes Instant.parse throw.
        val date = Instant.parse(date_gmt + ".00Z")
        val diff = Duration.between(date.atZone(ZoneId.of("GMT")), Instant.now().atZone(ZoneId.of("GMT"))).toMinutes()

        // Future times give a negative diff and fall into "Just now"; 150 minutes gives toHours 2,
        // so "2 Hours ago".
        return when (diff) {
            in Long.MIN_VALUE..1 -> "Just now"
            in 2..59 -> "$diff Minutes ago"
            in 60..119 -> "1 Hour ago"
            in 120..720 -> "${Duration.ofMinutes(diff).toHours()} Hours ago"
            else -> DateTimeFormatter.ofPattern("EEEE, MMM dd, yyyy, hh:mm a").format(date.atZone(
                ZoneId.systemDefault()))
        }
    }

    fun getShortTime(seconds: Long) : String {
        // Integer division truncates, so 119 elapsed seconds count as 1 minute and still show
        // "Just now".
        val diff = (System.currentTimeMillis() / 1000 - seconds) / 60

        return when (diff) {
            in Long.MIN_VALUE..1 -> "Just now"
            in 2..59 -> "$diff Minutes ago"
            in 60..119 -> "1 Hour ago"
            in 120..720 -> "${Duration.ofMinutes(diff).toHours()} Hours ago"
            else -> DateTimeFormatter.ofPattern("EEEE, MMM dd, yyyy, hh:mm a").format(Instant.ofEpochSecond(seconds).atZone(
                ZoneId.systemDefault()))
        }
    }

    fun getLocalTimeString(date_gmt: String) : String {
        return DateTimeFormatter.ofPattern("EEEE, dd MMM, yyyy, hh:mm a").format(Instant.parse(date_gmt + ".00Z").atZone(
            ZoneId.systemDefault()))
    }

}
