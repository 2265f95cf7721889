package com.veldevex.calendar.data.database;

import migrations.MigrationRange;

import androidx.room.RoomDatabase;

import locks.LockHolder;

import calendar.entity.ConfigSource;
import calendar.entity.EventColorDao;
import calendar.entity.EventNotificationDao;
import calendar.entity.LayoutHolder;

/**
 * Room generates the concrete subclass that implements these abstract DAO getters.
 */
public abstract class TemplatesDatabase extends RoomDatabase {
    /**
     * volatile, so other threads see the instance as soon as it is set.
     */
    public static volatile TemplatesDatabase instance;
    public static final LockHolder lock = new LockHolder();
    public static final MigrationRange versionRange = new MigrationRange(2, 3, 7);

    public abstract EventColorDao getTemplateDao();

    public abstract EventNotificationDao getTemplateItemDao();

    public abstract ConfigSource getTemplateSettingsDao();

    public abstract LayoutHolder getTemplateTagDao();
}
