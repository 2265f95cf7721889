/*
 * Stands in for the holiday server that the app asks for Japan's public holidays
 * (GET /simpleapps/calendar/date.json, api/ApiInterface.kt). It listens on loopback and answers a
 * JSON object of "yyyy-MM-dd" to holiday name, computed by the rules of Japan's holiday law as
 * they stand since 2022: fixed days, Happy Monday days, the equinox days by the usual formula
 * (good for 1980-2099), substitute holidays and citizens' holidays. The request names no year,
 * so it answers the years it was started for. Started by the tests and the start command, which
 * point the app at it with the system property holiday.base.url; never by main code.
 */
package host

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicInteger

class HolidayServer @JvmOverloads constructor(
    private val years: IntRange = LocalDate.now().year.let { it - 1..it + 1 }
) : AutoCloseable {
    /** How many holiday requests were answered. */
    val requests = AtomicInteger()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext(PATH) { exchange ->
            requests.incrementAndGet()
            val body = Gson().toJson(years.flatMap { holidays(it).entries }.associate { it.key.toString() to it.value }).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    /** The base URL to give the app (system property [PROPERTY]). */
    val baseUrl: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    override fun close() = server.stop(0)

    companion object {
        const val PATH = "/simpleapps/calendar/date.json"
        const val PROPERTY = "holiday.base.url"

        /** Japan's public holidays of one year, by date. */
        @JvmStatic
        fun holidays(year: Int): TreeMap<LocalDate, String> {
            val days = TreeMap<LocalDate, String>()
            fun monday(month: Int, nth: Int) = LocalDate.of(year, month, 1).with(TemporalAdjusters.dayOfWeekInMonth(nth, DayOfWeek.MONDAY))
            fun equinox(month: Int, base: Double) = LocalDate.of(year, month, (base + 0.242194 * (year - 1980)).toInt() - (year - 1980) / 4)
            days[LocalDate.of(year, 1, 1)] = "元日"
            days[monday(1, 2)] = "成人の日"
            days[LocalDate.of(year, 2, 11)] = "建国記念の日"
            days[LocalDate.of(year, 2, 23)] = "天皇誕生日"
            days[equinox(3, 20.8431)] = "春分の日"
            days[LocalDate.of(year, 4, 29)] = "昭和の日"
            days[LocalDate.of(year, 5, 3)] = "憲法記念日"
            days[LocalDate.of(year, 5, 4)] = "みどりの日"
            days[LocalDate.of(year, 5, 5)] = "こどもの日"
            days[monday(7, 3)] = "海の日"
            days[LocalDate.of(year, 8, 11)] = "山の日"
            days[monday(9, 3)] = "敬老の日"
            days[equinox(9, 23.2488)] = "秋分の日"
            days[monday(10, 2)] = "スポーツの日"
            days[LocalDate.of(year, 11, 3)] = "文化の日"
            days[LocalDate.of(year, 11, 23)] = "勤労感謝の日"
            val national = days.keys.toList()
            // A day between two national holidays is a holiday too.
            for (day in national) {
                if (day.plusDays(2) in national && day.plusDays(1) !in days) days[day.plusDays(1)] = "国民の休日"
            }
            // A holiday on a Sunday moves to the next day that is not a holiday.
            for (day in national.filter { it.dayOfWeek == DayOfWeek.SUNDAY }) {
                var substitute = day.plusDays(1)
                while (substitute in days) substitute = substitute.plusDays(1)
                days[substitute] = "振替休日"
            }
            return days
        }
    }
}
