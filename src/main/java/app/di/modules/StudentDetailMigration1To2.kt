/*
 * Room migration from schema 1 to 2 that adds the round 2 result key and three round 2 flags to
 * student_detail.
 */
package app.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class StudentDetailMigration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Adding the round 2 columns to student_detail table.
        database.execSQL("ALTER TABLE student_detail ADD COLUMN round2_result_key TEXT DEFAULT ''")
        // SQLite only allows ADD COLUMN with NOT NULL when a non-null default is given, so
        // existing rows start at 0.
        database.execSQL("ALTER TABLE student_detail ADD COLUMN isShortListedForRound2 INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE student_detail ADD COLUMN hasRound2TestCompleted INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE student_detail ADD COLUMN round2RetakeLimitReached INTEGER DEFAULT 0 NOT NULL")
    }
}
