package migrations

/**
 * The old database versions that TemplatesDatabase has no migration for: a file still at one of
 * them is dropped and created again at the current version.
 */
class MigrationRange(vararg val versions: Int)
