/*
 * Runs first-launch setup and then hands off to MainActivity. onCreate fills in the LANG
 * preference from the older isHindi flag if needed. If the init4 flag exists, it jumps straight to
 * MainActivity; otherwise it shows the welcome layout and starts SayHello on a new thread.
 * SayHello creates the database, stores the EN and HI category lists and bulk-loads the two tag
 * lists. Only then does it set init4 and start MainActivity, so setup that stops midway runs again
 * on the next launch.
 */
package com.pritetia.opindia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetia.opindia.Models.Category;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;
import java.util.Scanner;

public class SwagatActivity extends AppCompatActivity {
    SharedPreferences prefs;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = this.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);

        // LANG is written only when absent, as HI if isHindi was true and EN otherwise, so an
        // existing choice is never overwritten.
        if(!prefs.contains("LANG")){
            if(prefs.getBoolean("isHindi",false)) prefs.edit().putString("LANG","HI").apply();
            else prefs.edit().putString("LANG","EN").apply();
        }

        // init4 exists only once setup has finished, so later launches skip the welcome screen.
        if(prefs.contains("init4")){
            Intent myIntent = new Intent(this, MainActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
        }else {
            setContentView(R.layout.swagat_page);
            try {
                // The catch sees only a failure to start the thread, since errors inside SayHello
                // happen on that thread. If starting fails, setup is marked done and MainActivity
                // opens anyway.
                new Thread(this::SayHello).start();
            } catch (Exception e) {
                e.printStackTrace();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("init4", true);
                editor.apply();

                Intent myIntent = new Intent(this, MainActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(myIntent);

            }
        }

    }

    private void SayHello(){

        DBHelper dbHelper = DBHelper.GetInstance(this);
        DBHelper.mkdb(this);

        // Categories for both languages are fetched here. A null list is skipped, and no rows are
        // added for that language.
        List<Category> cats_EN = NetworkHelper.getInstance().GetCategories(NetworkHelper.base_URL.EN);
        List<Category> cats_HI = NetworkHelper.getInstance().GetCategories(NetworkHelper.base_URL.HI);

        if(cats_EN != null)
            for (Category c:cats_EN)
                dbHelper.addCat(c.id, c.name);

        if(cats_HI != null)
            for (Category c:cats_HI)
                dbHelper.addHCat(c.id, c.name);


        String txt_tags = NetworkHelper.getInstance().GetTagsTXT(this);
        String txt_htags = NetworkHelper.getInstance().GetHTagsTXT(this);

        Scanner s_tags = new Scanner(txt_tags);
        SQLiteDatabase db = dbHelper.getDB();
        // Locking stays off for both bulk inserts and is turned back on once both transactions
        // have ended.
        db.setLockingEnabled(false);
        // Each tag table is filled in its own transaction, committed only after every line has
        // been inserted.
        db.beginTransaction();
        // One compiled statement is reused for every row. INSERT OR IGNORE skips rows that would
        // break a uniqueness constraint instead of failing, so a rerun of setup does not stop on
        // tags already stored.
        SQLiteStatement stmt_tag = db.compileStatement("INSERT OR IGNORE INTO " + "TAGS" +" (ID,NAME) VALUES (?,?);");
        String t[];
        // Each line is "id~name"
        while (s_tags.hasNextLine()) {
            // A limit of 2 splits only at the first '~', so "7~a~b" gives ID 7 and name "a~b". A
            // line with no '~' or a non-integer ID throws and ends the thread before init4 is set.
            t = s_tags.nextLine().split("~",2);

            stmt_tag.bindDouble(1, Integer.parseInt(t[0]));
            stmt_tag.bindString(2, t[1]);
            stmt_tag.execute();
            stmt_tag.clearBindings();

        }
        db.setTransactionSuccessful();
        db.endTransaction();
        stmt_tag.close();


        db.beginTransaction();
        // The second list goes into HTAGS the same way.
        SQLiteStatement stmt_htag = db.compileStatement("INSERT OR IGNORE INTO " + "HTAGS" +" (ID,NAME) VALUES (?,?);");
        Scanner s_htags = new Scanner(txt_htags);

        while (s_htags.hasNextLine()) {
            t = s_htags.nextLine().split("~",2);

            stmt_htag.bindDouble(1, Integer.parseInt(t[0]));
            stmt_htag.bindString(2, t[1]);
            stmt_htag.execute();
            stmt_htag.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        stmt_htag.close();
        s_htags.close();

        db.setLockingEnabled(true);

        // Both branches mark setup done, close the tag scanner and start MainActivity, so a
        // failure here still finishes the welcome flow.
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("init4", true);
            editor.apply();

            s_tags.close();

            Intent myIntent = new Intent(this, MainActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(myIntent);
        }catch (Exception e){
            e.printStackTrace();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("init4", true);
            editor.apply();

            s_tags.close();

            Intent myIntent = new Intent(this, MainActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(myIntent);
        }

    }
}
