/*
 * Builds the settings screen: a switch that turns video ads on or off for the running app through
 * the static MainActivity.ADS_PAUSED flag, donation actions that copy a payment ID to the
 * clipboard or open support pages in a browser, and social-media links rendered as clickable HTML.
 * All wiring happens in onViewCreated, once the layout inflated by onCreateView exists. The
 * YouTube link depends on the "languageID" preference, and an interstitial ad is requested on
 * entry if none is ready.
 */
package com.pritetia.opindia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;

public class SettingsFragment extends Fragment {
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MaterialSwitch adSwitch = view.findViewById(R.id.ad_switch);
        // The switch shows the current flag each time the screen opens. Activity.runOnUiThread
        // runs at once when already on the UI thread, so this check happens before the change
        // listener is attached below and does not rewrite the flag or the hint.
        MainActivity.mainActivity.runOnUiThread(()->adSwitch.setChecked(!MainActivity.ADS_PAUSED));

        try{
            // Any exception from the ad SDK is swallowed, so a loading failure cannot stop the
            // rest of the screen from being set up.
            if(!IronSource.isInterstitialReady()) IronSource.loadInterstitial();
        }catch (Exception ignored){}

        ImageButton opiCopy = view.findViewById(R.id.opi_copy);
        opiCopy.setOnClickListener((v)->{
            // The clipboard service is taken from the application context, reached through the
            // static MainActivity.mainActivity.
            ClipboardManager clipboard = (ClipboardManager) MainActivity.mainActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("UPI ExampleNews", "payee@examplebank");
            clipboard.setPrimaryClip(clip);

            // The Snackbar is anchored to this fragment's root view.
            Snackbar.make(view, "Copied UPI to clipboard", BaseTransientBottomBar.LENGTH_SHORT )
                    .show();
        });

        Button razorpay = view.findViewById(R.id.razorpay);
        Button websiteSupport = view.findViewById(R.id.website);

        // Both buttons hand a fixed page to whatever app handles ACTION_VIEW; startActivity throws
        // if no installed app can open it.
        razorpay.setOnClickListener((View v)->{
            Uri uri = Uri.parse("https://razorpay.com/payment-button/YOUR_PAYMENT_BUTTON_ID/view/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        websiteSupport.setOnClickListener((View v)->{
            Uri uri = Uri.parse("https://www.examplenews.example/support/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        TextView fb = view.findViewById(R.id.fb);
        TextView twitter = view.findViewById(R.id.twitter);
        TextView yt = view.findViewById(R.id.yt);
        TextView insta = view.findViewById(R.id.insta);

        TextView adHint = view.findViewById(R.id.ad_hint);

        fb.setText(Html.fromHtml("<a href=\"https://www.facebook.com/examplenews\">@examplenews</a>"));
        // LinkMovementMethod makes the anchor built by Html.fromHtml respond to taps; without it
        // the link text shows but does nothing.
        fb.setMovementMethod(LinkMovementMethod.getInstance());

        twitter.setText(Html.fromHtml("<a href=\"https://twitter.com/ExampleNews_com\">@examplenews_com</a>"));
        twitter.setMovementMethod(LinkMovementMethod.getInstance());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Only "1" picks the Hindi channel; "0", the default, and any other value pick the English
        // one.
        String languageID = preferences.getString("languageID", "0");

        if(languageID.equals("1")){
            yt.setText(Html.fromHtml("<a href=\"https://www.youtube.com/@ExampleNewsHindi\">@ExampleNewsHindi</a>"));
            yt.setMovementMethod(LinkMovementMethod.getInstance());
        }else {
            yt.setText(Html.fromHtml("<a href=\"https://www.youtube.com/@ExampleNewsEnglish\">@ExampleNewsEnglish</a>"));
            yt.setMovementMethod(LinkMovementMethod.getInstance());
        }

        insta.setText(Html.fromHtml("<a href=\"https://www.instagram.com/examplenews_com\">@examplenews_com</a>"));
        insta.setMovementMethod(LinkMovementMethod.getInstance());

        // Only the in-memory flag changes, and the hint tells the user it lasts until the next
        // launch; nothing is written to preferences here.
        adSwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked)-> {

            if(isChecked){
                MainActivity.ADS_PAUSED = false;
                MainActivity.mainActivity.runOnUiThread(()->adHint.setText("Video Ads will be shown once, in 3.5 minutes."));
            }else {
                MainActivity.ADS_PAUSED = true;
                MainActivity.mainActivity.runOnUiThread(()->adHint.setText("Video Ads are paused until next app launch."));
            }
        });
    }
}
