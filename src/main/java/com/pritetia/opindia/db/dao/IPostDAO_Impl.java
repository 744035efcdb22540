/*
 * Implements IPostDAO over a RoomDatabase and reads and writes the CACHED_POSTS table. The
 * constructor builds three statement adapters once: insert, delete and update. Each one turns a
 * CachedPost into positional parameters, and the write methods run them through
 * DBUtil.performBlocking. The read methods prepare a fresh statement on each run, bind arguments
 * by position and rebuild each row as a CachedPost. The PID blob becomes a UUID again, and the
 * category and tag text columns become string arrays through StringArrayConverter. Paged lists
 * come back as LiveData that the invalidation tracker reruns whenever CACHED_POSTS changes, while
 * IsCached and GetCacheCount block and return a plain value.
 */
package com.pritetia.opindia.db.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.SQLiteStatement;

import com.pritetia.opindia.db.CachedPost;
import com.pritetia.opindia.db.converters.StringArrayConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IPostDAO_Impl implements IPostDAO {
  // Every adapter call, blocking query and LiveData in this class goes through this database, so
  // all of them share its connections and its invalidation tracker.
  private final RoomDatabase __db;

  // Writes use INSERT OR ABORT, so a constraint conflict aborts the statement and the error comes
  // out of AddToCache. The existing row is left in place, not replaced.
  private final EntityInsertAdapter<CachedPost> __insertAdapterOfCachedPost;

  // Finds the row by PID alone, so only the PID of the passed post matters and its other fields
  // are ignored.
  private final EntityDeleteOrUpdateAdapter<CachedPost> __deleteAdapterOfCachedPost;

  // Rewrites all eight columns of the row whose PID matches the passed post.
  private final EntityDeleteOrUpdateAdapter<CachedPost> __updateAdapterOfCachedPost;

  public IPostDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCachedPost = new EntityInsertAdapter<CachedPost>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the indexes 1 to 8 used in bind below, so adding or
        // reordering a column means changing both together.
        return "INSERT OR ABORT INTO `CACHED_POSTS` (`PID`,`ID`,`LANGUAGE_ID`,`TITLE`,`PURL`,`DATE_GMT`,`CAT_IDS`,`TAG_IDS`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final CachedPost entity) {
        // PID gets no null branch, unlike the nullable fields below. It is stored in the byte form
        // from UUIDUtil, and the delete and update adapters match that same form.
        statement.bindBlob(1, UUIDUtil.convertUUIDToByte(entity.PID));
        // ID is a nullable Integer. Null becomes SQL NULL and any other value is widened to long
        // for bindLong.
        if (entity.ID == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.ID);
        }
        // LanguageID is bound with no null check. It is the value the LANGUAGE_ID filters in the
        // queries below compare against.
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
        // Each array is flattened into one text column by StringArrayConverter and read back with
        // toArray. A null result from the converter is stored as SQL NULL.
        final String _tmp = StringArrayConverter.toString(entity.categoryIDs);
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp);
        }
        final String _tmp_1 = StringArrayConverter.toString(entity.tagIDs);
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_1);
        }
      }
    };
    this.__deleteAdapterOfCachedPost = new EntityDeleteOrUpdateAdapter<CachedPost>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `CACHED_POSTS` WHERE `PID` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final CachedPost entity) {
        statement.bindBlob(1, UUIDUtil.convertUUIDToByte(entity.PID));
      }
    };
    this.__updateAdapterOfCachedPost = new EntityDeleteOrUpdateAdapter<CachedPost>() {
      @Override
      @NonNull
      protected String createQuery() {
        // PID is both set and used as the WHERE key, so an update cannot move a row to a new PID.
        // An entity whose PID has no stored row changes nothing and raises no error.
        return "UPDATE OR ABORT `CACHED_POSTS` SET `PID` = ?,`ID` = ?,`LANGUAGE_ID` = ?,`TITLE` = ?,`PURL` = ?,`DATE_GMT` = ?,`CAT_IDS` = ?,`TAG_IDS` = ? WHERE `PID` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final CachedPost entity) {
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
        final String _tmp = StringArrayConverter.toString(entity.categoryIDs);
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp);
        }
        final String _tmp_1 = StringArrayConverter.toString(entity.tagIDs);
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_1);
        }
        // The ninth parameter is the WHERE key, so the same PID bytes are bound a second time.
        statement.bindBlob(9, UUIDUtil.convertUUIDToByte(entity.PID));
      }
    };
  }

  // No type converters have to be supplied from outside, because StringArrayConverter and UUIDUtil
  // are called statically inside the adapters and row mappers.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void AddToCache(final CachedPost post) {
    // The flags ask for a writable connection, not read-only, and wrap the insert in a
    // transaction. The call blocks the calling thread until the write finishes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCachedPost.insert(_connection, post);
      return null;
    });
  }

  @Override
  public void RemoveFromCache(final CachedPost post) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle returns the number of rows affected, and that count is dropped here. Deleting a
      // post that is not stored is silently a no-op.
      __deleteAdapterOfCachedPost.handle(_connection, post);
      return null;
    });
  }

  @Override
  public void UpdatePost(final CachedPost post) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // As with delete, the affected-row count is discarded, so a missing PID cannot be told apart
      // from a successful update.
      __updateAdapterOfCachedPost.handle(_connection, post);
      return null;
    });
  }

  @Override
  public LiveData<List<CachedPost>> GetRecentPostPage(final int pageSize, final int offset,
      final int languageID) {
    // Sorting on datetime(DATE_GMT) orders rows by parsed time rather than by raw text. A NULL or
    // unparsable date gives NULL, and SQLite sorts NULL last in DESC order. OFFSET counts rows,
    // not pages: pageSize 20 with offset 40 returns the 41st to 60th newest posts.
    final String _sql = "SELECT * FROM CACHED_POSTS WHERE LANGUAGE_ID = ? ORDER BY datetime(DATE_GMT) DESC LIMIT ? OFFSET ?";
    // The LiveData watches CACHED_POSTS, so any write through the adapters above makes it rerun
    // this block and emit a new list. The false flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"CACHED_POSTS"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes must follow the order of the placeholders in the SQL: language first, then
        // LIMIT, then OFFSET.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, languageID);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, pageSize);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, offset);
        // Column positions are looked up by name once per run, not per row. A column missing from
        // the result, for example after a schema change, throws here before any row is read.
        final int _columnIndexOfPID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PID");
        final int _columnIndexOfID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ID");
        final int _columnIndexOfLanguageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LANGUAGE_ID");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TITLE");
        final int _columnIndexOfPreviewURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PURL");
        final int _columnIndexOfDateGmt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE_GMT");
        final int _columnIndexOfCategoryIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CAT_IDS");
        final int _columnIndexOfTagIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TAG_IDS");
        final List<CachedPost> _result = new ArrayList<CachedPost>();
        // Each step moves to the next row. An empty page ends the loop at once and emits an empty
        // list.
        while (_stmt.step()) {
          final CachedPost _item;
          final Integer _tmpID;
          if (_stmt.isNull(_columnIndexOfID)) {
            _tmpID = null;
          } else {
            // The narrowing cast keeps only the low 32 bits of the stored long, so ID round-trips
            // unchanged only within int range.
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
          final String _tmpCategoryIDs;
          if (_stmt.isNull(_columnIndexOfCategoryIDs)) {
            _tmpCategoryIDs = null;
          } else {
            _tmpCategoryIDs = _stmt.getText(_columnIndexOfCategoryIDs);
          }
          final String[] _tmp;
          // The category text is handed to toArray even when the column was NULL, so whatever
          // toArray returns for null becomes the entity's array.
          _tmp = StringArrayConverter.toArray(_tmpCategoryIDs);
          final String _tmpTagIDs;
          if (_stmt.isNull(_columnIndexOfTagIDs)) {
            _tmpTagIDs = null;
          } else {
            _tmpTagIDs = _stmt.getText(_columnIndexOfTagIDs);
          }
          final String[] _tmp_1;
          _tmp_1 = StringArrayConverter.toArray(_tmpTagIDs);
          // The constructor takes no PID, so PID is set afterwards from the stored blob. This
          // overwrites any value the constructor may assign.
          _item = new CachedPost(_tmpID,_tmpTitle,_tmpPreviewURL,_tmpDate_gmt,_tmpLanguageID,_tmp,_tmp_1);
          final UUID _tmpPID;
          _tmpPID = UUIDUtil.convertByteToUUID(_stmt.getBlob(_columnIndexOfPID));
          _item.PID = _tmpPID;
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or conversion throws
        // partway through the rows.
        _stmt.close();
      }
    });
  }

  @Override
  public boolean IsCached(final int ID, final int languageID) {
    // EXISTS yields exactly one row holding 0 or 1. The inner LIMIT 1 lets SQLite stop at the
    // first match.
    final String _sql = "SELECT EXISTS(SELECT ID FROM CACHED_POSTS WHERE ID = ? AND LANGUAGE_ID = ? LIMIT 1)";
    // Read-only and outside a transaction, the call blocks the calling thread until the answer is
    // known.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ID);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, languageID);
        final boolean _result;
        // EXISTS always produces a row, so the false branch only covers a step that yields
        // nothing.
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
  public int GetCacheCount(final int languageID) {
    // COUNT(ID) skips rows whose ID is NULL. A post stored with a null ID, which the insert
    // adapter allows, is not counted here.
    final String _sql = "SELECT COUNT(ID) FROM CACHED_POSTS WHERE LANGUAGE_ID = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, languageID);
        final int _result;
        if (_stmt.step()) {
          // COUNT returns a single row even for a language with no posts, so an empty language
          // gives 0 from this branch.
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<CachedPost>> GetHindiSpotlightPosts(final int pageSize, final int offset) {
    // The language is fixed in the SQL, and the category filter is a text match against the
    // flattened CAT_IDS column, not against array elements. Only LIMIT and OFFSET are bound.
    final String _sql = "SELECT * from CACHED_POSTS WHERE LANGUAGE_ID = 1 AND (CAT_IDS LIKE '%2%' OR CAT_IDS LIKE '%798%') ORDER BY datetime(DATE_GMT) DESC LIMIT ? OFFSET ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"CACHED_POSTS"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Only two placeholders exist here, so pageSize takes index 1 and offset takes index 2,
        // unlike GetRecentPostPage.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, pageSize);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, offset);
        final int _columnIndexOfPID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PID");
        final int _columnIndexOfID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ID");
        final int _columnIndexOfLanguageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LANGUAGE_ID");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TITLE");
        final int _columnIndexOfPreviewURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PURL");
        final int _columnIndexOfDateGmt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE_GMT");
        final int _columnIndexOfCategoryIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CAT_IDS");
        final int _columnIndexOfTagIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TAG_IDS");
        final List<CachedPost> _result = new ArrayList<CachedPost>();
        while (_stmt.step()) {
          final CachedPost _item;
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
          final String _tmpCategoryIDs;
          if (_stmt.isNull(_columnIndexOfCategoryIDs)) {
            _tmpCategoryIDs = null;
          } else {
            _tmpCategoryIDs = _stmt.getText(_columnIndexOfCategoryIDs);
          }
          final String[] _tmp;
          _tmp = StringArrayConverter.toArray(_tmpCategoryIDs);
          final String _tmpTagIDs;
          if (_stmt.isNull(_columnIndexOfTagIDs)) {
            _tmpTagIDs = null;
          } else {
            _tmpTagIDs = _stmt.getText(_columnIndexOfTagIDs);
          }
          final String[] _tmp_1;
          _tmp_1 = StringArrayConverter.toArray(_tmpTagIDs);
          // Rows are rebuilt exactly as in GetRecentPostPage, with PID assigned after
          // construction.
          _item = new CachedPost(_tmpID,_tmpTitle,_tmpPreviewURL,_tmpDate_gmt,_tmpLanguageID,_tmp,_tmp_1);
          final UUID _tmpPID;
          _tmpPID = UUIDUtil.convertByteToUUID(_stmt.getBlob(_columnIndexOfPID));
          _item.PID = _tmpPID;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<CachedPost>> GetEnglishSpotlightPosts(final int pageSize, final int offset) {
    // Same shape as GetHindiSpotlightPosts, with LANGUAGE_ID 0 and its own pair of category
    // patterns.
    final String _sql = "SELECT * from CACHED_POSTS WHERE LANGUAGE_ID = 0 AND (CAT_IDS LIKE '%9813%' OR CAT_IDS LIKE '%9814%') ORDER BY datetime(DATE_GMT) DESC LIMIT ? OFFSET ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"CACHED_POSTS"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, pageSize);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, offset);
        final int _columnIndexOfPID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PID");
        final int _columnIndexOfID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ID");
        final int _columnIndexOfLanguageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LANGUAGE_ID");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TITLE");
        final int _columnIndexOfPreviewURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PURL");
        final int _columnIndexOfDateGmt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE_GMT");
        final int _columnIndexOfCategoryIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CAT_IDS");
        final int _columnIndexOfTagIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TAG_IDS");
        final List<CachedPost> _result = new ArrayList<CachedPost>();
        while (_stmt.step()) {
          final CachedPost _item;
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
          final String _tmpCategoryIDs;
          if (_stmt.isNull(_columnIndexOfCategoryIDs)) {
            _tmpCategoryIDs = null;
          } else {
            _tmpCategoryIDs = _stmt.getText(_columnIndexOfCategoryIDs);
          }
          final String[] _tmp;
          _tmp = StringArrayConverter.toArray(_tmpCategoryIDs);
          final String _tmpTagIDs;
          if (_stmt.isNull(_columnIndexOfTagIDs)) {
            _tmpTagIDs = null;
          } else {
            _tmpTagIDs = _stmt.getText(_columnIndexOfTagIDs);
          }
          final String[] _tmp_1;
          _tmp_1 = StringArrayConverter.toArray(_tmpTagIDs);
          // Rows are rebuilt exactly as in GetRecentPostPage, with PID assigned after
          // construction.
          _item = new CachedPost(_tmpID,_tmpTitle,_tmpPreviewURL,_tmpDate_gmt,_tmpLanguageID,_tmp,_tmp_1);
          final UUID _tmpPID;
          _tmpPID = UUIDUtil.convertByteToUUID(_stmt.getBlob(_columnIndexOfPID));
          _item.PID = _tmpPID;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<CachedPost>> GetGujaratiSpotlightPosts(final int pageSize, final int offset) {
    // Same shape as GetHindiSpotlightPosts, with LANGUAGE_ID 2 and its own pair of category
    // patterns.
    final String _sql = "SELECT * from CACHED_POSTS WHERE LANGUAGE_ID = 2 AND (CAT_IDS LIKE '%9%' OR CAT_IDS LIKE '%3%') ORDER BY datetime(DATE_GMT) DESC LIMIT ? OFFSET ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"CACHED_POSTS"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, pageSize);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, offset);
        final int _columnIndexOfPID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PID");
        final int _columnIndexOfID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ID");
        final int _columnIndexOfLanguageID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LANGUAGE_ID");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TITLE");
        final int _columnIndexOfPreviewURL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PURL");
        final int _columnIndexOfDateGmt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE_GMT");
        final int _columnIndexOfCategoryIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CAT_IDS");
        final int _columnIndexOfTagIDs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TAG_IDS");
        final List<CachedPost> _result = new ArrayList<CachedPost>();
        while (_stmt.step()) {
          final CachedPost _item;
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
          final String _tmpCategoryIDs;
          if (_stmt.isNull(_columnIndexOfCategoryIDs)) {
            _tmpCategoryIDs = null;
          } else {
            _tmpCategoryIDs = _stmt.getText(_columnIndexOfCategoryIDs);
          }
          final String[] _tmp;
          _tmp = StringArrayConverter.toArray(_tmpCategoryIDs);
          final String _tmpTagIDs;
          if (_stmt.isNull(_columnIndexOfTagIDs)) {
            _tmpTagIDs = null;
          } else {
            _tmpTagIDs = _stmt.getText(_columnIndexOfTagIDs);
          }
          final String[] _tmp_1;
          _tmp_1 = StringArrayConverter.toArray(_tmpTagIDs);
          // Rows are rebuilt exactly as in GetRecentPostPage, with PID assigned after
          // construction.
          _item = new CachedPost(_tmpID,_tmpTitle,_tmpPreviewURL,_tmpDate_gmt,_tmpLanguageID,_tmp,_tmp_1);
          final UUID _tmpPID;
          _tmpPID = UUIDUtil.convertByteToUUID(_stmt.getBlob(_columnIndexOfPID));
          _item.PID = _tmpPID;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
