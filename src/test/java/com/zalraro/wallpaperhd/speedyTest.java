/*
 * Drives speedy through Robolectric with native graphics: the launch, gallery selection, the set,
 * save and share buttons, and the sync of the local config with the remote save. The placeholder
 * images are told apart by their centre colour, so the helpers compare centre pixels instead of
 * whole bitmaps. Resource types, file name parts and counter keys are read from the "ratings"
 * preferences instead of being written into the tests. Each test resets the static state through
 * Host before it launches.
 */
package com.zalraro.wallpaperhd;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class speedyTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * Looks up a resource by name, using the "dharmachandra" preference as the resource type.
     * getIdentifier returns 0 when no resource matches.
     */
    private static int id(String name) {
        Resources res = Host.app().getResources();
        return res.getIdentifier(name, Host.pref("dharmachandra"), Host.app().getPackageName());
    }

    // The colour at the centre of the image, which tells the placeholders apart.
    private static int colour(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int colour(int resId) {
        return colour(BitmapFactory.decodeResource(Host.app().getResources(), resId));
    }

    /**
     * Reads the preview at R.id.orchid. The cast fails unless the app put a BitmapDrawable there.
     */
    private static int preview(speedy activity) {
        ImageView preview = activity.findViewById(R.id.orchid);
        return colour(((BitmapDrawable) preview.getDrawable()).getBitmap());
    }

    /**
     * Returns the raw bytes of a resource, so a saved copy can be compared byte for byte with its
     * source.
     */
    private static byte[] bytes(int resId) throws Exception {
        try (InputStream in = Host.app().getResources().openRawResource(resId)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void launchReadsTheSettingsSavesTheConfigAndShowsTheGallery() {
        speedy activity = Host.launch().get();

        // Host.reset leaves the remote empty, so the launch keeps its default config. The saved
        // config and the count "jayanta" must match the defaults stored beside them.
        assertTrue(Long.parseLong(Host.pref("maximal")) > 0);
        royals config = Host.config();
        assertEquals(Long.parseLong(Host.pref("storage")), config.pavak);
        assertEquals(Host.pref("natl"), config.mast);
        assertEquals(Long.parseLong(Host.pref("maximal")), Host.prefs().getLong("jayanta", 0));
        // Robolectric starts each test with empty preferences, so the single launch here leaves
        // "argentina" at 1.
        assertEquals(1, Host.prefs().getLong("argentina", 0));
        // The markers "compromise" and "soham" start from the values stored under "dharmpal" and
        // "prabodh".
        assertEquals(Host.pref("dharmpal"), Host.pref("compromise"));
        assertEquals(Host.pref("prabodh"), Host.pref("soham"));

        String[] thumbnails = activity.getResources().getStringArray(R.array.theft);
        Gallery gallery = activity.findViewById(R.id.accurate);
        assertEquals(thumbnails.length, gallery.getCount());
        for (int i = 0; i < thumbnails.length; i++) {
            // Each item view comes straight from the adapter and must show the thumbnail named at
            // the same index of R.array.theft.
            ImageView item = (ImageView) gallery.getAdapter().getView(i, null, gallery);
            assertEquals(colour(id(thumbnails[i])), colour(((BitmapDrawable) item.getDrawable()).getBitmap()));
        }
        String[] wallpapers = activity.getResources().getStringArray(R.array.expenses);
        // Before any selection, the preview holds wallpaper 0 of R.array.expenses. Thumbnails and
        // wallpapers therefore pair by index.
        assertEquals(colour(id(wallpapers[0])), preview(activity));
    }

    @Test
    public void selectingAnotherItemLoadsItsWallpaperIntoThePreview() {
        speedy activity = Host.launch().get();
        Gallery gallery = activity.findViewById(R.id.accurate);

        // Two selections are made in a row, and only the last must reach the preview. The
        // background load runs inline, and idle delivers its posted result.
        gallery.setSelection(1);
        gallery.setSelection(2);
        Host.idle();

        String[] wallpapers = activity.getResources().getStringArray(R.array.expenses);
        assertEquals(colour(id(wallpapers[2])), preview(activity));
    }

    @Test
    public void setWallpaperSetsItCountsAndOpensTheResultScreen() {
        speedy activity = Host.launch().get();

        // R.id.sophia is the set-wallpaper button.
        activity.findViewById(R.id.sophia).performClick();

        // The wallpaper manager shadow keeps the bitmap set for FLAG_SYSTEM, and its centre colour
        // shows which wallpaper was set.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        String[] wallpapers = activity.getResources().getStringArray(R.array.expenses);
        assertEquals(colour(id(wallpapers[0])), colour(wallpaper));
        // One set raises both "longest" and "maker" from 0 to 1. stripsTest compares "longest"
        // with nithik.
        assertEquals(1, Host.prefs().getLong("longest", 0));
        assertEquals(1, Host.prefs().getLong("maker", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(strips.class.getName(), next.getComponent().getClassName());
        // The started intent is replayed into a real strips activity to check the text at
        // R.id.delay.
        strips result = Robolectric.buildActivity(strips.class, next).setup().get();
        assertEquals(Host.pref("hong"), ((TextView) result.findViewById(R.id.delay)).getText().toString());
    }

    @Test
    public void saveOnApi29AndLaterGoesThroughMediaStoreIntoDownloads() {
        speedy activity = Host.launch().get();

        // R.id.portugal is the save button. With SDK_INT left at the runner's level, the save
        // inserts a MediaStore row and writes no file path.
        activity.findViewById(R.id.portugal).performClick();

        ContentValues row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The display name is the wallpaper's resource name followed by the "philips" and
        // "encoded" values, and "sugata" ends with that name.
        String name = activity.getResources().getStringArray(R.array.expenses)[0] + Host.pref("philips") + Host.pref("encoded");
        assertEquals(Environment.DIRECTORY_DOWNLOADS + File.separator + activity.getString(R.string.shelving),
                row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(name, row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertTrue(Host.pref("sugata").endsWith(name));
        assertEquals(strips.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveOnApi23To28CopiesIntoDownloadsAfterThePermission() throws Exception {
        // Build.VERSION.SDK_INT is static, so it is set to 28 for the API 23 to 28 path and put
        // back in finally for the tests that follow.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            speedy activity = Host.launch().get();
            String name = activity.getResources().getStringArray(R.array.expenses)[0];
            // The copy's path is Downloads, then the "saying" value as a folder, then the name
            // with the "philips" and "encoded" parts.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    Host.pref("saying") + "/" + name + Host.pref("philips") + Host.pref("encoded"));

            activity.findViewById(R.id.portugal).performClick();
            // Without the permission, the click only asks for it. No file exists yet, and the
            // request shows up as a started ACTION_REQUEST_PERMISSIONS intent.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(WRITE_EXTERNAL_STORAGE));
            assertFalse(file.exists());
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

            // Robolectric does not answer the request itself. The grant is therefore set on the
            // shadow and the result delivered by hand, after which the copy must equal the raw
            // resource.
            shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
            assertArrayEquals(bytes(id(name)), Files.readAllBytes(file.toPath()));
            assertEquals(strips.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // saving it again replaces the copy
            activity.findViewById(R.id.portugal).performClick();
            assertArrayEquals(bytes(id(name)), Files.readAllBytes(file.toPath()));

            // below API 23 the permission is held from install and the copy follows at once
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
            // The file is deleted first, so the next assertion passes only if this click wrote the
            // file.
            file.delete();
            activity.findViewById(R.id.portugal).performClick();
            assertArrayEquals(bytes(id(name)), Files.readAllBytes(file.toPath()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void shareOffersThePngThroughTheFileProvider() throws Exception {
        speedy activity = Host.launch().get();

        // R.id.modest is the share button. The app wraps an ACTION_SEND intent in a chooser.
        activity.findViewById(R.id.modest).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a content URI whose authority is the package name. Reading it back through
        // the resolver must decode to wallpaper 0.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.zalraro.wallpaperhd", uri.getAuthority());
        assertEquals("image/png", send.getType());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(colour(id(activity.getResources().getStringArray(R.array.expenses)[0])), colour(shared));
        }
    }

    private static module remoteSave() {
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals. Host.idle delivers the callback before the return, and the result stays
        // null if the read is cancelled.
        module[] save = new module[1];
        Host.remote().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                save[0] = dataSnapshot.getValue(module.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        Host.idle();
        return save[0];
    }

    @Test
    public void anEmptyRemoteGetsTheDefaultSave() {
        // With an empty remote, the launch writes its default save there: the count equals
        // "jayanta" and the config JSON equals "abhihita".
        Host.launch();

        module save = remoteSave();
        assertEquals(Host.prefs().getLong("jayanta", 0), save.islam);
        assertEquals(Host.pref("abhihita"), new Gson().toJson(save.jeremy));
    }

    @Test
    public void aRemoteSaveWithAnotherCountReplacesTheLocalOne() {
        // The first launch fixes the local count. publish writes that count plus 1 with a changed
        // mast, and the second launch must adopt both the config and the remote count.
        Host.launch();
        royals config = Host.config();
        config.mast = "remote";
        Host.publish(config);

        Host.launch();

        assertEquals("remote", Host.config().mast);
        assertEquals(remoteSave().islam, Host.prefs().getLong("jayanta", 0));
    }

    @Test
    public void anEqualCountOrA999CountKeepsTheLocalSave() {
        Host.launch();
        String local = Host.pref("abhihita");
        module save = remoteSave();
        save.jeremy.mast = "remote";
        // The remote's own count, which equals the local one, is tried first, then 999. Each time
        // mast is changed remotely, yet the local JSON must stay exactly the same.
        for (long count : new long[] {save.islam, 999}) {
            save.islam = count;
            Host.remote().setValue(save);

            Host.launch();

            assertEquals(local, Host.pref("abhihita"));
        }
    }
}
