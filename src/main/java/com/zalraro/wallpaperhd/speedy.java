/*
 * Shows a horizontal gallery of bundled wallpaper images with a large preview, and lets the user
 * set the selected image as the wallpaper, save it to Downloads, or share it. On creation it
 * decodes a raw key/value resource into the "ratings" SharedPreferences, reads many string values
 * back into fields, seeds per-launch counters and random values, and builds the UI. It then
 * reconciles a locally stored royals configuration (JSON under "abhihita", count under "jayanta")
 * against a Firebase Realtime Database copy, and downloads the remote module when the counts
 * differ. Finally applyRules uses that configuration to decide which suspects calls run. Selecting
 * a gallery item starts a WallpaperLoader task that decodes the full-size image off the main
 * thread.
 */
package com.zalraro.wallpaperhd;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The activity is also the gallery's selection listener and the click listener for the three
 * buttons, both registered in setupViews.
 */
public class speedy
        extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Handle to the private "ratings" preferences file. Every method reassigns it after
     * editor.apply(), so later reads always go through this field.
     */
    SharedPreferences prefs;
    /**
     * scrollAdCount counts how often the adapter has triggered checkAndShowAd; zero selects the
     * first-threshold rule based on geforce. resumeCount counts onResume calls for this instance,
     * and onResume branches on it.
     */
    long scrollAdCount, resumeCount;
    /**
     * Shared editor. applyRules and saveLocalConfig reuse it without calling prefs.edit(), so they
     * depend on an editor already obtained in onCreate.
     */
    SharedPreferences.Editor editor;

    private Gallery gallery;
    private ImageView previewView;

    /**
     * Bitmap currently shown in previewView; WallpaperLoader recycles it before installing the
     * next one.
     */
    private Bitmap currentBitmap;
    /**
     * Never assigned here, so permission requests use code 0, and onRequestPermissionsResult does
     * not compare the code.
     */
    private int permissionRequestCode;

    /**
     * Remembers which action waits on the storage permission: 1 saves to Downloads, 2 shares.
     * onRequestPermissionsResult reads it.
     */
    int pendingAction;

    /**
     * Most recent WallpaperLoader. The task clears this field itself after a successful load.
     */
    private WallpaperLoader loaderTask;
    /**
     * While true, onItemSelected starts no new loader.
     */
    boolean busy;

    /**
     * Last configuration parsed from "abhihita". onResume reads cooper22 from it without
     * reparsing, so it must already have been set by applyRules or the adapter.
     */
    royals savedConfig;


    /**
     * Upper bound passed to Random.nextInt, so the "maximal" preference must hold a positive
     * integer. shareWallpaper also passes it as the compression quality.
     */
    int maximal;

    /**
     * limit is parsed from the same "maximal" preference and is the count written with every
     * freshly built configuration, locally and remotely.
     */
    long limit, francesCount;


    /**
     * primaryIds holds full-size images from R.array.expenses and secondaryIds holds gallery
     * thumbnails from R.array.theft. A gallery position indexes both lists and the expenses name
     * array, so the three must line up.
     */
    private ArrayList<Integer> primaryIds;
    private ArrayList<Integer> secondaryIds;

    /**
     * Set by copyToDownloads and saveToMediaStore before recordAndOpen builds its "sugata" string
     * from it.
     */
    String imageName;

    /**
     * A module pairs a royals configuration (jeremy) with its count (islam).
     */
    module remoteModule;
    module localModule;

    royals mLocalConfig;

    royals config;

    FirebaseDatabase database;


    /**
     * Set to true by both Firebase callbacks once the count read finishes, whether it succeeds or
     * fails.
     */
    boolean remoteLoaded;

    /**
     * Boxed so that null can mean "no value"; the remote count is null when the database node is
     * absent.
     */
    Long storedCount, remoteCount;


    /**
     * Strings read from preferences in onCreate, each defaulting to defaultText (""). Most are
     * used as preference keys, path pieces or resource types.
     */
    String keyAudi, keyFrancais, defaultText, keyAnswer, keyGrip, keyTridib, keyCeleb, keyJury, keyMature, keyTiger, keyEncoded, keyBeth, keyRedirect, keyEthical, keyShouts, keySpotting, keyDharmpal,
            keyNorris, keyBeginners, keyHispanic, keyInverter, keyAcquire, keyDaewoo, keyPeriods, keyCigarette, keySadashiva,
            keyDharmachandra, keySomeday, keyReversible, keyDeeptendu, keyPhilips, keyLuke, keyVinayak, keyCity,
            keyTalat;

    /**
     * Counts adapter getView calls since the last scroll ad check; it is reset to 0 after each
     * check that fires.
     */
    int scrollCount=0;


    /** Called with the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        resumeCount = 0;



        scrollAdCount = 0;


        // All persisted state in this class lives in this one private preferences file.
        prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);

        editor = prefs.edit();



        // Must run before the reads below, because it is what fills the preferences they read;
        // without it every key field would fall back to "".
        loadStrings();



        defaultText = "";

        keyAudi = prefs.getString("audi", defaultText);

        keyGrip = prefs.getString("grip", defaultText);
        keyNorris = prefs.getString("norris", defaultText);
        keyRedirect = prefs.getString("redirect", defaultText);
        keyBeginners = prefs.getString("beginners", defaultText);
        keyDharmpal = prefs.getString("dharmpal", defaultText);
        keyAnswer = prefs.getString("answer", defaultText);
        keyTridib = prefs.getString("tridib", defaultText);
        keyBeth = prefs.getString("beth", defaultText);
        keyCigarette = prefs.getString("cigarette", defaultText);
        keyDaewoo = prefs.getString("daewoo", defaultText);
        keyInverter = prefs.getString("inverter", defaultText);
        keySadashiva = prefs.getString("sadashiva", defaultText);
        keySomeday = prefs.getString("someday", defaultText);
        keySpotting = prefs.getString("spotting", defaultText);
        keyHispanic = prefs.getString("hispanic", defaultText);
        keyMature = prefs.getString("mature", defaultText);
        keyShouts = prefs.getString("shouts", defaultText);
        keyTiger = prefs.getString("tiger", defaultText);
        keyCity = prefs.getString("city", defaultText);
        keyVinayak = prefs.getString("vinayak", defaultText);
        keyTalat = prefs.getString("talat", defaultText);
        keyPhilips = prefs.getString("philips", defaultText);
        keyLuke = prefs.getString("luke", defaultText);
        keyEthical = prefs.getString("ethical", defaultText);
        keyFrancais = prefs.getString("francais", defaultText);
        keyReversible = prefs.getString("reversible", defaultText);
        keyEncoded = prefs.getString("encoded", defaultText);
        keyAcquire = prefs.getString("acquire", defaultText);
        keyCeleb = prefs.getString("celeb", defaultText);
        keyJury = prefs.getString("jury", defaultText);
        keyPeriods = prefs.getString("periods", defaultText);
        keyDharmachandra = prefs.getString("dharmachandra", defaultText);
        keyDeeptendu = prefs.getString("deeptendu", defaultText);

        // limit and maximal both parse "maximal", with keyAudi as the fallback. A missing or
        // non-numeric value throws NumberFormatException and aborts onCreate.
        limit = Long.parseLong(prefs.getString("maximal", keyAudi));
        francesCount = Long.parseLong(prefs.getString("frances", keyAudi));

        maximal = Integer.parseInt(prefs.getString("maximal", keyAudi));






        // Only the lookup's exception is logged; the returned package info is not used.
        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }



        scrollCount = 0;






        // Called with this activity before any configuration is applied.
        suspects.sanobar(this);





        int min = 1;
        // Uniform in 1..maximal inclusive; for example, maximal 100 gives 1 to 100. applyRules
        // compares it with the configured pavak value.
        randomPick = new Random().nextInt(maximal) + min;



        // Takes a fresh editor for this launch's batch, which the single apply below commits.
        editor = prefs.edit();

        editor.putString("compromise", keyDharmpal);
        // Incremented once per activity creation.
        editor.putLong("argentina", prefs.getLong("argentina", 0) + 1);



        //clear
        editor.putLong("longest", 0);
        // longest and satyapriya are cleared each launch, while recordWallpaperSet and
        // recordAndOpen also bump maker and managing. The first pair therefore counts per launch
        // and the second keeps running totals.
        editor.putLong("satyapriya", 0);
        editor.putLong("kulbhushan", 0);

        int minRandomNumbers = 1;
        // Each "bhajan" key gets its own independent draw in 1..maximal.
        editor.putLong("bhajan"+keyRedirect, new Random().nextInt(maximal) + minRandomNumbers);
        editor.putLong("bhajan"+keyBeginners, new Random().nextInt(maximal) + minRandomNumbers);
        editor.putLong("bhajan"+keyAnswer, new Random().nextInt(maximal) + minRandomNumbers);
        editor.putLong("bhajan"+keyTridib, new Random().nextInt(maximal) + minRandomNumbers);
        editor.putLong("bhajan"+keyCigarette, new Random().nextInt(maximal) + minRandomNumbers);
        editor.putLong("bhajan"+keyDaewoo, new Random().nextInt(maximal) + minRandomNumbers);
        editor.putLong("bhajan"+keySadashiva, new Random().nextInt(maximal) + minRandomNumbers);
        editor.putLong("bhajan"+keySomeday, new Random().nextInt(maximal) + minRandomNumbers);

        // The ads flag starts true every launch; applyRules may clear it, and every ad gate in
        // this class requires it to be true.
        editor.putBoolean("ordinator",true);

        //alarm
        editor.putBoolean("cold",false);

        // Copies "prabodh" into "soham".
        editor.putString("soham", prefs.getString("prabodh", defaultText));

        editor.apply();
        // Re-reads the file after the batch so prefs reflects the values just applied.
        prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);





        //setup UI
        setupViews();








        // With no stored JSON, localModule keeps an empty configuration and storedCount stays 0.
        Gson gson = new Gson();

        String json = prefs.getString("abhihita", "");
        localModule = new module();
        storedCount = 0L;

        if(!json.equals(""))
        {
            localModule.jeremy = gson.fromJson(json, royals.class);

            // "jayanta" is the count that goes with the stored JSON; both are always written
            // together.
            storedCount = prefs.getLong("jayanta", 0);

            localModule.islam = storedCount;

        }

        // A zero count means no configuration was stored yet, or its count was 0. A fresh one is
        // built from preferences and saved with count limit, and storedCount is set to match.
        if(storedCount==0)
        {
            saveLocalConfig();

            storedCount = limit;
        }






        //compare with the remote count, then apply rules or download the remote save
        if(isNetworkAvailable())
        {
            // Any exception while setting up Firebase falls back to the offline rule in the catch
            // block.
            try{
                //check play service
                if(isPlayServicesAvailable(speedy.this)) {
                    // Cleared so that a value left over from a previous read cannot be compared.
                    remoteCount = null;
                    database = FirebaseDatabase.getInstance();

                    //temp reference
                    islamRef = database.getReference(keySpotting+prefs.getString("mapped",defaultText)).child("islam");



                    //check remote count first
                    remoteLoaded = false;

                    // Reads only the "islam" count child of this app's node once, rather than the
                    // whole module, to decide whether a download is needed.
                    database.getReference(keySpotting + prefs.getString("mapped", defaultText)).child("islam").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            remoteLoaded = true;

                            // getValue returns null when the node does not exist.
                            remoteCount = dataSnapshot.getValue(Long.class);


                            //reset remote save in case the save is wiped out on firebase
                            if (remoteCount == null) {
                                // Writes a whole new module with count limit, then treats the
                                // remote count as limit. For example, with limit 5 and stored 5,
                                // an empty remote becomes 5, the counts match and local rules
                                // apply.
                                uploadConfig();
                                remoteCount = limit;
                            }



                            // Long.equals compares values. For example, stored 7 and remote 7 uses
                            // the local JSON; remote 9 downloads the module; remote 999 with limit
                            // 5 and stored 7 also keeps local.
                            if (remoteCount.equals(storedCount)) {
                                applyRules();
                            }
                            else if (remoteCount == 999L && storedCount >= limit) {
                                //remote count 999 keeps the local save once the stored count reached the limit
                                applyRules();
                            }
                            else {
                                //read full remote updated model (module)
                                fetchRemoteModule();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                            // The read finished even though it failed, so the flag is set here
                            // too.
                            remoteLoaded = true;

                            // The "cold" flag is reset to false in onCreate and set only by
                            // applyRules, so these toasts appear only on later launches after
                            // that.
                            boolean cold = (getSharedPreferences("ratings", Context.MODE_PRIVATE)).getBoolean("cold", false);
                            if (cold) {
                                Toast.makeText(speedy.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            //apply rules only once the stored count reached the limit
                            if (storedCount >= limit) {
                                applyRules();
                            }

                        }
                    });
                }
                else{

                    boolean cold = (getSharedPreferences("ratings", Context.MODE_PRIVATE)).getBoolean("cold", false);
                    if (cold) {
                        Toast.makeText(speedy.this, "connecting", Toast.LENGTH_LONG).show();
                    }


                    //apply rules only once the stored count reached the limit
                    if (storedCount >= limit) {
                        applyRules();
                    }

                }
            }
            catch (Exception ex)
            {
                boolean cold = (getSharedPreferences("ratings", Context.MODE_PRIVATE)).getBoolean("cold", false);
                if (cold) {
                    Toast.makeText(speedy.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }

                //apply rules only once the stored count reached the limit
                if (storedCount >= limit) {
                    applyRules();
                }
            }


        }
        else
        {
            //apply rules only once the stored count reached the limit
            if (storedCount >= limit) {
                applyRules();
            }
        }




    }



    long randomPick;
    DatabaseReference islamRef;






    /**
     * The result arrives in onRequestPermissionsResult, which inspects only the first entry,
     * WRITE_EXTERNAL_STORAGE.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE,  WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }



    /**
     * Builds a configuration from the "storage", "armored", "clair" and "garrett" numeric
     * preferences and related strings. An empty or non-numeric value throws NumberFormatException.
     */
    private void uploadConfig()
    {
        //save to firebase
        config = new royals();


        config.pavak = Long.parseLong(prefs.getString("storage",""));
        config.horsepower = 0;
        config.geforce = Long.parseLong(prefs.getString("armored",""));
        config.devang = Long.parseLong(prefs.getString("clair",""));
        config.nithik = Long.parseLong(prefs.getString("garrett",""));
        config.mast = prefs.getString("natl","");
        config.whether = prefs.getString("trac","");
        config.heels = prefs.getString("calendars","");

        //keytiger - remote save
        config.suvs = keyTiger;


        // The eight slot strings are blank in a freshly built configuration, so it carries no slot
        // settings; applyRules passes such blank strings to school.
        config.cooper11 = "";
        config.cooper12 = "";
        config.cooper21 = "";
        config.cooper22 = "";
        config.cooper31 = "";
        config.cooper32 = "";
        config.cooper41 = "";
        config.cooper42 = "";



        // setValue on the node replaces everything beneath it, including the "islam" count, which
        // becomes limit.
        module remoteSave = new module();
        //limit
        remoteSave.islam = limit;
        remoteSave.jeremy = config;


        database.getReference(keySpotting + prefs.getString("mapped","")).setValue(remoteSave);

    }

    /**
     * Builds the same configuration as uploadConfig, field for field, but stores it as JSON in
     * "abhihita" with "jayanta" set to limit. It uses the shared editor obtained earlier in
     * onCreate.
     */
    private void saveLocalConfig()
    {
        config = new royals();


        config.pavak = Long.parseLong(prefs.getString("storage",""));
        config.horsepower = 0;
        config.geforce = Long.parseLong(prefs.getString("armored",""));
        config.devang = Long.parseLong(prefs.getString("clair",""));
        config.nithik = Long.parseLong(prefs.getString("garrett",""));
        config.mast = prefs.getString("natl","");
        config.whether = prefs.getString("trac","");
        config.heels = prefs.getString("calendars","");

        config.suvs = keyTiger;


        config.cooper11 = "";
        config.cooper12 = "";
        config.cooper21 = "";
        config.cooper22 = "";
        config.cooper31 = "";
        config.cooper32 = "";
        config.cooper41 = "";
        config.cooper42 = "";


        Gson gson = new Gson();
        String mJsonStr = gson.toJson(config);
        editor.putLong("jayanta", limit);
        editor.putString("abhihita", mJsonStr);
        editor.apply();

        prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);

    }


    /**
     * Downloads the whole node into a module. On success it overwrites the local JSON and count,
     * so on the next launch the counts match and no download happens.
     */
    private void fetchRemoteModule()
    {
        //get remote save
        database.getReference(keySpotting + prefs.getString("mapped","")).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                remoteModule = null;
                remoteModule = dataSnapshot.getValue(module.class);

                // When the node cannot be mapped to a module, nothing is stored and applyRules is
                // not called for this launch.
                if (remoteModule != null) {

                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String mJsonStr = gson.toJson(remoteModule.jeremy);
                    editor.putString("abhihita", mJsonStr);
                    editor.putLong("jayanta", remoteModule.islam);
                    editor.apply();

                    prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);


                    //load new values
                    applyRules();


                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(speedy.this, "tanak", Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * Precondition: "abhihita" holds valid JSON. Gson returns null for an empty string, and
     * savedConfig is dereferenced below without a null check.
     */
    private void applyRules()
    {

        String jsonStr = prefs.getString("abhihita","");

        Gson gson = new Gson();
        savedConfig = gson.fromJson(jsonStr, royals.class);

        //disable ads when the random pick is above the configured value
        if ( !(randomPick <= savedConfig.pavak))
        {
            editor.putBoolean("ordinator", false);
            editor.apply();

            prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);
        }

        //turn on the alarm flag
        if (savedConfig.suvs.equals(keyShouts)) {
            editor.putBoolean("cold", true);
            editor.apply();

            prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);
        }
        else {

            //cooper21 is targetable
            if(savedConfig.cooper21 ==null)
                savedConfig.cooper21 ="";

            school launchSlot = new school(savedConfig.cooper21);
            // Launch slot gates: both suspects counters for keyAnswer must be under the slot's
            // caps, "summarize" must be 0 and "ordinator" must still be true. expects then adds
            // the delay, frequency and cap check.
            if (suspects.seniors(this, keyAnswer) < launchSlot.showCap && suspects.sandananda(this, keyAnswer) < launchSlot.clickCap && prefs.getLong("summarize", 0) < 1  && prefs.getBoolean("ordinator", false))
            {
                if(suspects.expects(this,keyAnswer,launchSlot.initialDelay,launchSlot.frequency,launchSlot.cap))
                {
                    suspects.shrine(launchSlot.network);
                    suspects.hutchinson(launchSlot.placement, this, launchSlot.time, keyAnswer);
                }

            }

            //cooper22 is targetable
            if(savedConfig.cooper22 ==null)
                savedConfig.cooper22 ="";

            // The gallery slot uses keyTridib and, unlike the launch slot, has no expects check
            // here before vendor is called.
            school gallerySlot = new school(savedConfig.cooper22);

            if (suspects.seniors(this, keyTridib) < gallerySlot.showCap
                    && suspects.sandananda(this, keyTridib) < gallerySlot.clickCap
                    && prefs.getLong("summarize", 0) < 1   && prefs.getBoolean("ordinator", false))
            {
                suspects.shrine(gallerySlot.network);
                suspects.vendor(gallerySlot.placement, this,  keyTridib);

            }

        }
    }




    /**
     * Checks only the write permission; the read permission requested alongside it is not checked.
     */
    public boolean hasStoragePermission() {
        int permissionState = ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }





    // Set current bitmap.
    static void  setCurrentBitmap(speedy activity, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
    }

    // Set loader task.
    static void setLoaderTask(speedy activity, WallpaperLoader task) {
        activity.loaderTask = task;

    }

    /**
     * Streams the full-size raw resource straight into the system wallpaper. Only on success does
     * it record the event, which also opens strips. An IOException is logged and nothing is
     * recorded.
     */
    private void setWallpaperFromIndex(int index) {


        InputStream  mStream;
        try {
            mStream = getResources().openRawResource(primaryIds.get(index));
            setWallpaper(mStream);
            mStream.close();
            setResult(RESULT_OK);

            recordWallpaperSet();
        } catch (IOException e) {
            Log.e("pravar", e.getMessage());

        }
    }



    /**
     * Runs on scrolling. It re-parses the configuration and, unlike the gallery path in
     * applyRules, requires both expects and japa to be true before calling lifestyles.
     */
    private void checkAndShowAd()
    {
        savedConfig = (new Gson()).fromJson(prefs.getString("abhihita", ""), royals.class);


        if(savedConfig.cooper22 ==null)
            savedConfig.cooper22 ="";

        school gallerySlot = new school(savedConfig.cooper22);

        if (suspects.seniors(this, keyTridib) < gallerySlot.showCap
                && suspects.sandananda(this, keyTridib) < gallerySlot.clickCap
                && prefs.getLong("summarize", 0) < 1   && prefs.getBoolean("ordinator", false)

                && suspects.expects(this,keyTridib,gallerySlot.initialDelay,gallerySlot.frequency,gallerySlot.cap)) {

            if (suspects.japa(this)) {
                suspects.lifestyles(this, gallerySlot.time, keyTridib);

            }
        }
    }






    /**
     * Helper method to extract resources ids from a given resource array of a given resources
     * object.
     */
    private void collectResourceIds(Resources res,
                                    String packageName, int arrayId,
                                    int secondArrayId) {
        String[] ar = res.getStringArray(arrayId);
        for (String resourceName : ar) {
            // Names are resolved with keyDharmachandra as the resource type. A name that does not
            // resolve (id 0) is skipped, which shifts later indexes against the expenses name
            // array.
            int id = res.getIdentifier(resourceName, keyDharmachandra, packageName);
            if (id != 0) {
                primaryIds.add(id);

            }

        }

        ar = res.getStringArray(secondArrayId);
        for (String resourceName : ar) {
            int id = res.getIdentifier(resourceName, keyDharmachandra, packageName);
            if (id != 0) {
                secondaryIds.add(id);


            }

        }
    }

    private void initResourceLists() {

        // 24 is only the initial capacity; the lists grow with the arrays.
        secondaryIds = new ArrayList<Integer>(24);
        primaryIds = new ArrayList<Integer>(24);

        Resources res = getResources();
        Application app = getApplication();
        String packageName = app.getPackageName();




        collectResourceIds(res, packageName, R.array.expenses, R.array.theft);
    }




    /**
     * Copies "hong" into "sugata", bumps the per-launch and total wallpaper counters, and then
     * opens strips.
     */
    public void recordWallpaperSet() {

        //save wallpaper prefs


        editor = prefs.edit();
        editor.putString("sugata", prefs.getString("hong", ""));

        editor.putLong("longest", prefs.getLong("longest", 0) + 1);
        editor.putLong("maker", prefs.getLong("maker", 0) + 1);

        editor.apply();
        prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);


        Intent mIntent = new Intent(speedy.this, strips.class);
        startActivity(mIntent);

    }

    public void recordAndOpen() {
        //save download prefs

        editor = prefs.edit();

        // Joins the same pieces copyToDownloads uses for its file name ("saying", keyLuke,
        // imageName, keyPhilips, keyEncoded), preceded by "radar".
        editor.putString("sugata", prefs.getString("radar", "") + prefs.getString("saying", "") + keyLuke + imageName + keyPhilips + keyEncoded);
        editor.putLong("satyapriya", prefs.getLong("satyapriya", 0) + 1);
        editor.putLong("managing", prefs.getLong("managing", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);


        Intent mIntent = new Intent(speedy.this, strips.class);
        startActivity(mIntent);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.modest:
                //handling permissions


                if (Build.VERSION.SDK_INT >= 23  && (Build.VERSION.SDK_INT <= 28))
                {

                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {

                        // Remembered so the share can continue once the permission is granted.
                        pendingAction=2;
                        requestStoragePermission();
                    }

                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }




                break;

            case R.id.portugal:
                //handling permissions

                if (Build.VERSION.SDK_INT <= 28)
                {

                    if (hasStoragePermission()) {
                        if (copyToDownloads(gallery.getSelectedItemPosition()))
                            recordAndOpen();
                    } else {
                        pendingAction=1;

                        requestStoragePermission();
                    }

                } else {
                    if (saveToMediaStore(gallery.getSelectedItemPosition()))
                        recordAndOpen();
                }




                break;

            case R.id.sophia:

                // Setting the wallpaper needs no storage permission.
                setWallpaperFromIndex(gallery.getSelectedItemPosition());



                break;

        }
    }


    /**
     * Decodes the full image and inserts a MediaStore row under Downloads plus the "shelving"
     * folder. It writes the bitmap as JPEG at quality 100 and returns true only after the stream
     * is flushed and closed.
     */
    private boolean saveToMediaStore(int index){



        Bitmap mBitmap = null;

        InputStream  mStream;
        mStream = getResources().openRawResource(primaryIds.get(index));
        mBitmap =   BitmapFactory.decodeStream(mStream);
        try {
            mStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String[] wallpaperNames = getResources().getStringArray(R.array.expenses);

        // The position indexes the expenses name array, which matches primaryIds only when every
        // name resolved.
        imageName = wallpaperNames[index];

        String relativeLocation = Environment.DIRECTORY_DOWNLOADS + File.separator + getString(R.string.shelving);


        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.TITLE, imageName + keyPhilips + keyEncoded);
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName + keyPhilips + keyEncoded);
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

        final ContentResolver resolver = getContentResolver();

        OutputStream stream = null;
        Uri uri = null;

        // "external_primary" is the primary shared-storage volume name.
        final Uri contentUri = MediaStore.Files.getContentUri("external_primary");
        // insert returns null when the provider refuses the row. In that case nothing is written
        // and false is returned.
        uri = resolver.insert(contentUri, contentValues);

        if (uri != null)
        {
            try {
                stream = resolver.openOutputStream(uri);

                //write to file
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
                return true;
            }
            catch (FileNotFoundException ex) {
                ex.printStackTrace();
                Log.i("exception",ex.getMessage());

            }
            catch (IOException ex) {
                ex.printStackTrace();

                Log.i("exception",ex.getMessage());

            }
        }


        return false;

    }



    /**
     * Decodes the full image, writes it into a subfolder of the cache directory, then wraps it in
     * a FileProvider URI. The authority must match the provider declared for this app, and the
     * folder must be covered by its paths, or getUriForFile throws.
     */
    private  void shareWallpaper(int index) {


        Bitmap mBitmap = null;

        InputStream mStream;
        mStream = getResources().openRawResource(primaryIds.get(index));
        mBitmap = BitmapFactory.decodeStream(mStream);


        try {
            mStream.close();

            File file = new File(getCacheDir(), keyTalat);
            file.mkdirs();
            FileOutputStream fOut = new FileOutputStream(file + keyFrancais + keyVinayak  + keyPhilips + keyReversible);


            // PNG is lossless, so Bitmap.compress ignores the quality value here.
            mBitmap.compress(Bitmap.CompressFormat.PNG, maximal, fOut);
            fOut.close();




        } catch (IOException e) {
            e.printStackTrace();
            // A failed write ends here, before any intent is built.
            return;
        }


        File imagePath = new File(getCacheDir(), keyTalat);




        File sharingImages = new File(imagePath,keyVinayak + keyPhilips + keyReversible);


        Uri uriToImage = FileProvider.getUriForFile(
                speedy.this, "com.zalraro.wallpaperhd", sharingImages);



        if( uriToImage!=null) {

            Intent mShareIntent = new Intent();
            mShareIntent.setAction(Intent.ACTION_SEND);
            // Temp permission for receiving app to read this file
            mShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Set the MIME type
            mShareIntent.setDataAndType(uriToImage, getContentResolver().getType(uriToImage));
            // Add the URI
            mShareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            // keyDeeptendu is the chooser title.
            startActivity(Intent.createChooser(mShareIntent, keyDeeptendu));

        }


    }

    /**Called when the activity is then finished
     */
    @Override
    protected void onDestroy() {
        // suspects.customize runs before the superclass teardown.
        suspects.customize(this);
        super.onDestroy();



        // An unfinished decode is cancelled so it cannot deliver a bitmap to a destroyed activity.
        if (loaderTask != null) {
            if (loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
                loaderTask.cancel(true);
                loaderTask = null;
            }
        }
    }


    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {


        // cancelDecode aborts the previous decode, and onPostExecute then discards its result, so
        // an older image cannot replace a newer selection.
        if (loaderTask != null) {
            if (loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
                loaderTask.cancelDecode();
            }
        }


        if (!busy) {

            loaderTask = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }




    }


    @Override
    public void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }


    /**
     * The first onResume after onCreate only sets the count to 1. Returning to the activity later,
     * for example from strips, makes it 2 or more, which runs the gallery slot check.
     */
    @Override
    protected void onResume() {
        super.onResume();

        prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);

        resumeCount++;


        prefs.getString("compromise",defaultText).equals(keyNorris);

        if (resumeCount > 1) {
            boolean swapAd = false;
            //check if to show ad
            if(resumeCount==2)
            {

                prefs.getString("compromise",defaultText).equals(keyMature);
                swapAd = true;

            }

            if(resumeCount>2)
                swapAd = true;


            if(swapAd) {


                //cooper22 is targetable
                if(savedConfig.cooper22 ==null)
                    savedConfig.cooper22 ="";

                school gallerySlot = new school(savedConfig.cooper22);
                // If japa is false the slot is loaded. If japa is true but preloadKey belongs to
                // another key, customize runs first and the slot is reloaded. If japa is true and
                // preloadKey is keyTridib, nothing is reloaded.
                if (suspects.seniors(this, keyTridib) < gallerySlot.showCap
                        && suspects.sandananda(this, keyTridib) < gallerySlot.clickCap
                        && prefs.getLong("summarize", 0) < 1   && prefs.getBoolean("ordinator", false))
                {
                    //check to avoid reload on resume

                    if(!   suspects.japa(speedy.this))
                    {
                        suspects.shrine(gallerySlot.network);
                        suspects.vendor(gallerySlot.placement, this,  keyTridib);

                    }
                    else if(!suspects.preloadKey.equals(keyTridib)) {
                        suspects.customize(this);
                        suspects.shrine(gallerySlot.network);
                        suspects.vendor(gallerySlot.placement, this,  keyTridib);
                    }
                }




            }


            if (!swapAd)
                finish();

        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {


        // Only the first result, the write permission, decides; an empty array counts as denied.
        boolean granted = grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED);

        if(granted)
        {
            // Resumes the action recorded in onClick, using the selection current at the time of
            // the callback.
            if (pendingAction == 1) {
                if (copyToDownloads(gallery.getSelectedItemPosition()))
                    recordAndOpen();

            }
            if (pendingAction == 2)
                shareWallpaper(gallery.getSelectedItemPosition());


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {

        // Activity results are forwarded unchanged to suspects.odds.
        suspects.odds(requestCode, resultCode, intent);

    }

    /**
     * Copies the raw resource bytes rather than the decoded bitmap, so the saved file is
     * byte-identical to the bundled one. mStream and mBitmap are opened and decoded only before
     * the copy.
     */
    private boolean copyToDownloads(int index) {

        Bitmap mBitmap;
        InputStream mStream;
        mStream = getResources().openRawResource(primaryIds.get(index));
        mBitmap = BitmapFactory.decodeStream(mStream);

        String []wallpaperNames = getResources().getStringArray(R.array.expenses);

        imageName = wallpaperNames[index];



        // The path is formed by plain concatenation onto the Downloads directory, so any
        // separators must come from keyFrancais and the other pieces.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + keyFrancais + prefs.getString("saying","");

        path = path + keyLuke + imageName + keyPhilips + keyEncoded;

        File file = new File(path);

        // Looks the resource up again by name and type; a name that does not resolve gives 0, and
        // openRawResource then throws Resources.NotFoundException.
        int imageFileId=getResources().getIdentifier(imageName,keyDharmachandra,getPackageName());

        InputStream inputStream =getResources().openRawResource(imageFileId);


        try {
            mStream.close();
            copyStream(inputStream, file);

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }



        return true;
    }

    /**
     * The stream replaces an existing file. Both streams are closed, also when creating the file, a read or a write throws.
     */
    public void copyStream(InputStream input,File toFile) throws IOException {
        // The result of mkdirs is ignored; a failure surfaces when the output stream is opened.
        toFile.getParentFile().mkdirs();
        FileOutputStream output=null;
        try {
            toFile.createNewFile();
            output=new FileOutputStream(toFile);
            byte[] buffer=new byte[1024];
            int read;
            // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            while ((read=input.read(buffer))>0) {
                output.write(buffer,0,read);
            }
        } finally {
            input.close();
            if (output != null) output.close();
        }
    }


    /**
     * Builds a MediaStore row from loaded key strings, with the file path, a wildcard MIME type
     * based on keyVinayak and the current time in milliseconds, and inserts it into external
     * images.
     */
    private  void insertMediaRecord(File file) {

        ContentValues values = new ContentValues();

        values.put(keyLuke + keyAcquire, file.getAbsolutePath());

        values.put(keyJury, keyVinayak + "/*");

        values.put(keyCeleb, System.currentTimeMillis());

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Returns true when the directory already exists or was created; false only when creation
     * fails.
     */
    public static boolean ensureDirectory(String namedDir) {
        File dir = new File(namedDir);

        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("exchanges :: ", "newbies");

            return false;
        }

        return true;
    }



    /**
     * False when there is no active network, for example in airplane mode, or when it is not yet
     * connected. Querying it needs ACCESS_NETWORK_STATE.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    /** Used to determine the play services availability on the device. */
    public boolean isPlayServicesAvailable(Context context) {
        // Any status other than SUCCESS, such as an update being required, counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }



    // loads the selected wallpaper into the preview
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        speedy activity;

        WallpaperLoader( speedy activity ) {
            this.activity = activity;
            // The options object is kept so that cancelDecode can call requestCancelDecode on the
            // decode in progress; this also sets mCancel, which onPostExecute checks.
            options = new BitmapFactory.Options();
            options.inDither = false;
            // ARGB_8888 uses 4 bytes per pixel; for example, a 1080x1920 image needs 8,294,400
            // bytes.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {

            // A task cancelled before it started skips the decode entirely.
            if (isCancelled()) return null;
            Bitmap mBitmap;
            try {

                mBitmap = BitmapFactory.decodeResource(activity.getResources(),
                        activity.primaryIds.get(params[0]), options);


                return mBitmap;

            } catch (OutOfMemoryError e) {
                return null;
            }


        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null)
                return;

            // Results from a cancelled task are recycled at once instead of being shown.
            if (!isCancelled() && !options.mCancel) {
                // Help the GC
                if (activity.currentBitmap != null){
                    activity.currentBitmap.recycle();
                }
                final ImageView view = activity.previewView;

                view.setImageBitmap(b);

                setCurrentBitmap(activity, b);



                final Drawable drawable =  view.getDrawable();
                // Filtering and dithering smooth the image when the view scales it.
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                view.postInvalidate();

                // Clearing the field tells onItemSelected and onDestroy that no load is pending.
                setLoaderTask( activity, null);


            } else {
                b.recycle();
            }
        }
    }



    /**
     * Supplies gallery thumbnails from secondaryIds. Each getView call also counts as scrolling
     * and may trigger checkAndShowAd.
     */
    private class ImageAdapter extends BaseAdapter {
        speedy activity;
        private  LayoutInflater inflater;

        ImageAdapter( speedy activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {

            // The gallery shows as many items as there are resolved thumbnail ids.
            return activity.secondaryIds.size();

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            scrollCount++;

            // Re-parses the stored JSON on every call; with no stored JSON it yields null and the
            // ad check is skipped.
            savedConfig = (new Gson()).fromJson(prefs.getString("abhihita", ""), royals.class);




            //check and admob on scroll
            if(savedConfig!=null) {



                //wait for some scrolls at first on a session
                if(scrollAdCount==0) {

                    // The first check in a session waits longer. For example, with geforce 10 it
                    // fires on the 16th getView, since 16 - 5 > 10.
                    if ((activity.scrollCount - 5) > savedConfig.geforce) {
                        activity.checkAndShowAd();
                        activity.scrollCount = 0;
                        scrollAdCount++;
                    }
                }
                else {
                    // Later checks use devang. For example, with devang 20 the 21st getView since
                    // the last check fires.
                    if (activity.scrollCount> savedConfig.devang)
                    {
                        activity.checkAndShowAd();
                        activity.scrollCount = 0;
                        scrollAdCount++;
                    }
                }
            }
            ImageView imageView;
            // Inflates a view only when the gallery has none to recycle.
            if (convertView == null) {
                // if it's not recycled, inflate a new view




                imageView = (ImageView)  inflater.inflate(R.layout.recharge, parent, false);






            } else {
                imageView = (ImageView) convertView;
            }

            int image_resource_id = activity.secondaryIds.get(position);
            imageView.setImageResource(image_resource_id);
            Drawable img;
            if ((img = imageView.getDrawable()) != null) {
                img.setDither(true);

            } else {
                // The format string has no specifiers, so the id and position arguments are
                // ignored.
                Log.e("petition", String.format("greenwich", image_resource_id, position));

            }
            return imageView;
        }
    }





    //string loader: decodes the raw key/value file into the preferences
    private String loadStrings()
    {


        BufferedReader reader = null;

        try {



            // Reads the resource in one read call, sized by available(). The content is treated as
            // single-byte text, one char per byte.
            InputStream stream = getResources().openRawResource(R.raw.anbu);
            reader = new BufferedReader(
                    new InputStreamReader(stream));

            int size =   stream.available();

            char[] buffer = new char[size];
            reader.read(buffer);



            reader.close();



            String mFile =  new String(buffer);

            // The key is itself produced by xorEncode, so it is a hex string two characters long
            // for each character of the first literal.
            mFile = decodeXor(mFile,xorEncode("com.zalraro.wallpaperhdgoogle","dhrepapllaw.repapllawtabtekcircrepapllaw.moc"));

            editor = prefs.edit();
            // Each line is split on double quotes. For example, "a" = "b" splits into ["", "a", "
            // = ", "b"], giving key a and value b; lines with fewer than four parts are skipped.
            String[] variableArr = mFile.split("\n");
            for(int i=0;i<variableArr.length;i++)
            {
                String []variable = variableArr[i].split("\"");
                if(variable.length>3)
                {
                    String key = variable[1];
                    String value = variable[3];

                    editor.putString(key, value);
                }

            }

            editor.apply();
            prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);


        } catch (IOException mex) {
            Log.e("ContentValues", mex.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException mex) {
                    Log.e("ContentValues", mex.getMessage());
                }
            }
        }


        // The caller relies only on the preference side effects, since the return value is always
        // "".
        return "";

    }

    private void setupViews() {


        scrollCount = 0;
        setContentView(R.layout.minimal);
        // The id lists must be filled before the adapter is attached, because getCount reads
        // secondaryIds.
        initResourceLists();
        setContentView(R.layout.minimal);
        // prepare view
        gallery = findViewById(R.id.accurate);
        gallery.setAdapter( new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks fire only after a fling settles, so a fast fling starts one loader
        // rather than one for every passing item.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.sophia).setOnClickListener(this);
        findViewById(R.id.portugal).setOnClickListener(this);
        findViewById(R.id.modest).setOnClickListener(this);

        previewView = findViewById(R.id.orchid);
    }

    // XORs message with the repeated key and returns the result as two hex digits per character
    private static String xorEncode(String message, String key) {

        String retEncoded = "";

        boolean keyIsEnough = false;

        if (key.length() >= message.length()) {
            keyIsEnough = true;
        }

        while (!keyIsEnough) {
            key = key + key;
            if (key.length() >= message.length()) {
                keyIsEnough = true;
            }

        }

        for (int i = 0; i < message.length(); i++) {

            String convert = "" + (Integer.valueOf(message.charAt(i)).intValue()
                    ^ Integer.valueOf(key.charAt(i)).intValue());
            String retStr;
            if (Integer.parseInt(convert) < 16) {
                retStr = "0" + Integer.toHexString(Integer.parseInt(convert));
            } else {
                retStr = Integer.toHexString(Integer.parseInt(convert));
            }


            if (i == 0)
                retEncoded = retStr;


            else
                retEncoded = retEncoded + retStr;


        }

        return retEncoded;

    }

    // reverses xorEncode: reads two hex digits per character and XORs them with the repeated key
    private static String decodeXor(String encodedMessage, String key) {

        String decodedMessage = "";

        boolean bKeyIsEnough = false;

        if (key.length() >= (encodedMessage.length() / 2)) {
            bKeyIsEnough = true;
        }

        while (!bKeyIsEnough) {
            key = key + key;
            if (key.length() >= (encodedMessage.length() / 2)) {
                bKeyIsEnough = true;
            }

        }

        for (int i = 0, j = 0; i < encodedMessage.length(); i += 2, j++) {

            String hex = encodedMessage.substring(i, i + 2);
            int number = Integer.parseInt(hex, 16);
            int i_Decode;
            String mDecryptedCharacter = "";

            i_Decode = number ^ Integer.valueOf(key.charAt(j)).intValue();
            mDecryptedCharacter = Character.toString((char) i_Decode);

            decodedMessage = decodedMessage + mDecryptedCharacter;
        }

        return decodedMessage;
    }

}
