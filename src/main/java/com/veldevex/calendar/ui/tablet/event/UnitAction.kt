/*
 * Five shared instances hold the indexes 0 to 4. invoke matches the index but returns Unit in
 * every case, so calling any instance has no effect.
 */
package com.veldevex.calendar.ui.tablet.event

class UnitAction(private val index: Int) : () -> Unit {
    companion object {
        val FIRST = UnitAction(0)
        val SECOND = UnitAction(1)
        val THIRD = UnitAction(2)
        val FOURTH = UnitAction(3)
        val FIFTH = UnitAction(4)
    }

    override fun invoke() {
        when (index) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
        }
    }
}
