/*
 * Wraps AdMob, Facebook Audience Network and Unity Ads interstitials behind static methods. The
 * network is picked by comparing the type set in shrine with names that sanobar reads from the
 * "ratings" preferences. Two flows share the static state: hutchinson loads an ad and hands it to
 * makul as soon as it is ready, while vendor preloads one that japa can test and lifestyles later
 * shows. makul and lifestyles both raise daily "magnets" counters, then either call angelina at
 * once or start the pulled activity, whose result must pass through odds before angelina shows the
 * ad of the flow marked last in isShowOnLoadFlow. expects decides from per-key call counts whether
 * a placement is due, and clicks and finished Unity views raise the daily "sunirmal" counters.
 */
package com.zalraro.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class suspects {

    /**
     * Shared handle to the "ratings" preferences. Most methods reassign it from the activity they
     * get, but angelina and odds use whatever was stored last, so an earlier call must have set
     * it.
     */
    private static SharedPreferences prefs;
    /**
     * Set to "" by sanobar. It is the default for every preference read and the replacement text
     * when the separator is stripped from date strings.
     */
    private static String emptyString;
    /**
     * Read from "city" and appended to logged and toasted load errors.
     */
    private static String errorSuffix;
    /**
     * Fallback text for the "proactive" request code, read from "audi".
     */
    private static String proactiveDefault;
    /**
     * Set to "-" by sanobar. Removing it from java.sql.Date's yyyy-mm-dd text gives the yyyymmdd
     * part of the daily counter keys, so every counter method needs sanobar to have run first.
     */
    private static String dateSeparator;

    /**
     * makul sets it to true and lifestyles sets it to false; angelina uses it to choose between
     * the ads of hutchinson and those of vendor.
     */
    private static boolean isShowOnLoadFlow;
    /**
     * Zeroed on sanobar's first run and raised by each hutchinson and vendor call; japa returns
     * false while it is zero.
     */
    private static int adLoadCount;
    /**
     * Lower-cased network name from shrine. It stays null until shrine runs, and the equals calls
     * on it then throw, which the surrounding catch blocks absorb.
     */
    private static String adType;
    /**
     * Network name for Facebook; once it is non-null, sanobar treats its setup as done.
     */
    private static String fbType;
    /**
     * Network names for AdMob and Unity. Every branch tests AdMob first, then Facebook, then
     * Unity, so when names coincide, for example all three empty because the preferences lack
     * them, an adType of "" takes the AdMob branch.
     */
    private static String admobType;
    private static String unityType;
    /**
     * Rebuilt before each AdMob load and shared by both flows.
     */
    private static AdRequest adRequest;

    /**
     * Request code used to start pulled; odds shows the ad only for a result carrying this code.
     * It stays 0 until sanobar parses a number.
     */
    private static int pulledRequestCode;

    /**
     * Key of the last placement counted in makul or lifestyles.
     */
    public static String shownKey;

    /**
     * Activity of the latest hutchinson or vendor call. makul launches pulled from it, angelina
     * shows Unity ads on it, and japa and lifestyles compare its class name with the caller's.
     */
    private static Activity adActivity;
    /**
     * Context for toasts from the load flows and for makul's intent; it is set to the same
     * activity as adActivity.
     */
    private static Context toastContext;

    /**
     * Activity of the latest lifestyles call, from which pulled is started in that flow.
     */
    private static Activity hostActivity;
    /**
     * Application context from lifestyles; japa and angelina toast with it, so it is null there
     * until lifestyles has run.
     */
    private static Context appContext;
    /**
     * Placement key of the latest hutchinson call. The show-on-load click and Unity finish
     * callbacks read it only when they fire, so a newer hutchinson call changes the key an older
     * ad's events are counted under.
     */
    public static String interstitialKey;
    private static String pendingKey;

    /**
     * Interstitial from hutchinson, shown by angelina when isShowOnLoadFlow is true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Interstitial preloaded by vendor. japa checks isLoaded on it, and angelina shows it when
     * isShowOnLoadFlow is false.
     */
    public static com.google.android.gms.ads.InterstitialAd preloadedAdmobAd;


    /**
     * Facebook interstitial of hutchinson; fbInterstitial below is vendor's. customize destroys
     * both.
     */
    private static InterstitialAd fbAd;
    private static InterstitialAd fbInterstitial;

    // Unity game id and placement used by hutchinson (ad shows itself once ready)
    public static String unityGameId = "";
    public static String unityPlacement = "";

    // Unity game id and placement used by vendor (ad shown later)
    public static String preloadGameId = "";
    public static String preloadPlacement = "";

    /**
     * Placement key of the latest vendor call, used by that flow's click and Unity finish
     * counters.
     */
    public static String preloadKey;
    /**
     * Key of the latest load from either flow.
     */
    public static String lastKey;

    // Selects the ad network; compared against the network names read in sanobar
    public static void shrine(String type)
    {
        // Matching uses equals, so the stored network name must itself be lower case. For example,
        // shrine("Unity") gives "unity", which selects the Unity branch only when "epic" holds
        // exactly "unity". A null type throws NullPointerException here.
        suspects.adType = type.toLowerCase();
    }

    // Reads the network names and settings from the "ratings" preferences once
    public static void sanobar(Activity activity){
        // getString returns the default "" for absent keys, so after the first call fbType is
        // non-null. Later calls then change nothing, and adLoadCount is not reset.
        if(suspects.fbType== null) {
            suspects.prefs = activity.getSharedPreferences("ratings", Context.MODE_PRIVATE);
            adLoadCount = 0;
            suspects.emptyString= "";
            suspects.errorSuffix = prefs.getString ("city", suspects.emptyString);
            suspects.proactiveDefault = prefs.getString ("audi", suspects.emptyString);

            suspects.fbType= prefs.getString ("parliament", suspects.emptyString);
            suspects.admobType= prefs.getString ("poultry", suspects.emptyString);
            suspects.unityType = prefs.getString ("epic", suspects.emptyString);

            // The stored value is parsed with "audi" as its fallback; if both are empty or not
            // numeric the request code keeps its previous value and the remaining fields are set.
            try {
                suspects.pulledRequestCode = Integer.parseInt (prefs.getString ("proactive", suspects.proactiveDefault));
            } catch (NumberFormatException e) {
                Log.e("rafat", e.getMessage() + errorSuffix);
            }
            suspects.dateSeparator = "-";
        }
    }

    // Today's "magnets" counter for the given key
    public static long seniors(Activity activity, String adLocationKey){
        // The key is "magnets", then the date as yyyymmdd, then the placement key. Each new day
        // gives a new key, so the count starts again at 0.
        String criteria= "magnets" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator ,emptyString) + adLocationKey;
        // The preferences are reopened from the given activity, so the read works even if prefs
        // was never set elsewhere.
        suspects.prefs = activity.getSharedPreferences("ratings", Context.MODE_PRIVATE);
        return prefs.getLong(criteria,0);
    }

    // Today's "sunirmal" counter for the given key
    public static long sandananda(Activity activity, String adLocationKey){
        // Uses the same key scheme as seniors with the "sunirmal" prefix. It reads the counters
        // raised when an AdMob ad leaves the app, a Facebook ad is clicked, or a Unity view
        // completes or errors.
        String criteria= "sunirmal" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator ,emptyString) + adLocationKey;
        suspects.prefs = activity.getSharedPreferences("ratings", Context.MODE_PRIVATE);
        return prefs.getLong(criteria,0);
    }

    // Counts this call, then checks the initial delay, the frequency and the cap
    public static Boolean expects(Activity currentActivity, String adLocationKey, Long initDelay, Long frequency, Long maxLimit){

        suspects.prefs = currentActivity.getSharedPreferences("ratings", Context.MODE_PRIVATE);
        SharedPreferences.Editor countsEditor = suspects.prefs.edit();
        // "heel" counts every call for this key and has no date in it, so it never resets. It is
        // incremented and saved before the check, so calls that return false still count.
        String capSl = "heel"+ adLocationKey;
        Long slCount = suspects.prefs.getLong(capSl, 0) + 1;
        countsEditor.putLong(capSl, slCount);
        countsEditor.apply();
        suspects.prefs = currentActivity.getSharedPreferences ("ratings", Context.MODE_PRIVATE);

        String capAd= "bhajan"+ adLocationKey;
        // The "bhajan" count is only read here and compared against maxLimit.
        Long adCount= suspects.prefs.getLong (capAd, 0);

        // Worked example: with initDelay 2, frequency 3, maxLimit 5 and "bhajan" below 5, calls 1
        // and 2 give false, call 3 gives true (offset 0), calls 4 and 5 give false, call 6 gives
        // true (offset 3), and so on every third call.
        Long totalShownAd= slCount-initDelay-1;
        // Because of the && order, the modulo runs only once slCount exceeds initDelay; a
        // frequency of 0 then throws ArithmeticException. A null Long argument throws
        // NullPointerException on unboxing.
        if((slCount>initDelay)&& (totalShownAd%frequency==0) && adCount<maxLimit){
            return true;
        }
        else {
            return false;
        }

    }

    // Loads an interstitial that is shown as soon as it has loaded
    public static void hutchinson(String adPlacementId, Activity activity, Long time, String adLocationKey) {

        // prefs is refreshed first, so the catch block's "cold" check has preferences to read even
        // when the try fails early.
        suspects.prefs = activity.getSharedPreferences("ratings", Context.MODE_PRIVATE);
        try {
            // These static fields are overwritten on each call, so the callbacks and makul only
            // ever see the most recent request's activity and key.
            suspects.adActivity= activity;
            suspects.toastContext= activity;
            suspects.interstitialKey = adLocationKey;
            suspects.lastKey= adLocationKey;
            suspects.pendingKey= pendingKey;
            // The count rises before the network is known, so japa sees a non-zero count even if
            // the load fails or no branch matches.
            adLoadCount++;

            if (suspects.adType.equals(suspects.admobType)) {

                // A fresh AdMob interstitial replaces any previous one from this flow, so an
                // earlier unshown ad is dropped.
                suspects.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                suspects.admobInterstitial.setAdUnitId(adPlacementId);
                suspects.adRequest = new AdRequest.Builder().build();
                suspects.admobInterstitial.setAdListener (new com.google.android.gms.ads.AdListener() {
                    public void onAdLoaded() {

                        // The listener reads the static field, which customize may have cleared
                        // before loading finished; in that case nothing is shown.
                        if (suspects.admobInterstitial != null) {
                            suspects.makul(suspects.adActivity, time, adLocationKey);
                        }
                    }
                    // Failures are always printed, and are toasted only when the "cold" flag is
                    // true in preferences.
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean ("cold", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    public void onAdOpened() {

                    }

                    public void onAdLeftApplication() {

                        // Leaving the app raises two daily "sunirmal" entries: one for
                        // interstitialKey and one for the key stored under "ortho". If both keys
                        // are equal, both puts write the old value plus one, so the count rises by
                        // one, not two.
                        SharedPreferences.Editor countsEditor= suspects.prefs.edit ();
                        String critSu= new Date(System.currentTimeMillis()).toString();
                        String capSu= "sunirmal" + critSu.replace(dateSeparator ,emptyString) + suspects.interstitialKey;
                        Long su = suspects.prefs.getLong(capSu,0);
                        su++; countsEditor.putLong(capSu, su);

                        String capSuO= "sunirmal" + critSu.replace(dateSeparator, emptyString) + prefs.getString ("ortho", emptyString);
                        Long suO = suspects.prefs.getLong(capSuO,0);
                        suO++; countsEditor.putLong(capSuO, suO);

                        countsEditor.apply();

                        suspects.prefs= suspects.adActivity.getSharedPreferences("ratings", Context.MODE_PRIVATE);


                    }

                    public void onAdClosed() {

                    }
                });
                // Loading is asynchronous; hutchinson returns before any listener method runs.
                suspects.admobInterstitial.loadAd(suspects.adRequest);
            }
            else if (suspects.adType.equals(suspects.fbType)) {
                suspects.fbAd = new InterstitialAd(activity, adPlacementId);
                suspects.fbAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean ("cold", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (suspects.fbAd != null) {
                            // As for AdMob, showing goes through makul, so the daily "magnets"
                            // count rises before the ad is displayed.
                            suspects.makul(suspects.adActivity, time, adLocationKey);
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // A click is counted the same way as an AdMob leave-application: against
                        // interstitialKey and against the "ortho" key.
                        SharedPreferences.Editor countsEditor= suspects.prefs.edit ();
                        String critSu= new Date(System.currentTimeMillis()).toString();
                        String capSu= "sunirmal" + critSu.replace(dateSeparator ,emptyString) + suspects.interstitialKey;
                        Long su = suspects.prefs.getLong(capSu,0);
                        su++; countsEditor.putLong(capSu, su);

                        String capSuO= "sunirmal" + critSu.replace(dateSeparator, emptyString) + prefs.getString ("ortho", emptyString);
                        Long suO = suspects.prefs.getLong(capSuO,0);
                        suO++; countsEditor.putLong(capSuO, suO);

                        countsEditor.apply();

                        suspects.prefs= suspects.adActivity.getSharedPreferences("ratings", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                suspects.fbAd.loadAd();
            }
            else if (suspects.adType.equals(suspects.unityType)) {
                // placement id has the form "gameId#placementId"
                String [] unityIds= adPlacementId.split("#");
                suspects.unityGameId= "";
                suspects.unityPlacement= "";
                // split drops trailing empty strings, so "game#" gives one part and "game#id#x"
                // gives three. Any count other than two leaves both ids empty and only toasts
                // "agenda" when "cold" is set.
                if(unityIds.length==2){
                    suspects.unityGameId= unityIds[0];
                    suspects.unityPlacement= unityIds[1];

                    // When the placement is already ready, nothing is initialised and it goes to
                    // makul at once.
                    if(!UnityAds.isReady (suspects.unityPlacement)){

                        // The listener reacts only to readiness of this placement, which it sends
                        // to makul, and ignores other placements. The last argument passes the
                        // "cold" flag as the SDK's test-mode setting.
                        UnityAds.initialize (suspects.adActivity, suspects.unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                if(s.equals(suspects.unityPlacement)){
                                    suspects.makul(suspects.adActivity, time, adLocationKey);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both raise the "sunirmal" counters; SKIPPED
                                // raises nothing.
                                if(finishState== UnityAds.FinishState.COMPLETED){

                                    SharedPreferences.Editor countsEditor= suspects.prefs.edit ();
                                    String critSu= new Date(System.currentTimeMillis()).toString();
                                    String capSu= "sunirmal" + critSu.replace(dateSeparator ,emptyString) + suspects.interstitialKey;
                                    Long su = suspects.prefs.getLong(capSu,0);
                                    su++; countsEditor.putLong(capSu, su);

                                    String capSuO= "sunirmal" + critSu.replace(dateSeparator, emptyString) + prefs.getString ("ortho", emptyString);
                                    Long suO = suspects.prefs.getLong(capSuO,0);
                                    suO++; countsEditor.putLong(capSuO, suO);
                                    countsEditor.apply();

                                    suspects.prefs= suspects.adActivity.getSharedPreferences("ratings", Context.MODE_PRIVATE);
                                }
                                else if(finishState== UnityAds.FinishState.SKIPPED){
                                }
                                else if(finishState== UnityAds.FinishState.ERROR){

                                    SharedPreferences.Editor countsEditor= suspects.prefs.edit ();
                                    String critSu= new Date(System.currentTimeMillis()).toString();
                                    String capSu= "sunirmal" + critSu.replace(dateSeparator ,emptyString) + suspects.interstitialKey;
                                    Long su = suspects.prefs.getLong(capSu,0);
                                    su++; countsEditor.putLong(capSu, su);

                                    String capSuO= "sunirmal" + critSu.replace(dateSeparator, emptyString) + prefs.getString ("ortho", emptyString);
                                    Long suO = suspects.prefs.getLong(capSuO,0);
                                    suO++; countsEditor.putLong(capSuO, suO);
                                    countsEditor.apply();

                                    suspects.prefs= suspects.adActivity.getSharedPreferences("ratings", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean ("cold", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean ("cold", false));

                    }
                    else {
                        suspects.makul(suspects.adActivity, time, adLocationKey);
                    }
                }
                else{
                    if (prefs.getBoolean ("cold", false)) {
                        Toast.makeText(toastContext, prefs.getString ("agenda", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a NullPointerException from an adType that shrine never set,
            // ends here; it is printed and the load is abandoned.
            System.out.println(e.getMessage());
            if (prefs.getBoolean ("cold", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }



    }

    // Preloads an interstitial that is shown later through lifestyles
    public static void vendor(String adPlacementId, Activity activity, String adLocationKey) {

        // The preferences are refreshed first so that the catch block can read the "cold" flag.
        suspects.prefs = activity.getSharedPreferences("ratings", Context.MODE_PRIVATE);
        try {
            suspects.adActivity= activity;
            suspects.toastContext= activity;
            // Both fields keep their values after this call; this flow later reads preloadKey in
            // its click and Unity counters.
            suspects.pendingKey= pendingKey;


            // Only preloadKey is set, not interstitialKey, so the counters of ads from hutchinson
            // keep their own key.
            suspects.preloadKey= adLocationKey;
            suspects.lastKey= adLocationKey;
            adLoadCount++;

            if (suspects.adType.equals(suspects.admobType)) {

                // This listener's onAdLoaded is empty, so nothing is shown automatically; the
                // caller is expected to test japa and then call lifestyles.
                suspects.preloadedAdmobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                suspects.preloadedAdmobAd.setAdUnitId(adPlacementId);
                suspects.adRequest = new AdRequest.Builder().build();
                suspects.preloadedAdmobAd.setAdListener (new AdListener() {
                    public void onAdLoaded() {

                    }
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("rafat", errorCode + errorSuffix);
                        if (prefs.getBoolean ("cold", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    public void onAdOpened() {

                    }

                    public void onAdLeftApplication() {

                        SharedPreferences.Editor countsEditor= suspects.prefs.edit ();
                        String critSu= new Date(System.currentTimeMillis()).toString();
                        // The count goes against preloadKey as it stands when the event fires, so
                        // a later vendor call changes the key an earlier ad's event is counted
                        // under.
                        String capSu= "sunirmal" + critSu.replace(dateSeparator ,emptyString) + suspects.preloadKey;
                        Long su = suspects.prefs.getLong(capSu,0);
                        su++; countsEditor.putLong(capSu, su);

                        String capSuO= "sunirmal" + critSu.replace(dateSeparator, emptyString) + prefs.getString ("ortho", emptyString);
                        Long suO = suspects.prefs.getLong(capSuO,0);
                        suO++; countsEditor.putLong(capSuO, suO);

                        countsEditor.apply();

                        suspects.prefs= suspects.adActivity.getSharedPreferences("ratings", Context.MODE_PRIVATE);


                    }

                    public void onAdClosed() {

                    }
                });
                suspects.preloadedAdmobAd.loadAd(suspects.adRequest);
            }
            else if (suspects.adType.equals(suspects.fbType)) {
                // As with AdMob, loading only preloads the ad; it is shown later by angelina
                // through lifestyles.
                suspects.fbInterstitial = new InterstitialAd(activity, adPlacementId);
                suspects.fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("rafat", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean ("cold", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor countsEditor= suspects.prefs.edit ();
                        String critSu= new Date(System.currentTimeMillis()).toString();
                        String capSu= "sunirmal" + critSu.replace(dateSeparator ,emptyString) + suspects.preloadKey;
                        Long su = suspects.prefs.getLong(capSu,0);
                        su++; countsEditor.putLong(capSu, su);

                        String capSuO= "sunirmal" + critSu.replace(dateSeparator, emptyString) + prefs.getString ("ortho", emptyString);
                        Long suO = suspects.prefs.getLong(capSuO,0);
                        suO++; countsEditor.putLong(capSuO, suO);

                        countsEditor.apply();

                        suspects.prefs= suspects.adActivity.getSharedPreferences("ratings", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                suspects.fbInterstitial.loadAd();
            }
            else if (suspects.adType.equals(suspects.unityType)) {
                // placement id has the form "gameId#placementId"
                String [] unityIds= adPlacementId.split("#");
                suspects.preloadGameId= "";
                suspects.preloadPlacement= "";
                // Unlike hutchinson, a malformed id here, meaning anything other than exactly two
                // parts after split, leaves both ids empty without a toast.
                if(unityIds.length==2){
                    suspects.preloadGameId= unityIds[0];
                    suspects.preloadPlacement= unityIds[1];

                    // If the placement is already ready, nothing is done. Otherwise initialization
                    // starts, and because onUnityAdsReady is empty, readiness is seen only by
                    // polling japa.
                    if(!UnityAds.isReady (suspects.preloadPlacement)){

                        UnityAds.initialize (suspects.adActivity, suspects.preloadGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Counts the same way as hutchinson's Unity listener, but keyed by
                                // preloadKey.
                                if(finishState== UnityAds.FinishState.COMPLETED){

                                    SharedPreferences.Editor countsEditor= suspects.prefs.edit ();
                                    String critSu= new Date(System.currentTimeMillis()).toString();
                                    String capSu= "sunirmal" + critSu.replace(dateSeparator ,emptyString) + suspects.preloadKey;
                                    Long su = suspects.prefs.getLong(capSu,0);
                                    su++; countsEditor.putLong(capSu, su);

                                    String capSuO= "sunirmal" + critSu.replace(dateSeparator, emptyString) + prefs.getString ("ortho", emptyString);
                                    Long suO = suspects.prefs.getLong(capSuO,0);
                                    suO++; countsEditor.putLong(capSuO, suO);
                                    countsEditor.apply();

                                    suspects.prefs= suspects.adActivity.getSharedPreferences("ratings", Context.MODE_PRIVATE);
                                }
                                else if(finishState== UnityAds.FinishState.SKIPPED){
                                }
                                else if(finishState== UnityAds.FinishState.ERROR){

                                    SharedPreferences.Editor countsEditor= suspects.prefs.edit ();
                                    String critSu= new Date(System.currentTimeMillis()).toString();
                                    String capSu= "sunirmal" + critSu.replace(dateSeparator ,emptyString) + suspects.preloadKey;
                                    Long su = suspects.prefs.getLong(capSu,0);
                                    su++; countsEditor.putLong(capSu, su);

                                    String capSuO= "sunirmal" + critSu.replace(dateSeparator, emptyString) + prefs.getString ("ortho", emptyString);
                                    Long suO = suspects.prefs.getLong(capSuO,0);
                                    suO++; countsEditor.putLong(capSuO, suO);
                                    countsEditor.apply();

                                    suspects.prefs= suspects.adActivity.getSharedPreferences("ratings", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean ("cold", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean ("cold", false));

                    }
                }
            }
            else{
                // This else belongs to the network chain, so here only an unknown adType toasts
                // "agenda", read through toastContext's preferences.
                if (prefs.getBoolean ("cold", false)) {
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("ratings", Context.MODE_PRIVATE).getString ("agenda", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // In this flow, errors are both printed and logged under the tag "rafat".
            Log.e("rafat", e.getMessage() +errorSuffix);
            if (prefs.getBoolean ("cold", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }



    }

    // Whether the ad preloaded by vendor for this activity is ready to show
    public static boolean japa(Activity activity) {

        // These guards return false before prefs is touched: no load has happened yet, or no
        // activity was given.
        if(suspects.adActivity== null) {
            return false;
        }
        if(activity== null) {
            return false;
        }

        prefs = activity.getSharedPreferences("ratings", Context.MODE_PRIVATE);

        // The ad counts as ready only for an activity of the same class as the one that loaded it.
        // Only local class names are compared, so a different instance of that class passes.
        if(!suspects.adActivity.getLocalClassName ().equals(activity.getLocalClassName ())){
            return false;
        }


        boolean ready= false;
        try
        {
            // hutchinson also raises this count, so a non-zero value does not prove vendor has
            // run.
            if(adLoadCount==0){
                return false;
            }
            if (suspects.adType.equals(suspects.admobType)) {

                if(suspects.preloadedAdmobAd==null){
                    return false;
                }
                // isLoaded and isAdLoaded report the SDK's own state, so they are false while
                // loading and after a failure.
                ready= suspects.preloadedAdmobAd.isLoaded();
            }
            else if (suspects.adType.equals(suspects.fbType)) {

                if(suspects.fbInterstitial==null)
                {
                    return false;
                }

                ready= suspects.fbInterstitial.isAdLoaded();
            }
            else if (suspects.adType.equals(suspects.unityType)) {
                // Unity readiness is checked by the placement stored by vendor.
                ready= UnityAds.isReady (suspects.preloadPlacement);
            }
            else{
                // For an unknown network, ready stays false and a toast may appear under "cold".
                if (prefs.getBoolean ("cold", false)) {
                    Toast.makeText(appContext, prefs.getString ("agenda", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception e){
            Log.e("rafat", e.getMessage() +errorSuffix);
            if (prefs.getBoolean ("cold", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // An exception also leaves ready false.
        return ready;
    }

    // Counts the show and shows the preloaded ad, after the pulled screen when a time is given
    public static void lifestyles(Activity currentActivity, long time, String adLocationKey) {
        suspects.prefs = currentActivity.getSharedPreferences ("ratings", Context.MODE_PRIVATE);
        // Marks the vendor flow, so angelina shows preloadedAdmobAd, fbInterstitial or the
        // preloadPlacement.
        isShowOnLoadFlow = false;
        try
        {

            // hostActivity and appContext come from the caller, but the class-name check uses
            // adActivity from the last load. If no load has happened, the NullPointerException is
            // caught below.
            hostActivity= currentActivity;
            appContext= currentActivity.getApplicationContext();
            if(!adActivity.getLocalClassName ().equals(hostActivity.getLocalClassName ())){
                if (prefs.getBoolean ("cold", false)) {
                    // When the classes differ, it toasts "ripunjya" under "cold" and returns
                    // before counting, so a refused show leaves the "magnets" counters unchanged.
                    Toast.makeText(appContext, prefs.getString ("ripunjya", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }


            suspects.shownKey = adLocationKey;
            SharedPreferences.Editor countsEditor= prefs.edit ();
            String critDate= new Date(System.currentTimeMillis()).toString();
            // The daily "magnets" counters for shownKey and for the "ortho" key are both raised
            // before showing, so a show that later fails, or a pulled result other than OK, still
            // counts. For example, two shows today for key "home" make seniors(activity, "home")
            // return 2.
            String criteria= "magnets" + critDate.replace(dateSeparator ,emptyString) + suspects.shownKey;
            Long newCap = prefs.getLong(criteria,0);
            newCap++;
            countsEditor.putLong(criteria, newCap);

            String criteriaO= "magnets" + critDate.replace(dateSeparator ,emptyString) + prefs.getString ("ortho", emptyString);
            Long newCapO= prefs.getLong(criteriaO,0);
            newCapO++;
            countsEditor.putLong(criteriaO, newCapO);
            countsEditor.apply();

            prefs = currentActivity.getSharedPreferences ("ratings", Context.MODE_PRIVATE);

            // A non-zero time starts pulled with the time under "midi" and the "soham" text. The
            // result returns to hostActivity and must be passed on to odds, which calls angelina;
            // with a time of 0 the ad is shown at once.
            if (time != 0) {
                Intent intent = new Intent(appContext, pulled.class);
                intent.putExtra ("midi", time);
                intent.putExtra ("soham", prefs.getString ("soham", emptyString));
                hostActivity.startActivityForResult (intent, pulledRequestCode);
            }
            else {
                angelina();
            }
        }catch (Exception e){
            Log.e("rafat", e.getMessage() +errorSuffix);
            if (prefs.getBoolean ("cold", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Counts the show and shows the ad loaded by hutchinson, after the pulled screen when a time is given
    public static void makul(Activity activity, long timeInMillis, String adLocationKey) {
        suspects.prefs= activity.getSharedPreferences ("ratings", Context.MODE_PRIVATE);
        // Marks the hutchinson flow, so angelina shows admobInterstitial, fbAd or the
        // unityPlacement.
        isShowOnLoadFlow= true;
        try
        {
            // The counting here matches lifestyles; no class-name check is made, because the
            // caller is a load listener of the same flow.
            suspects.shownKey = adLocationKey;
            SharedPreferences.Editor countsEditor= prefs.edit ();
            String critDate= new Date(System.currentTimeMillis()).toString();
            String criteria= "magnets" + critDate.replace(dateSeparator ,emptyString) + suspects.shownKey;
            Long newCap = prefs.getLong(criteria,0);
            newCap++;
            countsEditor.putLong(criteria, newCap);

            String criteriaO= "magnets" + critDate.replace(dateSeparator ,emptyString) + prefs.getString ("ortho", emptyString);
            Long newCapO= prefs.getLong(criteriaO,0);
            newCapO++;
            countsEditor.putLong(criteriaO, newCapO);
            countsEditor.apply();

            prefs = activity.getSharedPreferences ("ratings", Context.MODE_PRIVATE);

            if (timeInMillis != 0) {
                // Unlike lifestyles, makul copies "mature" into "compromise" before starting
                // pulled, builds the intent with toastContext and starts it from adActivity rather
                // than from the activity passed in. angelina later overwrites "compromise" with
                // "hispanic".
                prefs.edit ().putString ("compromise", prefs.getString ("mature", emptyString)).apply();
                Intent intent = new Intent(toastContext, pulled.class);
                intent.putExtra ("midi", timeInMillis);
                intent.putExtra ("soham", prefs.getString ("soham", emptyString));

                adActivity.startActivityForResult (intent, pulledRequestCode);
            } else {
                angelina();
            }
        }catch (Exception e){
            // This catch only toasts under "cold"; nothing is logged.
            if (prefs.getBoolean ("cold", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Releases the interstitials of the current network
    public static void customize(Activity activity) {
        try
        {
            // If shrine has not run, there is nothing to release.
            if(suspects.adType==null){
                return;
            }
            // Only the objects of the network currently in adType are released; if shrine switched
            // networks after loading, the older network's ads stay referenced.
            if (suspects.adType.equals(suspects.admobType)) {

                // AdMob interstitials are only dropped, not destroyed; afterwards japa returns
                // false and angelina skips the show.
                if(suspects.preloadedAdmobAd!=null){
                    suspects.preloadedAdmobAd= null;
                }
                if(suspects.admobInterstitial!=null){
                    suspects.admobInterstitial= null;
                }
            }
            else if (suspects.adType.equals(suspects.fbType)) {

                if(suspects.fbInterstitial!=null){
                    // Facebook ads are destroyed and dropped, so japa and angelina no longer use
                    // them.
                    suspects.fbInterstitial.destroy();
                    suspects.fbInterstitial= null;
                }
                if(suspects.fbAd!=null){
                    suspects.fbAd.destroy();
                    suspects.fbAd= null;
                }
            }
            else if (suspects.adType.equals(suspects.unityType)) {

            }
            else{
                if (prefs.getBoolean ("cold", false)) {
                    Toast.makeText(activity, prefs.getString ("agenda", emptyString), Toast.LENGTH_LONG).show();
                }

            }

        }catch(Exception e){
            Log.e("rafat", e.getMessage());
            if (prefs.getBoolean ("cold", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Result of the pulled screen; shows the ad when it returned OK
    static void odds(int requestCode, int resultCode, Intent data) {
        // The request code must match pulledRequestCode. Any other result, including a cancel,
        // shows nothing, even though makul or lifestyles has already counted the show.
        if (requestCode == pulledRequestCode) {
            if (resultCode == Activity.RESULT_OK ) {
                angelina();
            }
        }
    }

    // Shows the ad of the current flow
    static void angelina() {
        try
        {
            // Relies on prefs having been set by the preceding makul or lifestyles. The "hispanic"
            // text is written to "compromise" just before each show.
            String adMarker= prefs.getString ("hispanic", emptyString);
            if (suspects.adType.equals(suspects.admobType)) {
                if(isShowOnLoadFlow){
                    if (suspects.admobInterstitial != null) {
                        prefs.edit ().putString ("compromise", adMarker).apply();
                        suspects.admobInterstitial.show();
                    }
                }
                else{
                    if (suspects.preloadedAdmobAd != null) {
                        prefs.edit ().putString ("compromise", adMarker).apply();
                        suspects.preloadedAdmobAd.show();
                    }
                }
            }
            else if (suspects.adType.equals(suspects.fbType)) {

                if(isShowOnLoadFlow) {
                    if (suspects.fbAd != null) {
                        prefs.edit ().putString ("compromise", adMarker).apply();
                        suspects.fbAd.show();
                    }
                }
                else {
                    if (suspects.fbInterstitial != null) {
                        prefs.edit ().putString ("compromise", adMarker).apply();
                        suspects.fbInterstitial.show();
                    }
                }
            }
            else if (suspects.adType.equals(suspects.unityType)) {

                if(isShowOnLoadFlow) {
                    prefs.edit ().putString ("compromise", adMarker).apply();
                    // Unity shows are requested without a readiness check and always on
                    // adActivity, even when lifestyles was called from another instance.
                    UnityAds.show (suspects.adActivity, suspects.unityPlacement);
                }
                else {
                    prefs.edit ().putString ("compromise", adMarker).apply();
                    UnityAds.show (suspects.adActivity, suspects.preloadPlacement);
                }
            }
            else{
                // An adType matching no network shows nothing, and toasts "agenda" only when
                // "cold" is set.
                if (prefs.getBoolean ("cold", false)) {
                    Toast.makeText(appContext, prefs.getString ("agenda", emptyString), Toast.LENGTH_LONG).show();
                }
            }


        }catch(Exception e){
            Log.e("rafat", e.getMessage());
            if (prefs.getBoolean ("cold", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
