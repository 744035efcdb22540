/*
 * Declares, for each of four language groups (English, Gujarati, Hindi and MyVoice), the same six
 * category operations. These are: add one, list all, fetch one by ID, and test whether an ID
 * exists. Each read comes in two forms: an observable one and a direct one.
 */
package com.pritetia.opindia.db.dao;

import androidx.lifecycle.LiveData;

import com.pritetia.opindia.db.PostCategory;

import java.util.List;

/**
 * Category Data Access Object for all types of Categories.
 */
public interface ICategoryDAO {

    // English
    void AddEnglishCategory(PostCategory.EnglishPostCategory category);

    /**
     * Returns LiveData, so callers observe the list rather than read it straight away.
     */
    LiveData<List<PostCategory.EnglishPostCategory>> GetAllEnglishCats();

    /**
     * The Now form returns the list directly in the caller's thread.
     */
    List<PostCategory.EnglishPostCategory> GetAllEnglishCatsNow();

    /**
     * The observable lookup of one category by its ID.
     */
    LiveData<PostCategory.EnglishPostCategory> GetEnglishPostCategory(int ID);

    PostCategory.EnglishPostCategory GetEnglishPostCategoryNow(int ID);

    /**
     * Answers only whether an English category with this ID is stored.
     */
    boolean EnglishCategoryExists(int ID);


    // Gujarati
    void AddGujCategory(PostCategory.GujPostCategory category);

    LiveData<List<PostCategory.GujPostCategory>> GetAllGujCats();

    List<PostCategory.GujPostCategory> GetAllGujCatsNow();

    LiveData<PostCategory.GujPostCategory> GetGujPostCategory(int ID);

    PostCategory.GujPostCategory GetGujPostCategoryNow(int ID);

    boolean GujCategoryExists(int ID);


    // Hindi
    void AddHindiCategory(PostCategory.HindiPostCategory category);

    LiveData<List<PostCategory.HindiPostCategory>> GetAllHindiCats();

    List<PostCategory.HindiPostCategory> GetAllHindiCatsNow();

    LiveData<PostCategory.HindiPostCategory> GetHindiPostCategory(int ID);

    PostCategory.HindiPostCategory GetHindiPostCategoryNow(int ID);

    boolean HindiCategoryExists(int ID);


    // MyVoice
    void AddMVCategory(PostCategory.MyVoicePostCategory category);

    /**
     * The MyVoice group follows the same six-method pattern as the English group.
     */
    LiveData<List<PostCategory.MyVoicePostCategory>> GetAllMVCats();

    List<PostCategory.MyVoicePostCategory> GetAllMVCatsNow();

    LiveData<PostCategory.MyVoicePostCategory> GetMVPostCategory(int ID);

    PostCategory.MyVoicePostCategory GetMVPostCategoryNow(int ID);

    boolean MVCategoryExists(int ID);
}
