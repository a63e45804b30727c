/*
 * Builds the timed screen on its own with a 3000 ms "midi" and a "soham" text. It checks that the
 * screen shows that text and finishes with RESULT_OK only when its delay runs out.
 */
package com.zalraro.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class pulledTest {

    @Test
    public void timedScreenShowsItsTextThenReturnsOkAfterItsTime() {
        Intent intent = new Intent(Host.app(), pulled.class).putExtra("midi", 3000L).putExtra("soham", "Ad coming up");
        pulled activity = Robolectric.buildActivity(pulled.class, intent).create().get();

        // setContentView(text) makes the TextView the only child of the content frame, so child 0
        // is that view.
        TextView text = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad coming up", text.getText().toString());
        // At 2999 ms the 3000 ms post is still pending, and 1 ms more reaches it. This shows the
        // delay comes from "midi" and not from the default 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
