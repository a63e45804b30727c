package com.zalraro.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import java.sql.Date;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The app's host for the tests: clears what outlives a test in static fields and launches the app. */
final class Host {

    /** Static state of the app and of stubs/ outlives a test; each test starts without it. */
    static void reset() {
        // Clears the whole in-memory database, so a remote save written by an earlier test is not
        // taken at launch.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        ReflectionHelpers.setStaticField(UnityAds.class, "initialized", false);
        ReflectionHelpers.<Set<?>>getStaticField(UnityAds.class, "placements").clear();
        // Without this, an ad, ad type or key left by an earlier test would be shown or counted in
        // the next one.
        for (String field : new String[] {"adActivity", "adType", "preloadedAdmobAd", "admobInterstitial", "fbAd",
                "fbInterstitial", "shownKey", "interstitialKey", "preloadKey"})
            ReflectionHelpers.setStaticField(suspects.class, field, null);
        ReflectionHelpers.setStaticField(suspects.class, "adLoadCount", 0);
        // the preview's background load runs at once, its result on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static ActivityController<speedy> launch() {
        // setup() runs create, start and resume; idle then runs what those steps posted to the
        // main looper.
        ActivityController<speedy> controller = Robolectric.buildActivity(speedy.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("ratings", Context.MODE_PRIVATE);
    }

    static String pref(String key) {
        return prefs().getString(key, null);
    }

    /** The saved config. */
    static royals config() {
        // Gson returns null when the pref is missing, so this is null before the first launch.
        return new Gson().fromJson(pref("abhihita"), royals.class);
    }

    static void saveConfig(royals config) {
        // commit writes at once, so a screen opened next reads the new config.
        prefs().edit().putString("abhihita", new Gson().toJson(config)).commit();
    }

    /** Where the app keeps its remote save. */
    static DatabaseReference remote() {
        // The path is two stored strings joined; a missing one reads as "null" in the path.
        return FirebaseDatabase.getInstance().getReference(pref("spotting") + pref("mapped"));
    }

    /** Publishes a remote save whose count differs from the local one, so that the next launch takes it. */
    static void publish(royals config) {
        module save = new module();
        // Adding 1 makes the count differ from the local one; an equal count would be ignored.
        save.islam = prefs().getLong("jayanta", 0) + 1;
        save.jeremy = config;
        remote().setValue(save);
    }

    /** A daily counter key as suspects builds it: prefix, today's date without '-', then the ad location key. */
    static String today(String prefix, String key) {
        // java.sql.Date prints yyyy-mm-dd in the default time zone, so the key is prefix +
        // yyyymmdd + key.
        return prefix + new Date(System.currentTimeMillis()).toString().replace("-", "") + key;
    }
}
