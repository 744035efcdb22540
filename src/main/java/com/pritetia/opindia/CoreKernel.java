/*
 * Holds process-wide state in static fields behind a single eagerly built instance: id-to-name
 * caches for categories and tags in English and Hindi, a favourites map, a search suggestion list,
 * a click counter and an ad delay setting. The constructor fills the caches from DBHelper, and
 * InitKernel later reads preferences to choose the language in base_url. Most lookups call
 * base_url.equals, so they throw until InitKernel has set a language. Cache additions are written
 * to the database and to the matching in-memory map for the current language. It can also schedule
 * a periodic background job.
 */
package com.pritetia.opindia;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;
import android.widget.Toast;

import com.pritetia.opindia.Models.Category;
import com.pritetia.opindia.Models.Fav;
import com.pritetia.opindia.Models.Post;
import com.pritetia.opindia.Models.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CoreKernel {

    private static HashMap<Integer, Post> CachedPosts;
    private static HashMap<Integer, Post> HCachedPosts;
    /**
     * Categories and Tags hold English names, while HCategories and HTags hold Hindi names, each
     * keyed by id.
     */
    private static HashMap<Integer, String> Categories, Tags;
    private static HashMap<Integer, String> HCategories, HTags;
    /**
     * Maps a favourite id to (title, (image, flag)); GetFavsAsList reads a flag of 1 as Hindi.
     */
    private static HashMap<Integer, Pair<String, Pair<String, Integer>>> FavList;

    /**
     * Built once in the constructor from all four name maps, so names cached later through
     * AddToCategoryCache or AddToTagCache are not in it.
     */
    private static List<String> AllSug;

    /**
     * Null until InitKernel finds HI or EN in preferences.
     */
    private static NetworkHelper.base_URL base_url;
    private static DBHelper helper;
    private static final CoreKernel KernelInstance = new CoreKernel();
    private static SharedPreferences preferences;
    private static int INTESDELAY = 8;
    private static int appclicks = 0;
    private static int SideSearchPageNum=1;


    /**
     * Reads the ad delay, with 8 when it is unset, and the saved language from the same
     * preferences file.
     */
    public static void InitKernel(Context context) {
        preferences = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        INTESDELAY = preferences.getInt("INTESADS1", 8);
        String lang = preferences.getString("LANG", "");
        // Matching ignores case. An empty or unknown language leaves base_url unchanged, which is
        // null if it was never set.
        switch (lang.toUpperCase()) {
            case "HI":
                base_url = NetworkHelper.base_URL.HI;
                break;
            case "EN":
                base_url = NetworkHelper.base_URL.EN;
                break;
        }
    }

    public static NetworkHelper.base_URL GetBaseURL() {
        return base_url;
    }

    public static CoreKernel GetInstance() {
        return KernelInstance;
    }

    /**
     * Runs during static initialisation of KernelInstance, so the caches exist before any caller
     * can get the instance.
     */
    private CoreKernel() {
        helper = DBHelper.GetInstance();
        CachedPosts = new HashMap<>();
        HCachedPosts = new HashMap<>();
        Categories = new HashMap<>();
        Tags = new HashMap<>();
        HCategories = new HashMap<>();
        HTags = new HashMap<>();
        FavList = new HashMap<>();
        AllSug=new ArrayList<>();
        // With no DBHelper instance yet, the maps start empty and the suggestion list is empty
        // too.
        if (helper != null) {
            Tags.putAll(helper.GetTags());
            HTags.putAll(helper.GetHTags());
            Categories.putAll(helper.GetCats());
            HCategories.putAll(helper.GetHCats());
            FavList.putAll(helper.GetFavs());
        }
        AllSug.addAll(Tags.values());
        AllSug.addAll(HTags.values());
        AllSug.addAll(Categories.values());
        AllSug.addAll(HCategories.values());
    }

    /**
     * The click counter is static and shared. It only rises through AppClickUp and returns to zero
     * through AppClickFlush.
     */
    public void AppClickUp(){
        appclicks++;
    }

    public void AppClickFlush(){
        appclicks=0;
    }

    public int GetAppClicks(){
        return appclicks;
    }

    /**
     * Any language other than EN gets the Hindi map. The live map is returned, so changes a caller
     * makes reach the cache.
     */
    public HashMap<Integer, String> GetCategories(NetworkHelper.base_URL base) {
        if (base.equals(NetworkHelper.base_URL.EN)) {
            return Categories;
        } else {
            return HCategories;
        }
    }

    public HashMap<Integer, String> GetCategories() {
        if (base_url.equals(NetworkHelper.base_URL.EN)) {
            return Categories;
        } else {
            return HCategories;
        }
    }

    /**
     * Returns null for an uncached id, so callers can treat null as a cache miss and fetch the
     * name.
     */
    public String GetCachedCategorySTRByID(int Id) {
        if (base_url.equals(NetworkHelper.base_URL.EN) && Categories.containsKey(Id)) {
            return Categories.get(Id);
        } else if (base_url.equals(NetworkHelper.base_URL.HI) && HCategories.containsKey(Id)) {
            return HCategories.get(Id);
        } else {
            return null;
        }
    }

    /**
     * Same lookup as above, but for a caller-given language instead of base_url.
     */
    public String GetCachedCategorySTRByID(int Id,NetworkHelper.base_URL base) {
        if (base.equals(NetworkHelper.base_URL.EN) && Categories.containsKey(Id)) {
            return Categories.get(Id);
        } else if (base.equals(NetworkHelper.base_URL.HI) && HCategories.containsKey(Id)) {
            return HCategories.get(Id);
        } else {
            return null;
        }
    }

    /**
     * Checks Hindi first, then English; because the two conditions exclude each other, the order
     * does not change the result.
     */
    public String GetCachedTagSTRByID(int Id) {
        if (base_url.equals(NetworkHelper.base_URL.HI) && HTags.containsKey(Id)) {
            return HTags.get(Id);
        } else if (base_url.equals(NetworkHelper.base_URL.EN) && Tags.containsKey(Id)) {
            return Tags.get(Id);
        } else {
            return null;
        }
    }

    public String GetCachedTagSTRByID(int Id,NetworkHelper.base_URL base) {
        if (base.equals(NetworkHelper.base_URL.HI) && HTags.containsKey(Id)) {
            return HTags.get(Id);
        } else if (base.equals(NetworkHelper.base_URL.EN) && Tags.containsKey(Id)) {
            return Tags.get(Id);
        } else {
            return null;
        }
    }

    /**
     * Writes through to the database and the in-memory map for the current language. With any
     * other base_url, nothing is stored.
     */
    public void AddToCategoryCache(Category catdata) {
        if (base_url.equals(NetworkHelper.base_URL.HI)) {
            helper.addHCat(catdata.id, catdata.name);
            HCategories.put(catdata.id, catdata.name);
        } else if (base_url.equals(NetworkHelper.base_URL.EN)) {
            helper.addCat(catdata.id, catdata.name);
            Categories.put(catdata.id, catdata.name);
        }
    }

    public void AddToTagCache(Tag tag) {
        if (base_url.equals(NetworkHelper.base_URL.HI)) {
            helper.addHTag(tag.id, tag.name);
            HTags.put(tag.id, tag.name);
        } else if (base_url.equals(NetworkHelper.base_URL.EN)) {
            helper.addTag(tag.id, tag.name);
            Tags.put(tag.id, tag.name);
        }
    }

    /**
     * Searches every cached name in both languages, ignoring case. An empty hint matches every
     * name.
     */
    public List<String> GetSuggestedCTags(String hint){
        List<String> ToReturn=new ArrayList<>();
        for (String a:AllSug) {
            if(a.toLowerCase().contains(hint.toLowerCase())){
                ToReturn.add(a);
            }
            // The check runs after adding, so up to nine names are returned. Which nine depends on
            // the order of the list.
            if(ToReturn.size()>8){
                break;
            }
        }
        return ToReturn;
    }

    /**
     * Ignores case and returns at most nine matches from the current language's tag map. The order
     * follows the HashMap, so it is not sorted.
     */
    public List<String> GetSuggestedTags(String hint) {
        List<String> ToReturn = new ArrayList<>();
        if (base_url.equals(NetworkHelper.base_URL.HI)) {
            for (String a : HTags.values()) {
                if (a.toLowerCase().contains(hint.toLowerCase())) {
                    ToReturn.add(a);
                }
                if (ToReturn.size() > 8) {
                    break;
                }
            }
        } else {
            for (String a : Tags.values()) {
                if (a.toLowerCase().contains(hint.toLowerCase())) {
                    ToReturn.add(a);
                }
                if (ToReturn.size() > 8) {
                    break;
                }
            }
        }
        return ToReturn;
    }

    public List<String> GetSuggestedCats(String hint) {
        List<String> ToReturn = new ArrayList<>();
        if (base_url.equals(NetworkHelper.base_URL.HI)) {
            for (String a : HCategories.values()) {
                if (a.toLowerCase().contains(hint.toLowerCase())) {
                    ToReturn.add(a);
                }
                if (ToReturn.size() > 8) {
                    break;
                }
            }
        } else {
            for (String a : Categories.values()) {
                if (a.toLowerCase().contains(hint.toLowerCase())) {
                    ToReturn.add(a);
                }
                if (ToReturn.size() > 8) {
                    break;
                }
            }
        }
        return ToReturn;
    }

    /**
     * Unlike the string suggestions, matching here is case-sensitive, and each result keeps its
     * id.
     */
    public List<Pair<Integer, String>> GetSuggestedPairTags(String hint) {
        try {
            List<Pair<Integer, String>> ToReturn = new ArrayList<>();
            if (base_url.equals(NetworkHelper.base_URL.HI)) {
                for (Map.Entry<Integer, String> a : HTags.entrySet()) {
                    if (a.getValue().contains(hint)) {
                        ToReturn.add(new Pair<>(a.getKey(), a.getValue()));
                    }
                    // Stops once the list holds more than one, so at most two tag pairs are
                    // returned.
                    if (ToReturn.size() > 1) {
                        break;
                    }
                }
            } else {
                for (Map.Entry<Integer, String> a : Tags.entrySet()) {
                    if (a.getValue().contains(hint)) {
                        ToReturn.add(new Pair<>(a.getKey(), a.getValue()));
                    }
                    if (ToReturn.size() > 1) {
                        break;
                    }
                }
            }
            return ToReturn;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Case-sensitive like the tag pairs, but it returns up to nine category pairs.
     */
    public List<Pair<Integer, String>> GetSuggestedPairCats(String hint) {
        try {
            List<Pair<Integer, String>> ToReturn = new ArrayList<>();
            if (base_url.equals(NetworkHelper.base_URL.HI)) {
                for (Map.Entry<Integer, String> a : HCategories.entrySet()) {
                    if (a.getValue().contains(hint)) {
                        ToReturn.add(new Pair<>(a.getKey(), a.getValue()));
                    }
                    if (ToReturn.size() > 8) {
                        break;
                    }
                }
            } else {
                for (Map.Entry<Integer, String> a : Categories.entrySet()) {
                    if (a.getValue().contains(hint)) {
                        ToReturn.add(new Pair<>(a.getKey(), a.getValue()));
                    }
                    if (ToReturn.size() > 8) {
                        break;
                    }
                }
            }
            return ToReturn;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The map is created in the constructor, so the null branch only guards against it being
     * missing.
     */
    public boolean IsFav(int id) {
        if (FavList != null) {
            return FavList.containsKey(id);
        } else {
            return false;
        }
    }

    /**
     * Reloads favourites from the database. Any exception is swallowed, and if the reload fails
     * after the clear, the map stays empty.
     */
    public void ReCacheFavs() {
        try {
            FavList.clear();
            FavList.putAll(helper.GetFavs());
        } catch (Exception e) {
        }
    }

    /**
     * Reads the same preference key and default as InitKernel, without touching the language.
     */
    public void InitINTESDELAY(Context context) {
        INTESDELAY = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getInt("INTESADS1", 8);
    }

    public int GetINTESDELAY() {
        return INTESDELAY;
    }

    /**
     * Values of 1 or less fall back to 8. For example, 0 becomes 8 and 5 stays 5. The new value
     * stays in memory only and is not saved to preferences.
     */
    public void SetINTESDELAY(int newdelay) {
        if (newdelay > 1) {
            INTESDELAY = newdelay;
        } else {
            INTESDELAY = 8;
        }
    }

    /**
     * Asks JobScheduler to run NotificationJobService every 1000*60*10 ms, that is every 10
     * minutes, on any network, without needing idle or charging.
     */
    public void ScheduleRefresh(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName serviceName = new ComponentName(context.getPackageName(),
                NotificationJobService.class.getName());
        // Job id 0 is fixed, so scheduling again replaces the earlier job with that id rather than
        // adding another.
        JobInfo info = new JobInfo.Builder(0, serviceName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(1000 * 60 * 10)
                .setRequiresDeviceIdle(false)
                .setRequiresCharging(false)
                .build();

        scheduler.schedule(info);
        Toast.makeText(context,"Will refresh~",Toast.LENGTH_SHORT).show();
    }


    /**
     * Reads favourites straight from the database rather than from FavList, so the result can
     * differ from IsFav until ReCacheFavs runs.
     */
    public List<Fav> GetFavsAsList() {
        List<Fav> toReturn = new LinkedList<>();
        HashMap<Integer, Pair<String, Pair<String, Integer>>> favs = helper.GetFavs();
        if (favs != null) {
            for (Map.Entry<Integer, Pair<String, Pair<String, Integer>>> entry : favs.entrySet()) {
                Pair<String, Pair<String, Integer>> data = entry.getValue();
                Fav fav = new Fav();
                fav.ID = entry.getKey();
                fav.title = data.first;
                fav.img = data.second.first;
                // Any flag value other than 1 is treated as not Hindi.
                fav.isHindi = data.second.second == 1;
                toReturn.add(fav);
            }
        }
        return toReturn;
    }


}
