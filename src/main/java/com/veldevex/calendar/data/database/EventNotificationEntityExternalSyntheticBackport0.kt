package com.veldevex.calendar.data.database
