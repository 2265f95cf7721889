/*
 * Adapts one of two things to a Comparator: a two-argument function when kind is 0, its result
 * truncated to Int, or a Ranker for any other kind, where a higher rank sorts first.
 */
package com.veldevex.calendar.ui

import ranking.Ranker

class FunctionComparator(private val function: Any, val kind: Int) :
    Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            0 -> (function as (Any?, Any?) -> Number).invoke(o1, o2).toInt()
            else -> {
                val ranker = function as Ranker
                ranker.rankOf(o2) - ranker.rankOf(o1)
            }
        }

    }
}
