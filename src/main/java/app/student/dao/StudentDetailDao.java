/*
 * Stores, deletes and loads student records in the student_detail table through a Room database,
 * exposing each operation as an RxJava Single that does nothing until it is subscribed. Writes go
 * through one insertion adapter that spreads a StudentDetails object over 28 columns, including
 * two embedded objects, ControlFlags and SchoolRegistrationDetails, which are stored as flat
 * columns. The read methods reverse that mapping column by column, rebuilding an embedded object
 * as null only when every one of its columns is NULL. Each write runs inside its own transaction,
 * and every pooled statement or query is handed back after use.
 */
package app.student.dao;

import android.database.Cursor;

import com.lannevik.dssl.data.models.local.ControlFlags;
import com.lannevik.dssl.data.models.local.SchoolRegistrationDetails;
import com.lannevik.dssl.data.models.local.StudentDetails;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements StudentDao over the database passed to its constructor, and owns one insertion
 * adapter and one shared delete statement. A new pooled query object is built each time a read
 * method is called, not each time its Single is subscribed.
 */
@SuppressWarnings("unchecked")
public final class StudentDetailDao implements StudentDao {
  /**
   * The database that every insert, delete and query runs against. The insertion adapter and the
   * delete statement are built on this same instance, so their transactions and queries all target
   * one connection source.
   */
  public final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE statement and binds one StudentDetails object into it. insert
   * and insertAll both use it, so any change to the column list affects both methods.
   */
  public final EntityInsertionAdapter<StudentDetails> __insertionAdapterOfStudentDetails;

  /**
   * Holds the DELETE statement so it can be borrowed with acquire and returned with release
   * instead of being compiled on every call. getStudentCount is the only method that uses it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAdapter;

  /**
   * Builds both statement helpers up front from the given database. Neither one runs any SQL in
   * the constructor; they only define the SQL text and how it is bound.
   */
  public StudentDetailDao(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery and bind must stay in step: placeholder n in the SQL
    // receives the value bound at index n.
    this.__insertionAdapterOfStudentDetails = new EntityInsertionAdapter<StudentDetails>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint of the table is removed and
        // the new row is written in its place, so saving the same student twice overwrites the
        // stored row instead of failing. The 28 question marks map in order onto the 28 column
        // names.
        return "INSERT OR REPLACE INTO `student_detail` (`id`,`is_primary`,`name`,`first_name`,`city_id`,`city_name`,`school_uid`,`school_name`,`result_key`,`round2_result_key`,`grade`,`section`,`roll_num`,`coupon_code`,`offline_result_key`,`btc_type`,`isWhatsAppOptIn`,`hasMainTestCompleted`,`assessmentRetakeLimitReached`,`disableOnlineTest`,`isShortListedForRound2`,`hasRound2TestCompleted`,`round2RetakeLimitReached`,`hasAllPracticeTestsCompleted`,`hasRedeemedCouponOnBtla`,`hasSeenResultOnBtla`,`count`,`message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each field to its 1-based placeholder in the order of the column list above. If a
      // column is added, reordered or removed, every later index here must shift to match, or
      // values will land in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, StudentDetails value) {
        // The id is always bound as a number and has no null branch, so the object's id is stored
        // as given.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers below map
        // any nonzero value back to true.
        _tmp = value.isPrimary() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Each nullable string gets an explicit bindNull branch, because the Android statement API
        // rejects a null passed to bindString. A missing name is therefore stored as SQL NULL,
        // never as an empty string.
        if (value.getFullName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        // cityId is a boxed Integer. The null check keeps a missing city as NULL and also prevents
        // a NullPointerException when the value is unboxed for bindLong.
        if (value.getCityId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCityId());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCityName());
        }
        if (value.getSchoolUid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSchoolUid());
        }
        if (value.getSchoolName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSchoolName());
        }
        if (value.getResultKey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getResultKey());
        }
        if (value.getRound2_resultKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRound2_resultKey());
        }
        if (value.getGrade() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGrade());
        }
        if (value.getSection() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSection());
        }
        if (value.getRollNo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRollNo());
        }
        if (value.getUnlockedCouponCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUnlockedCouponCode());
        }
        if (value.getOfflineResultKey() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOfflineResultKey());
        }
        if (value.getBtcType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBtcType());
        }
        final int _tmp_1;
        // Placeholder 17 is the last plain column. Columns 18 to 28 come from the two embedded
        // objects below.
        _tmp_1 = value.isWhatsAppOptIn() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        // The embedded ControlFlags object is read once, and its nine booleans are written to
        // placeholders 18 through 26 in the order of the column list.
        final ControlFlags _tmpControlFlags = value.getControlFlags();
        if (_tmpControlFlags != null) {
          final int _tmp_2;
          _tmp_2 = _tmpControlFlags.getHasMainTestCompleted() ? 1 : 0;
          stmt.bindLong(18, _tmp_2);
          final int _tmp_3;
          _tmp_3 = _tmpControlFlags.getAssessmentRetakeLimitReached() ? 1 : 0;
          stmt.bindLong(19, _tmp_3);
          final int _tmp_4;
          _tmp_4 = _tmpControlFlags.getDisableOnlineTest() ? 1 : 0;
          stmt.bindLong(20, _tmp_4);
          final int _tmp_5;
          _tmp_5 = _tmpControlFlags.isShortListedForRound2() ? 1 : 0;
          stmt.bindLong(21, _tmp_5);
          final int _tmp_6;
          _tmp_6 = _tmpControlFlags.getHasRound2TestCompleted() ? 1 : 0;
          stmt.bindLong(22, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpControlFlags.getRound2RetakeLimitReached() ? 1 : 0;
          stmt.bindLong(23, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpControlFlags.getHasAllPracticeTestsCompleted() ? 1 : 0;
          stmt.bindLong(24, _tmp_8);
          final int _tmp_9;
          _tmp_9 = _tmpControlFlags.getHasRedeemedCouponOnBtla() ? 1 : 0;
          stmt.bindLong(25, _tmp_9);
          final int _tmp_10;
          _tmp_10 = _tmpControlFlags.getHasSeenResultOnBtla() ? 1 : 0;
          stmt.bindLong(26, _tmp_10);
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        // The embedded registration details fill the last two placeholders: 27 for count and 28
        // for message.
        final SchoolRegistrationDetails _tmpSchoolRegistrationDetails = value.getSchoolRegistrationDetails();
        if (_tmpSchoolRegistrationDetails != null) {
          // count is bound with no null check whenever the object exists, so a registration object
          // always produces a non-NULL count column. The message may still be NULL.
          stmt.bindLong(27, _tmpSchoolRegistrationDetails.getCount());
          if (_tmpSchoolRegistrationDetails.getMessage() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpSchoolRegistrationDetails.getMessage());
          }
        } else {
          // A missing registration object writes NULL to both columns, which is the only state the
          // readers turn back into null.
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
      }
    };
    // Shared DELETE statement. Because it is borrowed and returned, only one caller should hold it
    // between acquire and release.
    this.__preparedStmtOfDeleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so executing this statement removes every row in
        // student_detail.
        final String _query = "DELETE FROM student_detail";
        return _query;
      }
    };
  }

  /**
   * The returned Single wraps a callable that RxJava runs on each subscription, so subscribing
   * twice writes the object twice. The insert runs on whatever scheduler the caller subscribes on.
   */
  @Override
  public Single<Long> insert(final StudentDetails studentDetails) {
    return new SingleFromCallable<>(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // A transaction is begun before the write. setTransactionSuccessful marks it for commit,
        // and endTransaction in the finally block commits only if that mark was set. If the insert
        // throws, the transaction ends unmarked, nothing is committed, and the exception reaches
        // the subscriber as an error.
        __db.beginTransaction();
        try {
          // Emits the row id that SQLite reports for the newly written row. This includes the case
          // where OR REPLACE removed an older row first.
          long _result = __insertionAdapterOfStudentDetails.insertAndReturnId(studentDetails);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Writes the whole list in one transaction, so either every row is committed or, if any write
   * throws, none are. The ids come back in the same order as the input list. An empty list commits
   * nothing and emits an empty list.
   */
  @Override
  public Single<List<Long>> insertAll(final List<StudentDetails> StudentDetailsList) {
    return new SingleFromCallable<>(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfStudentDetails.insertAndReturnIdsList(StudentDetailsList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Despite its name, this method executes the shared DELETE statement, so subscribing empties
   * student_detail and emits how many rows were removed. For example, with 3 stored students it
   * emits 3 and leaves the table empty, and with an empty table it emits 0.
   */
  @Override
  public Single<Integer> getStudentCount() {
    return new SingleFromCallable<>(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is borrowed before the transaction starts and returned in the finally
        // block after the transaction ends. This way it goes back to the shared holder even when
        // execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAdapter.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows affected by the DELETE, boxed here into
          // the Integer that the Single emits.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The statement is returned after endTransaction, so it is not handed to another caller
          // while this transaction is still open.
          __preparedStmtOfDeleteAdapter.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits the number of rows in student_detail. The query object is created when this method is
   * called, and the same object is reused by every subscription to the returned Single.
   */
  @Override
  public Single<Integer> getCount() {
    final String _sql = "SELECT count(*) FROM student_detail";
    // The 0 passed here is the number of bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable on each subscription and delivers either the value it
    // returns or the exception it throws.
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // false asks DBUtil not to copy the cursor's rows into memory first, and null supplies no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // In SQL, count(*) without GROUP BY always yields exactly one non-NULL row. An empty
          // table therefore emits 0, and the null branches are not reached for this query.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // A Single cannot emit null, so any null result is turned into an
          // EmptyResultSetException that names the SQL and is delivered to the subscriber as an
          // error.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed in the finally block so it is released even when reading or the
          // empty-result check throws.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable object is finalized. This keeps the
      // bound statement usable for every re-subscription, at the cost of holding it until garbage
      // collection.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads one student by id. The id is bound when this method is called, so later subscriptions
   * repeat the query with that same id.
   */
  @Override
  public Single<StudentDetails> getStudentDetailsById(final int studentId) {
    final String _sql = "SELECT * FROM student_detail WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind arguments start at 1, and this query has a single placeholder.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, studentId);
    return RxRoom.createSingle(new Callable<StudentDetails>() {
      @Override
      public StudentDetails call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column's position is looked up by name once per query rather than assumed from
          // SELECT *. getColumnIndexOrThrow throws if a column is missing, for example when the
          // table was created without it, so a schema mismatch fails the Single instead of reading
          // the wrong data.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsPrimary = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_primary");
          final int _cursorIndexOfFullName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfCityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfCityName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
          final int _cursorIndexOfSchoolUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "school_uid");
          final int _cursorIndexOfSchoolName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "school_name");
          final int _cursorIndexOfResultKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "result_key");
          final int _cursorIndexOfRound2ResultKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "round2_result_key");
          final int _cursorIndexOfGrade = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfSection = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfRollNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "roll_num");
          final int _cursorIndexOfCouponCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_code");
          final int _cursorIndexOfOfflineResultKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "offline_result_key");
          final int _cursorIndexOfBtcType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "btc_type");
          final int _cursorIndexOfIsWhatsAppOptIn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isWhatsAppOptIn");
          final int _cursorIndexOfHasMainTestCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasMainTestCompleted");
          final int _cursorIndexOfAssessmentRetakeLimitReached = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "assessmentRetakeLimitReached");
          final int _cursorIndexOfDisableOnlineTest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disableOnlineTest");
          final int _cursorIndexOfIsShortListedForRound2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isShortListedForRound2");
          final int _cursorIndexOfHasRound2TestCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasRound2TestCompleted");
          final int _cursorIndexOfRound2RetakeLimitReached = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "round2RetakeLimitReached");
          final int _cursorIndexOfHasAllPracticeTestsCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasAllPracticeTestsCompleted");
          final int _cursorIndexOfHasRedeemedCouponOnBtla = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasRedeemedCouponOnBtla");
          final int _cursorIndexOfHasSeenResultOnBtla = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasSeenResultOnBtla");
          final int _cursorIndexOfCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final StudentDetails _result;
          // Only the first row is read. When no row matches the id, _result stays null and the
          // check below fails the Single with EmptyResultSetException, so a missing student
          // arrives as an error and not as a null value.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // id and is_primary are read with getInt and no null check. On Android's SQLite
            // cursor, a NULL read this way gives 0, so a NULL is_primary becomes false.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpIsPrimary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPrimary);
            _tmpIsPrimary = _tmp != 0;
            final String _tmpFullName;
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            // cityId is read into a nullable Integer, which keeps a stored NULL distinct from a
            // stored 0.
            final Integer _tmpCityId;
            if (_cursor.isNull(_cursorIndexOfCityId)) {
              _tmpCityId = null;
            } else {
              _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            }
            final String _tmpCityName;
            if (_cursor.isNull(_cursorIndexOfCityName)) {
              _tmpCityName = null;
            } else {
              _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            }
            final String _tmpSchoolUid;
            if (_cursor.isNull(_cursorIndexOfSchoolUid)) {
              _tmpSchoolUid = null;
            } else {
              _tmpSchoolUid = _cursor.getString(_cursorIndexOfSchoolUid);
            }
            final String _tmpSchoolName;
            if (_cursor.isNull(_cursorIndexOfSchoolName)) {
              _tmpSchoolName = null;
            } else {
              _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
            }
            final String _tmpResultKey;
            if (_cursor.isNull(_cursorIndexOfResultKey)) {
              _tmpResultKey = null;
            } else {
              _tmpResultKey = _cursor.getString(_cursorIndexOfResultKey);
            }
            final String _tmpRound2_resultKey;
            if (_cursor.isNull(_cursorIndexOfRound2ResultKey)) {
              _tmpRound2_resultKey = null;
            } else {
              _tmpRound2_resultKey = _cursor.getString(_cursorIndexOfRound2ResultKey);
            }
            final String _tmpGrade;
            if (_cursor.isNull(_cursorIndexOfGrade)) {
              _tmpGrade = null;
            } else {
              _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            }
            final String _tmpSection;
            if (_cursor.isNull(_cursorIndexOfSection)) {
              _tmpSection = null;
            } else {
              _tmpSection = _cursor.getString(_cursorIndexOfSection);
            }
            final String _tmpRollNo;
            if (_cursor.isNull(_cursorIndexOfRollNum)) {
              _tmpRollNo = null;
            } else {
              _tmpRollNo = _cursor.getString(_cursorIndexOfRollNum);
            }
            final String _tmpUnlockedCouponCode;
            if (_cursor.isNull(_cursorIndexOfCouponCode)) {
              _tmpUnlockedCouponCode = null;
            } else {
              _tmpUnlockedCouponCode = _cursor.getString(_cursorIndexOfCouponCode);
            }
            final String _tmpOfflineResultKey;
            if (_cursor.isNull(_cursorIndexOfOfflineResultKey)) {
              _tmpOfflineResultKey = null;
            } else {
              _tmpOfflineResultKey = _cursor.getString(_cursorIndexOfOfflineResultKey);
            }
            final String _tmpBtcType;
            if (_cursor.isNull(_cursorIndexOfBtcType)) {
              _tmpBtcType = null;
            } else {
              _tmpBtcType = _cursor.getString(_cursorIndexOfBtcType);
            }
            final boolean _tmpIsWhatsAppOptIn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWhatsAppOptIn);
            // The opt-in flag follows the same rule as is_primary: any nonzero value is true, and
            // 0 or NULL is false.
            _tmpIsWhatsAppOptIn = _tmp_1 != 0;
            // The embedded flags are absent only when all of their columns are null
            final ControlFlags _tmpControlFlags;
            if ((_cursor.isNull(_cursorIndexOfHasMainTestCompleted) && _cursor.isNull(_cursorIndexOfAssessmentRetakeLimitReached) && _cursor.isNull(_cursorIndexOfDisableOnlineTest) && _cursor.isNull(_cursorIndexOfIsShortListedForRound2) && _cursor.isNull(_cursorIndexOfHasRound2TestCompleted) && _cursor.isNull(_cursorIndexOfRound2RetakeLimitReached) && _cursor.isNull(_cursorIndexOfHasAllPracticeTestsCompleted) && _cursor.isNull(_cursorIndexOfHasRedeemedCouponOnBtla) && _cursor.isNull(_cursorIndexOfHasSeenResultOnBtla))) {
              _tmpControlFlags = null;
            } else {
              // This branch runs when at least one flag column is non-NULL, and any flag column
              // that is NULL reads as 0 and so as false. For example, hasMainTestCompleted = 1
              // with the other eight columns NULL gives a ControlFlags object with that flag true
              // and the remaining eight false.
              final boolean _tmpHasMainTestCompleted;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasMainTestCompleted);
              _tmpHasMainTestCompleted = _tmp_2 != 0;
              final boolean _tmpAssessmentRetakeLimitReached;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfAssessmentRetakeLimitReached);
              _tmpAssessmentRetakeLimitReached = _tmp_3 != 0;
              final boolean _tmpDisableOnlineTest;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfDisableOnlineTest);
              _tmpDisableOnlineTest = _tmp_4 != 0;
              final boolean _tmpIsShortListedForRound2;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsShortListedForRound2);
              _tmpIsShortListedForRound2 = _tmp_5 != 0;
              final boolean _tmpHasRound2TestCompleted;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfHasRound2TestCompleted);
              _tmpHasRound2TestCompleted = _tmp_6 != 0;
              final boolean _tmpRound2RetakeLimitReached;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfRound2RetakeLimitReached);
              _tmpRound2RetakeLimitReached = _tmp_7 != 0;
              final boolean _tmpHasAllPracticeTestsCompleted;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfHasAllPracticeTestsCompleted);
              _tmpHasAllPracticeTestsCompleted = _tmp_8 != 0;
              final boolean _tmpHasRedeemedCouponOnBtla;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfHasRedeemedCouponOnBtla);
              _tmpHasRedeemedCouponOnBtla = _tmp_9 != 0;
              final boolean _tmpHasSeenResultOnBtla;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfHasSeenResultOnBtla);
              _tmpHasSeenResultOnBtla = _tmp_10 != 0;
              _tmpControlFlags = new ControlFlags(_tmpHasMainTestCompleted,_tmpAssessmentRetakeLimitReached,_tmpDisableOnlineTest,_tmpIsShortListedForRound2,_tmpHasRound2TestCompleted,_tmpRound2RetakeLimitReached,_tmpHasAllPracticeTestsCompleted,_tmpHasRedeemedCouponOnBtla,_tmpHasSeenResultOnBtla);
            }
            final SchoolRegistrationDetails _tmpSchoolRegistrationDetails;
            // The registration object is rebuilt whenever count or message is non-NULL. If message
            // is present but count is NULL, getInt yields 0, so the object carries count 0 with
            // that message.
            if ((_cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfMessage))) {
              _tmpSchoolRegistrationDetails = null;
            } else {
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
              }
              _tmpSchoolRegistrationDetails = new SchoolRegistrationDetails(_tmpCount,_tmpMessage);
            }
            // The constructor takes its arguments in a different order from the columns: the two
            // embedded objects come before the opt-in flag, which is passed last. This order must
            // follow the constructor's signature, not the table layout.
            _result = new StudentDetails(_tmpId,_tmpIsPrimary,_tmpFullName,_tmpFirstName,_tmpCityId,_tmpCityName,_tmpSchoolUid,_tmpSchoolName,_tmpResultKey,_tmpRound2_resultKey,_tmpGrade,_tmpSection,_tmpRollNo,_tmpUnlockedCouponCode,_tmpOfflineResultKey,_tmpBtcType,_tmpControlFlags,_tmpSchoolRegistrationDetails,_tmpIsWhatsAppOptIn);
          } else {
            _result = null;
          }
          // Because the row branch always builds an object, this check fires only when the cursor
          // had no row.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads every stored student. Unlike the lookup by id, an empty table emits an empty list rather
   * than an error.
   */
  @Override
  public Single<List<StudentDetails>> getAllStudentDetails() {
    final String _sql = "SELECT * FROM student_detail";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<StudentDetails>>() {
      @Override
      public List<StudentDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsPrimary = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_primary");
          final int _cursorIndexOfFullName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfCityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfCityName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
          final int _cursorIndexOfSchoolUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "school_uid");
          final int _cursorIndexOfSchoolName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "school_name");
          final int _cursorIndexOfResultKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "result_key");
          final int _cursorIndexOfRound2ResultKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "round2_result_key");
          final int _cursorIndexOfGrade = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
          final int _cursorIndexOfSection = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfRollNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "roll_num");
          final int _cursorIndexOfCouponCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_code");
          final int _cursorIndexOfOfflineResultKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "offline_result_key");
          final int _cursorIndexOfBtcType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "btc_type");
          final int _cursorIndexOfIsWhatsAppOptIn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isWhatsAppOptIn");
          final int _cursorIndexOfHasMainTestCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasMainTestCompleted");
          final int _cursorIndexOfAssessmentRetakeLimitReached = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "assessmentRetakeLimitReached");
          final int _cursorIndexOfDisableOnlineTest = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disableOnlineTest");
          final int _cursorIndexOfIsShortListedForRound2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isShortListedForRound2");
          final int _cursorIndexOfHasRound2TestCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasRound2TestCompleted");
          final int _cursorIndexOfRound2RetakeLimitReached = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "round2RetakeLimitReached");
          final int _cursorIndexOfHasAllPracticeTestsCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasAllPracticeTestsCompleted");
          final int _cursorIndexOfHasRedeemedCouponOnBtla = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasRedeemedCouponOnBtla");
          final int _cursorIndexOfHasSeenResultOnBtla = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasSeenResultOnBtla");
          final int _cursorIndexOfCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          // getCount only sizes the list's initial capacity. The list is filled by the loop below.
          final List<StudentDetails> _result = new ArrayList<StudentDetails>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // returns false after the last one.
          while(_cursor.moveToNext()) {
            final StudentDetails _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpIsPrimary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPrimary);
            _tmpIsPrimary = _tmp != 0;
            final String _tmpFullName;
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final Integer _tmpCityId;
            if (_cursor.isNull(_cursorIndexOfCityId)) {
              _tmpCityId = null;
            } else {
              _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            }
            final String _tmpCityName;
            if (_cursor.isNull(_cursorIndexOfCityName)) {
              _tmpCityName = null;
            } else {
              _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            }
            final String _tmpSchoolUid;
            if (_cursor.isNull(_cursorIndexOfSchoolUid)) {
              _tmpSchoolUid = null;
            } else {
              _tmpSchoolUid = _cursor.getString(_cursorIndexOfSchoolUid);
            }
            final String _tmpSchoolName;
            if (_cursor.isNull(_cursorIndexOfSchoolName)) {
              _tmpSchoolName = null;
            } else {
              _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
            }
            final String _tmpResultKey;
            if (_cursor.isNull(_cursorIndexOfResultKey)) {
              _tmpResultKey = null;
            } else {
              _tmpResultKey = _cursor.getString(_cursorIndexOfResultKey);
            }
            final String _tmpRound2_resultKey;
            if (_cursor.isNull(_cursorIndexOfRound2ResultKey)) {
              _tmpRound2_resultKey = null;
            } else {
              _tmpRound2_resultKey = _cursor.getString(_cursorIndexOfRound2ResultKey);
            }
            final String _tmpGrade;
            if (_cursor.isNull(_cursorIndexOfGrade)) {
              _tmpGrade = null;
            } else {
              _tmpGrade = _cursor.getString(_cursorIndexOfGrade);
            }
            final String _tmpSection;
            if (_cursor.isNull(_cursorIndexOfSection)) {
              _tmpSection = null;
            } else {
              _tmpSection = _cursor.getString(_cursorIndexOfSection);
            }
            final String _tmpRollNo;
            if (_cursor.isNull(_cursorIndexOfRollNum)) {
              _tmpRollNo = null;
            } else {
              _tmpRollNo = _cursor.getString(_cursorIndexOfRollNum);
            }
            final String _tmpUnlockedCouponCode;
            if (_cursor.isNull(_cursorIndexOfCouponCode)) {
              _tmpUnlockedCouponCode = null;
            } else {
              _tmpUnlockedCouponCode = _cursor.getString(_cursorIndexOfCouponCode);
            }
            final String _tmpOfflineResultKey;
            if (_cursor.isNull(_cursorIndexOfOfflineResultKey)) {
              _tmpOfflineResultKey = null;
            } else {
              _tmpOfflineResultKey = _cursor.getString(_cursorIndexOfOfflineResultKey);
            }
            final String _tmpBtcType;
            if (_cursor.isNull(_cursorIndexOfBtcType)) {
              _tmpBtcType = null;
            } else {
              _tmpBtcType = _cursor.getString(_cursorIndexOfBtcType);
            }
            final boolean _tmpIsWhatsAppOptIn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWhatsAppOptIn);
            _tmpIsWhatsAppOptIn = _tmp_1 != 0;
            // The embedded flags are absent only when all of their columns are null
            final ControlFlags _tmpControlFlags;
            // Each row applies the same all-NULL rule independently, so one list can contain some
            // students with null flags and others with flags present.
            if ((_cursor.isNull(_cursorIndexOfHasMainTestCompleted) && _cursor.isNull(_cursorIndexOfAssessmentRetakeLimitReached) && _cursor.isNull(_cursorIndexOfDisableOnlineTest) && _cursor.isNull(_cursorIndexOfIsShortListedForRound2) && _cursor.isNull(_cursorIndexOfHasRound2TestCompleted) && _cursor.isNull(_cursorIndexOfRound2RetakeLimitReached) && _cursor.isNull(_cursorIndexOfHasAllPracticeTestsCompleted) && _cursor.isNull(_cursorIndexOfHasRedeemedCouponOnBtla) && _cursor.isNull(_cursorIndexOfHasSeenResultOnBtla))) {
              _tmpControlFlags = null;
            } else {
              final boolean _tmpHasMainTestCompleted;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasMainTestCompleted);
              _tmpHasMainTestCompleted = _tmp_2 != 0;
              final boolean _tmpAssessmentRetakeLimitReached;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfAssessmentRetakeLimitReached);
              _tmpAssessmentRetakeLimitReached = _tmp_3 != 0;
              final boolean _tmpDisableOnlineTest;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfDisableOnlineTest);
              _tmpDisableOnlineTest = _tmp_4 != 0;
              final boolean _tmpIsShortListedForRound2;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsShortListedForRound2);
              _tmpIsShortListedForRound2 = _tmp_5 != 0;
              final boolean _tmpHasRound2TestCompleted;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfHasRound2TestCompleted);
              _tmpHasRound2TestCompleted = _tmp_6 != 0;
              final boolean _tmpRound2RetakeLimitReached;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfRound2RetakeLimitReached);
              _tmpRound2RetakeLimitReached = _tmp_7 != 0;
              final boolean _tmpHasAllPracticeTestsCompleted;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfHasAllPracticeTestsCompleted);
              _tmpHasAllPracticeTestsCompleted = _tmp_8 != 0;
              final boolean _tmpHasRedeemedCouponOnBtla;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfHasRedeemedCouponOnBtla);
              _tmpHasRedeemedCouponOnBtla = _tmp_9 != 0;
              final boolean _tmpHasSeenResultOnBtla;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfHasSeenResultOnBtla);
              _tmpHasSeenResultOnBtla = _tmp_10 != 0;
              _tmpControlFlags = new ControlFlags(_tmpHasMainTestCompleted,_tmpAssessmentRetakeLimitReached,_tmpDisableOnlineTest,_tmpIsShortListedForRound2,_tmpHasRound2TestCompleted,_tmpRound2RetakeLimitReached,_tmpHasAllPracticeTestsCompleted,_tmpHasRedeemedCouponOnBtla,_tmpHasSeenResultOnBtla);
            }
            final SchoolRegistrationDetails _tmpSchoolRegistrationDetails;
            if ((_cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfMessage))) {
              _tmpSchoolRegistrationDetails = null;
            } else {
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
              }
              _tmpSchoolRegistrationDetails = new SchoolRegistrationDetails(_tmpCount,_tmpMessage);
            }
            // Each row becomes a new StudentDetails, built with the same argument order as in the
            // lookup by id. Rows are appended in the order SQLite returns them, since the query
            // has no ORDER BY.
            _item = new StudentDetails(_tmpId,_tmpIsPrimary,_tmpFullName,_tmpFirstName,_tmpCityId,_tmpCityName,_tmpSchoolUid,_tmpSchoolName,_tmpResultKey,_tmpRound2_resultKey,_tmpGrade,_tmpSection,_tmpRollNo,_tmpUnlockedCouponCode,_tmpOfflineResultKey,_tmpBtcType,_tmpControlFlags,_tmpSchoolRegistrationDetails,_tmpIsWhatsAppOptIn);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the pooled query once this callable is finalized, exactly as the other read
        // methods do.
        _statement.release();
      }
    });
  }
}
