package com.zalraro.wallpaperhd;

import android.app.Activity;

/** The screen that the result screen's first button opens when no link mode applies. */
public class senses extends Activity {
}
