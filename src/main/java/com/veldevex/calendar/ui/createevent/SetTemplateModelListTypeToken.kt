package com.veldevex.calendar.ui.createevent

import com.google.gson.reflect.TypeToken

// Gson type of a list of integers
class SetTemplateModelListTypeToken : TypeToken<ArrayList<Int>>()
