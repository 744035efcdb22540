/*
 * Backs the bookmarked-post DAO with SQL against the BOOKMARKED_POSTS table of the Room database
 * given to the constructor. Writes go through two statement adapters built once in the
 * constructor: inserts skip rows that conflict, and updates match rows by PID. Both adapters bind
 * the same nine columns in the same order. The four list queries return LiveData that reruns its
 * query whenever the table changes, and each one maps rows back into BookmarkedPost objects,
 * turning the id-list columns into arrays through StringArrayConverter. The PID lookup, the
 * bookmark check and the delete run at once and block the calling thread until the database
 * answers.
 */
package com.pritetia.opindia.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.SQLiteStatement;

import com.pritetia.opindia.db.BookmarkedPost;
import com.pritetia.opindia.db.converters.StringArrayConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IBookmarkedPostDAO_Impl implements IBookmarkedPostDAO {
  // Every method opens its connection on this database, and its invalidation tracker is what
  // refreshes the LiveData lists.
  private final RoomDatabase __db;

  // Prepared once in the constructor and reused by every AddToBookmarks call.
  private final EntityInsertAdapter<BookmarkedPost> __insertAdapterOfBookmarkedPost;

  // Used only by UpdatePost. It binds all nine columns and then the PID again for the WHERE
  // clause.
  private final EntityDeleteOrUpdateAdapter<BookmarkedPost> __updateAdapterOfBookmarkedPost;

  public IBookmarkedPostDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBookmarkedPost = new EntityInsertAdapter<BookmarkedPost>() {
      @Override
      protected String createQuery() {
        // The placeholder order must match the bind indexes below: 1 PID, 2 ID, 3 LANGUAGE_ID, 4
        // TITLE, 5 PURL, 6 DATE_GMT, 7 TIME_STAMP, 8 CAT_IDS, 9 TAG_IDS. With OR IGNORE, a row
        // that would break a constraint on the table is skipped with no error, and the existing
        // row stays as it was.
        return "INSERT OR IGNORE INTO `BOOKMARKED_POSTS` (`PID`,`ID`,`LANGUAGE_ID`,`TITLE`,`PURL`,`DATE_GMT`,`TIME_STAMP`,`CAT_IDS`,`TAG_IDS`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, BookmarkedPost entity) {
        // The UUID is stored in its byte form, which is the same form the read paths turn back
        // into a UUID.
        statement.bindBlob(1, UUIDUtil.convertUUIDToByte(entity.PID));
        // ID is a nullable Integer, so it is checked before binding. LanguageID and
        // bookmark_timestamp are primitives and are bound directly.
        if (entity.ID == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.ID);
        }
        statement.bindLong(3, entity.LanguageID);
        if (entity.Title == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.Title);
        }
        if (entity.previewURL == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.previewURL);
        }
        if (entity.date_gmt == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.date_gmt);
        }
        // The bookmark time is stored as a number, so ORDER BY TIME_STAMP sorts by numeric value.
        statement.bindLong(7, entity.bookmark_timestamp);
        // A null categoryIDs or tagIDs (a post without categories or tags) is stored as NULL and
        // read back as an empty array.
        final String _tmp = StringArrayConverter.toString(entity.categoryIDs);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp);
        }
        final String _tmp_1 = StringArrayConverter.toString(entity.tagIDs);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfBookmarkedPost = new EntityDeleteOrUpdateAdapter<BookmarkedPost>() {
      @Override
      protected String createQuery() {
        // WHERE PID = ? finds the row by the entity's own PID, and SET PID = ? writes that same
        // value back, so the key never changes through this path. If no row has that PID, nothing
        // is written and no error is raised. OR ABORT rolls back only this statement if it breaks
        // a constraint.
        return "UPDATE OR ABORT `BOOKMARKED_POSTS` SET `PID` = ?,`ID` = ?,`LANGUAGE_ID` = ?,`TITLE` = ?,`PURL` = ?,`DATE_GMT` = ?,`TIME_STAMP` = ?,`CAT_IDS` = ?,`TAG_IDS` = ? WHERE `PID` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, BookmarkedPost entity) {
        statement.bindBlob(1, UUIDUtil.convertUUIDToByte(entity.PID));
        if (entity.ID == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.ID);
        }
        statement.bindLong(3, entity.LanguageID);
        if (entity.Title == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.Title);
        }
        if (entity.previewURL == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.previewURL);
        }
        if (entity.date_gmt == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.date_gmt);
        }
        statement.bindLong(7, entity.bookmark_timestamp);
        final String _tmp = StringArrayConverter.toString(entity.categoryIDs);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp);
        }
        final String _tmp_1 = StringArrayConverter.toString(entity.tagIDs);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp_1);
        }
        // The tenth placeholder is the WHERE PID, and it must equal the value bound in slot 1 for
        // the right row to be found.
        statement.bindBlob(10, UUIDUtil.convertUUIDToByte(entity.PID));
      }
    };
  }

  @Override
  public void AddToBookmarks(final BookmarkedPost post) {
    // The arguments mean not read-only and inside a transaction. The call returns only after the
    // insert is done.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfBookmarkedPost.insert(_connection, post);
      return null;
    });
  }

  @Override
  public void UpdatePost(final BookmarkedPost post) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle runs the UPDATE built in the constructor for this single entity.
      __updateAdapterOfBookmarkedPost.handle(_connection, post);
      return null;
    });
  }

  @Override
  public LiveData<List<BookmarkedPost>> GetBookmarkedPostsByLanguageOrderByPostDate(
      final int languageID) {
    // datetime() parses the DATE_GMT text. A NULL or unparsable value becomes NULL, and under DESC
    // those rows come after every dated row.
    final String _sql = "SELECT * FROM BOOKMARKED_POSTS WHERE LANGUAGE_ID = ? ORDER BY datetime(DATE_GMT) DESC";
    // The lambda does not run here. It runs when the LiveData is observed, and again each time
    // BOOKMARKED_POSTS changes, so inserts, updates and deletes made through this DAO refresh
    // every open list. The false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"BOOKMARKED_POSTS"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // languageID fills the only placeholder, which is at index 1.
        _stmt.bindLong(_argIndex, languageID);
        // Columns are looked up by name once per run. A missing column throws, so a renamed column
        // must be matched in these strings.
        final int _columnIndexOfPID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PID");
        final int _columnIndexOfID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ID");
        final int _columnIndexOfLanguageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LANGUAGE_ID");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TITLE");
        final int _columnIndexOfPreviewURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PURL");
        final int _columnIndexOfDateGmt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE_GMT");
        final int _columnIndexOfBookmarkTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TIME_STAMP");
        final int _columnIndexOfCatIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CAT_IDS");
        final int _columnIndexOfTagIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TAG_IDS");
        final List<BookmarkedPost> _result = new ArrayList<BookmarkedPost>();
        while (_stmt.step()) {
          final Integer _tmpID;
          if (_stmt.isNull(_columnIndexOfID)) {
            _tmpID = null;
          } else {
            // The long is narrowed to int, so a stored value outside the int range would wrap
            // around.
            _tmpID = (int) (_stmt.getLong(_columnIndexOfID));
          }
          final int _tmpLanguageID;
          _tmpLanguageID = (int) (_stmt.getLong(_columnIndexOfLanguageID));
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpPreviewURL;
          if (_stmt.isNull(_columnIndexOfPreviewURL)) {
            _tmpPreviewURL = null;
          } else {
            _tmpPreviewURL = _stmt.getText(_columnIndexOfPreviewURL);
          }
          final String _tmpDate_gmt;
          if (_stmt.isNull(_columnIndexOfDateGmt)) {
            _tmpDate_gmt = null;
          } else {
            _tmpDate_gmt = _stmt.getText(_columnIndexOfDateGmt);
          }
          final long _tmpBookmarkTimestamp;
          _tmpBookmarkTimestamp = _stmt.getLong(_columnIndexOfBookmarkTimestamp);
          final String[] _tmpCategoryIDs;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfCatIDs)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfCatIDs);
          }
          // A NULL column passes null, which toArray turns into an empty array, so the post always
          // gets a non-null array. For example, "4,9" gives {"4","9"}.
          _tmpCategoryIDs = StringArrayConverter.toArray(_tmp);
          final String[] _tmpTagIDs;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfTagIDs)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfTagIDs);
          }
          _tmpTagIDs = StringArrayConverter.toArray(_tmp_1);
          // The constructor takes no PID, so the stored one is assigned right after it. UpdatePost
          // and RemovePID find rows by this value.
          final BookmarkedPost _item = new BookmarkedPost(_tmpID, _tmpTitle, _tmpPreviewURL, _tmpDate_gmt, _tmpLanguageID, _tmpCategoryIDs, _tmpTagIDs, _tmpBookmarkTimestamp);
          _item.PID = UUIDUtil.convertByteToUUID(_stmt.getBlob(_columnIndexOfPID));
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed even when a column lookup or a step throws.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<BookmarkedPost>> GetBookmarkedPostsByLanguageOrderByBookmarkDate(
      final int languageID) {
    // TIME_STAMP is numeric, so the newest bookmark comes first. Rows with equal timestamps have
    // no set order.
    final String _sql = "SELECT * FROM BOOKMARKED_POSTS WHERE LANGUAGE_ID = ? ORDER BY TIME_STAMP DESC";
    // The row mapping is the same as in the post-date query above; only the ORDER BY differs.
    return __db.getInvalidationTracker().createLiveData(new String[] {"BOOKMARKED_POSTS"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, languageID);
        final int _columnIndexOfPID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PID");
        final int _columnIndexOfID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ID");
        final int _columnIndexOfLanguageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LANGUAGE_ID");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TITLE");
        final int _columnIndexOfPreviewURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PURL");
        final int _columnIndexOfDateGmt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE_GMT");
        final int _columnIndexOfBookmarkTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TIME_STAMP");
        final int _columnIndexOfCatIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CAT_IDS");
        final int _columnIndexOfTagIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TAG_IDS");
        final List<BookmarkedPost> _result = new ArrayList<BookmarkedPost>();
        while (_stmt.step()) {
          final Integer _tmpID;
          if (_stmt.isNull(_columnIndexOfID)) {
            _tmpID = null;
          } else {
            _tmpID = (int) (_stmt.getLong(_columnIndexOfID));
          }
          final int _tmpLanguageID;
          _tmpLanguageID = (int) (_stmt.getLong(_columnIndexOfLanguageID));
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpPreviewURL;
          if (_stmt.isNull(_columnIndexOfPreviewURL)) {
            _tmpPreviewURL = null;
          } else {
            _tmpPreviewURL = _stmt.getText(_columnIndexOfPreviewURL);
          }
          final String _tmpDate_gmt;
          if (_stmt.isNull(_columnIndexOfDateGmt)) {
            _tmpDate_gmt = null;
          } else {
            _tmpDate_gmt = _stmt.getText(_columnIndexOfDateGmt);
          }
          final long _tmpBookmarkTimestamp;
          _tmpBookmarkTimestamp = _stmt.getLong(_columnIndexOfBookmarkTimestamp);
          final String[] _tmpCategoryIDs;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfCatIDs)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfCatIDs);
          }
          _tmpCategoryIDs = StringArrayConverter.toArray(_tmp);
          final String[] _tmpTagIDs;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfTagIDs)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfTagIDs);
          }
          _tmpTagIDs = StringArrayConverter.toArray(_tmp_1);
          final BookmarkedPost _item = new BookmarkedPost(_tmpID, _tmpTitle, _tmpPreviewURL, _tmpDate_gmt, _tmpLanguageID, _tmpCategoryIDs, _tmpTagIDs, _tmpBookmarkTimestamp);
          _item.PID = UUIDUtil.convertByteToUUID(_stmt.getBlob(_columnIndexOfPID));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<BookmarkedPost>> GetBookmarkedPostsOrderByPostDate() {
    // This is the language-filtered query without its WHERE clause, so nothing is bound and posts
    // of every language are listed together.
    final String _sql = "SELECT * FROM BOOKMARKED_POSTS ORDER BY datetime(DATE_GMT) DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"BOOKMARKED_POSTS"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PID");
        final int _columnIndexOfID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ID");
        final int _columnIndexOfLanguageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LANGUAGE_ID");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TITLE");
        final int _columnIndexOfPreviewURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PURL");
        final int _columnIndexOfDateGmt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE_GMT");
        final int _columnIndexOfBookmarkTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TIME_STAMP");
        final int _columnIndexOfCatIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CAT_IDS");
        final int _columnIndexOfTagIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TAG_IDS");
        final List<BookmarkedPost> _result = new ArrayList<BookmarkedPost>();
        while (_stmt.step()) {
          final Integer _tmpID;
          if (_stmt.isNull(_columnIndexOfID)) {
            _tmpID = null;
          } else {
            _tmpID = (int) (_stmt.getLong(_columnIndexOfID));
          }
          final int _tmpLanguageID;
          _tmpLanguageID = (int) (_stmt.getLong(_columnIndexOfLanguageID));
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpPreviewURL;
          if (_stmt.isNull(_columnIndexOfPreviewURL)) {
            _tmpPreviewURL = null;
          } else {
            _tmpPreviewURL = _stmt.getText(_columnIndexOfPreviewURL);
          }
          final String _tmpDate_gmt;
          if (_stmt.isNull(_columnIndexOfDateGmt)) {
            _tmpDate_gmt = null;
          } else {
            _tmpDate_gmt = _stmt.getText(_columnIndexOfDateGmt);
          }
          final long _tmpBookmarkTimestamp;
          _tmpBookmarkTimestamp = _stmt.getLong(_columnIndexOfBookmarkTimestamp);
          final String[] _tmpCategoryIDs;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfCatIDs)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfCatIDs);
          }
          _tmpCategoryIDs = StringArrayConverter.toArray(_tmp);
          final String[] _tmpTagIDs;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfTagIDs)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfTagIDs);
          }
          _tmpTagIDs = StringArrayConverter.toArray(_tmp_1);
          final BookmarkedPost _item = new BookmarkedPost(_tmpID, _tmpTitle, _tmpPreviewURL, _tmpDate_gmt, _tmpLanguageID, _tmpCategoryIDs, _tmpTagIDs, _tmpBookmarkTimestamp);
          _item.PID = UUIDUtil.convertByteToUUID(_stmt.getBlob(_columnIndexOfPID));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<BookmarkedPost>> GetBookmarkedPostsOrderByBookmarkDate() {
    // Posts of every language, with the most recently bookmarked first.
    final String _sql = "SELECT * FROM BOOKMARKED_POSTS ORDER BY TIME_STAMP DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"BOOKMARKED_POSTS"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PID");
        final int _columnIndexOfID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ID");
        final int _columnIndexOfLanguageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LANGUAGE_ID");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TITLE");
        final int _columnIndexOfPreviewURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PURL");
        final int _columnIndexOfDateGmt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE_GMT");
        final int _columnIndexOfBookmarkTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TIME_STAMP");
        final int _columnIndexOfCatIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CAT_IDS");
        final int _columnIndexOfTagIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TAG_IDS");
        final List<BookmarkedPost> _result = new ArrayList<BookmarkedPost>();
        while (_stmt.step()) {
          final Integer _tmpID;
          if (_stmt.isNull(_columnIndexOfID)) {
            _tmpID = null;
          } else {
            _tmpID = (int) (_stmt.getLong(_columnIndexOfID));
          }
          final int _tmpLanguageID;
          _tmpLanguageID = (int) (_stmt.getLong(_columnIndexOfLanguageID));
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpPreviewURL;
          if (_stmt.isNull(_columnIndexOfPreviewURL)) {
            _tmpPreviewURL = null;
          } else {
            _tmpPreviewURL = _stmt.getText(_columnIndexOfPreviewURL);
          }
          final String _tmpDate_gmt;
          if (_stmt.isNull(_columnIndexOfDateGmt)) {
            _tmpDate_gmt = null;
          } else {
            _tmpDate_gmt = _stmt.getText(_columnIndexOfDateGmt);
          }
          final long _tmpBookmarkTimestamp;
          _tmpBookmarkTimestamp = _stmt.getLong(_columnIndexOfBookmarkTimestamp);
          final String[] _tmpCategoryIDs;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfCatIDs)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfCatIDs);
          }
          _tmpCategoryIDs = StringArrayConverter.toArray(_tmp);
          final String[] _tmpTagIDs;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfTagIDs)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfTagIDs);
          }
          _tmpTagIDs = StringArrayConverter.toArray(_tmp_1);
          final BookmarkedPost _item = new BookmarkedPost(_tmpID, _tmpTitle, _tmpPreviewURL, _tmpDate_gmt, _tmpLanguageID, _tmpCategoryIDs, _tmpTagIDs, _tmpBookmarkTimestamp);
          _item.PID = UUIDUtil.convertByteToUUID(_stmt.getBlob(_columnIndexOfPID));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public UUID GetPostPID(final int ID, final int languageID) {
    // The arguments mean a read with no transaction. Whatever the lambda returns is handed back to
    // the caller.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // ID and languageID together pick the row. If several rows match, the first row SQLite
      // returns is used.
      final String _sql = "SELECT PID FROM BOOKMARKED_POSTS WHERE ID = ? AND LANGUAGE_ID = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ID);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, languageID);
        final UUID _result;
        if (_stmt.step()) {
          final UUID _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = UUIDUtil.convertByteToUUID(_stmt.getBlob(0));
          }
          _result = _tmp;
        } else {
          // No matching row gives null, which is the same result as a row whose PID is NULL.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public boolean IsBookmarked(final int ID, final int languageID) {
    // This is a read with no transaction, blocking until the answer is back.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT EXISTS(SELECT ID FROM BOOKMARKED_POSTS WHERE ID = ? AND LANGUAGE_ID = ? LIMIT 1)";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ID);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, languageID);
        final boolean _result;
        // EXISTS always yields exactly one row holding 0 or 1, so a bookmarked post gives 1 and
        // true, and an absent one gives 0 and false.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void RemovePID(final UUID PID) {
    // The delete runs inside a write transaction and returns only after it finishes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM BOOKMARKED_POSTS WHERE PID = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null PID is bound as NULL. Because PID = NULL is never true in SQL, such a call
        // removes nothing.
        if (PID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(PID));
        }
        // step runs the DELETE. No row count is read, so a PID with no matching row goes
        // unreported.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // The list is empty because StringArrayConverter is called through its static methods, so no
  // converter instance has to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
