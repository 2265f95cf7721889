package com.veldevex.calendar.utils.app

//Cursor Liên quan
data class CursorColor(val cursorDrawable: Int)
