/*
 * Base ItemTouchHelper callback that allows up and down drags, takes the swipe directions from the
 * caller, and attaches itself to the given RecyclerView as soon as it is constructed.
 */
package com.veldevex.calendar.utils.app

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

abstract class SwipeHelper(private val recyclerView: RecyclerView, swipeDirs: Int) :
    ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN,
        swipeDirs
    ) {

    init {
        attachSwiped()
    }

    private fun attachSwiped() {
        val itemTouchHelper = ItemTouchHelper(this)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }
}
