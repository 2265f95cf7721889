/*
 * Room database holding four entity tables and shared across the app through one lazily built
 * instance. getInstance uses double-checked locking on the volatile instance field and the lock
 * object, so the builder runs at most once per process. The three unprefixed wrapper methods
 * forward to the abstract DAO accessors whose bodies Room generates, and getDatabase is the same
 * as getInstance.
 */
package com.veldevex.calendar.data.database;

import android.content.Context;

import migrations.MigrationRange;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import locks.LockHolder;

@Database(entities = {TemplatesEntity.class, EventColorEntity.class, EventNotificationEntity.class,
        JapanHolidayEntity.class}, version = 8, exportSchema = false)
public abstract class TemplatesDatabase extends RoomDatabase {
    // volatile so a thread that finds the field non-null outside the lock also sees a fully built
    // database.
    public static volatile TemplatesDatabase instance;
    public static final LockHolder lock = new LockHolder();
    // Supplies the schema versions given to fallbackToDestructiveMigrationFrom: a database found
    // at one of those versions is wiped and recreated instead of migrated.
    public static final MigrationRange versionRange = new MigrationRange(2, 3, 7);

    public abstract EventColorDao getTemplateDao();

    public abstract EventNotificationDao getTemplateItemDao();

    public abstract JapanHolidayDao getTemplateSettingsDao();

    public abstract TemplatesDao getTemplateTagDao();

    // Each wrapper only forwards, so getTemplatesDao returns the same TemplatesDao as
    // getTemplateTagDao.
    public TemplatesDao getTemplatesDao() {
        return getTemplateTagDao();
    }

    public EventNotificationDao getEventNotificationDao() {
        return getTemplateItemDao();
    }

    public JapanHolidayDao getJapanHolidayDao() {
        return getTemplateSettingsDao();
    }

    public static TemplatesDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The application context keeps the singleton from holding a caller's
                    // activity; the second null check inside the lock stops two racing threads
                    // from both building an instance.
                    instance = Room.databaseBuilder(context.getApplicationContext(), TemplatesDatabase.class,
                            "templates_database").fallbackToDestructiveMigrationFrom(versionRange.getVersions()).build();
                }
            }
        }
        return instance;
    }

    public static TemplatesDatabase getDatabase(Context context) {
        return getInstance(context);
    }
}
