/*
 * Tests run under Robolectric against an in-memory TemplatesDatabase, which is put into the shared
 * instance before each test and closed and cleared after it. The query and transaction executors
 * run inline, so each write is finished by the time the next line checks it. LiveData results are
 * read through current, which observes the data and then drains the main looper. The tests cover
 * template add, edit, reorder and delete through TemplatesViewModel and the DAO, parceling of
 * rows, calendar colour rows, alarm rows, replacement of the cached holidays, and the reopening of
 * an older database file as an empty version 8 schema.
 */
package com.veldevex.calendar.data.database

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.os.Parcel
import androidx.lifecycle.LiveData
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.eventcolor.EventColorLoader
import com.veldevex.calendar.ui.viewmodel.HolidayViewModel
import com.veldevex.calendar.ui.viewmodel.TemplatesViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.annotation.Config

/** The Room database behind templates & history, calendar colours, alarms and cached holidays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemplatesDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: TemplatesDatabase

    @Before
    fun openInMemory() {
        // Both executors run each task on the calling thread, and main-thread queries are allowed,
        // so runBlocking and plain calls see every insert at once without any waiting.
        db = Room.inMemoryDatabaseBuilder(context, TemplatesDatabase::class.java).allowMainThreadQueries()
            .setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()
        // Any code that reaches the database through the shared instance now gets this in-memory
        // one.
        TemplatesDatabase.instance = db
    }

    @After
    fun close() {
        db.close()
        // Clearing the instance keeps a later getInstance from handing out the database that was
        // just closed.
        TemplatesDatabase.instance = null
    }

    /**
     * observeForever makes the LiveData active so its query runs, and idling the main looper
     * delivers the value; the result is null if nothing was posted.
     */
    private fun <T> LiveData<T>.current(): T? {
        observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    /**
     * Apart from id, title and indexOrder, every positional argument is the same in each row, so
     * the tests can tell rows apart by those three alone.
     */
    private fun template(id: Int, title: String, order: Int) = TemplatesEntity(
        id, 3L, 0, title, "", false, "1000", "2000", "", "[0,2]", "", "", "", order, null, true, false
    )

    @Test
    fun templatesAreAddedEditedReorderedAndDeletedThroughTheViewModel() = runBlocking {
        val vm = TemplatesViewModel(context)
        vm.insertTemplate(template(0, "Gym", 0))
        vm.insertTemplate(template(0, "Lunch", 1).apply { setShowHistory() })
        var rows = vm.templates.current()!!
        assertEquals(listOf("Gym", "Lunch"), rows.map { it.title })
        // The test expects setShowHistory to leave isShowHistory true on the second row only.
        assertEquals(listOf(false, true), rows.map { it.isShowHistory })
        // A drag writes the new positions into indexOrder and saves the whole list.
        vm.insertTemplates(listOf(rows[0].copy(indexOrder = 1), rows[1].copy(indexOrder = 0)))
        // After the swap, the view model list puts the former Lunch row first, since it now has
        // indexOrder 0, so index 0 is the row being renamed.
        vm.updateTemplate(vm.templates.current()!![0].copy(title = "Lunch at 12"))
        rows = vm.templates.current()!!
        assertEquals(listOf("Lunch at 12", "Gym"), rows.map { it.title })
        // rows[1] is Gym at this point, so deleting its id leaves only the renamed row.
        vm.deleteTemplate(rows[1].id)
        assertEquals(listOf("Lunch at 12"), vm.templates.current()!!.map { it.title })
    }

    @Test
    fun templatesListQueryKeepsTemplateRowsHighestSortFirst() = runBlocking {
        val dao = db.getTemplatesDao()
        dao.insert(template(1, "a", 0))
        dao.insert(template(2, "b", 5))
        dao.insert(template(3, "c", 2))
        // Moving row 3 to history drops it from the template list. With orders 5 and 0 left, the
        // list reads ids 2 then 1.
        dao.updateToHistory(3)
        assertEquals(listOf(2, 1), dao.getAllTemplatesAfterSort().current()!!.map { it.id })
        dao.updateTemplates(3)
        // Once row 3 is back, the list is sorted by indexOrder from high to low: 5, 2, 0 gives ids
        // 2, 3, 1.
        assertEquals(listOf(2, 3, 1), dao.getAllTemplatesAfterSort().current()!!.map { it.id })
    }

    @Test
    fun aPickedTemplateSurvivesTheBundleParcel() {
        val parcel = Parcel.obtain()
        val sent = template(7, "Dentist", 4)
        parcel.writeParcelable(sent, 0)
        // The parcel is rewound so the read starts at the bytes just written.
        parcel.setDataPosition(0)
        val got = parcel.readParcelable<TemplatesEntity>(TemplatesEntity::class.java.classLoader)
        // The comparison uses the row's equals, so every field has to survive the write and read.
        assertEquals(sent, got)
        parcel.recycle()
    }

    @Test
    fun calendarColoursAreKeyedByCalendarAndColour() = runBlocking {
        val loader = EventColorLoader(db.getTemplateDao())
        loader.dao.insertEventColorToCalendar(EventColorEntity(5L, 0xFF0000, 1))
        // Same calendar and same colour as the row before it, so this row replaces that one and
        // orderIndex becomes 4. Three inserts leave two rows.
        loader.dao.insertEventColorToCalendar(EventColorEntity(5L, 0xFF0000, 4))
        loader.dao.insertEventColorToCalendar(EventColorEntity(9L, 0x00FF00, 2))
        assertEquals(listOf(EventColorEntity(5L, 0xFF0000, 4), EventColorEntity(9L, 0x00FF00, 2)),
            loader.getAllColors().sortedBy { it.calendarId })
        assertEquals(listOf(5L, 9L), loader.colorsLiveData.current()!!.map { it.calendarId })
        // The delete reports one removed row for calendar 5, and lookups for 5 then give null
        // while calendar 9 keeps orderIndex 2.
        assertEquals(1, loader.dao.deleteEventColorToCalendar(5L))
        assertNull(loader.dao.getColorEventFromCalendarId(5L))
        assertEquals(2, loader.dao.getColorEventFromCalendarId(9L)?.orderIndex)
    }

    @Test
    fun oneAlarmRowPerEvent() {
        val dao = db.getEventNotificationDao()
        dao.insert(EventNotificationEntity(1L, "Call", 100L, 200L))
        // The same event id 1 replaces the "Call" row, so event 1 holds one alarm row.
        dao.insert(EventNotificationEntity(1L, "Call back", 150L, 200L))
        dao.insert(EventNotificationEntity(2L, "Meet", 300L, 400L))
        assertEquals(listOf("Call back", "Meet"), dao.getAll().map { it.titleEvent })
        dao.delete(2L)
        // After deleting by id 2, the remaining entities are passed back to the vararg delete,
        // which empties the table.
        dao.delete(*dao.getAll().toTypedArray())
        assertTrue(dao.getAll().isEmpty())
    }

    @Test
    fun savedHolidaysReplaceTheCachedOnes() {
        // Any AsyncTask work started from here runs inline, so each saveHolidays call has finished
        // before the next line runs.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val vm = HolidayViewModel(context)
        vm.saveHolidays(arrayListOf(JapanHolidayEntity("2025-01-01", "Old"), JapanHolidayEntity("2026-01-01", "New Year")))
        // The second save replaces the whole cached set: the 2025 row is gone and 2026-01-01 now
        // carries the new name.
        vm.saveHolidays(arrayListOf(JapanHolidayEntity("2026-01-01", "Ganjitsu"), JapanHolidayEntity("2026-02-11", "Foundation Day")))
        // ISO date strings sort in calendar order, so sortedBy date gives the expected list.
        assertEquals(listOf("Ganjitsu", "Foundation Day"), vm.getHolidayLiveData().current()!!.sortedBy { it.date }.map { it.name })
        val parcel = Parcel.obtain()
        vm.repository.loadAllSynchronized()[0].writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // A fresh load is compared with the row rebuilt through CREATOR, which checks both the
        // parcel round trip and equals.
        assertEquals(vm.repository.loadAllSynchronized()[0], JapanHolidayEntity.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun aFileFromAnOldVersionIsRecreated() {
        db.close()
        TemplatesDatabase.instance = null
        // mkdirs creates the databases folder, which may not exist yet in the test sandbox, before
        // SQLite opens the file.
        val file = context.getDatabasePath("templates_database").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE templates_tables (id INTEGER PRIMARY KEY)")
            // The file is left at version 3 with a templates_tables table that has only an id
            // column.
            it.version = 3
        }
        db = TemplatesDatabase.getInstance(context)
        // getDatabase and getInstance are expected to return the same object.
        assertEquals(TemplatesDatabase.getDatabase(context), db)
        val file8 = db.openHelper.readableDatabase
        file8.query("SELECT * FROM templates").use { assertEquals(0, it.count) }
        // The reopened file has an empty templates table at version 8, so the old content was not
        // carried over.
        assertEquals(8, file8.version)
    }
}
