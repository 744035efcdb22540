package com.pritetia.opindia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import site.SiteServer;

/**
 * The host's part that Robolectric leaves out where the app is launched: the site stand-in, the
 * manifest's content provider (Picasso), WorkManager's initialisation. Retrofit's main-thread
 * callbacks come from surefire's java.vm.name setting (pom.xml).
 */
public final class AppHost {
    private AppHost() {}

    public static Application start() throws Exception {
        SiteServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, new Configuration.Builder().build());
        return app;
    }

    /** Starts MainActivity as Launcher does after the first run, and lets its feeds load. */
    public static ActivityController<MainActivity> launchMain() throws Exception {
        start().getSharedPreferences("PREFERENCE", 0).edit().putBoolean("init4", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(() -> false, 20);
        return controller;
    }

    /** Runs the main looper with fake time and lets background I/O land, until done or rounds end. */
    public static void settle(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
