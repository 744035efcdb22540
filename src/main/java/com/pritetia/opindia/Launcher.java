/*
 * Picks the first screen at startup. If the "PREFERENCE" shared preferences contain the key
 * "init4", it opens MainActivity; otherwise it opens SwagatActivity.
 */
package com.pritetia.opindia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Launcher extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences mainpref = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        // Only the key's presence is checked; its stored value is ignored.
        if (mainpref.contains("init4")) {
            final Intent i = new Intent(this,
                    MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            final Intent i = new Intent(this,
                    SwagatActivity.class);
            // FLAG_ACTIVITY_NO_HISTORY keeps SwagatActivity off the back stack once the user
            // leaves it.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }
}
