/*
 * Opens SQLite databases through the no-backup directory, builds the transport RuntimeComponent,
 * and creates ContextScheduler instances whose mode depends on variant. Both create and
 * createGraph need a context, which only the two-argument constructor sets; the no-argument
 * constructor leaves it null and variant at 1. create rebuilds the incoming configuration with the
 * no-backup flag before handing it to FrameworkSQLiteOpenHelper. createGraph fills the component's
 * fields step by step. Later factories read fields that earlier steps stored, so the order of
 * assignments matters.
 */
package app.database

import android.content.Context
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import backend.ContextFactory
import backend.RegistryFactory
import callback.OpenCallback
import config.LogTag
import di.Providers
import factory.SchedulerFactory
import factory.ValueFactory
import inject.ValueProvider
import loader.AdSessionRunnable
import loader.ContextScheduler
import loader.RepeatClickListener
import loader.Scheduler
import sqlite.SqliteDatabase
import sqlite.SqliteOpener
import transport.CompositeFactory
import transport.ExecutorFactory
import transport.RuntimeComponent
import upload.UploaderFactory

/**
 * Opens databases in the no-backup directory, builds the transport runtime component
 * and creates schedulers whose kind depends on [variant].
 */
class NoBackupOpenHelperFactory : SqliteOpener, RepeatClickListener {
    @JvmField
    val variant: Int

    @JvmField
    var context: Context? = null

    constructor() {
        variant = 1
    }

    constructor(context: Context?, variant: Int) {
        this.variant = variant
        this.context = context
    }

    override fun create(configuration: LogTag): SqliteDatabase {
        // With the no-argument constructor this throws a NullPointerException.
        val context = this.context!!
        val callback = configuration.callback as OpenCallback
        val name = configuration.name as String?
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // Only the name and callback come from the incoming configuration; this object's context
        // replaces the configuration's context, and the fourth argument turns on the no-backup
        // directory.
        val noBackupConfiguration = LogTag(context, name, callback, true)
        return FrameworkSQLiteOpenHelper(
            noBackupConfiguration.context as Context,
            noBackupConfiguration.name as String,
            noBackupConfiguration.callback as OpenCallback,
            noBackupConfiguration.noBackupDirectory
        )
    }

    override fun createDriver(sessionRunnable: AdSessionRunnable): Scheduler {
        // Variant 3 gives mode 0; any other value, including the default 1, gives mode 2.
        when (variant) {
            3 -> return ContextScheduler(context, 0)
            else -> return ContextScheduler(context, 2)
        }
    }

    fun createGraph(): RuntimeComponent {
        val context = this.context
        if (context == null) {
            // The message reads "android.content.Context must be set".
            throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        }
        val result = RuntimeComponent()
        // The executor, backend registry, event store and runtime are wrapped with
        // Providers.cached, while the context and schema factories are stored as created.
        result.executorProvider = Providers.cached(ExecutorFactory.INSTANCE)
        val contextFactory = ValueFactory(context, 2)
        result.contextFactory = contextFactory
        val creationContextFactory = ContextFactory(contextFactory)
        result.backendRegistryProvider = Providers.cached(RegistryFactory(contextFactory, creationContextFactory))
        // This reads back the field set above, so that assignment must run first.
        val applicationContextFactory = result.contextFactory
        result.schemaManagerFactory = ContextFactory(applicationContextFactory as ValueProvider)
        // This provider is built from the context factory with mode 1, while the stored context
        // factory uses mode 2.
        val packageNameProvider = Providers.cached(ValueFactory(applicationContextFactory, 1))
        val schemaManagerFactory = result.schemaManagerFactory
        // The event store combines the schema manager factory with the provider built just above.
        val eventStoreProvider = Providers.cached(CompositeFactory(schemaManagerFactory, packageNameProvider))
        result.eventStoreProvider = eventStoreProvider
        val configFactory = ValueFactory()
        val workContextFactory = result.contextFactory
        val workSchedulerFactory = SchedulerFactory(workContextFactory, eventStoreProvider, configFactory)
        val executorProvider = result.executorProvider
        val backendRegistryProvider = result.backendRegistryProvider
        // The same event store provider fills two parameters here, and three in the uploader
        // factory below.
        val defaultSchedulerFactory = CompositeFactory(
            executorProvider,
            backendRegistryProvider,
            workSchedulerFactory,
            eventStoreProvider,
            eventStoreProvider
        )
        val uploaderFactory = UploaderFactory(
            workContextFactory,
            backendRegistryProvider,
            eventStoreProvider,
            workSchedulerFactory,
            executorProvider,
            eventStoreProvider,
            eventStoreProvider
        )
        val workInitializerFactory = SchedulerFactory(executorProvider, eventStoreProvider, workSchedulerFactory, eventStoreProvider)
        // The runtime provider combines the scheduler, uploader and work initializer factories, so
        // every earlier field must already be set when this runs.
        result.runtimeProvider = Providers.cached(CompositeFactory(defaultSchedulerFactory, uploaderFactory, workInitializerFactory))
        return result
    }
}
