/*
 * StatsEvent.Builder gathers string fields under fixed keys in an insertion-ordered map, where
 * every style of setter ends in the same put. build() copies that map and defaults a missing
 * priority to LOW. send() hands the finished event to StatsManager.record, and log() writes it to
 * StatsLogger first and then sends it.
 */
package app.stats

/**
 * One analytics event: its id, its priority and its taxonomy fields (kingdom, phylum, counter,
 * tribe, family, genus, ...). send() stores it for the next sync (see StatsManager).
 */
class StatsEvent(val eventId: Long, val priority: StatsPriority, val fields: Map<String, String?>) {

    /**
     * StatsManager.record drops the event with a warning when no stats config is loaded, so a send
     * is not guaranteed to store a row.
     */
    fun send() {
        StatsManager.getInstance().record(this)
    }

    fun log() {
        // Logging does not replace sending: each logged event is also passed to send().
        app.stats.log.StatsLogger.getInstance().info("[StatsEvent] $eventId $fields")
        send()
    }

    /**
     * Fills the fields in any of the styles the callers use: properties (kingdom or category,
     * phylum or action or eventType, counter or label or eventName), withX, setX and x(value).
     */
    class Builder(private val eventId: Long, private val priority: StatsPriority?) {
        /**
         * A LinkedHashMap keeps the fields in the order they were first set, and the built event
         * copies that order.
         */
        var attributes: MutableMap<String, String?> = LinkedHashMap()

        var kingdom: String?
            get() = attributes["kingdom"]
            set(value) = put("kingdom", value)
        var phylum: String?
            get() = attributes["phylum"]
            set(value) = put("phylum", value)
        var counter: String?
            get() = attributes["counter"]
            set(value) = put("counter", value)
        /**
         * category, action, eventType, label and eventName add no keys of their own. For example,
         * setting label = "x" makes eventName and counter read "x", because all three use the
         * "counter" key.
         */
        var category: String?
            get() = kingdom
            set(value) { kingdom = value }
        var action: String?
            get() = phylum
            set(value) { phylum = value }
        var eventType: String?
            get() = phylum
            set(value) { phylum = value }
        var label: String?
            get() = counter
            set(value) { counter = value }
        var eventName: String?
            get() = counter
            set(value) { counter = value }

        /**
         * A null value removes the key instead of storing null, so withCounter(null) erases an
         * earlier counter.
         */
        private fun put(key: String, value: String?) {
            if (value == null) attributes.remove(key) else attributes[key] = value
        }

        /**
         * apply returns this builder, so every withX, setX and x(value) call can be chained.
         */
        private fun with(key: String, value: String?): Builder = apply { put(key, value) }

        fun withKingdom(value: String?) = with("kingdom", value)
        fun withPhylum(value: String?) = with("phylum", value)
        fun withCounter(value: String?) = with("counter", value)
        fun withTribe(value: String?) = with("tribe", value)
        fun withFamily(value: String?) = with("family", value)
        fun withGenus(value: String?) = with("genus", value)
        fun withForm(value: String?) = with("form", value)
        fun withRecord(value: String?) = with("record", value)
        fun withClass(value: String?) = with("class", value)
        fun withValue(value: String?) = with("value", value)
        fun withValue1(value: String?) = with("value1", value)
        fun withValue2(value: String?) = with("value2", value)

        /**
         * Some names map to other keys: setPageName and putTribe write "tribe", setAttributeA
         * writes "family", and setAttributeB writes "genus".
         */
        fun setKingdom(value: String?) = withKingdom(value)
        fun setPhylum(value: String?) = withPhylum(value)
        fun setCounter(value: String?) = withCounter(value)
        fun setTribe(value: String?) = withTribe(value)
        fun putTribe(value: String?) = withTribe(value)
        fun setPageName(value: String?) = withTribe(value)
        fun setFamily(value: String?) = withFamily(value)
        fun setAttributeA(value: String?) = withFamily(value)
        fun setAttributeB(value: String?) = withGenus(value)
        fun setValue(value: String?) = withValue(value)
        fun setValue2(value: String?) = withValue2(value)

        fun kingdom(value: String?) = withKingdom(value)
        fun phylum(value: String?) = withPhylum(value)
        fun counter(value: String?) = withCounter(value)
        fun tribe(value: String?) = withTribe(value)
        fun value1(value: String?) = withValue1(value)
        fun value2(value: String?) = withValue2(value)

        /**
         * Copying the map means later changes to the builder do not alter events that were already
         * built.
         */
        fun build() = StatsEvent(eventId, priority ?: StatsPriority.LOW, LinkedHashMap(attributes))
    }
}
