package com.veldevex.calendar.ui.viewmodel

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import calendar.entity.TemplateEntityCallable
import calendar.entity.TemplatesDao
import com.veldevex.calendar.data.database.TemplatesEntity

suspend fun InsertTemplateCoroutine(viewModel: TemplatesViewModel, entity: TemplatesEntity) {
    val dao = viewModel.repository.dao as TemplatesDao
    // Same path as UpdateTemplateCoroutine. Only the final argument differs: 0 here, 1 there.
    CoroutinesRoom.execute(dao.database as RoomDatabase, true, TemplateEntityCallable(dao, entity, 0))
}
