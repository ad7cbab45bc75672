/*
 * Room migration from schema 3 to 4; rows already stored get 0 in both new NOT NULL columns.
 */
package app.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class StudentDetailMigration3To4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Adding column hasRedeemedCouponOnBtla and hasSeenResultOnBtla column to student_detail table.
        database.execSQL("ALTER TABLE student_detail ADD COLUMN hasRedeemedCouponOnBtla INTEGER DEFAULT 0 NOT NULL")
        // SQLite's ADD COLUMN takes one column per statement, hence two calls.
        database.execSQL("ALTER TABLE student_detail ADD COLUMN hasSeenResultOnBtla INTEGER DEFAULT 0 NOT NULL")
    }
}
