/*
 * Declares the Room database over the bookmark, cached post and per-language category and tag
 * tables, and hands out one shared instance of it. GetDB builds that instance on first call, and
 * callers reach the tables through the four DAO accessors.
 */
package com.pritetia.opindia.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pritetia.opindia.db.dao.IBookmarkedPostDAO;
import com.pritetia.opindia.db.dao.ICategoryDAO;
import com.pritetia.opindia.db.dao.IPostDAO;
import com.pritetia.opindia.db.dao.ITagDAO;

@Database(entities = {BookmarkedPost.class, PostCategory.EnglishPostCategory.class, PostCategory.HindiPostCategory.class,
        PostCategory.GujPostCategory.class, PostCategory.MyVoicePostCategory.class, CachedPost.class,
        PostTag.EnglishPostTag.class, PostTag.HindiPostTag.class, PostTag.GujPostTag.class,
        PostTag.MyVoicePostTag.class}, version = 4, exportSchema = true)
public abstract class DBInstance extends RoomDatabase {
    // The shared instance, created lazily under the class lock in GetDB.
    private static DBInstance instance = null;

    public static DBInstance GetDB(final Context context){
        synchronized (DBInstance.class){
            // The application context keeps the long-lived singleton from holding on to the
            // caller's context. Both fallback options mean a schema version change without a
            // migration drops and recreates the tables, losing stored bookmarks and cached posts.
            if(instance == null) instance = Room.databaseBuilder(context.getApplicationContext(), DBInstance.class, "OPIndiaDB2").fallbackToDestructiveMigrationOnDowngrade().fallbackToDestructiveMigration().build();
        }
        return instance;
    }

    public abstract IBookmarkedPostDAO BookmarkDAO();
    public abstract ICategoryDAO CategoryDAO();
    public abstract IPostDAO PostDAO();
    public abstract ITagDAO TagDAO();
}
