/*
 * Provides Room-based storage for a single student_detail table. createOpenHelper gives a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema at version 7, and
 * hands that callback to the SQLite open-helper factory from the configuration. The invalidation
 * tracker watches only student_detail, so observers are notified when that table changes.
 * clearAllTables empties the table in a transaction and then compacts the file. The DAO is built
 * on first request and then shared by later callers through a volatile field.
 */
package com.lannevik.dssl.data.local;

import android.content.Context;

import app.student.dao.StudentDao;
import app.student.dao.StudentDetailDao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class StudentDetailDatabase_Impl extends StudentDetailDatabase {
  /**
   * Holds the one DAO instance; volatile so a reference written inside the synchronized block of
   * getStudentDao is visible to threads reading it on the unlocked fast path.
   */
  public volatile StudentDao detailDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // The version number 7 and the two hash strings passed after the delegate are what
    // RoomOpenHelper uses to recognise whether the stored database matches this schema, so they
    // must change together with any change to the table definition.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // This column list must match the map built in onValidateSchema exactly, defaults
        // included: round2_result_key is DEFAULT '' here and carries the default text "''" there,
        // and a difference in either place makes validation report a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `student_detail` (`id` INTEGER NOT NULL, `is_primary` INTEGER NOT NULL, `name` TEXT NOT NULL, `first_name` TEXT NOT NULL, `city_id` INTEGER, `city_name` TEXT NOT NULL, `school_uid` TEXT, `school_name` TEXT NOT NULL, `result_key` TEXT, `round2_result_key` TEXT DEFAULT '', `grade` TEXT NOT NULL, `section` TEXT, `roll_num` TEXT, `coupon_code` TEXT, `offline_result_key` TEXT DEFAULT '', `btc_type` TEXT DEFAULT '', `isWhatsAppOptIn` INTEGER NOT NULL DEFAULT 0, `hasMainTestCompleted` INTEGER NOT NULL, `assessmentRetakeLimitReached` INTEGER NOT NULL, `disableOnlineTest` INTEGER NOT NULL, `isShortListedForRound2` INTEGER NOT NULL DEFAULT 0, `hasRound2TestCompleted` INTEGER NOT NULL DEFAULT 0, `round2RetakeLimitReached` INTEGER NOT NULL DEFAULT 0, `hasAllPracticeTestsCompleted` INTEGER NOT NULL DEFAULT 0, `hasRedeemedCouponOnBtla` INTEGER NOT NULL DEFAULT 0, `hasSeenResultOnBtla` INTEGER NOT NULL DEFAULT 0, `count` INTEGER NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 stores the same identity hash that is passed to the RoomOpenHelper
        // constructor; INSERT OR REPLACE keeps that a single row even if table creation runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7aea60427c945d7d990b9b8d09bd6446')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Only the data table is dropped here; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `student_detail`");
        if (StudentDetailDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = StudentDetailDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(StudentDetailDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (StudentDetailDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = StudentDetailDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(StudentDetailDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The opened handle is stored first so the invalidation tracker set up next and each
        // registered callback's onOpen work against the live database.
        StudentDetailDatabase_Impl.this.mDatabase = _db;
        StudentDetailDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (StudentDetailDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = StudentDetailDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            StudentDetailDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Full-text-search sync triggers are cleared before any migration step touches the schema.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Builds the expected layout of student_detail: each Column gives name, type, not-null
        // flag, primary-key position (1 for id, 0 for every other column), default value text or
        // null, and 1 as its last argument.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsstudent_detail = new HashMap<String, androidx.room.util.TableInfo.Column>(28);
        _columnsstudent_detail.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsstudent_detail.put("is_primary", new androidx.room.util.TableInfo.Column("is_primary", "INTEGER", true, 0, null, 1));
        _columnsstudent_detail.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsstudent_detail.put("first_name", new androidx.room.util.TableInfo.Column("first_name", "TEXT", true, 0, null, 1));
        _columnsstudent_detail.put("city_id", new androidx.room.util.TableInfo.Column("city_id", "INTEGER", false, 0, null, 1));
        _columnsstudent_detail.put("city_name", new androidx.room.util.TableInfo.Column("city_name", "TEXT", true, 0, null, 1));
        _columnsstudent_detail.put("school_uid", new androidx.room.util.TableInfo.Column("school_uid", "TEXT", false, 0, null, 1));
        _columnsstudent_detail.put("school_name", new androidx.room.util.TableInfo.Column("school_name", "TEXT", true, 0, null, 1));
        _columnsstudent_detail.put("result_key", new androidx.room.util.TableInfo.Column("result_key", "TEXT", false, 0, null, 1));
        _columnsstudent_detail.put("round2_result_key", new androidx.room.util.TableInfo.Column("round2_result_key", "TEXT", false, 0, "''", 1));
        _columnsstudent_detail.put("grade", new androidx.room.util.TableInfo.Column("grade", "TEXT", true, 0, null, 1));
        _columnsstudent_detail.put("section", new androidx.room.util.TableInfo.Column("section", "TEXT", false, 0, null, 1));
        _columnsstudent_detail.put("roll_num", new androidx.room.util.TableInfo.Column("roll_num", "TEXT", false, 0, null, 1));
        _columnsstudent_detail.put("coupon_code", new androidx.room.util.TableInfo.Column("coupon_code", "TEXT", false, 0, null, 1));
        _columnsstudent_detail.put("offline_result_key", new androidx.room.util.TableInfo.Column("offline_result_key", "TEXT", false, 0, "''", 1));
        _columnsstudent_detail.put("btc_type", new androidx.room.util.TableInfo.Column("btc_type", "TEXT", false, 0, "''", 1));
        _columnsstudent_detail.put("isWhatsAppOptIn", new androidx.room.util.TableInfo.Column("isWhatsAppOptIn", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("hasMainTestCompleted", new androidx.room.util.TableInfo.Column("hasMainTestCompleted", "INTEGER", true, 0, null, 1));
        _columnsstudent_detail.put("assessmentRetakeLimitReached", new androidx.room.util.TableInfo.Column("assessmentRetakeLimitReached", "INTEGER", true, 0, null, 1));
        _columnsstudent_detail.put("disableOnlineTest", new androidx.room.util.TableInfo.Column("disableOnlineTest", "INTEGER", true, 0, null, 1));
        _columnsstudent_detail.put("isShortListedForRound2", new androidx.room.util.TableInfo.Column("isShortListedForRound2", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("hasRound2TestCompleted", new androidx.room.util.TableInfo.Column("hasRound2TestCompleted", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("round2RetakeLimitReached", new androidx.room.util.TableInfo.Column("round2RetakeLimitReached", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("hasAllPracticeTestsCompleted", new androidx.room.util.TableInfo.Column("hasAllPracticeTestsCompleted", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("hasRedeemedCouponOnBtla", new androidx.room.util.TableInfo.Column("hasRedeemedCouponOnBtla", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("hasSeenResultOnBtla", new androidx.room.util.TableInfo.Column("hasSeenResultOnBtla", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("count", new androidx.room.util.TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        _columnsstudent_detail.put("message", new androidx.room.util.TableInfo.Column("message", "TEXT", true, 0, null, 1));
        // The table declares no foreign keys or indices, so both expected sets stay empty and the
        // live table must have none either to compare equal.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysstudent_detail = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesstudent_detail = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infostudent_detail = new androidx.room.util.TableInfo("student_detail", _columnsstudent_detail, _foreignKeysstudent_detail, _indicesstudent_detail);
        // The live layout is read from the open database and compared with the expected one; any
        // difference in a column, default, foreign key or index fails validation.
        final androidx.room.util.TableInfo _existingstudent_detail = androidx.room.util.TableInfo.read(_db, "student_detail");
        if (! _infostudent_detail.equals(_existingstudent_detail)) {
          // The message names the table and its entity class, then prints the expected and found
          // layouts side by side so schema drift can be traced from the error.
          return new RoomOpenHelper.ValidationResult(false, "student_detail(com.lannevik.dssl.data.models.local.StudentDetails).\n"
                  + " Expected:\n" + _infostudent_detail + "\n"
                  + " Found:\n" + _existingstudent_detail);
        }
        // A match lets the open continue with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing has to run after migrations for this schema.
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }
    }, "7aea60427c945d7d990b9b8d09bd6446", "f7e49d964936d37aba6832a7fc95943d");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Context is required by the SQLite configuration builder, so a null one is rejected here; a
    // null name is passed through to the builder as is.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory supplied in the configuration chooses the concrete SQLite helper; this method
    // only provides the name and the open callback.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and student_detail is the only
    // table the tracker observes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "student_detail");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // StudentDao is registered with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(StudentDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the returned set is empty.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist; an empty list means any schema upgrade must come from migrations
    // supplied elsewhere in the configuration.
    return Arrays.asList();
  }

  @Override
  public void clearAllTables() {
    // Clearing does synchronous disk work, so calling it from the main thread is refused.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs inside a transaction so it commits as one unit; endTransaction sits in
      // finally, so if the delete throws before setTransactionSuccessful the transaction is rolled
      // back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `student_detail`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes pending pages back to the main file, and VACUUM is issued
      // only when no outer transaction is still open, because SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StudentDao getStudentDao() {
    // Returns without locking once the DAO exists; the second null check under the lock stops two
    // threads that both saw null from each creating their own StudentDetailDao.
    if (detailDao != null) {
      return detailDao;
    } else {
      synchronized(this) {
        if(detailDao == null) {
          detailDao = new StudentDetailDao(this);
        }
        return detailDao;
      }
    }
  }
}
