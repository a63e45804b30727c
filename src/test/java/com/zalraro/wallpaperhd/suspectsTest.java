/*
 * Tests suspects' ad logic through its static calls and the config's slots. Most tests launch
 * once, publish a remote config with one field or slot changed, and launch again. They then read
 * the two per-day counters through seniors and sandananda for a location key. Other tests call
 * expects, sanobar and the preload, readiness and show calls directly. Host.reset clears the
 * static ad fields so that ads and keys from an earlier test do not carry over.
 */
package com.zalraro.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

import java.sql.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class suspectsTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** A slot string as the config holds it, on the network stored under networkKey. */
    private static String slot(String networkKey, String placement, long time) {
        // The fields follow school's order. Here the show and click caps are 5, the initial delay
        // 0, the frequency 1 and the cap 100, while time becomes the timed screen's delay.
        return Host.pref(networkKey) + "," + placement + ",5,5,0,1,100," + time;
    }

    /** Launches once, publishes a remote config changed by the given edit, and launches again to take it. */
    private static speedy relaunchWith(java.util.function.Consumer<royals> edit) {
        // The first launch creates the local save. publish makes the remote count differ, so the
        // second launch takes the edited config.
        Host.launch();
        royals config = Host.config();
        edit.accept(config);
        Host.publish(config);
        return Host.launch().get();
    }

    @Test
    public void aPavakBelowEveryPickTurnsAdsOff() {
        // With pavak at 0, "ordinator" is stored as false. The default of true in this read means
        // a missing key also fails the test.
        relaunchWith(config -> config.pavak = 0);

        assertFalse(Host.prefs().getBoolean("ordinator", true));
    }

    @Test
    public void suvsEqualToShoutsTurnsErrorToastsOn() {
        // With suvs at the "shouts" value, "cold" must be stored as true. The default of false in
        // this read makes a missing key fail.
        relaunchWith(config -> config.suvs = Host.pref("shouts"));

        assertTrue(Host.prefs().getBoolean("cold", false));
    }

    @Test
    public void theLaunchSlotLoadsAndShowsItsInterstitialAtOnce() {
        // A cooper21 slot with time 0 is loaded and shown during the launch, counting 1 under
        // "answer" and setting the marker to "hispanic".
        speedy activity = relaunchWith(config -> config.cooper21 = slot("poultry", "launch-unit", 0));

        assertEquals(1, suspects.seniors(activity, Host.pref("answer")));
        assertEquals(Host.pref("hispanic"), Host.pref("compromise"));
    }

    @Test
    public void anAdMobInterstitialWithATimeShowsOnlyWhenTheTimedScreenReturnsOk() {
        // With time 3000, both counters read 1 after the launch, but the show waits on pulled,
        // which is started for a result with a "midi" of 3000.
        speedy activity = relaunchWith(config -> config.cooper21 = slot("poultry", "launch-unit", 3000));

        assertEquals(1, suspects.seniors(activity, Host.pref("answer")));
        assertEquals(1, suspects.seniors(activity, Host.pref("ortho")));
        ShadowActivity.IntentForResult timed = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(pulled.class.getName(), timed.intent.getComponent().getClassName());
        assertEquals(3000, timed.intent.getLongExtra("midi", 0));

        // A wrong request code with RESULT_OK, or the right code with RESULT_CANCELED, leaves the
        // marker at "mature". Only RESULT_OK on pulled's own request code sets it to "hispanic".
        activity.onActivityResult(timed.requestCode + 1, Activity.RESULT_OK, null);
        activity.onActivityResult(timed.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(Host.pref("mature"), Host.pref("compromise"));

        activity.onActivityResult(timed.requestCode, Activity.RESULT_OK, null);
        assertEquals(Host.pref("hispanic"), Host.pref("compromise"));
    }

    @Test
    public void aUnityLaunchSlotShowsOnLoadAndCountsTheFinishedPlay() {
        // A launch slot on the "epic" network with placement "game#launch" shows as soon as it
        // loads. sandananda reads 1 under both "answer" and "ortho".
        speedy activity = relaunchWith(config -> config.cooper21 = slot("epic", "game#launch", 0));

        assertEquals(1, suspects.sandananda(activity, Host.pref("answer")));
        assertEquals(1, suspects.sandananda(activity, Host.pref("ortho")));

        // the next launch finds the placement ready and shows it again
        Host.launch();
        // Only Host.reset clears UnityAds' static placements, so a second launch within this test
        // finds the placement ready and raises "answer" to 2.
        assertEquals(2, suspects.sandananda(activity, Host.pref("answer")));
    }

    @Test
    public void galleryBindsShowThePreloadedAdAfterTheTimedScreen() {
        // cooper22 gets a gallery slot on the "parliament" network with a 2000 ms timed screen.
        speedy activity = relaunchWith(config -> config.cooper22 = slot("parliament", "gallery-unit", 2000));
        Gallery gallery = activity.findViewById(R.id.accurate);

        // The loop binds geforce + 6 item views, wrapping the position modulo the item count so
        // that the binds go past geforce. The preloaded ad then follows pulled, and "tridib"
        // counts it once.
        for (int i = 0; i <= Host.config().geforce + 5; i++)
            gallery.getAdapter().getView(i % gallery.getCount(), null, gallery);

        Intent timed = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(pulled.class.getName(), timed.getComponent().getClassName());
        assertEquals(1, suspects.seniors(activity, Host.pref("tridib")));
    }

    @Test
    public void expectsWaitsTheInitialDelayThenKeepsTheFrequencyUnderTheCap() {
        speedy activity = Host.launch().get();
        // Initial delay 2, frequency 3 and cap 5 under the key "slot": calls 1 and 2 are held
        // back, call 3 passes and then every third call passes, so calls 3 and 6 pass.
        boolean[] answers = new boolean[6];
        for (int i = 0; i < answers.length; i++)
            answers[i] = suspects.expects(activity, "slot", 2L, 3L, 5L);
        assertEquals("[false, false, true, false, false, true]", java.util.Arrays.toString(answers));

        // With "bhajanslot" at 5, which equals the cap, the three calls that follow all fail.
        Host.prefs().edit().putLong("bhajanslot", 5).commit();
        for (int i = 0; i < 3; i++)
            assertFalse(suspects.expects(activity, "slot", 2L, 3L, 5L));
    }

    @Test
    public void aRequestCodeThatIsNotNumericLeavesTheSettingsRead() {
        speedy activity = Host.launch().get();
        // "proactive" is set to an empty string, which is not a number, and both static fields are
        // cleared. sanobar must still leave the settings read, so seniors can then run and find no
        // count for "slot".
        Host.prefs().edit().putString("proactive", "").commit();
        ReflectionHelpers.setStaticField(suspects.class, "fbType", null);
        ReflectionHelpers.setStaticField(suspects.class, "dateSeparator", null);

        suspects.sanobar(activity);

        assertEquals(0, suspects.seniors(activity, "slot"));
    }

    @Test
    public void dailyCountersReadOnlyTodaysKeys() {
        speedy activity = Host.launch().get();
        // Yesterday's date is built the way Host.today builds today's. The larger values 7 and 9
        // under yesterday's keys must not appear in the results.
        String yesterday = new Date(System.currentTimeMillis() - 86_400_000L).toString().replace("-", "");
        Host.prefs().edit()
                .putLong(Host.today("magnets", "slot"), 2).putLong("magnets" + yesterday + "slot", 7)
                .putLong(Host.today("sunirmal", "slot"), 1).putLong("sunirmal" + yesterday + "slot", 9)
                .commit();

        // seniors reads the "magnets" keys and sandananda the "sunirmal" keys, each only for
        // today's date.
        assertEquals(2, suspects.seniors(activity, "slot"));
        assertEquals(1, suspects.sandananda(activity, "slot"));
    }

    @Test
    public void anEmptySlotPassesNoGateAndAFullSlotGivesItsValues() {
        // An empty slot returns before any split, so every number stays 0 and both strings stay
        // empty.
        school empty = new school("");
        assertEquals(0, empty.showCap);
        assertEquals(0, empty.clickCap);
        assertEquals(0, empty.cap);

        // The eight parts map in order. The '#' in the placement is kept because only ',' splits
        // the string.
        school full = new school("unity,game#placement,1,2,3,4,5,6");
        assertEquals("unity", full.network);
        assertEquals("game#placement", full.placement);
        assertEquals("[1, 2, 3, 4, 5, 6]", java.util.Arrays.toString(new long[] {full.showCap, full.clickCap,
                full.initialDelay, full.frequency, full.cap, full.time}));
    }

    @Test
    public void aPreloadedUnityPlayIsCountedUnderItsOwnKey() {
        speedy activity = Host.launch().get();
        // shrine is given the "epic" value before vendor preloads "game#preload" under the
        // location key "preload", and idle lets the load complete.
        suspects.shrine(Host.pref("epic"));
        suspects.vendor("game#preload", activity, "preload");
        Host.idle();

        // japa reports the preloaded ad as ready. lifestyles then shows it, and the finished play
        // is counted under "preload".
        assertTrue(suspects.japa(activity));
        suspects.lifestyles(activity, 0, "preload");

        assertEquals(1, suspects.sandananda(activity, "preload"));
    }

    @Test
    public void aReadinessCheckLeavesAPendingUnityInterstitialToShow() {
        speedy activity = Host.launch().get();
        suspects.shrine(Host.pref("epic"));
        // hutchinson leaves a "game#pending" interstitial pending. The japa check must not drop
        // it, so after idle it plays and counts once under "pending".
        suspects.hutchinson("game#pending", activity, 0L, "pending");

        suspects.japa(activity);
        Host.idle();

        assertEquals(1, suspects.sandananda(activity, "pending"));
    }
}
