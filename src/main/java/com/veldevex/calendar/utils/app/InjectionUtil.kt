/*
 * Holds a context assigned from outside and builds a database, then its DAO, then a repository
 * lazily, each from the previous one. The context must be set before the database is first read.
 */
package com.veldevex.calendar.utils.app

import android.content.Context
import com.veldevex.calendar.data.database.TemplatesDao
import com.veldevex.calendar.data.database.TemplatesDatabase
import com.veldevex.calendar.data.repository.TemplatesRepository
import com.veldevex.calendar.data.repository.TemplatesRepositoryImp

object InjectionUtil {
    internal lateinit var context : Context

    private val database : TemplatesDatabase by lazy { TemplatesDatabase.getDatabase(context) }
    private val dao : TemplatesDao by lazy { database.templatesDao }
    private val repository : TemplatesRepository by lazy { TemplatesRepositoryImp(dao) }
}
