/*
 * Sends one analytics event by filling a StatsEvent.Builder with the fixed kingdom "act_dssl", the
 * given phylum and counter, and the optional fields, then building and sending it. The
 * @JvmOverloads defaults of "" let Java callers pass only the leading arguments.
 */
package app.analytics

import android.text.TextUtils
import app.stats.StatsEvent
import app.stats.StatsPriority

object AnalyticsLogger {

    /** The logger itself, for callers that hold it as a value. */
    @JvmField
    val instance = this

    @JvmStatic
    @JvmOverloads
    fun logEvent(
        eventId: Long,
        priority: StatsPriority,
        phylum: String,
        counter: String,
        tribe: String? = "",
        family: String? = "",
        genus: String? = "",
        species: String? = "",
        variety: String? = "",
        record: String? = "",
        value1: String? = "",
        value2: String? = ""
    ) {
        val builder = StatsEvent.Builder(eventId, priority)
        builder.kingdom = "act_dssl"
        builder.phylum = phylum
        builder.counter = counter
        builder.withTribe(tribe)
        builder.withFamily(family)
        builder.withGenus(genus)
        // Species and variety go into the attributes map only when non-empty, so a default "" or
        // null leaves the key out entirely.
        if (!TextUtils.isEmpty(species)) builder.attributes["species"] = species
        if (!TextUtils.isEmpty(variety)) builder.attributes["variety"] = variety
        builder.withRecord(record)
        builder.withValue1(value1)
        builder.withValue2(value2)
        builder.build().send()
    }
}
