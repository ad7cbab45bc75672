/*
 * Room migration from schema 5 to 6 that adds a nullable TEXT column, whose DEFAULT fills the rows
 * already stored.
 */
package app.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class StudentDetailMigration5To6 : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Adding column offline_result_key column to student_detail table.
        database.execSQL("ALTER TABLE student_detail ADD COLUMN offline_result_key TEXT DEFAULT ''")
    }
}
