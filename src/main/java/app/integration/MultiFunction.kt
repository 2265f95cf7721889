package app.integration

import android.content.Context
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import androidx.preference.ListPreference
import androidx.preference.Preference
import buffers.ByteStore
import cache.PooledEntry
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentRegistrar
import com.veldevex.calendar.R
import com.veldevex.calendar.common.LocaleOption
import components.ComponentSpec
import converters.ValueMapper
import database.OpenCallback
import digest.DigestContainer
import functions.Mapper
import kotlin.text.k_2
import mapping.ObjectMapper
import media.ByteBufferSource
import media.RetrieverInitializer
import pools.InstanceFactory
import settings.SummarySource
import shared.HelperConfig
import shared.NamedFactory
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import streams.BufferedStream
import timing.TimeConverter
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

// The variant selects which of the combined behaviours an instance provides.
class MultiFunction(@JvmField val variant: Int) :
    TimeConverter,
    RewardItem,
    Mapper,
    SummarySource,
    OpenHelperFactory,
    InstanceFactory,
    ValueMapper,
    Continuation<Any?, Any?>,
    ObjectMapper,
    RetrieverInitializer {

    companion object {
        @JvmField
        var instance: MultiFunction? = null

        // Buffer size is clamped between 4 KiB and 1 MiB.
        @JvmStatic
        fun newBufferedStream(size: Int): BufferedStream {
            // The size is clamped to the range 4096 to 1048576. For example, 100 becomes 4096,
            // 2000000 becomes 1048576, and 65536 is kept as is.
            val min = Math.min(1048576, Math.max(4096, size))
            return BufferedStream(ByteStore(), min)
        }

        @JvmStatic
        fun fromCode(code: Int): LocaleOption {
            // This is a linear scan; the first option whose encode equals code wins.
            var found: LocaleOption? = null
            for (locale in LocaleOption.values()) {
                if (locale.encode == code) {
                    found = locale
                    break
                }
            }
            // An unknown code falls back to the first declared option instead of failing.
            if (found == null) {
                return LocaleOption.values().first()
            }
            return found
        }

        @JvmStatic
        fun findByName(pattern: String): String {
            val localeOptions = LocaleOption.values().filter {
                k_2.H0(it.country, pattern, false)
            }

            // Only the first matching option is used. With no match, the language of the first
            // declared option is returned, so this never returns empty-handed.
            if (localeOptions.isNotEmpty()) {
                return localeOptions[0].language
            }

            return LocaleOption.values()[0].language
        }
    }

    override fun createOpenHelper(config: HelperConfig): OpenHelper {
        // Each cast throws ClassCastException if the config holds another type for name, callback
        // or context.
        val name = config.name as String
        val callback = config.callback as OpenCallback
        val context = config.context as Context
        val flag = config.flag
        return androidx.sqlite.db.framework.j_2(context, name, callback, flag)
    }

    override fun apply(o: Any?): Any? {
        // Variant 8 requires o to be an a_2, otherwise the cast throws, and it always returns the
        // constant q. Variant 11 always returns null. All other variants return o unchanged.
        return when (variant) {
            8 -> {
                o as net.time4j.calendar.a_2
                net.time4j.calendar.a_2.q
            }
            11 -> null
            else -> o
        }
    }

    override fun convert(l: Long): Long = l

    override fun newInstance(): Any {
        // Variant 17 builds a PooledEntry; every other variant builds a container around a SHA-256
        // digest.
        return when (variant) {
            17 -> PooledEntry()
            else -> try {
                DigestContainer(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // Any preference that is not a ListPreference throws ClassCastException here.
        val listPreference: Preference = preference as ListPreference
        return if (TextUtils.isEmpty(null)) listPreference.context.getString(R.string.summary_not_set) else null
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, o: Any?) {
        // o must be a ByteBuffer; the retriever then reads its data through ByteBufferSource.
        val buffer = o as ByteBuffer
        retriever.setDataSource(ByteBufferSource(buffer))
    }

    override fun getAmount(): Int = 1

    override fun getType(): String = "vungle"

    // Wraps the factory of every named component.
    fun processRegistrar(registrar: ComponentRegistrar): List<ComponentSpec> {
        val list = ArrayList<ComponentSpec>()
        @Suppress("UNCHECKED_CAST")
        for (component in registrar.components as List<ComponentSpec>) {
            var current = component
            val name = current.name
            // Components without a name are added unchanged. Named ones are rebuilt with every
            // field copied, except the factory, which is wrapped in a NamedFactory.
            if (name != null) {
                val factory = NamedFactory(18, name, current)
                val type = current.type
                val events = current.events
                val providedTypes = current.providedTypes
                val dependencies = current.dependencies
                val instantiation = current.instantiation
                current = ComponentSpec(name, providedTypes, dependencies, instantiation, type, factory, events)
            }
            // The registrar's order is kept, one spec out for each component in.
            list.add(current)
        }
        return list
    }

    override fun then(task: Task<Any?>): Any? = null

    override fun toString(): String {
        return when (variant) {
            // Variant 25 reports a fixed name; all others use the default object string.
            25 -> "IdentityFunction"
            else -> super.toString()
        }
    }
}
