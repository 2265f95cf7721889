package com.vungle.ads

import com.vungle.ads.internal.protos.MetricType

/**
 * A metric that has a single value.
 */
internal abstract class Metric(
    val metricType: MetricType,
) {

    abstract fun getValue(): Long

    /**
     * Optional extra detail sent with the metric; null by default.
     */
    var meta: String? = null
}
