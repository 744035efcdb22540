/*
 * Keeps one shared SQLite handle to OPI.db in static fields and hands out a single DBHelper object
 * that works on it. mkdb creates seven tables, each holding one row per ID: CATS, TAGS, HCATS and
 * HTAGS pair an ID with a name, FCATS and FTAGS add an ISHINDI flag, and FAVS2 stores favourites.
 * The add methods write single rows into these tables. The Get methods reopen the database from
 * the stored Context and read a whole table into a HashMap keyed by ID. GetInstance(Context) must
 * run first so that both the handle and the Context are set.
 */
package com.pritetia.opindia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;

public class DBHelper {
    /**
     * Holds no state of its own: every add and Get call acts on the static mydb and cont, so all
     * callers share one handle.
     */
    private static final DBHelper DBInstance = new DBHelper();
    /**
     * Replaced by GetInstance, mkdb and every Get call, so a handle taken earlier from getDB is
     * closed as soon as any Get method runs.
     */
    private static SQLiteDatabase mydb;
    /**
     * Compared by reference in GetInstance, so only a different Context object, not an equal one,
     * triggers a reopen.
     */
    private static Context cont;

    private DBHelper() {

    }

    /**
     * A Context different from the last one closes the open handle and reopens OPI.db. Returns null
     * only if no handle exists even after mkdb. The Get* methods open the database from cont, so
     * pass a non-null Context here before reading.
     */
    public static DBHelper GetInstance(Context c) {
        if (c != null) {
            if (cont != c) {
                if (mydb != null)
                    mydb.close();
                mydb = c.openOrCreateDatabase("OPI.db", Context.MODE_PRIVATE, null);
            }
        }
        // Stored even when c is null, so a later GetInstance(null) wipes out the Context an
        // earlier call set.
        cont = c;
        if (mydb != null)
            return DBInstance;
        else {
            mkdb(c);
            if (mydb != null)
                return DBInstance;
            return null;
        }
    }

    /**
     * Opens nothing and so never returns null; add calls made through it need a handle opened
     * earlier by GetInstance(Context).
     */
    public static DBHelper GetInstance() {
        return DBInstance;
    }

    /**
     * Closes any open handle, reopens OPI.db and creates only the tables that are missing. Because
     * of CREATE TABLE IF NOT EXISTS it can run any number of times, but it never changes a table
     * that already exists.
     */
    public static void mkdb(Context c) {
        if (mydb != null)
            mydb.close();
        mydb = c.openOrCreateDatabase("OPI.db", Context.MODE_PRIVATE, null);
        mydb.execSQL("CREATE TABLE IF NOT EXISTS CATS " +
                "(ID INTEGER(10)," +
                "CATEGORY VARCHAR(50), " +
                "UNIQUE(ID));");
        // UNIQUE(ID) on this and every other table is what lets INSERT OR IGNORE drop a second row
        // with the same ID.
        mydb.execSQL("CREATE TABLE IF NOT EXISTS FAVS2 " +
                "(ID INTEGER(10)," +
                "TITLE VARCHAR(100), " +
                "MEDIA VARCHAR(100), " +
                "ISHINDI INTEGER(1), " +
                "UNIQUE(ID));");
        mydb.execSQL("CREATE TABLE IF NOT EXISTS TAGS " +
                "(ID INTEGER(10)," +
                "NAME VARCHAR(50)," +
                "UNIQUE(ID));");
        mydb.execSQL("CREATE TABLE IF NOT EXISTS HCATS " +
                "(ID INTEGER(10)," +
                "CATEGORY VARCHAR(50), " +
                "UNIQUE(ID));");
        mydb.execSQL("CREATE TABLE IF NOT EXISTS HTAGS " +
                "(ID INTEGER(10)," +
                "NAME VARCHAR(50)," +
                "UNIQUE(ID));");
        mydb.execSQL("CREATE TABLE IF NOT EXISTS FCATS " +
                "(ID INTEGER(10)," +
                "CATEGORY VARCHAR(50), " +
                "ISHINDI INTEGER(1), " +
                "UNIQUE(ID));");
        mydb.execSQL("CREATE TABLE IF NOT EXISTS FTAGS " +
                "(ID INTEGER(10)," +
                "NAME VARCHAR(50), " +
                "ISHINDI INTEGER(1), " +
                "UNIQUE(ID));");
    }

    /**
     * A favourite whose id already exists is kept as it was, not updated.
     */
    public void addFav(int id, @NonNull String title, @NonNull String media, int ishindi) {
        // Locale.ENGLISH keeps the %d digits ASCII on any device. Doubling each single quote keeps
        // text inside its SQL literal: the title Don't is written as 'Don''t'.
        mydb.execSQL(String.format(Locale.ENGLISH, "INSERT OR IGNORE INTO FAVS2 (ID,TITLE,MEDIA,ISHINDI) VALUES (%d,'%s','%s', %d);", id, title.replace("'", "''"), media.replace("'", "''"), ishindi));
    }

    public void addCat(int id, @NonNull String cat) {
        // Same pattern as addFav: text quotes are doubled, and an existing ID keeps its old
        // CATEGORY.
        mydb.execSQL(String.format(Locale.ENGLISH, "INSERT OR IGNORE INTO CATS (ID,CATEGORY) VALUES (%d,'%s');", id, cat.replace("'", "''")));
    }

    public void addHCat(int id, @NonNull String cat) {
        mydb.execSQL(String.format(Locale.ENGLISH, "INSERT OR IGNORE INTO HCATS (ID,CATEGORY) VALUES (%d,'%s');", id, cat.replace("'", "''")));
    }

    public void addTag(int id, @NonNull String tag) {
        mydb.execSQL(String.format(Locale.ENGLISH, "INSERT OR IGNORE INTO TAGS (ID,NAME) VALUES (%d,'%s');", id, tag.replace("'", "''")));
    }

    public void addHTag(int id, @NonNull String tag) {
        mydb.execSQL(String.format(Locale.ENGLISH, "INSERT OR IGNORE INTO HTAGS (ID,NAME) VALUES (%d,'%s');", id, tag.replace("'", "''")));
    }

    public void addFavTag(int id, @NonNull String tag, int ishindi) {
        // ishindi is written as the given integer, with no check of its range.
        mydb.execSQL(String.format(Locale.ENGLISH, "INSERT OR IGNORE INTO FTAGS (ID,NAME, ISHINDI) VALUES (%d,'%s', %d);", id, tag.replace("'", "''"), ishindi));
    }

    public void addFavCat(int id, @NonNull String cat, int ishindi) {
        mydb.execSQL(String.format(Locale.ENGLISH, "INSERT OR IGNORE INTO FCATS (ID,CATEGORY, ISHINDI) VALUES (%d,'%s', %d);", id, cat.replace("'", "''"), ishindi));
    }

    @Nullable
    public HashMap<Integer, String> GetCats() {
        // Closes mydb and replaces it with a handle opened from cont on every call, so cont must be
        // set.
        if (mydb != null)
            mydb.close();
        mydb = cont.openOrCreateDatabase("OPI.db", Context.MODE_PRIVATE, null);
        Cursor c = mydb.rawQuery("SELECT * from CATS", null);
        HashMap<Integer, String> catMap = new HashMap<>();
        try {
            // The result of moveToFirst is ignored. On an empty table the first getInt throws, and
            // the catch below turns that into an empty map.
            c.moveToFirst();
            do {
                catMap.put(c.getInt(c.getColumnIndex("ID")), c.getString(c.getColumnIndex("CATEGORY")));
            } while (c.moveToNext());
        } catch (Exception e) {
            c.close();
            return new HashMap<>();
        }
        c.close();
        return catMap;
    }

    @Nullable
    public HashMap<Integer, String> GetHCats() {
        // Same steps as GetCats, reading HCATS; it too swaps mydb for a fresh handle from cont.
        if (mydb != null)
            mydb.close();
        mydb = cont.openOrCreateDatabase("OPI.db", Context.MODE_PRIVATE, null);
        Cursor c = mydb.rawQuery("SELECT * from HCATS", null);
        HashMap<Integer, String> catMap = new HashMap<>();
        try {
            c.moveToFirst();
            do {
                catMap.put(c.getInt(c.getColumnIndex("ID")), c.getString(c.getColumnIndex("CATEGORY")));
            } while (c.moveToNext());
        } catch (Exception e) {
            c.close();
            return new HashMap<>();
        }
        c.close();
        return catMap;
    }

    @Nullable
    public HashMap<Integer, String> GetTags() {
        if (mydb != null)
            mydb.close();
        mydb = cont.openOrCreateDatabase("OPI.db", Context.MODE_PRIVATE, null);
        Cursor c = mydb.rawQuery("SELECT * from TAGS", null);
        HashMap<Integer, String> tagMap = new HashMap<>();
        try {
            c.moveToFirst();
            do {
                tagMap.put(c.getInt(c.getColumnIndex("ID")), c.getString(c.getColumnIndex("NAME")));
            } while (c.moveToNext());
        } catch (Exception e) {
            c.close();
            return new HashMap<>();
        }
        c.close();
        return tagMap;
    }

    @Nullable
    public HashMap<Integer, String> GetHTags() {
        if (mydb != null)
            mydb.close();
        mydb = cont.openOrCreateDatabase("OPI.db", Context.MODE_PRIVATE, null);
        Cursor c = mydb.rawQuery("SELECT * from HTAGS", null);
        HashMap<Integer, String> tagMap = new HashMap<>();
        try {
            c.moveToFirst();
            do {
                tagMap.put(c.getInt(c.getColumnIndex("ID")), c.getString(c.getColumnIndex("NAME")));
            } while (c.moveToNext());
        } catch (Exception e) {
            // Of the Get methods, only this one prints the stack trace before returning an empty
            // map.
            e.printStackTrace();
            c.close();
            return new HashMap<>();
        }
        c.close();
        return tagMap;
    }

    @Nullable
    public HashMap<Integer, Pair<String, Pair<String, Integer>>> GetFavs() {
        if (mydb != null)
            mydb.close();
        mydb = cont.openOrCreateDatabase("OPI.db", Context.MODE_PRIVATE, null);
        Cursor c = mydb.rawQuery("SELECT * from FAVS2", null);
        HashMap<Integer, Pair<String, Pair<String, Integer>>> favpairs = new HashMap<>();
        try {
            c.moveToFirst();
            do {
                // Each row becomes ID → (TITLE, (MEDIA, ISHINDI)). For example, the row (7, 'T',
                // 'm.jpg', 1) maps 7 to ("T", ("m.jpg", 1)).
                favpairs
                        .put(c.getInt(c.getColumnIndex("ID")),
                                Pair.create(c.getString(c.getColumnIndex("TITLE")),
                                        Pair.create(c.getString(c.getColumnIndex("MEDIA")), c.getInt(c.getColumnIndex("ISHINDI")))
                                ));
            } while (c.moveToNext());
        } catch (Exception e) {
            c.close();
            return new HashMap<>();
        }
        c.close();
        return favpairs;
    }

    /**
     * Returns whatever handle is current, which the next Get call closes and replaces.
     */
    public SQLiteDatabase getDB() {
        return mydb;
    }
}
