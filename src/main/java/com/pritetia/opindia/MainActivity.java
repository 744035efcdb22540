/*
 * Single activity that sets up the app and runs its background loops. onCreate applies
 * edge-to-edge insets, stores itself in the static mainActivity, and seeds and migrates
 * preferences. It then loads cached tag and category names into static per-language maps on worker
 * threads and starts ads. After that it shows HomeFragment, asks for permissions, opens a post
 * named in the intent extras, creates notification channels and schedules a periodic worker. Three
 * main-thread Handlers repost native-ad, interstitial and tag-refresh runnables; OnTop, set by
 * onResume and onPause, gates the ad work, and onDestroy clears all three. Chat setup posts to the
 * static ChatInitialised, which HomeFragment observes.
 */
package com.pritetia.opindia;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import cc.crosstalk.sdk.CrossTalkInit;

import com.pritetia.opindia.backgroundworkers.MiniPostWorker;
import com.pritetia.opindia.db.PostCategory;
import com.pritetia.opindia.db.PostTag;
import com.pritetia.opindia.db.repositories.CachedCategoryRepository;
import com.pritetia.opindia.db.repositories.CachedTagRepository;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements LocationListener {
    /**
     * Request codes passed with the location and notification permission requests, so results can
     * be told apart.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    public static final int MY_PERMISSIONS_REQUEST_NOTIFICATION = 199;
    /**
     * Set in onCreate before anything that reads it; HomeFragment reaches ISbanner and the back
     * dispatcher through it, and it holds the most recently created instance.
     */
    public static MainActivity mainActivity;
    /**
     * While true the interstitial loop skips showing and keeps rescheduling; this class only reads
     * it.
     */
    public static boolean ADS_PAUSED = false;
    public static BottomNavigationView bottomNavigationView = null;
    /**
     * Starts false and becomes true once chat setup completes; postValue is used, which may be
     * called from any thread.
     */
    public static MutableLiveData<Boolean> ChatInitialised = new MutableLiveData<>(false);
    /**
     * Maps id to name per language. Entries are only ever added, so an id keeps the first name
     * seen for it. Synchronized, since refresh threads write them while screens read them.
     */
    public static Map<Integer, String> englishTagsDict = Collections.synchronizedMap(new HashMap<>());
    public static Map<Integer, String> hindiTagsDict = Collections.synchronizedMap(new HashMap<>());
    public static Map<Integer, String> gujaratiTagsDict = Collections.synchronizedMap(new HashMap<>());
    public static Map<Integer, String> MVTagsDict = Collections.synchronizedMap(new HashMap<>());
    /**
     * The category maps are filled once at startup by fillCategories, whereas the tag maps are
     * also refreshed every 15 seconds.
     */
    public static Map<Integer, String> englishCatsDict = Collections.synchronizedMap(new HashMap<>());
    public static Map<Integer, String> hindiCatsDict = Collections.synchronizedMap(new HashMap<>());
    public static Map<Integer, String> gujaratiCatsDict = Collections.synchronizedMap(new HashMap<>());
    public static Map<Integer, String> MVCatsDict = Collections.synchronizedMap(new HashMap<>());
    /**
     * Latest native ad from nativeAdLoader, null until the first arrives; while null, the native
     * loop retries after 15 seconds instead of 32.
     */
    public static NativeAd nativeAd = null;
    private static final String NATIVE_AD_ID = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    /**
     * Multiplied by 1000L for postDelayed, so 220 gives 220000 ms between interstitial attempts.
     */
    private static final int videoAdsDelay = 220;  // in seconds
    /**
     * Package-private so HomeFragment can replace it; initAdRunnable creates the first one so the
     * fragment finds it non-null.
     */
    IronSourceBannerLayout ISbanner;
    /**
     * Created with no Looper during construction on the main thread, so these handlers run their
     * runnables on the main thread.
     */
    private final Handler interstitialHandler = new Handler();
    private final Handler tagsHandler = new Handler();
    private final Handler nativeHandler = new Handler();
    private CachedTagRepository cachedTagRepository;
    private CachedCategoryRepository cachedCategoryRepository;
    public AdLoader nativeAdLoader = null;
    /**
     * True only between onResume and onPause.
     */
    private boolean OnTop = false;

    /**
     * Runs only on Android 12 and above; older versions request GPS updates directly in onCreate
     * instead. A dialog explains the need before asking if the user declined once before.
     */
    private void checkLocationPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {

                        // Show an explanation to the user *asynchronously* -- don't block
                        // this thread waiting for the user's response! After the user
                        // sees the explanation, try again to request the permission.
                        new AlertDialog.Builder(this)
                                .setTitle("Location")
                                .setMessage("Helps us target ads better!")
                                .setPositiveButton("Ok", (dialog, which) -> ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION))
                                .create()
                                .show();


                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                MY_PERMISSIONS_REQUEST_LOCATION);


                        // MY_PERMISSIONS_REQUEST_LOCATION is an
                        // app-defined int constant. The callback method gets the
                        // result of the request.
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * On Android 13 and above, notifications need a runtime grant; this runs on every onCreate but
     * asks only while the grant is missing.
     */
    private void checkNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.POST_NOTIFICATIONS)) {

                        // Show an explanation to the user *asynchronously* -- don't block
                        // this thread waiting for the user's response! After the user
                        // sees the explanation, try again to request the permission.
                        new AlertDialog.Builder(this)
                                .setTitle("Notifications")
                                .setMessage("Never miss an update from us")
                                .setPositiveButton("Ok", (dialog, which) -> ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                        MY_PERMISSIONS_REQUEST_NOTIFICATION))
                                .create()
                                .show();


                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                MY_PERMISSIONS_REQUEST_NOTIFICATION);


                        // MY_PERMISSIONS_REQUEST_NOTIFICATION is an
                        // app-defined int constant. The callback method gets the
                        // result of the request.
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the repository's blocking "Now" reads, so callers run it off the main thread. All four
     * queries run before any loop, so if one throws, no map gains entries this round. Only unseen
     * ids are added, so a renamed tag keeps its first name.
     */
    private void fillTags() {
        try {

            List<PostTag.EnglishPostTag> ETagsList = cachedTagRepository.GetAllEnglishTagsNow();
            List<PostTag.HindiPostTag> HTagsList = cachedTagRepository.GetAllHindiTagsNow();
            List<PostTag.GujPostTag> GTagsList = cachedTagRepository.GetAllGujTagsNow();
            List<PostTag.MyVoicePostTag> MVTagsList = cachedTagRepository.GetAllMVTagsNow();

            for (PostTag.EnglishPostTag s : ETagsList) {
                if (!englishTagsDict.containsKey(s.id)) {
                    englishTagsDict.put(s.id, s.name);
                }
            }

            for (PostTag.HindiPostTag s : HTagsList) {
                if (!hindiTagsDict.containsKey(s.id)) {
                    hindiTagsDict.put(s.id, s.name);
                }
            }

            for (PostTag.GujPostTag s : GTagsList) {
                if (!gujaratiTagsDict.containsKey(s.id)) {
                    gujaratiTagsDict.put(s.id, s.name);
                }
            }

            for (PostTag.MyVoicePostTag s : MVTagsList) {
                if (!MVTagsDict.containsKey(s.id)) {
                    MVTagsDict.put(s.id, s.name);
                }
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Same pattern as fillTags for categories, but only called once, from onCreate.
     */
    private void fillCategories() {
        try {

            List<PostCategory.EnglishPostCategory> ECatsList = cachedCategoryRepository.GetAllEnglishCategoriesNow();
            List<PostCategory.HindiPostCategory> HCatsList = cachedCategoryRepository.GetAllHindiCategoriesNow();
            List<PostCategory.GujPostCategory> GCatsList = cachedCategoryRepository.GetAllGujCategoriesNow();
            List<PostCategory.MyVoicePostCategory> MVCatsList = cachedCategoryRepository.GetAllMVCategoriesNow();


            for (PostCategory.EnglishPostCategory s : ECatsList) {
                if (!englishCatsDict.containsKey(s.id)) {
                    englishCatsDict.put(s.id, s.name);
                }
            }

            for (PostCategory.HindiPostCategory s : HCatsList) {
                if (!hindiCatsDict.containsKey(s.id)) {
                    hindiCatsDict.put(s.id, s.name);
                }
            }


            for (PostCategory.GujPostCategory s : GCatsList) {
                if (!gujaratiCatsDict.containsKey(s.id)) {
                    gujaratiCatsDict.put(s.id, s.name);
                }
            }

            for (PostCategory.MyVoicePostCategory s : MVCatsList) {
                if (!MVCatsDict.containsKey(s.id)) {
                    MVCatsDict.put(s.id, s.name);
                }
            }

        } catch (Exception ignored) {
        }
    }

    private void initAdRunnable() {
        // Runs once right away, then reposts itself. In the foreground it loads an ad and waits 32
        // s, or 15 s while nativeAd is still null; in the background it skips loading and waits 32
        // s. nativeAdLoader must be built before this runs, which adInit does.
        nativeHandler.post(new Runnable() {
            @Override
            public void run() {
                int reload_time = 32;
                if (OnTop) {
                    nativeAdLoader.loadAd(new AdRequest.Builder().build());
                    if (nativeAd == null) {
                        // reload faster if not ready
                        reload_time = 15;
                    }
                }
                nativeHandler.postDelayed(this, reload_time * 1000);
            }
        });

        // First check after 220 s. When an ad is ready, the app is in front and ads are not
        // paused, it is shown and the runnable is not reposted, so this loop shows at most one
        // interstitial per activity. Otherwise it loads one if needed and retries in 220 s.
        interstitialHandler.postDelayed(new Runnable() {
            public void run() {
                if (!ADS_PAUSED && IronSource.isInterstitialReady() && OnTop) {
                    IronSource.showInterstitial();
                } else {
                    if (!IronSource.isInterstitialReady()) {
                        IronSource.loadInterstitial();
                    }
                    interstitialHandler.postDelayed(this, videoAdsDelay * 1000L);
                }
            }
        }, videoAdsDelay * 1000L);

        ISbanner = IronSource.createBanner(this, ISBannerSize.SMART);
    }

    /**
     * Every 15 s the main thread starts a new thread for fillTags, since its reads block. The
     * first run is at 15 s, because onCreate already fills at startup. The next run is posted
     * without waiting for the thread, so fills can overlap; the synchronized maps take concurrent
     * puts.
     */
    private void initTagsRunnable() {
        try {
            Runnable tagRefresher = new Runnable() {
                @Override
                public void run() {
                    try {
                        new Thread(() -> {
                            MainActivity.this.fillTags();
                        }).start();
                    } catch (Exception ignored) {
                    }
                    tagsHandler.postDelayed(this, 15000);
                }
            };

            tagsHandler.postDelayed(tagRefresher, 15000);
        } catch (Exception ignored) {

        }
    }

    /**
     * Steps run in order: IronSource consent and init for interstitial and banner units, AdMob
     * init, the native loader, then the ad loops. An exception at any step skips the later ones.
     */
    void adInit() {
        try {
            //Mediation
            IronSource.setConsent(true);
            IronSource.setMetaData("do_not_sell", "false");
            IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);
            IronSource.setAdaptersDebug(true);

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // Each loaded ad replaces the previous one in the static field.
            nativeAdLoader = new AdLoader.Builder(getApplicationContext(), NATIVE_AD_ID)
                    .forNativeAd(ad -> {
                        // The replaced ad is destroyed to release its resources.
                        if (nativeAd != null) nativeAd.destroy();
                        nativeAd = ad;
                    })
                    .build();

            initAdRunnable();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        // Gives the container margins equal to the system bar sizes, so a 24 px status bar yields
        // topMargin 24. Returning CONSUMED stops children from also applying the insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = systemBars.top;
            mlp.leftMargin = systemBars.left;
            mlp.bottomMargin = systemBars.bottom;
            mlp.rightMargin = systemBars.right;
            v.setLayoutParams(mlp);
            return WindowInsetsCompat.CONSUMED;
        });
        //defining prefs obj
        MainActivity.mainActivity = this;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The default language is stored as the string "0"; commit writes synchronously, so later
        // reads in this launch see it.
        if (!preferences.contains("languageID"))
            preferences.edit().putString("languageID", "0").commit();

        // Migrate legacy anonID to the new SDK
        if (!preferences.contains("migrated_sdk2")) {
            // Runs once, guarded by the migrated_sdk2 flag. If no old anonID was ever saved, a
            // fresh random UUID is passed instead.
            String oldAnonID = preferences.getString("anonID", java.util.UUID.randomUUID().toString());
            String oldAnonName = preferences.getString("anon_name", "Anon");
            cc.crosstalk.sdk.CrossTalkInit.MigratePreferences(getApplicationContext(), oldAnonID, oldAnonName);
            preferences.edit().putBoolean("migrated_sdk2", true).commit();
        }

        // Below Android 12, GPS updates are requested with a 200000 ms (200 s) minimum interval
        // and 0.5 m minimum distance. Without the permission the call throws, and the exception is
        // swallowed. onDestroy removes the updates.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            try {
                LocationManager locationMngr = (LocationManager) getSystemService(LOCATION_SERVICE);
                locationMngr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 200000, 0.5f, this);
            } catch (Exception ignored) {
            }
        }

        //db
        cachedTagRepository = CachedTagRepository.GetInstance();

        // Each repository is fetched on the main thread and its startup fill runs on a separate
        // thread.
        Thread tagThread = new Thread(this::fillTags);
        tagThread.start();

        cachedCategoryRepository = CachedCategoryRepository.GetInstance();
        Thread catThread = new Thread(this::fillCategories);
        catThread.start();

        adInit();

        //loading first fragment; a recreated activity keeps the fragments it restored
        if (savedInstanceState == null)
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, HomeFragment.newInstance())
                    .commit();


        //Location based ad
        if (!preferences.contains("firstopen"))
            preferences.edit().putBoolean("firstopen", true).apply();
        else {
            // Launch one only records true; launch two asks for location and stores false; later
            // launches skip this. So the prompt appears on the second launch at most.
            boolean firstopen = preferences.getBoolean("firstopen", true);
            if (firstopen) {
                checkLocationPermission();
                preferences.edit().putBoolean("firstopen", false).apply();
            }
        }

        checkNotificationPermission();


        //Launching a fragment if redirection (from notification or otherwise) is needed; a recreated
        //activity has restored it already
        Bundle bundle = getIntent().getExtras();
        // Opened over Home and put on the back stack, so back returns to Home.
        if (bundle != null && savedInstanceState == null) {
            if (bundle.containsKey("postID")) {
                // Opened over Home and put on the back stack, so back returns to Home; in the
                // notification's language (-2, none given, falls back to the preference).
                Fragment childFragment = NewsHolderFragment.newInstance(bundle.getInt("postID"), bundle.getInt("languageID", -2));
                getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .setReorderingAllowed(true)
                        .add(R.id.container, childFragment)
                        .commit();
            }
        }

        //Setting channel id's for notifications
        try {
            String FeatCH_ID = "1";
            String FeatCH_Name = "FEATURED";
            String FeatCH_Desc = "Featured news notifications";

            String EPCH_ID = "2";
            String EPCH_Name = "EPICKS";
            String EPCH_Desc = "Editors' Picks news notifications";

            // cancelAll clears this app's posted notifications on every launch. Creating a channel
            // that already exists with the same id does not make a duplicate.
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();

            NotificationChannel featChannel = new NotificationChannel(FeatCH_ID, FeatCH_Name, NotificationManager.IMPORTANCE_HIGH);
            featChannel.setDescription(FeatCH_Desc);
            featChannel.enableLights(true);
            featChannel.setShowBadge(true);

            NotificationChannel epChannel = new NotificationChannel(EPCH_ID, EPCH_Name, NotificationManager.IMPORTANCE_HIGH);
            epChannel.setDescription(EPCH_Desc);
            epChannel.enableLights(true);
            epChannel.setShowBadge(true);

            mNotificationManager.createNotificationChannel(featChannel);
            mNotificationManager.createNotificationChannel(epChannel);

            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .build();

            // Runs every 25 minutes after a 1 minute initial delay, only when online and the
            // battery is not low. KEEP leaves an existing POST_MINI_UPDATE schedule in place, so
            // relaunching does not reset its timing.
            PeriodicWorkRequest periodicWorkRequest =
                    new PeriodicWorkRequest.Builder(MiniPostWorker.class, java.time.Duration.ofMinutes(25))
                            .setInitialDelay(java.time.Duration.ofMinutes(1))
                            .setConstraints(constraints)
                            .build();

            WorkManager.getInstance(this).enqueueUniquePeriodicWork("POST_MINI_UPDATE",
                    ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);

            // Inside the same try block, so an exception in channel or work setup also skips the
            // tag loop and this interstitial load.
            initTagsRunnable();

            if (!IronSource.isInterstitialReady()) {
                IronSource.loadInterstitial();
            }

        } catch (Exception ignored) {
        }

        // Initialise CrossTalk
        CrossTalkInit.Initialise(getApplicationContext(), "crosstalk", () -> {
            // The callback first creates or joins the chat room, then flips ChatInitialised, so
            // HomeFragment rebuilds the chat tab only after the room exists.
            CrossTalkInit.GetOrCreateChatRoom("opindia", true);
            ChatInitialised.postValue(true);
        }, this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the native and interstitial loops act again; IronSource is told the activity
        // resumed.
        OnTop = true;
        try {
            IronSource.onResume(this);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loops keep rescheduling while paused but skip loading native ads and showing
        // interstitials.
        OnTop = false;
        try {
            IronSource.onPause(this);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad and tag loops repost themselves; they and the GPS updates end with this activity.
        nativeHandler.removeCallbacksAndMessages(null);
        interstitialHandler.removeCallbacksAndMessages(null);
        tagsHandler.removeCallbacksAndMessages(null);
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
    }

    /**
     * GPS updates are requested with this activity as listener, but location events are not used
     * here.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {

    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {

    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
