/*
 * Last Room migration in the chain, from schema 6 to 7, adding a nullable TEXT column that its
 * DEFAULT fills in stored rows.
 */
package app.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class StudentDetailMigration6To7 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Adding column btc_type column to student_detail table.
        database.execSQL("ALTER TABLE student_detail ADD COLUMN btc_type TEXT DEFAULT ''")
    }
}
