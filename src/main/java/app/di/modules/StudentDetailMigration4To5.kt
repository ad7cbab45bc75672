/*
 * Room migration from schema 4 to 5; stored rows get 0 in the new NOT NULL column, as SQLite
 * demands a default.
 */
package app.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class StudentDetailMigration4To5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Adding column isWhatsAppOptIn column to student_detail table.
        database.execSQL("ALTER TABLE student_detail ADD COLUMN isWhatsAppOptIn INTEGER DEFAULT 0 NOT NULL")
    }
}
