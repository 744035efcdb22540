// Stand-in for the chat SDK's start-up (its chat server cannot be had): keeps the anonymous identity and the rooms asked for.
package cc.crosstalk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CrossTalkInit {
    public static final MutableLiveData<Boolean> InitialisedAuth = new MutableLiveData<>(false);
    public static final MutableLiveData<Boolean> InitialisedWP = new MutableLiveData<>(false);
    public static final Set<String> ChatRooms = ConcurrentHashMap.newKeySet();

    public static SharedPreferences Preferences;

    public static void MigratePreferences(Context context, String anonID, String anonName) {
        Preferences = context.getSharedPreferences("crosstalk", Context.MODE_PRIVATE);
        Preferences.edit().putString("anonID", anonID).putString("anonName", anonName).commit();
    }

    /** Returns at once; auth and site settings are initialised on a worker thread, then onInitialised runs there once. */
    public static void Initialise(Context context, String webProperty, Runnable onInitialised, Activity activity) {
        Preferences = context.getSharedPreferences("crosstalk", Context.MODE_PRIVATE);
        new Thread(() -> {
            CommonStateVM.InitialiseAuth();
            CommonStateVM.InitialiseWebPropertySettings();
            onInitialised.run();
        }).start();
    }

    public static void GetOrCreateChatRoom(String room, boolean allowAnon) {
        ChatRooms.add(room);
    }
}
