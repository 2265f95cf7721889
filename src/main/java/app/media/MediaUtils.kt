/*
 * Gathers static helpers for three jobs: opening configured HTTP connections, building
 * ByteSequence values from hex, UTF-8, base64 or raw bytes, and creating MediaCodec instances. The
 * MediaUtils instance implements several callback interfaces. Most of its methods do nothing or
 * return fixed values. createAdapter depends on createCodec, then configures and starts the codec
 * in that order. The crypto methods treat a format as unsupported whenever its q field is
 * non-null. onApplyWindowInsets adds insets into a caller-owned PaddingState.
 */
package app.media

import androidx.media3.common.b_2
import app.ads.AdError2
import app.analytics.AnalyticsTracker
import app.codec.CodecAdapter
import app.codec.CodecAdapterFactory
import app.codec.CodecConfiguration
import app.compat.OnRowBind
import app.compat.ViewInsets
import app.crypto.AdState
import app.crypto.CryptoSession
import app.crypto.ErrorSession
import app.crypto.EventDispatcher
import app.crypto.SessionException
import app.crypto.SessionReference
import app.crypto.UnsupportedCryptoException
import app.debug.Assertions
import app.io.Base64Alphabet
import app.io.ByteSequence
import app.io.DayViewUpdater
import app.messaging.MessageTarget
import app.net.ConnectionResult
import app.playback.PlaybackId
import app.pool.Recycler
import app.session.AdSession
import app.session.AdSessionRunnable
import app.storage.CharsetConstants
import app.storage.ErrorCode
import app.util.RangeChecks
import app.view.PaddingState
import calendar.entity.EventColorDao
import android.media.MediaCodec
import android.os.Looper
import android.view.View
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class MediaUtils : CodecFactory, MessageTarget, AdSessionRunnable, AdState, CodecAdapterFactory, Recycler {
    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun openUrlConnection(url: String): HttpURLConnection? {
            // The URL constructor throws MalformedURLException on bad syntax. The nullable cast
            // passes a null connection through as null, but a connection that is not an
            // HttpURLConnection fails the cast.
            val url = URL(url)
            return url.openConnection() as HttpURLConnection?
        }

        /**
         * Reports failure as an AdError2 wrapped by AnalyticsTracker.forCallback instead of
         * throwing. Each caught exception type gets its own ErrorCode. On success the tracker
         * holds a ConnectionResult whose body is null, so the caller must read the response from
         * the connection.
         */
        @JvmStatic
        fun openConnection2(
            url: String, method: String, postData: String?, bytesRange: String?,
            acceptedEncoding: String?, contentType: String?, connectionTimeout: Int, readTimeout: Int
        ): AnalyticsTracker {

            var connection: HttpURLConnection
            try {
                // A null connection without any exception becomes its own error code.
                connection = openUrlConnection(url) ?: return AnalyticsTracker.forCallback(
                    AdError2(
                        ErrorCode.HTTP_URL_CONNECTION_FAILS_TO_OPEN_WITHOUT_EXCEPTION,
                        null,
                        null,
                        null
                    )
                )
                // Negative timeouts make these setters throw IllegalArgumentException, which the
                // handler below reports as an illegal timeout parameter.
                connection.setUseCaches(false)
                connection.connectTimeout = connectionTimeout
                connection.readTimeout = readTimeout
                // An unknown method name throws ProtocolException here.
                connection.requestMethod = method
                val useHttps = connection is HttpsURLConnection
                // Each header is sent only when its argument is non-null, for example a Range of
                // "bytes=0-1023".
                if (bytesRange != null) {
                    connection.setRequestProperty("Range", bytesRange)
                }
                if (acceptedEncoding != null) {
                    connection.setRequestProperty("Accept-Encoding", acceptedEncoding)
                }
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType)
                }
                if (postData != null) {
                    // doOutput must be set before getOutputStream. Setting it on an already
                    // connected connection throws IllegalStateException, which maps to the
                    // illegal-state error.
                    connection.setDoOutput(true)
                    var os: OutputStream? = null
                    try {
                        os = connection.getOutputStream()
                        os!!.write(
                            postData.toByteArray(
                                CharsetConstants.UTF_8
                            )
                        )
                    } catch (e: IOException) {
                        // On a write failure the stream is closed and the connection dropped
                        // before the error is returned. An IOException from close itself escapes
                        // to the outer IOException handler.
                        if (os != null) {
                            os!!.close()
                        }
                        connection.disconnect()
                        return AnalyticsTracker.forCallback(
                            AdError2(
                                ErrorCode.HTTP_URL_CONNECTION_OUTPUT_STREAM_IO_EXCEPTION,
                                "URL connection output stream io exception",
                                e,
                                null
                            )
                        )
                    } catch (e: Throwable) {
                        if (os != null) {
                            os!!.close()
                        }
                        // Other throwables are rethrown after the close. Runtime types such as
                        // SecurityException or NullPointerException then reach the outer handlers
                        // and become error results.
                        throw e
                    }

                    if (os != null) {
                        os!!.close()
                    }
                }
                // getOutputStream connects implicitly, so a connection that carried a body is
                // already open here; without a body the caller triggers the connect.
                val value = ConnectionResult()
                value.connection = connection
                value.body = null
                return AnalyticsTracker.ofValue(value)
            } catch (e: MalformedURLException) {
                return AnalyticsTracker.forCallback(
                    AdError2(
                        ErrorCode.HTTP_URL_CONNECTION_MALFORMED_URL,
                        "malformed URL: $url",
                        e,
                        null
                    )
                )
            } catch (e: ProtocolException) {
                return AnalyticsTracker.forCallback(
                    AdError2(
                        ErrorCode.HTTP_URL_CONNECTION_PROTOCOL_EXCEPTION,
                        "protocol exception on create url connection",
                        e,
                        null
                    )
                )
            } catch (e: IOException) {
                return AnalyticsTracker.forCallback(
                    AdError2(
                        ErrorCode.HTTP_URL_CONNECTION_OPEN_CONNECTION,
                        "fail to open url connection",
                        e,
                        null
                    )
                )
            } catch (e: IllegalStateException) {
                return AnalyticsTracker.forCallback(
                    AdError2(
                        ErrorCode.HTTP_URL_CONNECTION_ILLEGAL_STATE_ON_INIT,
                        "illegal state exception on create url connection",
                        e,
                        null
                    )
                )
            } catch (e: java.lang.IllegalArgumentException) {
                return AnalyticsTracker.forCallback(
                    AdError2(
                        ErrorCode.HTTP_URL_CONNECTION_ILLEGAL_PARAMETER,
                        "illegal timeout parameter",
                        e,
                        null
                    )
                )
            } catch (e: SecurityException) {
                return AnalyticsTracker.forCallback(
                    AdError2(
                        ErrorCode.HTTP_URL_CONNECTION_SECURITY_EXCEPTION,
                        "security exception on create url connection",
                        e,
                        null
                    )
                )
            } catch (e: NullPointerException) {
                return AnalyticsTracker.forCallback(
                    AdError2(
                        ErrorCode.HTTP_URL_CONNECTION_NULL_POINTER_EXCEPTION,
                        "null pointer exception on create url connection",
                        e,
                        null
                    )
                )
            }

        }

        // False when the last segment of the path ends in ".class" (any case).
        @JvmStatic
        fun isNotClassPath(header: DayViewUpdater): Boolean {
            // The last segment starts after the final c_2.a byte, or after the final c_2.b byte if
            // there is no c_2.a.
            val headerList = okio.internal.f_2.f
            val colon = okio.internal.c_2.a
            var name = header.bytes
            var firstEnd = name.lastIndexOf(colon)
            if (firstEnd == -1) {
                firstEnd = name.lastIndexOf(okio.internal.c_2.b)
            }
            if (firstEnd != -1) {
                name = name.substring(firstEnd + 1)
            } else if (header.driveLetter() != null && name.size == 2) {
                name = ByteSequence.EMPTY
            }
            // For example, "Foo.CLASS" gives false and "Foo.java" gives true.
            return !name.utf8().endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        fun decodeHex(hex: String): ByteSequence {
            // An odd length throws IllegalArgumentException before any decoding is done.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                // Each output byte combines two characters: the b_2.a value of the first is
                // shifted left 4 and added to the value of the second. If those values are 4 and
                // 15, the byte is 4 shl 4 + 15 = 79.
                val d1 = okio.internal.b_2.a(hex[i * 2]) shl 4
                val d2 = okio.internal.b_2.a(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteSequence(result)
        }

        @JvmStatic
        fun encodeUtf8(s: String): ByteSequence {
            // Kotlin's toByteArray defaults to UTF-8. The source string is also stored in
            // cachedUtf8 next to the bytes.
            val byteString = ByteSequence(s.toByteArray())
            byteString.cachedUtf8 = s
            return byteString
        }

        @JvmStatic
        fun decodeBase64(s: String): ByteSequence? {
            val alphabet = Base64Alphabet.BYTES
            // Ignore trailing '=' padding and whitespace.
            var limit = s.length
            while (limit > 0) {
                val c = s[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\u0009') {
                    break
                } else {
                    limit--
                }
            }

            // If the input includes whitespace, this output array will be longer than necessary.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0

            var word = 0
            for (pos in 0 until limit) {
                val c = s[pos]

                val bits: Int
                if (c in 'A'..'Z') {
                    // char ASCII value
                    //  A    65    0
                    //  Z    90    25 (26 characters)
                    bits = c - 'A'
                } else if (c in 'a'..'z') {
                    // char ASCII value
                    //  a    97    26
                    //  z    122   51 (26 characters)
                    bits = c - 'a' + 26
                } else if (c in '0'..'9') {
                    // char ASCII value
                    //  0    48    52
                    //  9    57    61 (10 characters)
                    bits = c - '0' + 52
                } else if (c == '+' || c == '-') {
                    bits = 62
                } else if (c == '/' || c == '_') {
                    bits = 63
                } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    continue
                } else {
                    // Unexpected character.
                    return null
                }

                // Append this char's 6 bits to the word.
                word = word shl 6 or bits
                inCount++

                // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }

            // A remainder of 0 needs no extra bytes. Example for remainder 2: "TQ==" gives 19 and
            // 16, word 1232 shifted left 12 is 5046272, and shr 16 yields the single byte 77.
            when (inCount % 4) {
                1 ->
                    // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
                    return null
                2 -> {
                    // We read 2 chars followed by "==". Emit 1 byte with 8 of those 12 bits.
                    word = word shl 12
                    out[outCount++] = (word shr 16).toByte()
                }
                3 -> {
                    // We read 3 chars, followed by "=". Emit 2 bytes for 16 of those 18 bits.
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // If we sized our out array perfectly, we're done.
            return if (outCount == out.size) ByteSequence(out) else ByteSequence(
                out.copyOf(
                    outCount
                )
            )
        }

        @JvmStatic
        fun ofBytes(vararg data: Byte): ByteSequence {
            val empty = ByteSequence.EMPTY
            val length = data.size
            RangeChecks.checkOffsetAndCount(data.size, 0, length)
            // Copying means later writes to the caller's array do not change the returned
            // ByteSequence.
            return ByteSequence(data.copyOfRange(0, length))
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(configuration: CodecConfiguration): MediaCodec {
            val codecName = configuration.info.name
            // The trace section is named after the codec, so each codec's creation time shows up
            // separately in traces.
            Assertions.beginSection("createCodec:$codecName")
            val codec = MediaCodec.createByCodecName(codecName)
            Assertions.endSection()
            return codec
        }
    }

    override fun prepare() {

    }

    override fun onClosed(session: AdSession?, accessControl: Boolean) {

    }

    @Throws(IOException::class)
    override fun createAdapter(codecInfo: CodecConfiguration): CodecAdapter {
        var mediaCodec: MediaCodec? = null
        try {
            mediaCodec = createCodec(codecInfo)
            // Configure the codec (e.g. pass it the MediaFormat, provide a surface to render to and
            // configure the codec as a decoder).
            Assertions.beginSection("configureCodec")
            mediaCodec.configure(codecInfo.mediaFormat, codecInfo.surface, codecInfo.crypto, 0)
            Assertions.endSection()
            // Start the codec (e.g. put it into the Executing state).
            Assertions.beginSection("startCodec")
            mediaCodec.start()
            Assertions.endSection()
            return EventColorDao(mediaCodec)
        } catch (e: IOException) {
            mediaCodec?.release()
            throw e
        } catch (e: RuntimeException) {
            mediaCodec?.release()
            throw e
        }
    }

    override fun onApplyWindowInsets(v: View, insets: ViewInsets, padding: PaddingState): ViewInsets {
        // Insets are added to the padding values rather than assigned. The PaddingState must
        // therefore hold the base padding each time this runs, or repeated calls keep growing it.
        // Top padding is left unchanged.
        padding.bottom += insets.bottomInset()
        val weakHashMap = OnRowBind.weakMap

        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. With a left inset of 10 and a right
        // inset of 20, LTR adds 10 to start and 20 to end, while RTL adds 20 to start and 10 to
        // end.
        val isLayoutRtl = v.layoutDirection == 1
        val systemBar = insets.leftInset()
        val displayCutout = insets.rightInset()
        padding.start += if (isLayoutRtl) displayCutout else systemBar
        padding.end += if (isLayoutRtl) systemBar else displayCutout
        v.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return insets
    }

    override fun acquireSession(source: EventDispatcher, format: b_2): CryptoSession? {
        // A non-null q yields an ErrorSession carrying SessionException code 6001, and a null q
        // yields no session. getCryptoType uses the same test and returns 1 or 0.
        return if (format.q != null) ErrorSession(
            SessionException(
                UnsupportedCryptoException(), 6001
            )
        ) else null
    }

    override fun reset(value: Any?) {
        (value as MutableList<Any>).clear()
    }

    override fun getCryptoType(format: b_2): Int {
        return if (format.q != null) {
            1
        } else {
            0
        }
    }

    override fun setPlayback(looper: Looper?, playbackId: PlaybackId?) {

    }

    override fun preacquireSession(source: EventDispatcher, format: b_2): SessionReference {
        // The same EMPTY reference is returned for every source and format.
        return SessionReference.EMPTY
    }

    override fun onOpened(session: AdSession?): Boolean {
        // Always reports false, whatever session is passed.
        return false
    }

    override fun onReady() {

    }

    /**
     * Every message type and payload is accepted and dropped; like prepare, onClosed, setPlayback,
     * onReady and release, this method has an empty body.
     */
    override fun handleMessage(messageType: Int, message: Any?) {

    }

    override fun release() {

    }

}
