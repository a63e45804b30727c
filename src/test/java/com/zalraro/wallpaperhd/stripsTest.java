/*
 * Tests strips, the result screen, after a real launch of speedy so that the config and the
 * "ratings" values exist. It covers the texts shown, the layout switch driven by the "longest"
 * score, and four outcomes of the first button: store app, fallback URL, stored link and senses.
 * It also covers the second button's ad path and how a pause and resume reacts to the "compromise"
 * marker together with suspects.shownKey.
 */
package com.zalraro.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class stripsTest {

    @Before
    public void setUp() {
        Host.reset();
        // speedy is launched first so that strips finds the config and the preference values that
        // speedy saved.
        Host.launch();
    }

    private static ActivityController<strips> open() {
        // setup runs create, start and resume, and the idle runs whatever those steps posted
        // before the test looks at the screen.
        ActivityController<strips> controller = Robolectric.buildActivity(strips.class).setup();
        Host.idle();
        return controller;
    }

    private static String text(strips activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens a fresh result screen, presses R.id.jerusalem and returns the intent that click
     * started, or null if it started none.
     */
    private static Intent clickFirstButton() {
        strips activity = open().get();
        activity.findViewById(R.id.jerusalem).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void resultScreenShowsItsTextsAndTheRatingPromptAndCloses() {
        strips activity = open().get();

        assertEquals(Host.pref("parakram"), text(activity, R.id.renewal));
        assertEquals(Host.pref("theme"), text(activity, R.id.anuj));
        assertEquals(Host.pref("aadi"), text(activity, R.id.jerusalem));
        assertEquals(Host.pref("whitewater"), text(activity, R.id.penalty));
        // With the counters at their defaults, the rating prompt and the second button are both
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.designers).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.penalty).getVisibility());

        activity.findViewById(R.id.accepting).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScoreAboveNithikWithTheMatchingTagGivesTheOneButtonLayout() {
        // A score of nithik + 1 is the smallest above nithik. The screen then hides the second
        // button, centres the first one and counts the switch in "kulbhushan".
        Host.prefs().edit().putLong("longest", Host.config().nithik + 1).commit();

        strips activity = open().get();

        assertEquals(View.GONE, activity.findViewById(R.id.penalty).getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.findViewById(R.id.jerusalem).getLayoutParams();
        // getRule returns 0 for a rule that is not set, so ALIGN_PARENT_RIGHT must have been
        // removed.
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(1, Host.prefs().getLong("kulbhushan", 0));
    }

    @Test
    public void firstButtonOpensTheStoreAppWhenItHandlesTheLinkAndCountsIt() {
        // The store link is the "easily" prefix plus the package name. A ResolveInfo for exactly
        // that ACTION_VIEW intent makes the package manager report an app that handles the link.
        String market = Host.pref("easily") + Host.app().getPackageName();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = Host.pref("continent");
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), store);

        Intent opened = clickFirstButton();

        // The intent is pinned to the resolving package and activity, and the click counts once in
        // "summarize".
        assertEquals(new ComponentName(Host.pref("continent"), "StoreActivity"), opened.getComponent());
        assertEquals(market, opened.getDataString());
        assertEquals(1, Host.prefs().getLong("summarize", 0));
    }

    @Test
    public void firstButtonOpensTheFallbackUrlWithoutTheStoreApp() {
        // Here nothing resolves the store link, so the click opens the "alkaline" prefix plus the
        // package name and still counts once.
        Intent opened = clickFirstButton();

        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Host.pref("alkaline") + Host.app().getPackageName(), opened.getDataString());
        assertEquals(1, Host.prefs().getLong("summarize", 0));
    }

    @Test
    public void firstButtonOpensTheLinkWithTheStoredFlagsOnceThePromptIsSpent() {
        // "summarize" at 1 spends the prompt. whether is then set to the "spectator" value, which
        // selects the stored-link mode.
        Host.prefs().edit().putLong("summarize", 1).commit();
        royals config = Host.config();
        config.whether = Host.pref("spectator");
        Host.saveConfig(config);

        Intent opened = clickFirstButton();

        assertEquals(Host.pref("flying") + Host.pref("calendars"), opened.getDataString());
        // Masking with the "steer" flags checks that each of them is set, while other bits may be
        // set too. The marker then becomes "ashok".
        int flags = Integer.parseInt(Host.pref("steer"));
        assertEquals(flags, opened.getFlags() & flags);
        assertEquals(Host.pref("ashok"), Host.pref("compromise"));
    }

    @Test
    public void firstButtonOpensSensesWhenNoLinkModeApplies() {
        // The prompt is spent but whether keeps its default, so neither link mode applies.
        // Building senses checks that it does not finish on start.
        Host.prefs().edit().putLong("summarize", 1).commit();

        Intent opened = clickFirstButton();

        assertEquals(senses.class.getName(), opened.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(senses.class, opened).setup().get().isFinishing());
    }

    @Test
    public void secondButtonShowsThePreloadedAdAfterTheTimedScreenOrCloses() {
        // With the default config, the second button finds no ad and closes the screen.
        strips plain = open().get();
        plain.findViewById(R.id.penalty).performClick();
        assertTrue(plain.isFinishing());

        royals config = Host.config();
        // A worked slot for cooper32: network "poultry", placement result-unit, show and click
        // caps 5, initial delay 0, frequency 1, cap 100 and a 2000 ms timed screen. A fresh screen
        // reads it, and the click starts pulled for a result instead of closing.
        config.cooper32 = Host.pref("poultry") + ",result-unit,5,5,0,1,100,2000";
        Host.saveConfig(config);
        strips activity = open().get();

        activity.findViewById(R.id.penalty).performClick();

        assertFalse(activity.isFinishing());
        Intent timed = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(pulled.class.getName(), timed.getComponent().getClassName());
    }

    @Test
    public void returningKeepsOrClosesTheScreenByItsMarker() {
        ActivityController<strips> controller = open();
        // With shownKey at the "cigarette" value, each of the markers "mature", "beth" and
        // "hispanic" survives a pause and resume, and the marker is rewritten to "beth".
        for (String marker : new String[] {Host.pref("mature"), Host.pref("beth"), Host.pref("hispanic")}) {
            suspects.shownKey = Host.pref("cigarette");
            Host.prefs().edit().putString("compromise", marker).commit();
            controller.pause().resume();
            assertFalse(marker, controller.get().isFinishing());
            assertEquals(Host.pref("beth"), Host.pref("compromise"));
        }

        // The same "hispanic" marker with shownKey at the "daewoo" value closes the screen, so the
        // outcome depends on both values.
        suspects.shownKey = Host.pref("daewoo");
        Host.prefs().edit().putString("compromise", Host.pref("hispanic")).commit();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        // A new screen is opened because the first one is finishing. With shownKey still at the
        // "daewoo" value, an "ashok" marker also closes it.
        controller = open();
        Host.prefs().edit().putString("compromise", Host.pref("ashok")).commit();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
