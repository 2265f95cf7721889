package com.veldevex.calendar.ui.viewmodel

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import calendar.entity.TemplatesDao
import callables.EventColorQueryCallable
import com.veldevex.calendar.data.database.TemplatesEntity

suspend fun InsertTemplatesCoroutine(viewModel: TemplatesViewModel, templates: List<TemplatesEntity>) {
    val dao = viewModel.repository.dao as TemplatesDao
    // The whole list goes through one transaction, so if any template fails, none of them are
    // written.
    CoroutinesRoom.execute(dao.database as RoomDatabase, true, EventColorQueryCallable(8, dao, templates))
}
