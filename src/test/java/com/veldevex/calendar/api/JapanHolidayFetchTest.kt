package com.veldevex.calendar.api

import android.app.Application
import com.sun.net.httpserver.HttpServer
import host.HolidayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * The holiday request of api/RestClientKt.kt through RestClient, as its callers make it, answered on
 * loopback. It needs only a Context, so the app's own Application is not started.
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
            RestClient.getJapanHolidayJson(RuntimeEnvironment.getApplication()) { mSuccessAction = { result.complete(it) } }
            val holidays = result.get(20, TimeUnit.SECONDS)!!
            assertEquals(HolidayServer.holidays(2026).mapKeys { it.key.toString() }, holidays)
            assertEquals(1, server.requests.get())
        }
    }

    @Test
    fun serverAndTransportErrorsGoToTheFailAction() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
        server.start()
        try {
            System.setProperty(HolidayServer.PROPERTY, "http://127.0.0.1:${server.address.port}/")
            val code = CompletableFuture<Int?>()
            var succeeded = false
            RestClient.getJapanHolidayJson(RuntimeEnvironment.getApplication()) {
                mSuccessAction = { succeeded = true }
                mFailAction = { _, _, errno -> code.complete(errno) }
            }
            assertEquals(503, code.get(20, TimeUnit.SECONDS))
            assertFalse(succeeded)
        } finally {
            server.stop(0)
        }
        // With nothing listening the request fails in transport: the fail action gets no code, then the finally action runs.
        val failed = CompletableFuture<Int?>()
        val finished = CompletableFuture<Boolean>()
        RestClient.getJapanHolidayJson(RuntimeEnvironment.getApplication()) {
            mFailAction = { _, _, errno -> failed.complete(errno) }
            mFinallyAction = { finished.complete(failed.isDone) }
        }
        assertEquals(null, failed.get(20, TimeUnit.SECONDS))
        assertTrue(finished.get(20, TimeUnit.SECONDS))
    }
}
