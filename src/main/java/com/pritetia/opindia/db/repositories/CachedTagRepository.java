/*
 * Gives the app one access point to cached post tags, split into English, Hindi, Gujarati and My
 * Voice groups. Each group offers the same six operations: observe all tags, read all now, observe
 * one tag, read one now, insert, and check existence by ID. Every call goes straight to the tag
 * DAO from the database that DBInstance provides, with no checks of its own, so null tags, unknown
 * IDs and duplicate inserts get whatever the DAO does with them.
 */
package com.pritetia.opindia.db.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.pritetia.opindia.MainActivity;
import com.pritetia.opindia.db.DBInstance;
import com.pritetia.opindia.db.PostTag.EnglishPostTag;
import com.pritetia.opindia.db.PostTag.GujPostTag;
import com.pritetia.opindia.db.PostTag.HindiPostTag;
import com.pritetia.opindia.db.PostTag.MyVoicePostTag;
import com.pritetia.opindia.db.dao.ITagDAO;

import java.util.List;

public class CachedTagRepository {

    private static CachedTagRepository instance;

    /**
     * Builds the single instance on first use from MainActivity.mainActivity's application
     * context, so it must not run before that field is set; later calls return the same object.
     */
    public static CachedTagRepository GetInstance() {
        if (instance == null) {
            instance = new CachedTagRepository(MainActivity.mainActivity.getApplicationContext());
        }
        return instance;
    }

    private final ITagDAO tagDAO;

    public CachedTagRepository(Context c) {
        // Uses the application context for the database, so the repository keeps no reference to
        // the context it was given.
        tagDAO = DBInstance.GetDB(c.getApplicationContext()).TagDAO();
    }

    // english tag cache start
    public LiveData<List<EnglishPostTag>> GetAllEnglishTags() {
        return tagDAO.GetAllEnglishTags();
    }

    public List<EnglishPostTag> GetAllEnglishTagsNow() {
        return tagDAO.GetAllEnglishTagsNow();
    }

    /**
     * The LiveData result lets an observer see the tag once it has loaded and again when its row
     * changes; GetEnglishTagNow gives a single read instead.
     */
    public LiveData<EnglishPostTag> GetEnglishTag(int tagID) {
        return tagDAO.GetEnglishTag(tagID);
    }

    public EnglishPostTag GetEnglishTagNow(int tagID) {
        return tagDAO.GetEnglishTagNow(tagID);
    }

    /**
     * Inserts without checking EnglishTagExists first; whether a repeated ID replaces the row, is
     * ignored or fails depends on the DAO.
     */
    public void InsertEnglishTag(EnglishPostTag tag) {
        tagDAO.AddEnglishTag(tag);
    }

    public boolean EnglishTagExists(int tagID) {
        return tagDAO.EnglishTagExists(tagID);
    }
    // english tag cache end

    // hindi tag cache start
    public LiveData<List<HindiPostTag>> GetAllHindiTags() {
        return tagDAO.GetAllHindiTags();
    }

    public List<HindiPostTag> GetAllHindiTagsNow() {
        return tagDAO.GetAllHindiTagsNow();
    }

    public LiveData<HindiPostTag> GetHindiTag(int tagID) {
        return tagDAO.GetHindiTag(tagID);
    }

    public HindiPostTag GetHindiTagNow(int tagID) {
        return tagDAO.GetHindiTagNow(tagID);
    }

    public void InsertHindiTag(HindiPostTag tag) {
        tagDAO.AddHindiTag(tag);
    }

    public boolean HindiTagExists(int tagID) {
        return tagDAO.HindiTagExists(tagID);
    }
    // hindi tag cache end

    // gujarati tag cache start
    public LiveData<List<GujPostTag>> GetAllGujTags() {
        return tagDAO.GetAllGujTags();
    }

    public List<GujPostTag> GetAllGujTagsNow() {
        return tagDAO.GetAllGujTagsNow();
    }

    public LiveData<GujPostTag> GetGujTag(int tagID) {
        return tagDAO.GetGujTag(tagID);
    }

    public GujPostTag GetGujTagNow(int tagID) {
        return tagDAO.GetGujTagNow(tagID);
    }

    public void InsertGujTag(GujPostTag tag) {
        tagDAO.AddGujTag(tag);
    }

    public boolean GujTagExists(int tagID) {
        return tagDAO.GujTagExists(tagID);
    }
    // gujarati tag cache end

    // mv tag cache start
    public LiveData<List<MyVoicePostTag>> GetAllMVTags() {
        return tagDAO.GetAllMVTags();
    }

    public List<MyVoicePostTag> GetAllMVTagsNow() {
        return tagDAO.GetAllMVTagsNow();
    }

    public LiveData<MyVoicePostTag> GetMVTag(int tagID) {
        return tagDAO.GetMVTag(tagID);
    }

    public MyVoicePostTag GetMVTagNow(int tagID) {
        return tagDAO.GetMVTagNow(tagID);
    }

    public void InsertMVTag(MyVoicePostTag tag) {
        tagDAO.AddMVTag(tag);
    }

    public boolean MVTagExists(int tagID) {
        return tagDAO.MVTagExists(tagID);
    }
    // mv tag cache end

}
