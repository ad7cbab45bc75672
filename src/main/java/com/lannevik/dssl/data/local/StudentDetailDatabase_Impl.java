package com.lannevik.dssl.data.local;

import android.content.Context;

import app.student.dao.StudentDao;
import app.student.dao.StudentDetailDao;

import e.t.i_2;
import e.t.k_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class StudentDetailDatabase_Impl extends StudentDetailDatabase {
  public volatile StudentDao detailDao;

  @Override
  public e.v.a.c_2 e(e.t.c_2 configuration) {
    k_2 _openCallback = new k_2(configuration, new k_2.a(7) {
      @Override
      public void a(e.v.a.b _db) {
        // Every column here must match the map built in g exactly, including type, NOT NULL, the
        // '' and 0 defaults and the primary key, or the check at the end of g reports a mismatch.
        _db.p("CREATE TABLE IF NOT EXISTS `student_detail` (`id` INTEGER NOT NULL, `is_primary` INTEGER NOT NULL, `name` TEXT NOT NULL, `first_name` TEXT NOT NULL, `city_id` INTEGER, `city_name` TEXT NOT NULL, `school_uid` TEXT, `school_name` TEXT NOT NULL, `result_key` TEXT, `round2_result_key` TEXT DEFAULT '', `grade` TEXT NOT NULL, `section` TEXT, `roll_num` TEXT, `coupon_code` TEXT, `offline_result_key` TEXT DEFAULT '', `btc_type` TEXT DEFAULT '', `isWhatsAppOptIn` INTEGER NOT NULL DEFAULT 0, `hasMainTestCompleted` INTEGER NOT NULL, `assessmentRetakeLimitReached` INTEGER NOT NULL, `disableOnlineTest` INTEGER NOT NULL, `isShortListedForRound2` INTEGER NOT NULL DEFAULT 0, `hasRound2TestCompleted` INTEGER NOT NULL DEFAULT 0, `round2RetakeLimitReached` INTEGER NOT NULL DEFAULT 0, `hasAllPracticeTestsCompleted` INTEGER NOT NULL DEFAULT 0, `hasRedeemedCouponOnBtla` INTEGER NOT NULL DEFAULT 0, `hasSeenResultOnBtla` INTEGER NOT NULL DEFAULT 0, `count` INTEGER NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored hash must stay identical to the first hash string passed after this
        // callback. Change both together whenever the table changes.
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7aea60427c945d7d990b9b8d09bd6446')");
      }

      @Override
      public void b(e.v.a.b _db) {
        // Dropping the table loses every stored row. Nothing is copied out first.
        _db.p("DROP TABLE IF EXISTS `student_detail`");
        if (StudentDetailDatabase_Impl.this.f_4 != null) {
          for (int _i = 0, _size = StudentDetailDatabase_Impl.this.f_4.size(); _i < _size; _i++) {
            // The loop only null-checks each entry. A null entry throws NullPointerException.
            Objects.requireNonNull(StudentDetailDatabase_Impl.this.f_4.get(_i));
          }
        }
      }

      @Override
      public void c(e.v.a.b _db) {
        if (StudentDetailDatabase_Impl.this.f_4 != null) {
          for (int _i = 0, _size = StudentDetailDatabase_Impl.this.f_4.size(); _i < _size; _i++) {
            Objects.requireNonNull(StudentDetailDatabase_Impl.this.f_4.get(_i));
          }
        }
      }

      @Override
      public void d(e.v.a.b _db) {
        // The database is stored in a_4 and passed to m before any entry in f_4 sees it. The
        // entries are then called in list order with the same _db.
        StudentDetailDatabase_Impl.this.a_4 = _db;
        StudentDetailDatabase_Impl.this.m(_db);
        if (StudentDetailDatabase_Impl.this.f_4 != null) {
          for (int _i = 0, _size = StudentDetailDatabase_Impl.this.f_4.size(); _i < _size; _i++) {
            StudentDetailDatabase_Impl.this.f_4.get(_i).a(_db);
          }
        }
      }

      @Override
      public void f(e.v.a.b _db) {
        e.t.q.b.a(_db);
      }

      @Override
      public k_2.b g(e.v.a.b _db) {
        // The capacity of 28 equals the number of columns put below. Keep it in step when columns
        // are added or removed.
        final HashMap<String, e.t.q.c_2.a> _columnsstudent_detail = new HashMap<String, e.t.q.c_2.a>(28);
        // id is the only column with 1 in the fourth argument, in step with PRIMARY KEY(`id`). All
        // other columns pass 0.
        _columnsstudent_detail.put("id", new e.t.q.c_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsstudent_detail.put("is_primary", new e.t.q.c_2.a("is_primary", "INTEGER", true, 0, null, 1));
        _columnsstudent_detail.put("name", new e.t.q.c_2.a("name", "TEXT", true, 0, null, 1));
        _columnsstudent_detail.put("first_name", new e.t.q.c_2.a("first_name", "TEXT", true, 0, null, 1));
        _columnsstudent_detail.put("city_id", new e.t.q.c_2.a("city_id", "INTEGER", false, 0, null, 1));
        _columnsstudent_detail.put("city_name", new e.t.q.c_2.a("city_name", "TEXT", true, 0, null, 1));
        _columnsstudent_detail.put("school_uid", new e.t.q.c_2.a("school_uid", "TEXT", false, 0, null, 1));
        _columnsstudent_detail.put("school_name", new e.t.q.c_2.a("school_name", "TEXT", true, 0, null, 1));
        _columnsstudent_detail.put("result_key", new e.t.q.c_2.a("result_key", "TEXT", false, 0, null, 1));
        _columnsstudent_detail.put("round2_result_key", new e.t.q.c_2.a("round2_result_key", "TEXT", false, 0, "''", 1));
        _columnsstudent_detail.put("grade", new e.t.q.c_2.a("grade", "TEXT", true, 0, null, 1));
        _columnsstudent_detail.put("section", new e.t.q.c_2.a("section", "TEXT", false, 0, null, 1));
        _columnsstudent_detail.put("roll_num", new e.t.q.c_2.a("roll_num", "TEXT", false, 0, null, 1));
        _columnsstudent_detail.put("coupon_code", new e.t.q.c_2.a("coupon_code", "TEXT", false, 0, null, 1));
        _columnsstudent_detail.put("offline_result_key", new e.t.q.c_2.a("offline_result_key", "TEXT", false, 0, "''", 1));
        _columnsstudent_detail.put("btc_type", new e.t.q.c_2.a("btc_type", "TEXT", false, 0, "''", 1));
        _columnsstudent_detail.put("isWhatsAppOptIn", new e.t.q.c_2.a("isWhatsAppOptIn", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("hasMainTestCompleted", new e.t.q.c_2.a("hasMainTestCompleted", "INTEGER", true, 0, null, 1));
        _columnsstudent_detail.put("assessmentRetakeLimitReached", new e.t.q.c_2.a("assessmentRetakeLimitReached", "INTEGER", true, 0, null, 1));
        _columnsstudent_detail.put("disableOnlineTest", new e.t.q.c_2.a("disableOnlineTest", "INTEGER", true, 0, null, 1));
        _columnsstudent_detail.put("isShortListedForRound2", new e.t.q.c_2.a("isShortListedForRound2", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("hasRound2TestCompleted", new e.t.q.c_2.a("hasRound2TestCompleted", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("round2RetakeLimitReached", new e.t.q.c_2.a("round2RetakeLimitReached", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("hasAllPracticeTestsCompleted", new e.t.q.c_2.a("hasAllPracticeTestsCompleted", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("hasRedeemedCouponOnBtla", new e.t.q.c_2.a("hasRedeemedCouponOnBtla", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("hasSeenResultOnBtla", new e.t.q.c_2.a("hasSeenResultOnBtla", "INTEGER", true, 0, "0", 1));
        _columnsstudent_detail.put("count", new e.t.q.c_2.a("count", "INTEGER", true, 0, null, 1));
        _columnsstudent_detail.put("message", new e.t.q.c_2.a("message", "TEXT", true, 0, null, 1));
        final HashSet<e.t.q.c_2.b> _foreignKeysstudent_detail = new HashSet<e.t.q.c_2.b>(0);
        final HashSet<e.t.q.c_2.d_2> _indicesstudent_detail = new HashSet<e.t.q.c_2.d_2>(0);
        final e.t.q.c_2 _infostudent_detail = new e.t.q.c_2("student_detail", _columnsstudent_detail, _foreignKeysstudent_detail, _indicesstudent_detail);
        final e.t.q.c_2 _existingstudent_detail = e.t.q.c_2.a(_db, "student_detail");
        // A mismatch returns false with both the expected and the found layout in the message.
        // Schema drift shows up here, not as a later query error.
        if (! _infostudent_detail.equals(_existingstudent_detail)) {
          return new k_2.b(false, "student_detail(com.lannevik.dssl.data.models.local.StudentDetails).\n"
                  + " Expected:\n" + _infostudent_detail + "\n"
                  + " Found:\n" + _existingstudent_detail);
        }
        return new k_2.b(true, null);
      }

      @Override
      public void e(e.v.a.b _db) {
      }
    }, "7aea60427c945d7d990b9b8d09bd6446", "f7e49d964936d37aba6832a7fc95943d");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Only the context is checked. A null name is passed on unchanged.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final e.v.a.c_2.b _sqliteConfig = new e.v.a.c_2.b(_context, _name, _openCallback, false);
    final e.v.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public i_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // student_detail is the only table named. The shadow-table and view maps are empty.
    return new i_2(this, _shadowTablesMap, _viewTables, "student_detail");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // StudentDao is registered with an empty converter list.
    _typeConvertersMap.put(StudentDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends e.t.p.a>> h() {
    final HashSet<Class<? extends e.t.p.a>> _autoMigrationSpecsSet = new HashSet<Class<? extends e.t.p.a>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<e.t.p.b> g(
      final Map<Class<? extends e.t.p.a>, e.t.p.a> autoMigrationSpecs) {
    // Arrays.asList with no arguments gives a fixed-size empty list. Adding to it throws
    // UnsupportedOperationException.
    return Arrays.asList();
  }

  @Override
  public StudentDao getStudentDao() {
    // This is double-checked locking. detailDao is volatile, so the read outside the lock sees
    // either null or a fully built dao.
    if (detailDao != null) {
      return detailDao;
    } else {
      synchronized(this) {
        // The second check stops two threads that both saw null from each creating a
        // StudentDetailDao. Only one instance is ever made per database.
        if(detailDao == null) {
          detailDao = new StudentDetailDao(this);
        }
        return detailDao;
      }
    }
  }
}
