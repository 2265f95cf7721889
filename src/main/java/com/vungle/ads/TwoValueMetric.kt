package com.vungle.ads

import com.vungle.ads.internal.protos.MetricType

/**
 * A metric type that holds two values.
 */
internal abstract class TwoValueMetric(
    metricType: MetricType,
) : Metric(metricType) {

    /**
     * Both values stay null until set; subclasses still supply getValue.
     */
    var valueFirst: Long? = null
    var valueSecond: Long? = null
}
