/*
 * Launches speedy in the test host with native graphics and prints the gallery's item count, its
 * selected position and the texts of three buttons. It then draws the decor view into an ARGB
 * bitmap and writes that bitmap as a PNG under target/, so the screen can be looked at outside the
 * test.
 */
package com.zalraro.wallpaperhd;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app in its host here: launches speedy, prints what it shows and writes a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Static fields outlive a test, so they are cleared first and stay out of what the screen
        // shows.
        Host.reset();
        speedy activity = Host.launch().get();

        Gallery gallery = activity.findViewById(R.id.accurate);
        System.out.println("gallery items: " + gallery.getCount() + ", selected: " + gallery.getSelectedItemPosition());
        for (int id : new int[] {R.id.sophia, R.id.portugal, R.id.modest})
            System.out.println("button: " + ((Button) activity.findViewById(id)).getText());

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the size of the decor view as laid out by Host.launch's setup and idle,
        // and draw renders the whole window into it.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(picture));
        // Bitmap.compress ignores the quality value for PNG. FileOutputStream throws if target/
        // does not exist under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/speedy.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the window: target/speedy.png");
    }
}
