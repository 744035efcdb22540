/*
 * Declares Room queries over four per-language tag tables, each with the same six operations: add,
 * fetch by ID (blocking and LiveData), list by name (blocking and LiveData) and an existence
 * check. The methods ending in Now, and the Exists checks, return a value at call time. The
 * LiveData variants are rerun by Room whenever a table the query reads changes. Callers pick the
 * table through the method name, so a language is never passed as an argument.
 */
package com.pritetia.opindia.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pritetia.opindia.db.PostTag;

import java.util.List;

/**
 * Each language has its own tag table, paired in TAG_USAGES with LANGUAGE_ID 1 for HINDI_TAGS, 0
 * for ENGLISH_TAGS, 2 for GUJ_TAGS and 3 for MV_TAGS. Inserts use IGNORE, so adding an
 * existing tag keeps the stored row unchanged and raises no error.
 */
@Dao
public interface ITagDAO {
    //Hindi
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void AddHindiTag(PostTag.HindiPostTag tag);
    /**
     * Blocking lookup; Room returns null when no row has this ID.
     */
    @Query("SELECT * FROM HINDI_TAGS WHERE ID = :id")
    public PostTag.HindiPostTag GetHindiTagNow(int id);
    /**
     * Emits null while the ID is absent and emits again once AddHindiTag inserts it.
     */
    @Query("SELECT * FROM HINDI_TAGS WHERE ID = :id")
    public LiveData<PostTag.HindiPostTag> GetHindiTag(int id);
    /**
     * Lists the tags TAG_USAGES records for this language, sorted by NAME. TAG_USAGES is a view
     * over the four tag tables, so this is every stored tag of the language.
     */
    @Query("SELECT * FROM HINDI_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 1) ORDER BY NAME ASC")
    public List<PostTag.HindiPostTag> GetAllHindiTagsNow();
    /**
     * Observable form of GetAllHindiTagsNow, which reruns when HINDI_TAGS or the tables behind
     * TAG_USAGES change.
     */
    @Query("SELECT * FROM HINDI_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 1) ORDER BY NAME ASC")
    public LiveData<List<PostTag.HindiPostTag>> GetAllHindiTags();
    /**
     * EXISTS yields 0 or 1, which Room maps to false or true. Unlike the listing queries, this
     * does not consult TAG_USAGES.
     */
    @Query("SELECT EXISTS(SELECT ID FROM HINDI_TAGS WHERE ID = :id)")
    public boolean HindiTagExists(int id);

    //English
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void AddEnglishTag(PostTag.EnglishPostTag tag);
    /**
     * Same pattern as the Hindi group, against ENGLISH_TAGS.
     */
    @Query("SELECT * FROM ENGLISH_TAGS WHERE ID = :id")
    public PostTag.EnglishPostTag GetEnglishTagNow(int id);
    @Query("SELECT * FROM ENGLISH_TAGS WHERE ID = :id")
    public LiveData<PostTag.EnglishPostTag> GetEnglishTag(int id);
    /**
     * LANGUAGE_ID 0 selects the English rows of TAG_USAGES; a different number would list IDs from
     * another language's table.
     */
    @Query("SELECT * FROM ENGLISH_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 0) ORDER BY NAME ASC")
    public List<PostTag.EnglishPostTag> GetAllEnglishTagsNow();
    @Query("SELECT * FROM ENGLISH_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 0) ORDER BY NAME ASC")
    public LiveData<List<PostTag.EnglishPostTag>> GetAllEnglishTags();
    @Query("SELECT EXISTS(SELECT ID FROM ENGLISH_TAGS WHERE ID = :id)")
    public boolean EnglishTagExists(int id);

    //Gujarati
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void AddGujTag(PostTag.GujPostTag tag);
    @Query("SELECT * FROM GUJ_TAGS WHERE ID = :id")
    public PostTag.GujPostTag GetGujTagNow(int id);
    @Query("SELECT * FROM GUJ_TAGS WHERE ID = :id")
    public LiveData<PostTag.GujPostTag> GetGujTag(int id);
    /**
     * LANGUAGE_ID 2 selects the Gujarati rows of TAG_USAGES.
     */
    @Query("SELECT * FROM GUJ_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 2) ORDER BY NAME ASC")
    public List<PostTag.GujPostTag> GetAllGujTagsNow();
    @Query("SELECT * FROM GUJ_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 2) ORDER BY NAME ASC")
    public LiveData<List<PostTag.GujPostTag>> GetAllGujTags();
    @Query("SELECT EXISTS(SELECT ID FROM GUJ_TAGS WHERE ID = :id)")
    public boolean GujTagExists(int id);

    //MV
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void AddMVTag(PostTag.MyVoicePostTag tag);
    @Query("SELECT * FROM MV_TAGS WHERE ID = :id")
    public PostTag.MyVoicePostTag GetMVTagNow(int id);
    @Query("SELECT * FROM MV_TAGS WHERE ID = :id")
    public LiveData<PostTag.MyVoicePostTag> GetMVTag(int id);
    /**
     * LANGUAGE_ID 3 selects the MV rows of TAG_USAGES.
     */
    @Query("SELECT * FROM MV_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 3) ORDER BY NAME ASC")
    public List<PostTag.MyVoicePostTag> GetAllMVTagsNow();
    @Query("SELECT * FROM MV_TAGS WHERE ID IN(SELECT TAG_ID FROM TAG_USAGES WHERE LANGUAGE_ID = 3) ORDER BY NAME ASC")
    public LiveData<List<PostTag.MyVoicePostTag>> GetAllMVTags();
    /**
     * Checks MV_TAGS alone, the same way as HindiTagExists.
     */
    @Query("SELECT EXISTS(SELECT ID FROM MV_TAGS WHERE ID = :id)")
    public boolean MVTagExists(int id);
}
