package com.zalraro.wallpaperhd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The timed screen shown before an ad: it shows the "soham" text for "midi" milliseconds, then
 * returns RESULT_OK so that the caller hands the result to suspects.odds.
 */
public class pulled extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("soham"));
        setContentView(text);
        // The finish runs on the main looper after "midi" ms; a missing extra gives 0, so it runs
        // on the next loop.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only RESULT_OK makes the caller show the ad; a back press ends with
                // RESULT_CANCELED and the ad stays unshown.
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("midi", 0));
    }
}
