/*
 * Gives the rest of the app one access point to the cached post categories, kept in four groups
 * (English, Hindi, Gujarati and My Voice) that each offer the same six operations. Every method
 * passes straight through to the category DAO from the database that DBInstance provides. The
 * LiveData variants let observers see later changes, while the Now variants return the current
 * rows directly. No method adds checks of its own, so null categories, unknown IDs and duplicate
 * inserts get whatever the DAO does with them.
 */
package com.pritetia.opindia.db.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.pritetia.opindia.MainActivity;
import com.pritetia.opindia.db.DBInstance;
import com.pritetia.opindia.db.PostCategory.EnglishPostCategory;
import com.pritetia.opindia.db.PostCategory.GujPostCategory;
import com.pritetia.opindia.db.PostCategory.HindiPostCategory;
import com.pritetia.opindia.db.PostCategory.MyVoicePostCategory;
import com.pritetia.opindia.db.dao.ICategoryDAO;

import java.util.List;

public class CachedCategoryRepository {

    /**
     * Created lazily by GetInstance and then reused, though the public constructor can still build
     * separate instances that each fetch their own DAO from DBInstance.
     */
    private static CachedCategoryRepository instance;

    /**
     * The first call needs MainActivity.mainActivity to be set already, because its application
     * context builds the repository; later calls return the same object.
     */
    public static CachedCategoryRepository GetInstance() {
        if (instance == null) {
            instance = new CachedCategoryRepository(MainActivity.mainActivity.getApplicationContext());
        }
        return instance;
    }

    private final ICategoryDAO categoryDAO;

    public CachedCategoryRepository(Context c) {
        // The DAO comes from a database built on the application context rather than the passed
        // one, so the repository keeps no reference to an activity.
        categoryDAO = DBInstance.GetDB(c.getApplicationContext()).CategoryDAO();
    }

    // english category cache start
    public LiveData<List<EnglishPostCategory>> GetAllEnglishCategories() {
        return categoryDAO.GetAllEnglishCats();
    }

    /**
     * Returns the rows as they are at call time instead of LiveData, so the caller waits for the
     * query and is not told of later changes.
     */
    public List<EnglishPostCategory> GetAllEnglishCategoriesNow() {
        return categoryDAO.GetAllEnglishCatsNow();
    }

    public LiveData<EnglishPostCategory> GetEnglishCategory(int catID) {
        return categoryDAO.GetEnglishPostCategory(catID);
    }

    public EnglishPostCategory GetEnglishCategoryNow(int catID) {
        return categoryDAO.GetEnglishPostCategoryNow(catID);
    }

    public void InsertEnglishCategory(EnglishPostCategory category) {
        categoryDAO.AddEnglishCategory(category);
    }

    /**
     * Each language group has its own existence check, so a true here says nothing about whether
     * the same ID exists among the Hindi, Gujarati or My Voice categories.
     */
    public boolean EnglishCategoryExists(int catID) {
        return categoryDAO.EnglishCategoryExists(catID);
    }
    // english category cache end

    // hindi category cache start
    public LiveData<List<HindiPostCategory>> GetAllHindiCategories() {
        return categoryDAO.GetAllHindiCats();
    }

    public List<HindiPostCategory> GetAllHindiCategoriesNow() {
        return categoryDAO.GetAllHindiCatsNow();
    }

    public LiveData<HindiPostCategory> GetHindiCategory(int catID) {
        return categoryDAO.GetHindiPostCategory(catID);
    }

    public HindiPostCategory GetHindiCategoryNow(int catID) {
        return categoryDAO.GetHindiPostCategoryNow(catID);
    }

    public void InsertHindiCategory(HindiPostCategory category) {
         categoryDAO.AddHindiCategory(category);
    }

    public boolean HindiCategoryExists(int catID) {
         return categoryDAO.HindiCategoryExists(catID);
    }
    // hindi category cache end

    // gujarati category cache start
    public LiveData<List<GujPostCategory>> GetAllGujCategories() {
        return categoryDAO.GetAllGujCats();
    }

    public List<GujPostCategory> GetAllGujCategoriesNow() {
        return categoryDAO.GetAllGujCatsNow();
    }

    public LiveData<GujPostCategory> GetGujCategory(int catID) {
        return categoryDAO.GetGujPostCategory(catID);
    }

    public GujPostCategory GetGujCategoryNow(int catID) {
        return categoryDAO.GetGujPostCategoryNow(catID);
    }

    public void InsertGujCategory(GujPostCategory category) {
        categoryDAO.AddGujCategory(category);
    }

    public boolean GujCategoryExists(int catID) {
        return categoryDAO.GujCategoryExists(catID);
    }
    // gujarati category cache end

    // my voice category cache start
    public LiveData<List<MyVoicePostCategory>> GetAllMVCategories() {
        return categoryDAO.GetAllMVCats();
    }

    public List<MyVoicePostCategory> GetAllMVCategoriesNow() {
        return categoryDAO.GetAllMVCatsNow();
    }

    public LiveData<MyVoicePostCategory> GetMVCategory(int catID) {
        return categoryDAO.GetMVPostCategory(catID);
    }

    public MyVoicePostCategory GetMVCategoryNow(int catID) {
        return categoryDAO.GetMVPostCategoryNow(catID);
    }

    public void InsertMVCategory(MyVoicePostCategory category) {
        categoryDAO.AddMVCategory(category);
    }

    public boolean MVCategoryExists(int catID) {
        return categoryDAO.MVCategoryExists(catID);
    }
    // my voice category cache end
}
