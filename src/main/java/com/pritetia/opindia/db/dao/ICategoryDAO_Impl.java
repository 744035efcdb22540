/*
 * Implements the category DAO over four tables, ENGLISH_CATS, GUJ_CATS, HINDI_CATS and MV_CATS,
 * which share the columns ID and NAME. Each table gets the same six calls: insert, read one now,
 * watch one, read all now, watch all, and an existence check. Blocking calls run through
 * DBUtil.performBlocking on the caller's thread. Watching calls return LiveData from the
 * invalidation tracker, which reruns the same query after its table changes. Shared static helpers
 * do the statement work for every table: they bind the id, build rows through a per-type factory,
 * and close the statement.
 */
package com.pritetia.opindia.db.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.pritetia.opindia.db.PostCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * Room DAO for the four category tables. Inserts are OR IGNORE, so a category already stored keeps
 * its row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ICategoryDAO_Impl implements ICategoryDAO {
  // The database behind every call; it supplies the connection for blocking calls and the
  // invalidation tracker for LiveData.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert into ENGLISH_CATS; the next three
  // fields do the same for their own tables.
  private final EntityInsertAdapter<PostCategory.EnglishPostCategory> __insertAdapterOfEnglishPostCategory;

  private final EntityInsertAdapter<PostCategory.GujPostCategory> __insertAdapterOfGujPostCategory;

  private final EntityInsertAdapter<PostCategory.HindiPostCategory> __insertAdapterOfHindiPostCategory;

  private final EntityInsertAdapter<PostCategory.MyVoicePostCategory> __insertAdapterOfMyVoicePostCategory;

  // Each adapter is bound to its table name here. The name is pasted into the SQL text, so only
  // these four fixed names reach it.
  public ICategoryDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEnglishPostCategory = __insertAdapter("ENGLISH_CATS");
    this.__insertAdapterOfGujPostCategory = __insertAdapter("GUJ_CATS");
    this.__insertAdapterOfHindiPostCategory = __insertAdapter("HINDI_CATS");
    this.__insertAdapterOfMyVoicePostCategory = __insertAdapter("MV_CATS");
  }

  @Override
  public void AddEnglishCategory(final PostCategory.EnglishPostCategory category) {
    // The flags ask for a writable connection inside a transaction, while the reads below ask for
    // a read-only connection with no transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEnglishPostCategory.insert(_connection, category);
      return null;
    });
  }

  @Override
  public PostCategory.EnglishPostCategory GetEnglishPostCategoryNow(final int ID) {
    // Returns null when no row has this ID.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __queryById(_connection, "SELECT * FROM ENGLISH_CATS WHERE ID = ?", ID, PostCategory.EnglishPostCategory::new));
  }

  @Override
  public LiveData<PostCategory.EnglishPostCategory> GetEnglishPostCategory(final int ID) {
    // The LiveData watches the whole ENGLISH_CATS table, so it delivers again after any write to
    // that table, not only after a change to this row.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ENGLISH_CATS"}, false, (_connection) -> __queryById(_connection, "SELECT * FROM ENGLISH_CATS WHERE ID = ?", ID, PostCategory.EnglishPostCategory::new));
  }

  @Override
  public List<PostCategory.EnglishPostCategory> GetAllEnglishCatsNow() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __query(_connection, "SELECT * FROM ENGLISH_CATS", PostCategory.EnglishPostCategory::new));
  }

  @Override
  public LiveData<List<PostCategory.EnglishPostCategory>> GetAllEnglishCats() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"ENGLISH_CATS"}, false, (_connection) -> __query(_connection, "SELECT * FROM ENGLISH_CATS", PostCategory.EnglishPostCategory::new));
  }

  @Override
  public boolean EnglishCategoryExists(final int ID) {
    // With no row for the ID, EXISTS returns 0, so asking for 5 in an empty table gives false.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __exists(_connection, "SELECT EXISTS(SELECT ID FROM ENGLISH_CATS WHERE ID = ?)", ID));
  }

  @Override
  public void AddGujCategory(final PostCategory.GujPostCategory category) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfGujPostCategory.insert(_connection, category);
      return null;
    });
  }

  @Override
  public PostCategory.GujPostCategory GetGujPostCategoryNow(final int ID) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __queryById(_connection, "SELECT * FROM GUJ_CATS WHERE ID = ?", ID, PostCategory.GujPostCategory::new));
  }

  @Override
  public LiveData<PostCategory.GujPostCategory> GetGujPostCategory(final int ID) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"GUJ_CATS"}, false, (_connection) -> __queryById(_connection, "SELECT * FROM GUJ_CATS WHERE ID = ?", ID, PostCategory.GujPostCategory::new));
  }

  @Override
  public List<PostCategory.GujPostCategory> GetAllGujCatsNow() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __query(_connection, "SELECT * FROM GUJ_CATS", PostCategory.GujPostCategory::new));
  }

  @Override
  public LiveData<List<PostCategory.GujPostCategory>> GetAllGujCats() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"GUJ_CATS"}, false, (_connection) -> __query(_connection, "SELECT * FROM GUJ_CATS", PostCategory.GujPostCategory::new));
  }

  @Override
  public boolean GujCategoryExists(final int ID) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __exists(_connection, "SELECT EXISTS(SELECT ID FROM GUJ_CATS WHERE ID = ?)", ID));
  }

  @Override
  public void AddHindiCategory(final PostCategory.HindiPostCategory category) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfHindiPostCategory.insert(_connection, category);
      return null;
    });
  }

  @Override
  public PostCategory.HindiPostCategory GetHindiPostCategoryNow(final int ID) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __queryById(_connection, "SELECT * FROM HINDI_CATS WHERE ID = ?", ID, PostCategory.HindiPostCategory::new));
  }

  @Override
  public LiveData<PostCategory.HindiPostCategory> GetHindiPostCategory(final int ID) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"HINDI_CATS"}, false, (_connection) -> __queryById(_connection, "SELECT * FROM HINDI_CATS WHERE ID = ?", ID, PostCategory.HindiPostCategory::new));
  }

  @Override
  public List<PostCategory.HindiPostCategory> GetAllHindiCatsNow() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __query(_connection, "SELECT * FROM HINDI_CATS", PostCategory.HindiPostCategory::new));
  }

  @Override
  public LiveData<List<PostCategory.HindiPostCategory>> GetAllHindiCats() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"HINDI_CATS"}, false, (_connection) -> __query(_connection, "SELECT * FROM HINDI_CATS", PostCategory.HindiPostCategory::new));
  }

  @Override
  public boolean HindiCategoryExists(final int ID) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __exists(_connection, "SELECT EXISTS(SELECT ID FROM HINDI_CATS WHERE ID = ?)", ID));
  }

  @Override
  public void AddMVCategory(final PostCategory.MyVoicePostCategory category) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMyVoicePostCategory.insert(_connection, category);
      return null;
    });
  }

  @Override
  public PostCategory.MyVoicePostCategory GetMVPostCategoryNow(final int ID) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __queryById(_connection, "SELECT * FROM MV_CATS WHERE ID = ?", ID, PostCategory.MyVoicePostCategory::new));
  }

  @Override
  public LiveData<PostCategory.MyVoicePostCategory> GetMVPostCategory(final int ID) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"MV_CATS"}, false, (_connection) -> __queryById(_connection, "SELECT * FROM MV_CATS WHERE ID = ?", ID, PostCategory.MyVoicePostCategory::new));
  }

  @Override
  public List<PostCategory.MyVoicePostCategory> GetAllMVCatsNow() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __query(_connection, "SELECT * FROM MV_CATS", PostCategory.MyVoicePostCategory::new));
  }

  @Override
  public LiveData<List<PostCategory.MyVoicePostCategory>> GetAllMVCats() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"MV_CATS"}, false, (_connection) -> __query(_connection, "SELECT * FROM MV_CATS", PostCategory.MyVoicePostCategory::new));
  }

  @Override
  public boolean MVCategoryExists(final int ID) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __exists(_connection, "SELECT EXISTS(SELECT ID FROM MV_CATS WHERE ID = ?)", ID));
  }

  // One adapter shape serves the four tables, which share the columns ID and NAME.
  private static <T extends PostCategory> EntityInsertAdapter<T> __insertAdapter(final String table) {
    return new EntityInsertAdapter<T>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE turns a conflicting insert into a silent no-op, so the stored NAME stays even
        // when the new object has a different one.
        return "INSERT OR IGNORE INTO `" + table + "` (`ID`,`NAME`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final T entity) {
        // Placeholder 1 takes ID and placeholder 2 takes NAME; a null name is stored as SQL NULL,
        // not as text.
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.name);
        }
      }
    };
  }

  private static <T extends PostCategory> List<T> __query(final SQLiteConnection _connection, final String _sql, final Supplier<T> _factory) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      return __readRows(_stmt, _factory);
    } finally {
      // The statement is closed whether reading succeeds or throws.
      _stmt.close();
    }
  }

  // No row gives null.
  private static <T extends PostCategory> T __queryById(final SQLiteConnection _connection, final String _sql, final int id, final Supplier<T> _factory) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.bindLong(1, id);
      final List<T> _rows = __readRows(_stmt, _factory);
      // Every matching row is read and only the first is returned, so a query that matches several
      // rows gives whichever one SQLite returns first.
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _stmt.close();
    }
  }

  private static <T extends PostCategory> List<T> __readRows(final SQLiteStatement _stmt, final Supplier<T> _factory) {
    // Columns are found by name, so the order of columns in SELECT * does not matter; a missing ID
    // or NAME column throws.
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ID");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
    final List<T> _result = new ArrayList<T>();
    while (_stmt.step()) {
      // The factory creates an object of the caller's table type, such as
      // EnglishPostCategory::new, so one reader serves all four tables.
      final T _item = _factory.get();
      // ID is read as a 64-bit value and narrowed to int.
      _item.id = (int) (_stmt.getLong(_columnIndexOfId));
      if (_stmt.isNull(_columnIndexOfName)) {
        _item.name = null;
      } else {
        _item.name = _stmt.getText(_columnIndexOfName);
      }
      _result.add(_item);
    }
    // When no row matches, the result is an empty list, not null.
    return _result;
  }

  // EXISTS yields one row holding 0 or 1.
  private static boolean __exists(final SQLiteConnection _connection, final String _sql, final int id) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.bindLong(1, id);
      // EXISTS always yields a row; if step() still returned false, the result would be false.
      return _stmt.step() && _stmt.getLong(0) != 0;
    } finally {
      _stmt.close();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since both columns map straight to int and String.
    return Collections.emptyList();
  }
}
