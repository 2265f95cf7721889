package com.veldevex.calendar.ui.viewmodel

import androidx.room.q_2
import callables.DaoCallable
import com.veldevex.calendar.data.database.JapanHolidayEntity
import app.eventcolor.EventColorInsertTask

class SaveHolidaysCoroutine(
	private val holidayViewModel: HolidayViewModel,
	private val holidays: ArrayList<JapanHolidayEntity>)
{

	suspend operator fun invoke() {
		val dao = holidayViewModel.repository.target
		// The database call runs first and the holidays are handed to the insert task after it;
		// keep this order.
		androidx.room.c_2.b(dao.db as q_2, DaoCallable(dao, 5))
		val insertJob = EventColorInsertTask(holidayViewModel.repository.target)
		insertJob.execute(holidays)
	}
}
