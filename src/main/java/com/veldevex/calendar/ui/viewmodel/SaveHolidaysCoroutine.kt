package com.veldevex.calendar.ui.viewmodel

import com.veldevex.calendar.data.database.JapanHolidayEntity

class SaveHolidaysCoroutine(
	private val holidayViewModel: HolidayViewModel,
	private val holidays: ArrayList<JapanHolidayEntity>)
{

	suspend operator fun invoke() {
		// The table is emptied first and the holidays are handed to the insert task after it;
		// keep this order.
		holidayViewModel.repository.deleteAllData()
		holidayViewModel.repository.insertAllData(holidays)
	}
}
