package com.pritetia.opindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pritetia.opindia.backgroundworkers.MiniPostWorker;
import com.pritetia.opindia.db.repositories.CachedPostRepository;
import com.pritetia.opindia.db.repositories.CachedTagRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** Jobs before the main screen (launch, first-run setup) and the new-post worker with its tap. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** Runs SwagatActivity until its setup has opened the next screen; returns how often MainActivity was started. */
    static int runFirstRunSetup(Application app) throws Exception {
        Robolectric.buildActivity(SwagatActivity.class).setup();
        AppHost.settle(() -> shadowOf(app).peekNextStartedActivity() != null, 100);
        AppHost.settle(() -> false, 3);
        int mains = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(MainActivity.class.getName())) mains++;
        return mains;
    }

    /** Runs a call off the main thread (Room refuses the main thread) and returns its result. */
    static <T> T off(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    @Test
    public void launch() throws Exception {
        Application app = AppHost.start();
        // The launcher leaves the back stack once it has routed, so Back never lands on it.
        ActivityInfo launcher = app.getPackageManager().getActivityInfo(new ComponentName(app, Launcher.class), 0);
        assertTrue((launcher.flags & ActivityInfo.FLAG_NO_HISTORY) != 0);
        Robolectric.buildActivity(Launcher.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SwagatActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }

    @Test
    public void firstRunSetup() throws Exception {
        Application app = AppHost.start();
        assertEquals(1, runFirstRunSetup(app));
        assertTrue(app.getSharedPreferences("PREFERENCE", 0).getBoolean("init4", false));

        // Each handle is closed when another replaces it: setup's, then the one each read opens.
        SQLiteDatabase setupDb = DBHelper.GetInstance().getDB();
        DBHelper db = DBHelper.GetInstance(app);
        SQLiteDatabase appDb = db.getDB();
        assertEquals(8, db.GetCats().size());
        assertFalse(setupDb.isOpen() || appDb.isOpen());
        assertEquals("Featured", db.GetCats().get(9813));
        assertEquals(5, db.GetHCats().size());
        assertEquals("संपादक की पसंद", db.GetHCats().get(798));
        assertEquals("Politics", db.GetTags().get(101));
        assertEquals("मौसम", db.GetHTags().get(206));

        // A second launch goes straight to the main screen.
        Robolectric.buildActivity(Launcher.class).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The category fetches fail (no trusted site): the bundled tags are still stored and setup ends. */
    @Test
    public void firstRunSetupWithoutTheSite() throws Exception {
        Application app = AppHost.start();
        KeyStore none = KeyStore.getInstance("PKCS12");
        none.load(null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(none);
        SSLContext untrusting = SSLContext.getInstance("TLS", "SunJSSE");
        untrusting.init(null, tmf.getTrustManagers(), null);
        SSLSocketFactory trusting = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(untrusting.getSocketFactory());
        try {
            assertEquals(1, runFirstRunSetup(app));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting);
        }
        DBHelper db = DBHelper.GetInstance(app);
        assertTrue(db.GetCats().isEmpty());
        assertTrue(db.GetHCats().isEmpty());
        assertEquals(6, db.GetTags().size());
        assertEquals(6, db.GetHTags().size());
        assertTrue(app.getSharedPreferences("PREFERENCE", 0).getBoolean("init4", false));
    }

    @Test
    public void newPostNotification() throws Exception {
        Application app = AppHost.start();
        WorkManager wm = WorkManager.getInstance(app);
        OneTimeWorkRequest work = OneTimeWorkRequest.from(MiniPostWorker.class);
        wm.enqueue(work);
        AppHost.settle(() -> state(wm, work).isFinished(), 150);
        assertEquals(WorkInfo.State.SUCCEEDED, state(wm, work));
        assertEquals(10, (int) off(() -> new CachedPostRepository(app).GetCacheCount(0)));
        assertTrue(off(() -> new CachedTagRepository(app).EnglishTagExists(107)));

        // The newest post is in Featured: one notification on channel "1", posted once its image loads.
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        AppHost.settle(() -> !shadowOf(nm).getAllNotifications().isEmpty(), 100);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("1", n.getChannelId());
        assertEquals("City council approves a new metro line", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Featured", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap opens that post over the main screen.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        AppHost.settle(() -> shownTitle(main) != null, 200);
        assertEquals("City council approves a new metro line", shownTitle(main));
    }

    static WorkInfo.State state(WorkManager wm, OneTimeWorkRequest work) {
        try {
            return wm.getWorkInfoById(work.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The title of the article NewsHolderFragment shows, or null while none is shown. */
    static String shownTitle(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            View v = f instanceof NewsHolderFragment ? f.getView() : null;
            TextView title = v == null ? null : v.findViewById(R.id.newsTitle);
            if (title != null && title.getText().length() > 0) return title.getText().toString();
        }
        return null;
    }
}
