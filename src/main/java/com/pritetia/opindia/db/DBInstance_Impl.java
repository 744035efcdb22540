/*
 * Defines the SQLite schema behind DBInstance and hands out its four DAOs. createOpenDelegate
 * builds the callbacks used when a connection opens. createAllTables lays out ten tables and one
 * view on a new database, dropAllTables removes them, and onValidateSchema compares each table
 * with what is on disk before use. createInvalidationTracker registers the same ten tables, plus
 * the view's source tables, so writes can notify observers, and clearAllTables empties them. Each
 * DAO getter builds its DAO lazily, at most once per database instance, bound to this object.
 */
package com.pritetia.opindia.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.pritetia.opindia.db.dao.IBookmarkedPostDAO;
import com.pritetia.opindia.db.dao.IBookmarkedPostDAO_Impl;
import com.pritetia.opindia.db.dao.ICategoryDAO;
import com.pritetia.opindia.db.dao.ICategoryDAO_Impl;
import com.pritetia.opindia.db.dao.IPostDAO;
import com.pritetia.opindia.db.dao.IPostDAO_Impl;
import com.pritetia.opindia.db.dao.ITagDAO;
import com.pritetia.opindia.db.dao.ITagDAO_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The schema sits at version 1 with no automatic migrations, since both auto-migration methods
 * return empty collections. onValidateSchema reports the first table whose on-disk shape differs
 * from the shapes declared here.
 */
public final class DBInstance_Impl extends DBInstance {
    /**
     * Cached DAO instances stay null until first requested. They are volatile so that a thread
     * reading a non-null reference outside the lock also sees the object's completed construction.
     */
    private volatile IBookmarkedPostDAO _iBookmarkedPostDAO;

    private volatile ICategoryDAO _iCategoryDAO;

    private volatile IPostDAO _iPostDAO;

    private volatile ITagDAO _iTagDAO;

    @Override
    @NonNull
    protected RoomOpenDelegate createOpenDelegate() {
        // The arguments are version 1 and then two hash strings; the first is the same value
        // createAllTables writes into room_master_table. The delegate keeps no state of its own
        // beyond what it reads from the connection it is given.
        final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "e7fab1051c51908c943cafc3eec0e50b", "5367413232625dff33946cbc24e41093") {
            @Override
            public void createAllTables(@NonNull final SQLiteConnection connection) {
                // CACHED_POSTS is keyed by the PID blob alone, so ID and LANGUAGE_ID may repeat
                // across rows. Only PID, ID and LANGUAGE_ID are NOT NULL, and the four text
                // columns accept null.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CACHED_POSTS` (`PID` BLOB NOT NULL, `ID` INTEGER NOT NULL, `LANGUAGE_ID` INTEGER NOT NULL, `TITLE` TEXT, `PURL` TEXT, `DATE_GMT` TEXT, `CAT_IDS` TEXT, `TAG_IDS` TEXT, PRIMARY KEY(`PID`))");
                // This has the same layout as CACHED_POSTS plus TIME_STAMP INTEGER NOT NULL. Both
                // tables key on PID, so one PID can appear once in each table as two independent
                // rows with no link between them.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BOOKMARKED_POSTS` (`PID` BLOB NOT NULL, `ID` INTEGER NOT NULL, `LANGUAGE_ID` INTEGER NOT NULL, `TITLE` TEXT, `PURL` TEXT, `DATE_GMT` TEXT, `TIME_STAMP` INTEGER NOT NULL, `CAT_IDS` TEXT, `TAG_IDS` TEXT, PRIMARY KEY(`PID`))");
                // The eight category and tag tables share one shape: an integer ID primary key and
                // a nullable NAME. Each language has its own table, so ID 5 can exist once in
                // ENGLISH_CATS and again in HINDI_CATS without a conflict.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ENGLISH_CATS` (`ID` INTEGER NOT NULL, `NAME` TEXT, PRIMARY KEY(`ID`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HINDI_CATS` (`ID` INTEGER NOT NULL, `NAME` TEXT, PRIMARY KEY(`ID`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `GUJ_CATS` (`ID` INTEGER NOT NULL, `NAME` TEXT, PRIMARY KEY(`ID`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MV_CATS` (`ID` INTEGER NOT NULL, `NAME` TEXT, PRIMARY KEY(`ID`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ENGLISH_TAGS` (`ID` INTEGER NOT NULL, `NAME` TEXT, PRIMARY KEY(`ID`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HINDI_TAGS` (`ID` INTEGER NOT NULL, `NAME` TEXT, PRIMARY KEY(`ID`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `GUJ_TAGS` (`ID` INTEGER NOT NULL, `NAME` TEXT, PRIMARY KEY(`ID`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MV_TAGS` (`ID` INTEGER NOT NULL, `NAME` TEXT, PRIMARY KEY(`ID`))");
                // The tag listings of ITagDAO read TAG_USAGES: every stored tag with its language,
                // 0 English, 1 Hindi, 2 Gujarati, 3 MyVoice.
                SQLite.execSQL(connection, "CREATE VIEW `TAG_USAGES` AS SELECT ID AS TAG_ID, 0 AS LANGUAGE_ID FROM ENGLISH_TAGS UNION ALL SELECT ID, 1 FROM HINDI_TAGS UNION ALL SELECT ID, 2 FROM GUJ_TAGS UNION ALL SELECT ID, 3 FROM MV_TAGS");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps room_master_table at one row keyed 42, so running it
                // again overwrites the stored hash instead of failing on the primary key.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e7fab1051c51908c943cafc3eec0e50b')");
            }

            @Override
            public void dropAllTables(@NonNull final SQLiteConnection connection) {
                // Drops each table and the view that createAllTables made, using IF EXISTS so a
                // partly built database does not make a statement fail; room_master_table is left
                // in place. No table declares foreign keys, so the drop order carries no
                // constraint.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CACHED_POSTS`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BOOKMARKED_POSTS`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ENGLISH_CATS`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `HINDI_CATS`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `GUJ_CATS`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MV_CATS`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ENGLISH_TAGS`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `HINDI_TAGS`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `GUJ_TAGS`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MV_TAGS`");
                // Dropping the view here keeps a later createAllTables, whose CREATE VIEW has no
                // IF NOT EXISTS, from meeting a view that already exists.
                SQLite.execSQL(connection, "DROP VIEW IF EXISTS `TAG_USAGES`");
            }

            @Override
            public void onCreate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull final SQLiteConnection connection) {
                    // Runs on every open, so the invalidation tracker built by
                    // createInvalidationTracker is set up on this connection before the DAOs use
                    // it.
                    DBInstance_Impl.this.internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(@NonNull final SQLiteConnection connection) {
                // Clears any FTS sync triggers before a migration changes the tables; this schema
                // declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            @NonNull
            public RoomOpenDelegate.ValidationResult onValidateSchema(
                    @NonNull final SQLiteConnection connection) {
                // Builds the expected shape of each table and compares it with TableInfo.read,
                // which reads the live schema from the connection. The checks run in declaration
                // order, and the first mismatch returns a failed result naming the table, its
                // entity class and both shapes. Map capacities equal the column counts: 8 here, 9
                // for BOOKMARKED_POSTS and 2 for the rest.
                final Map<String, TableInfo.Column> _columnsCACHEDPOSTS = new HashMap<String, TableInfo.Column>(8);
                // The third argument is NOT NULL and the fourth is the column's position in the
                // primary key. PID gets 1 as the sole key column and every other column gets 0, so
                // a table where PID lost NOT NULL or its key role would fail the comparison.
                _columnsCACHEDPOSTS.put("PID", new TableInfo.Column("PID", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCACHEDPOSTS.put("ID", new TableInfo.Column("ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCACHEDPOSTS.put("LANGUAGE_ID", new TableInfo.Column("LANGUAGE_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCACHEDPOSTS.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCACHEDPOSTS.put("PURL", new TableInfo.Column("PURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCACHEDPOSTS.put("DATE_GMT", new TableInfo.Column("DATE_GMT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCACHEDPOSTS.put("CAT_IDS", new TableInfo.Column("CAT_IDS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCACHEDPOSTS.put("TAG_IDS", new TableInfo.Column("TAG_IDS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysCACHEDPOSTS = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesCACHEDPOSTS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCACHEDPOSTS = new TableInfo("CACHED_POSTS", _columnsCACHEDPOSTS, _foreignKeysCACHEDPOSTS, _indicesCACHEDPOSTS);
                final TableInfo _existingCACHEDPOSTS = TableInfo.read(connection, "CACHED_POSTS");
                // Any difference in a column's type, nullability or key position makes the two
                // TableInfo values unequal. Validation then stops at this table, and the tables
                // after it are not checked.
                if (!_infoCACHEDPOSTS.equals(_existingCACHEDPOSTS)) {
                    return new RoomOpenDelegate.ValidationResult(false, "CACHED_POSTS(com.pritetia.opindia.db.CachedPost).\n"
                            + " Expected:\n" + _infoCACHEDPOSTS + "\n"
                            + " Found:\n" + _existingCACHEDPOSTS);
                }
                // This repeats the check for BOOKMARKED_POSTS. TIME_STAMP is the one extra column
                // and, like ID and LANGUAGE_ID, must be NOT NULL to match.
                final Map<String, TableInfo.Column> _columnsBOOKMARKEDPOSTS = new HashMap<String, TableInfo.Column>(9);
                _columnsBOOKMARKEDPOSTS.put("PID", new TableInfo.Column("PID", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBOOKMARKEDPOSTS.put("ID", new TableInfo.Column("ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBOOKMARKEDPOSTS.put("LANGUAGE_ID", new TableInfo.Column("LANGUAGE_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBOOKMARKEDPOSTS.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBOOKMARKEDPOSTS.put("PURL", new TableInfo.Column("PURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBOOKMARKEDPOSTS.put("DATE_GMT", new TableInfo.Column("DATE_GMT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBOOKMARKEDPOSTS.put("TIME_STAMP", new TableInfo.Column("TIME_STAMP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBOOKMARKEDPOSTS.put("CAT_IDS", new TableInfo.Column("CAT_IDS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBOOKMARKEDPOSTS.put("TAG_IDS", new TableInfo.Column("TAG_IDS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysBOOKMARKEDPOSTS = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesBOOKMARKEDPOSTS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBOOKMARKEDPOSTS = new TableInfo("BOOKMARKED_POSTS", _columnsBOOKMARKEDPOSTS, _foreignKeysBOOKMARKEDPOSTS, _indicesBOOKMARKEDPOSTS);
                final TableInfo _existingBOOKMARKEDPOSTS = TableInfo.read(connection, "BOOKMARKED_POSTS");
                if (!_infoBOOKMARKEDPOSTS.equals(_existingBOOKMARKEDPOSTS)) {
                    return new RoomOpenDelegate.ValidationResult(false, "BOOKMARKED_POSTS(com.pritetia.opindia.db.BookmarkedPost).\n"
                            + " Expected:\n" + _infoBOOKMARKEDPOSTS + "\n"
                            + " Found:\n" + _existingBOOKMARKEDPOSTS);
                }
                // The eight category and tag checks differ only in table name and entity class. In
                // each, ID carries key position 1 and NAME may be null.
                final Map<String, TableInfo.Column> _columnsENGLISHCATS = new HashMap<String, TableInfo.Column>(2);
                _columnsENGLISHCATS.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsENGLISHCATS.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysENGLISHCATS = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesENGLISHCATS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoENGLISHCATS = new TableInfo("ENGLISH_CATS", _columnsENGLISHCATS, _foreignKeysENGLISHCATS, _indicesENGLISHCATS);
                final TableInfo _existingENGLISHCATS = TableInfo.read(connection, "ENGLISH_CATS");
                if (!_infoENGLISHCATS.equals(_existingENGLISHCATS)) {
                    return new RoomOpenDelegate.ValidationResult(false, "ENGLISH_CATS(com.pritetia.opindia.db.PostCategory.EnglishPostCategory).\n"
                            + " Expected:\n" + _infoENGLISHCATS + "\n"
                            + " Found:\n" + _existingENGLISHCATS);
                }
                final Map<String, TableInfo.Column> _columnsHINDICATS = new HashMap<String, TableInfo.Column>(2);
                _columnsHINDICATS.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHINDICATS.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysHINDICATS = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesHINDICATS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHINDICATS = new TableInfo("HINDI_CATS", _columnsHINDICATS, _foreignKeysHINDICATS, _indicesHINDICATS);
                final TableInfo _existingHINDICATS = TableInfo.read(connection, "HINDI_CATS");
                if (!_infoHINDICATS.equals(_existingHINDICATS)) {
                    return new RoomOpenDelegate.ValidationResult(false, "HINDI_CATS(com.pritetia.opindia.db.PostCategory.HindiPostCategory).\n"
                            + " Expected:\n" + _infoHINDICATS + "\n"
                            + " Found:\n" + _existingHINDICATS);
                }
                final Map<String, TableInfo.Column> _columnsGUJCATS = new HashMap<String, TableInfo.Column>(2);
                _columnsGUJCATS.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGUJCATS.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysGUJCATS = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesGUJCATS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGUJCATS = new TableInfo("GUJ_CATS", _columnsGUJCATS, _foreignKeysGUJCATS, _indicesGUJCATS);
                final TableInfo _existingGUJCATS = TableInfo.read(connection, "GUJ_CATS");
                if (!_infoGUJCATS.equals(_existingGUJCATS)) {
                    return new RoomOpenDelegate.ValidationResult(false, "GUJ_CATS(com.pritetia.opindia.db.PostCategory.GujPostCategory).\n"
                            + " Expected:\n" + _infoGUJCATS + "\n"
                            + " Found:\n" + _existingGUJCATS);
                }
                final Map<String, TableInfo.Column> _columnsMVCATS = new HashMap<String, TableInfo.Column>(2);
                _columnsMVCATS.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMVCATS.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysMVCATS = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesMVCATS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMVCATS = new TableInfo("MV_CATS", _columnsMVCATS, _foreignKeysMVCATS, _indicesMVCATS);
                final TableInfo _existingMVCATS = TableInfo.read(connection, "MV_CATS");
                if (!_infoMVCATS.equals(_existingMVCATS)) {
                    return new RoomOpenDelegate.ValidationResult(false, "MV_CATS(com.pritetia.opindia.db.PostCategory.MyVoicePostCategory).\n"
                            + " Expected:\n" + _infoMVCATS + "\n"
                            + " Found:\n" + _existingMVCATS);
                }
                final Map<String, TableInfo.Column> _columnsENGLISHTAGS = new HashMap<String, TableInfo.Column>(2);
                _columnsENGLISHTAGS.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsENGLISHTAGS.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysENGLISHTAGS = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesENGLISHTAGS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoENGLISHTAGS = new TableInfo("ENGLISH_TAGS", _columnsENGLISHTAGS, _foreignKeysENGLISHTAGS, _indicesENGLISHTAGS);
                final TableInfo _existingENGLISHTAGS = TableInfo.read(connection, "ENGLISH_TAGS");
                if (!_infoENGLISHTAGS.equals(_existingENGLISHTAGS)) {
                    return new RoomOpenDelegate.ValidationResult(false, "ENGLISH_TAGS(com.pritetia.opindia.db.PostTag.EnglishPostTag).\n"
                            + " Expected:\n" + _infoENGLISHTAGS + "\n"
                            + " Found:\n" + _existingENGLISHTAGS);
                }
                final Map<String, TableInfo.Column> _columnsHINDITAGS = new HashMap<String, TableInfo.Column>(2);
                _columnsHINDITAGS.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHINDITAGS.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysHINDITAGS = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesHINDITAGS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHINDITAGS = new TableInfo("HINDI_TAGS", _columnsHINDITAGS, _foreignKeysHINDITAGS, _indicesHINDITAGS);
                final TableInfo _existingHINDITAGS = TableInfo.read(connection, "HINDI_TAGS");
                if (!_infoHINDITAGS.equals(_existingHINDITAGS)) {
                    return new RoomOpenDelegate.ValidationResult(false, "HINDI_TAGS(com.pritetia.opindia.db.PostTag.HindiPostTag).\n"
                            + " Expected:\n" + _infoHINDITAGS + "\n"
                            + " Found:\n" + _existingHINDITAGS);
                }
                final Map<String, TableInfo.Column> _columnsGUJTAGS = new HashMap<String, TableInfo.Column>(2);
                _columnsGUJTAGS.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGUJTAGS.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysGUJTAGS = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesGUJTAGS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGUJTAGS = new TableInfo("GUJ_TAGS", _columnsGUJTAGS, _foreignKeysGUJTAGS, _indicesGUJTAGS);
                final TableInfo _existingGUJTAGS = TableInfo.read(connection, "GUJ_TAGS");
                if (!_infoGUJTAGS.equals(_existingGUJTAGS)) {
                    return new RoomOpenDelegate.ValidationResult(false, "GUJ_TAGS(com.pritetia.opindia.db.PostTag.GujPostTag).\n"
                            + " Expected:\n" + _infoGUJTAGS + "\n"
                            + " Found:\n" + _existingGUJTAGS);
                }
                final Map<String, TableInfo.Column> _columnsMVTAGS = new HashMap<String, TableInfo.Column>(2);
                _columnsMVTAGS.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMVTAGS.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final Set<TableInfo.ForeignKey> _foreignKeysMVTAGS = new HashSet<TableInfo.ForeignKey>(0);
                final Set<TableInfo.Index> _indicesMVTAGS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMVTAGS = new TableInfo("MV_TAGS", _columnsMVTAGS, _foreignKeysMVTAGS, _indicesMVTAGS);
                final TableInfo _existingMVTAGS = TableInfo.read(connection, "MV_TAGS");
                if (!_infoMVTAGS.equals(_existingMVTAGS)) {
                    return new RoomOpenDelegate.ValidationResult(false, "MV_TAGS(com.pritetia.opindia.db.PostTag.MyVoicePostTag).\n"
                            + " Expected:\n" + _infoMVTAGS + "\n"
                            + " Found:\n" + _existingMVTAGS);
                }
                // Reached only when all ten tables match. No expected shape is built for
                // TAG_USAGES, so the view takes no part in this result.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
        return _openDelegate;
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables. The view TAG_USAGES (keyed in lower case) is invalidated by
        // writes to the four tag tables it reads.
        final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // For example, inserting a row into GUJ_TAGS invalidates GUJ_TAGS and, through this entry,
        // tag_usages, so a query reading the view is rerun. Writes to post and category tables are
        // absent from this set and leave the view alone.
        final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
        _viewTables.put("tag_usages", new HashSet<String>(Arrays.asList("ENGLISH_TAGS", "HINDI_TAGS", "GUJ_TAGS", "MV_TAGS")));
        // The trailing names are all the tables the tracker watches. The view is not among them
        // and is reached only through the map above. A table left out of this list would be
        // written without notifying its observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CACHED_POSTS","BOOKMARKED_POSTS","ENGLISH_CATS","HINDI_CATS","GUJ_CATS","MV_CATS","ENGLISH_TAGS","HINDI_TAGS","GUJ_TAGS","MV_TAGS");
    }

    @Override
    public void clearAllTables() {
        // Deletes rows from all ten tables but keeps their structure; the view needs no entry
        // because it stores no rows of its own. The first argument is false, and every table's
        // expected shape above carries an empty foreign-key set.
        super.performClear(false, "CACHED_POSTS", "BOOKMARKED_POSTS", "ENGLISH_CATS", "HINDI_CATS", "GUJ_CATS", "MV_CATS", "ENGLISH_TAGS", "HINDI_TAGS", "GUJ_TAGS", "MV_TAGS");
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO interface is the key for the list of converter classes that its implementation
        // reports it needs.
        _typeConvertersMap.put(IPostDAO.class, IPostDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(IBookmarkedPostDAO.class, IBookmarkedPostDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(ITagDAO.class, ITagDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(ICategoryDAO.class, ICategoryDAO_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns a fresh empty set here and a fresh empty list below, matching a schema at
        // version 1 with no automatic migrations.
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public IPostDAO PostDAO() {
        // Uses double-checked locking. After the first call, the unlocked read returns the cached
        // DAO without taking the lock.
        if (_iPostDAO != null) {
            return _iPostDAO;
        } else {
            synchronized(this) {
                // The second null check stops two threads that both saw null from building two
                // DAOs: the later one returns the instance the first one stored.
                if(_iPostDAO == null) {
                    _iPostDAO = new IPostDAO_Impl(this);
                }
                return _iPostDAO;
            }
        }
    }

    @Override
    public IBookmarkedPostDAO BookmarkDAO() {
        // Uses the same pattern as PostDAO. Each getter caches into its own field, but all of them
        // lock on this database object, so a first call to one getter can wait on another.
        if (_iBookmarkedPostDAO != null) {
            return _iBookmarkedPostDAO;
        } else {
            synchronized(this) {
                if(_iBookmarkedPostDAO == null) {
                    _iBookmarkedPostDAO = new IBookmarkedPostDAO_Impl(this);
                }
                return _iBookmarkedPostDAO;
            }
        }
    }

    @Override
    public ITagDAO TagDAO() {
        // Builds the tag DAO once and binds it to this database; the tag listings it serves depend
        // on the TAG_USAGES view created above.
        if (_iTagDAO != null) {
            return _iTagDAO;
        } else {
            synchronized(this) {
                if(_iTagDAO == null) {
                    _iTagDAO = new ITagDAO_Impl(this);
                }
                return _iTagDAO;
            }
        }
    }

    @Override
    public ICategoryDAO CategoryDAO() {
        // Builds the category DAO once, bound to this database, under the same lock as the other
        // getters.
        if (_iCategoryDAO != null) {
            return _iCategoryDAO;
        } else {
            synchronized(this) {
                if(_iCategoryDAO == null) {
                    _iCategoryDAO = new ICategoryDAO_Impl(this);
                }
                return _iCategoryDAO;
            }
        }
    }
}
