/*
 * Checks what MainActivity sets up at start and how it behaves on Back, on a notification tap, on
 * recreation and on destruction. Tests that need a known start call AppHost.start, seed
 * preferences or the tag and category cache, and only then launch the activity. The start-up reads
 * that state and fills MainActivity's static name maps, chat flag and prefs, which the asserts
 * read directly. Seeding runs off the main thread through StartJobsTest.off, which blocks until
 * the inserts finish. The static helpers build bare PostTag and PostCategory rows and count
 * fragments of one class in a single manager.
 */
package com.pritetia.opindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pritetia.opindia.backgroundworkers.MiniPostWorker;
import com.pritetia.opindia.db.PostCategory;
import com.pritetia.opindia.db.PostTag;
import com.pritetia.opindia.db.repositories.CachedCategoryRepository;
import com.pritetia.opindia.db.repositories.CachedTagRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The main screen's start-up, the Back key on Home, and the rules its start rests on. */
@RunWith(RobolectricTestRunner.class)
public class MainStartJobsTest {

    @Test
    public void mainScreenStartUp() throws Exception {
        Application app = AppHost.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Seeds the anonymous identity that start-up copies into the "crosstalk" preferences
        // asserted below, under anonID and anonName.
        prefs.edit().putString("anonID", "anon-7").putString("anon_name", "Reader").commit();
        // WorkManager and the chat flag outlive a test method: start this one from nothing.
        WorkManager wm = WorkManager.getInstance(app);
        // get() blocks until each operation finishes. Cancelling and then pruning leaves no
        // earlier unique work to be counted below.
        wm.cancelAllWork().getResult().get();
        wm.pruneWork().getResult().get();
        MainActivity.ChatInitialised.setValue(false);
        MainActivity main = AppHost.launchMain().get();
        // The wait is on the chat flag turning true, the start-up step this test waits for.
        AppHost.settle(() -> MainActivity.ChatInitialised.getValue(), 50);

        // No language was stored, and start-up stores "0".
        assertEquals("0", prefs.getString("languageID", null));
        SharedPreferences chat = app.getSharedPreferences("crosstalk", 0);
        assertEquals("anon-7", chat.getString("anonID", null));
        assertEquals("Reader", chat.getString("anonName", null));
        // The view held in ISbanner must be attached directly under bannerContainer.
        assertEquals(R.id.bannerContainer, ((View) main.ISbanner.getParent()).getId());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals("FEATURED", nm.getNotificationChannel("1").getName());
        assertEquals("EPICKS", nm.getNotificationChannel("2").getName());
        // Exactly one request under this unique name. WorkManager tags every request with its
        // worker's class name, which identifies the worker here.
        List<WorkInfo> work = wm.getWorkInfosForUniqueWork("POST_MINI_UPDATE").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        assertTrue(work.get(0).getTags().contains(MiniPostWorker.class.getName()));
        assertTrue(MainActivity.ChatInitialised.getValue());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.homeFragmentHolder) instanceof NewsHomeFragment);
    }

    @Test
    public void back() throws Exception {
        MainActivity main = AppHost.launchMain().get();
        // Switching to Settings replaces the content of homeFragmentHolder.
        MainActivity.bottomNavigationView.setSelectedItemId(R.id._settings);
        AppHost.settle(() -> false, 3);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.homeFragmentHolder) instanceof SettingsFragment);

        // The first Back from another tab returns to Home instead of closing.
        main.getOnBackPressedDispatcher().onBackPressed();
        AppHost.settle(() -> false, 3);
        assertEquals(R.id._home, MainActivity.bottomNavigationView.getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.homeFragmentHolder) instanceof NewsHomeFragment);
        assertFalse(main.isFinishing());

        // No settle is needed before the check: finish() sets isFinishing at once.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A tapped notification of a Hindi post opens it from the Hindi site in an English app. */
    @Test
    public void notificationTapOpensThePostInItsLanguage() throws Exception {
        Application app = AppHost.start();
        // The intent carries the extras of a notification tap: post 301 and language 1.
        Intent tap = new Intent(app, MainActivity.class).putExtra("postID", 301).putExtra("languageID", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        AppHost.settle(() -> StartJobsTest.shownTitle(main) != null, 200);
        // The app's language setting stays "0". Only the post is read from the language the extra
        // names.
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(app).getString("languageID", null));
        assertEquals("शहर की नई मेट्रो लाइन को मंज़ूरी", StartJobsTest.shownTitle(main));
    }

    /** Tags and categories cached for each language come back into the name maps. */
    @Test
    public void cachedTagsAndCategoriesFillTheNameMaps() throws Exception {
        Application app = AppHost.start();
        // The inserts run through off, which waits for them, so the rows exist before the activity
        // launches.
        StartJobsTest.off(() -> {
            CachedTagRepository tags = new CachedTagRepository(app);
            // One row per language table, each with a distinct ID, so each map can be checked for
            // its own entry.
            tags.InsertEnglishTag(new PostTag.EnglishPostTag(tag(9100, "T0")));
            tags.InsertHindiTag(new PostTag.HindiPostTag(tag(9101, "T1")));
            tags.InsertGujTag(new PostTag.GujPostTag(tag(9102, "T2")));
            tags.InsertMVTag(new PostTag.MyVoicePostTag(tag(9103, "T3")));
            CachedCategoryRepository cats = new CachedCategoryRepository(app);
            cats.InsertEnglishCategory(new PostCategory.EnglishPostCategory(cat(9200, "C0")));
            cats.InsertHindiCategory(new PostCategory.HindiPostCategory(cat(9201, "C1")));
            cats.InsertGujCategory(new PostCategory.GujPostCategory(cat(9202, "C2")));
            cats.InsertMVCategory(new PostCategory.MyVoicePostCategory(cat(9203, "C3")));
            return null;
        });
        AppHost.launchMain();
        // Waits on the MyVoice entries; the other maps are asserted after.
        AppHost.settle(() -> MainActivity.MVTagsDict.containsKey(9103) && MainActivity.MVCatsDict.containsKey(9203), 50);
        assertEquals("T0", MainActivity.englishTagsDict.get(9100));
        assertEquals("T1", MainActivity.hindiTagsDict.get(9101));
        assertEquals("T2", MainActivity.gujaratiTagsDict.get(9102));
        assertEquals("T3", MainActivity.MVTagsDict.get(9103));
        assertEquals("C0", MainActivity.englishCatsDict.get(9200));
        assertEquals("C1", MainActivity.hindiCatsDict.get(9201));
        assertEquals("C2", MainActivity.gujaratiCatsDict.get(9202));
        assertEquals("C3", MainActivity.MVCatsDict.get(9203));
    }

    /** A recreated main screen keeps its restored screens, one of each. */
    @Test
    public void recreationKeepsOneOfEachScreen() throws Exception {
        Application app = AppHost.start();
        Intent tap = new Intent(app, MainActivity.class).putExtra("postID", 301).putExtra("languageID", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tap).setup();
        AppHost.settle(() -> StartJobsTest.shownTitle(main.get()) != null, 200);
        // recreate destroys the activity and rebuilds it from saved state. The counts below check
        // that restored screens are not added a second time.
        main.recreate();
        AppHost.settle(() -> false, 20);
        FragmentManager fm = main.get().getSupportFragmentManager();
        assertEquals(1, count(fm, HomeFragment.class));
        assertEquals(1, count(fm, NewsHomeFragment.class));
        assertEquals(1, count(fm, NewsHolderFragment.class));
        // The opened article accounts for the single back-stack entry.
        assertEquals(1, fm.getBackStackEntryCount());
    }

    /** A destroyed main screen stops refreshing the tag names and releases the GPS. */
    @Test
    public void destroyedMainScreenStopsItsLoops() throws Exception {
        Application app = AppHost.start();
        // The location permission is granted so that start-up can request GPS updates, which the
        // listener count then shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = app.getSystemService(LocationManager.class);
        ActivityController<MainActivity> main;
        // A device below API 31, where the screen asks for GPS updates itself.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            main = AppHost.launchMain();
        } finally {
            // SDK_INT is restored in finally, so later code sees the real level even if the launch
            // throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(1, shadowOf(location).getLocationUpdateListeners().size());
        // Destroying must remove the one listener registered at start.
        main.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());

        StartJobsTest.off(() -> {
            new CachedTagRepository(app).InsertEnglishTag(new PostTag.EnglishPostTag(tag(9300, "T")));
            return null;
        });
        // A 15 s advance would run the refresher. After destruction the new tag must stay out of
        // the English map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        AppHost.settle(() -> MainActivity.englishTagsDict.containsKey(9300), 20);
        assertFalse(MainActivity.englishTagsDict.containsKey(9300));
    }

    static int count(FragmentManager fm, Class<? extends Fragment> type) {
        int n = 0;
        // Counts only fragments added directly to this manager, not nested ones.
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) n++;
        return n;
    }

    static PostTag tag(int id, String name) {
        // Only id and name are set; the tests use no other fields.
        PostTag t = new PostTag();
        t.id = id;
        t.name = name;
        return t;
    }

    static PostCategory cat(int id, String name) {
        PostCategory c = new PostCategory();
        c.id = id;
        c.name = name;
        return c;
    }
}
