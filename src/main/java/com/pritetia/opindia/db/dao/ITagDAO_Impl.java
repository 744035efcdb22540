/*
 * Implements the tag DAO over four tables, HINDI_TAGS, ENGLISH_TAGS, GUJ_TAGS and MV_TAGS, which
 * share the columns ID and NAME. Each table gets the same six calls: insert, read one now, watch
 * one, read all now, watch all, and an existence check. The two list calls return only tags that
 * TAG_USAGES records for that table's language id, sorted by name. Blocking calls run through
 * DBUtil.performBlocking on the caller's thread, and watching calls return LiveData that reruns
 * its query after a watched table changes. Shared static helpers bind, read and close the
 * statements for every table.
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

import com.pritetia.opindia.db.PostTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * Room DAO for the four tag tables. Inserts are OR IGNORE, so a tag already stored keeps its row.
 * The listings read TAG_USAGES, a view over the four tables, so their LiveData follows writes to
 * the tag tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ITagDAO_Impl implements ITagDAO {
  // The database behind every call; it supplies the connection for blocking calls and the
  // invalidation tracker for LiveData.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert into HINDI_TAGS; the next three
  // fields do the same for their own tables.
  private final EntityInsertAdapter<PostTag.HindiPostTag> __insertAdapterOfHindiPostTag;

  private final EntityInsertAdapter<PostTag.EnglishPostTag> __insertAdapterOfEnglishPostTag;

  private final EntityInsertAdapter<PostTag.GujPostTag> __insertAdapterOfGujPostTag;

  private final EntityInsertAdapter<PostTag.MyVoicePostTag> __insertAdapterOfMyVoicePostTag;

  // Each adapter is bound to its table name here. The name is pasted into the SQL text, so only
  // these four fixed names reach it.
  public ITagDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfHindiPostTag = __insertAdapter("HINDI_TAGS");
    this.__insertAdapterOfEnglishPostTag = __insertAdapter("ENGLISH_TAGS");
    this.__insertAdapterOfGujPostTag = __insertAdapter("GUJ_TAGS");
    this.__insertAdapterOfMyVoicePostTag = __insertAdapter("MV_TAGS");
  }

  @Override
  public void AddHindiTag(final PostTag.HindiPostTag tag) {
    // The flags ask for a writable connection inside a transaction, while the reads below ask for
    // a read-only connection with no transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfHindiPostTag.insert(_connection, tag);
      return null;
    });
  }

  @Override
  public PostTag.HindiPostTag GetHindiTagNow(final int id) {
    // Returns null when no row has this id.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __queryById(_connection, "SELECT * FROM HINDI_TAGS WHERE ID = ?", id, PostTag.HindiPostTag::new));
  }

  @Override
  public LiveData<PostTag.HindiPostTag> GetHindiTag(final int id) {
    // This LiveData watches HINDI_TAGS alone, so it delivers again after any write to that table,
    // not only after a change to this row.
    return __db.getInvalidationTracker().createLiveData(new String[] {"HINDI_TAGS"}, false, (_connection) -> __queryById(_connection, "SELECT * FROM HINDI_TAGS WHERE ID = ?", id, PostTag.HindiPostTag::new));
  }

  @Override
  public List<PostTag.HindiPostTag> GetAllHindiTagsNow() {
    // Lists only the Hindi tags that TAG_USAGES records under language 1, sorted by NAME. A stored
    // tag with no usage row for that language is left out.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __query(_connection, "SELECT * FROM HINDI_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 1) ORDER BY NAME ASC", PostTag.HindiPostTag::new));
  }

  @Override
  public LiveData<List<PostTag.HindiPostTag>> GetAllHindiTags() {
    // Both HINDI_TAGS and TAG_USAGES are watched, so either a new tag or a new usage produces a
    // fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"HINDI_TAGS", "TAG_USAGES"}, false, (_connection) -> __query(_connection, "SELECT * FROM HINDI_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 1) ORDER BY NAME ASC", PostTag.HindiPostTag::new));
  }

  @Override
  public boolean HindiTagExists(final int id) {
    // With no row for the id, EXISTS returns 0, so asking for 5 in an empty table gives false.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __exists(_connection, "SELECT EXISTS(SELECT ID FROM HINDI_TAGS WHERE ID = ?)", id));
  }

  @Override
  public void AddEnglishTag(final PostTag.EnglishPostTag tag) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEnglishPostTag.insert(_connection, tag);
      return null;
    });
  }

  @Override
  public PostTag.EnglishPostTag GetEnglishTagNow(final int id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __queryById(_connection, "SELECT * FROM ENGLISH_TAGS WHERE ID = ?", id, PostTag.EnglishPostTag::new));
  }

  @Override
  public LiveData<PostTag.EnglishPostTag> GetEnglishTag(final int id) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"ENGLISH_TAGS"}, false, (_connection) -> __queryById(_connection, "SELECT * FROM ENGLISH_TAGS WHERE ID = ?", id, PostTag.EnglishPostTag::new));
  }

  @Override
  public List<PostTag.EnglishPostTag> GetAllEnglishTagsNow() {
    // The filter is the same, with language 0 here. The Gujarati listing uses 2 and the MV listing
    // uses 3.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __query(_connection, "SELECT * FROM ENGLISH_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 0) ORDER BY NAME ASC", PostTag.EnglishPostTag::new));
  }

  @Override
  public LiveData<List<PostTag.EnglishPostTag>> GetAllEnglishTags() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"ENGLISH_TAGS", "TAG_USAGES"}, false, (_connection) -> __query(_connection, "SELECT * FROM ENGLISH_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 0) ORDER BY NAME ASC", PostTag.EnglishPostTag::new));
  }

  @Override
  public boolean EnglishTagExists(final int id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __exists(_connection, "SELECT EXISTS(SELECT ID FROM ENGLISH_TAGS WHERE ID = ?)", id));
  }

  @Override
  public void AddGujTag(final PostTag.GujPostTag tag) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfGujPostTag.insert(_connection, tag);
      return null;
    });
  }

  @Override
  public PostTag.GujPostTag GetGujTagNow(final int id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __queryById(_connection, "SELECT * FROM GUJ_TAGS WHERE ID = ?", id, PostTag.GujPostTag::new));
  }

  @Override
  public LiveData<PostTag.GujPostTag> GetGujTag(final int id) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"GUJ_TAGS"}, false, (_connection) -> __queryById(_connection, "SELECT * FROM GUJ_TAGS WHERE ID = ?", id, PostTag.GujPostTag::new));
  }

  @Override
  public List<PostTag.GujPostTag> GetAllGujTagsNow() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __query(_connection, "SELECT * FROM GUJ_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 2) ORDER BY NAME ASC", PostTag.GujPostTag::new));
  }

  @Override
  public LiveData<List<PostTag.GujPostTag>> GetAllGujTags() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"GUJ_TAGS", "TAG_USAGES"}, false, (_connection) -> __query(_connection, "SELECT * FROM GUJ_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 2) ORDER BY NAME ASC", PostTag.GujPostTag::new));
  }

  @Override
  public boolean GujTagExists(final int id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __exists(_connection, "SELECT EXISTS(SELECT ID FROM GUJ_TAGS WHERE ID = ?)", id));
  }

  @Override
  public void AddMVTag(final PostTag.MyVoicePostTag tag) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMyVoicePostTag.insert(_connection, tag);
      return null;
    });
  }

  @Override
  public PostTag.MyVoicePostTag GetMVTagNow(final int id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __queryById(_connection, "SELECT * FROM MV_TAGS WHERE ID = ?", id, PostTag.MyVoicePostTag::new));
  }

  @Override
  public LiveData<PostTag.MyVoicePostTag> GetMVTag(final int id) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"MV_TAGS"}, false, (_connection) -> __queryById(_connection, "SELECT * FROM MV_TAGS WHERE ID = ?", id, PostTag.MyVoicePostTag::new));
  }

  @Override
  public List<PostTag.MyVoicePostTag> GetAllMVTagsNow() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __query(_connection, "SELECT * FROM MV_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 3) ORDER BY NAME ASC", PostTag.MyVoicePostTag::new));
  }

  @Override
  public LiveData<List<PostTag.MyVoicePostTag>> GetAllMVTags() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"MV_TAGS", "TAG_USAGES"}, false, (_connection) -> __query(_connection, "SELECT * FROM MV_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 3) ORDER BY NAME ASC", PostTag.MyVoicePostTag::new));
  }

  @Override
  public boolean MVTagExists(final int id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> __exists(_connection, "SELECT EXISTS(SELECT ID FROM MV_TAGS WHERE ID = ?)", id));
  }

  // One adapter shape serves the four tables, which share the columns ID and NAME.
  private static <T extends PostTag> EntityInsertAdapter<T> __insertAdapter(final String table) {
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

  private static <T extends PostTag> List<T> __query(final SQLiteConnection _connection, final String _sql, final Supplier<T> _factory) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      return __readRows(_stmt, _factory);
    } finally {
      // The statement is closed whether reading succeeds or throws.
      _stmt.close();
    }
  }

  // No row gives null.
  private static <T extends PostTag> T __queryById(final SQLiteConnection _connection, final String _sql, final int id, final Supplier<T> _factory) {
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

  private static <T extends PostTag> List<T> __readRows(final SQLiteStatement _stmt, final Supplier<T> _factory) {
    // Columns are found by name, so the order of columns in SELECT * does not matter; a missing ID
    // or NAME column throws.
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ID");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
    final List<T> _result = new ArrayList<T>();
    while (_stmt.step()) {
      // The factory creates an object of the caller's table type, such as HindiPostTag::new, so
      // one reader serves all four tables.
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
