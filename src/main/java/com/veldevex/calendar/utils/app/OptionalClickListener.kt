package com.veldevex.calendar.utils.app

//call back click event for option button
interface OptionalClickListener {
    /**
     * pos is the position last passed to OptionalButton.onDraw for the clicked button.
     */
    fun onClick(pos: Int)
}
