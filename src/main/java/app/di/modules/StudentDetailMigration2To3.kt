/*
 * Room migration from schema 2 to 3; existing student_detail rows get 0 in the new NOT NULL
 * column, since SQLite needs that default.
 */
package app.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class StudentDetailMigration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Adding column hasAllPracticeTestsCompleted column to student_detail table.
        database.execSQL("ALTER TABLE student_detail ADD COLUMN hasAllPracticeTestsCompleted INTEGER DEFAULT 0 NOT NULL")
    }
}
