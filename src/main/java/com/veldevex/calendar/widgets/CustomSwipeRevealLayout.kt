package com.veldevex.calendar.widgets

import android.content.Context
import android.util.AttributeSet
import com.chauthai.swipereveallayout.SwipeRevealLayout

/** The swipe-to-reveal row of the day's event list (item_swipe_event's root). */
class CustomSwipeRevealLayout(context: Context, attrs: AttributeSet? = null) : SwipeRevealLayout(context, attrs)
