package migration

import android.util.Log
import androidx.room.migration.Migration
import java.util.TreeMap

class MigrationContainer(kind: Int) {
    // Kind 1 starts with a default-sized map; any other kind presizes it for eight entries.
    val migrationMap: LinkedHashMap<Int, TreeMap<Int, Migration>> = when (kind) {
        // Otherwise the capacity is (8 / 0.75 + 1).toInt() = 11, so eight entries stay under the
        // 0.75 load factor without a resize.
        1 -> LinkedHashMap()
        else -> LinkedHashMap((8 / 0.75f + 1.0f).toInt())
    }

    /**
     * Adds the given migrations to the list of available migrations. If 2 migrations have the same
     * start-end versions, the latter migration overrides the previous one.
     *
     * @param migrations List of [Migration].
     */
    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            val start = migration.startVersion
            val end = migration.endVersion
            // Grouped by start version, then end version; each TreeMap keeps its end versions in
            // ascending order.
            val targetMap = migrationMap.getOrPut(start) { TreeMap() }
            if (targetMap.containsKey(end)) {
                Log.w(
                    "ROOM",
                    "Overriding migration ${targetMap[end]} with $migration"
                )
            }
            targetMap[end] = migration
        }
    }
}
