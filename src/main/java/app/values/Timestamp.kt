/*
 * Pairs a millisecond value with a TimeZone, and compares, equates and hashes instances by
 * utcMillis. Two timestamps in different zones are therefore equal when their raw-offset-adjusted
 * values match. toString formats fields from a Calendar for millis in zone.
 */
package app.values

import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

public class Timestamp(
    public val millis: Long,
    public val zone: TimeZone,
) : Comparable<Timestamp> {

    /** The UTC value on epoch */
    public val utcMillis: Long = millis - zone.rawOffset

    /**
     * Mode NONE means no synchronization. The Calendar is built on the first toString and then
     * reused.
     */
    private val calendar = lazy(LazyThreadSafetyMode.NONE) {
        Calendar.getInstance(zone).apply { timeInMillis = millis }
    }

    /**
     * rawOffset ignores daylight saving. For example, millis 7200000 with offset 3600000 gives
     * utcMillis 3600000, which equals millis 3600000 in UTC_ZONE.
     */
    override fun compareTo(other: Timestamp): Int {
        // Compare by logical time
        val thisTime = this.utcMillis
        val otherTime = other.utcMillis
        return when {
            thisTime < otherTime -> -1
            thisTime == otherTime -> 0
            else -> 1
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Timestamp) return false
        // Compare by logical time
        return utcMillis == other.utcMillis
    }

    override fun hashCode(): Int {
        return utcMillis.hashCode()
    }

    override fun toString(): String {
        val calendar = calendar.value
        // Calendar MONTH is zero-based, hence the +1. Every field except the year is zero-padded
        // to two digits, giving a yyyy-MM-dd HH:mm:ss layout.
        return "${calendar.get(Calendar.YEAR)}" +
                "-${(calendar.get(Calendar.MONTH) + 1).toString().padStart(2, '0')}" +
                "-${calendar.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')}" +
                " ${calendar.get(Calendar.HOUR_OF_DAY).toString().padStart(2, '0')}" +
                ":${calendar.get(Calendar.MINUTE).toString().padStart(2, '0')}" +
                ":${calendar.get(Calendar.SECOND).toString().padStart(2, '0')}"
    }

    public companion object {
        /**
         * This zone's rawOffset is 0, so a Timestamp in it has utcMillis equal to millis.
         */
        @JvmField
        val UTC_ZONE: SimpleTimeZone = SimpleTimeZone(0, "UTC")
    }

}
