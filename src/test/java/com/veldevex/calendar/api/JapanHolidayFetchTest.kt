package com.veldevex.calendar.api

import android.app.Application
import host.HolidayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * The holiday request of api/RestClientKt.kt, answered by the holiday server stand-in on loopback.
 * It needs only a Context, so the app's own Application is not started.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JapanHolidayFetchTest {
    @After
    fun clearServer() {
        System.clearProperty(HolidayServer.PROPERTY)
    }

    @Test
    fun holidaysArriveAsDateToName() {
        HolidayServer(2026..2026).use { server ->
            System.setProperty(HolidayServer.PROPERTY, server.baseUrl)
            val result = CompletableFuture<Map<String, String>?>()
            RuntimeEnvironment.getApplication().getJapanHolidayJson { mSuccessAction = { result.complete(it) } }
            val holidays = result.get(20, TimeUnit.SECONDS)!!
            assertEquals(HolidayServer.holidays(2026).mapKeys { it.key.toString() }, holidays)
        }
    }
}
