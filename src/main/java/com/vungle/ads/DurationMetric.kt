package com.vungle.ads

import com.vungle.ads.internal.protos.MetricType

/**
 * A [Metric] type that collects duration values.
 */
internal class DurationMetric(
    metricType: MetricType,
) : Metric(metricType) {

    var value: Long? = null

    /**
     * Add time to the metric. For example: `addValue(2000)` to register 2 seconds of a processing time that was already measured.
     */
    fun addValue(value: Long) {
        // Amounts add up from zero when unset, so addValue(2000) twice gives 4000.
        this.value = (this.value ?: 0L) + value
    }

    /**
     * Mark the current time to indicate when a certain milestone in a process was reached.
     */
    fun markTime() {
        // Overwrites any sum with the current epoch time in milliseconds.
        value = System.currentTimeMillis()
    }

    override fun getValue(): Long = value ?: 0L
}
