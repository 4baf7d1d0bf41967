/*
 * Robolectric tests that start Activity_Main after storing a language, then check the home screen
 * that MainFrag builds. They cover tile visibility and labels per language, the screen, extras and
 * stored main id for each tile, the offline toast, the absence of ads, the language menu round
 * trip through SettingActivity, and the two direct launch helpers. The helpers share the app's
 * "prefrences" file through Prefrences and the stored field, and each check of a started screen
 * first drains the main looper.
 */
package com.welvoria.class9ncertbooks.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvoria.class9ncertbooks.Activity_Main;
import com.welvoria.class9ncertbooks.BooksDetails;
import com.welvoria.class9ncertbooks.ClassDetails;
import com.welvoria.class9ncertbooks.MainClassActivity;
import com.welvoria.class9ncertbooks.R;
import com.welvoria.class9ncertbooks.SettingActivity;
import com.welvoria.class9ncertbooks.SubjectDetails;
import com.welvoria.class9ncertbooks.SubjectServer2List;
import com.welvoria.class9ncertbooks.SubjectServer2ListOSS;
import com.welvoria.class9ncertbooks.utility.Prefrences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, each run from Activity_Main as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainFragTest {
    /**
     * The thirteen tiles walked by the visibility and offline loops; a tile left out here is
     * skipped by both.
     */
    private static final int[] TILES = {R.id.llNCERTEnglish, R.id.llNCERTHindi, R.id.llNCERTSolution,
            R.id.llNCERTNotes, R.id.llNCERTVideos, R.id.llNCERTPaper, R.id.llNCERTNew, R.id.llSolutionSer2,
            R.id.llRevision, R.id.llNCERTNotes2, R.id.llNCERTExemplar, R.id.llValueQue, R.id.llNCERTBooksSol};

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same file Prefrences writes, so tests can read and clear "mainid" directly.
     */
    private final SharedPreferences stored = context.getSharedPreferences("prefrences", Context.MODE_PRIVATE);

    /**
     * The language is stored before building because the labels are chosen during setup, which
     * runs create through resume.
     */
    private ActivityController<Activity_Main> start(String lang) {
        new Prefrences(context).addLang(lang);
        return Robolectric.buildActivity(Activity_Main.class).setup();
    }

    private static MainFrag frag(Activity_Main activity) {
        // Activity_Main puts MainFrag into this container on a fresh start, so this returns that
        // instance.
        return (MainFrag) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Idling runs posted work, such as a click handler that starts a screen later, before the
        // intent is read. Each call takes one started intent, or null if none started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a tile and checks the screen it opens, its extras (key, value, ...) and the main id stored. */
    private void tap(Activity activity, int tile, Class<?> screen, String mainId, String... extras) {
        // Clearing the key first lets a null expectation prove that this tap stored nothing,
        // rather than finding an earlier tap's value.
        stored.edit().remove("mainid").commit();
        activity.findViewById(tile).performClick();
        Intent intent = next(activity);
        // The tile's resource name prefixes each assertion message, so a failure names the tile.
        String name = activity.getResources().getResourceEntryName(tile);
        assertEquals(name, screen.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getExtras();
        // Extras come as key/value pairs, so the bundle must hold exactly half as many entries.
        // For example, four strings mean exactly two entries, and any extra key fails.
        assertEquals(name, extras.length / 2, bundle.size());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(name + " " + extras[i], extras[i + 1], bundle.getString(extras[i]));
        }
        assertEquals(name, mainId, stored.getString("mainid", null));
    }

    @Test
    public void homeScreenShowsAnimatedTilesLabelledByLanguage() {
        // Nothing stored yet: the labels are English by default.
        Activity_Main activity = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // The default Robolectric network reports itself connected, so testInt is true without
        // setup.
        assertTrue(Activity_Main.testInt);
        assertTrue(frag(activity).getArguments().getBoolean("isnet"));
        for (int tile : TILES) {
            // isShown needs the tile and all its ancestors to be visible.
            assertTrue(activity.findViewById(tile).isShown());
        }
        assertEquals("9th Books English", text(activity, R.id.txt1));
        assertEquals("9th New Books\n2023-24", text(activity, R.id.txtBookSer2));
        // YoYo's rotations set each row's pivot, which no layout sets.
        for (int row : new int[] {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4}) {
            assertTrue(activity.findViewById(row).isPivotSet());
        }

        // A fresh activity built after storing "2" picks the Hindi labels.
        Activity_Main hindi = start("2").get();
        assertEquals("कक्षा ९ \n की किताबें", text(hindi, R.id.txt1));
        assertEquals("मूल्य आधारित प्रश्न", text(hindi, R.id.txtValueSer2));
    }

    @Test
    public void englishTilesOpenTheirScreens() {
        // All taps share one activity; tap clears "mainid" each time, so their order does not
        // matter.
        Activity_Main a = start("1").get();
        tap(a, R.id.llNCERTBooksSol, SubjectServer2ListOSS.class, "111", "classid", "9", "title", "Subject");
        // BooksDetails tiles send an empty "mainid" extra in addition to storing their id in
        // preferences.
        tap(a, R.id.llNCERTEnglish, BooksDetails.class, "1",
                "bookid", "9", "mainid", "", "from", "class", "title", "9th Books English");
        tap(a, R.id.llNCERTHindi, BooksDetails.class, "2",
                "bookid", "21", "mainid", "", "from", "class", "title", "9th Books Hindi");
        tap(a, R.id.llNCERTSolution, SubjectDetails.class, "3", "classid", "34", "title", "9th Solution");
        tap(a, R.id.llNCERTNotes, SubjectDetails.class, "4", "classid", "46", "title", "9th Notes");
        tap(a, R.id.llNCERTVideos, SubjectDetails.class, "5", "classid", "64", "title", "9th Videos");
        tap(a, R.id.llNCERTPaper, SubjectDetails.class, "6", "classid", "53", "title", "9th Papers");
        // From here on, the tiles open SubjectServer2List and store no main id, so null is
        // expected.
        tap(a, R.id.llNCERTNew, SubjectServer2List.class, null, "classid", "45228", "title", "9th New Books");
        tap(a, R.id.llSolutionSer2, SubjectServer2List.class, null, "classid", "509", "title", "9th Solution");
        tap(a, R.id.llRevision, SubjectServer2List.class, null, "classid", "16807", "title", "9th Revision");
        tap(a, R.id.llNCERTNotes2, SubjectServer2List.class, null, "classid", "1476", "title", "9th Notes");
        tap(a, R.id.llNCERTExemplar, SubjectServer2List.class, null,
                "classid", "2762", "title", "9th Exemplar Books");
        tap(a, R.id.llValueQue, SubjectServer2List.class, null, "classid", "2693", "title", "9th Value Que");
    }

    @Test
    public void hindiTilesOpenTheirScreens() {
        Activity_Main a = start("2").get();
        // In Hindi, BooksSol and Revision keep their English extras; the other tiles change ids
        // and titles, and Solution and Notes open BooksDetails instead.
        tap(a, R.id.llNCERTBooksSol, SubjectServer2ListOSS.class, "111", "classid", "9", "title", "Subject");
        tap(a, R.id.llNCERTEnglish, BooksDetails.class, "11",
                "bookid", "21", "mainid", "", "from", "class", "title", "कक्षा ९ की किताबें");
        tap(a, R.id.llNCERTHindi, BooksDetails.class, "22",
                "bookid", "4", "mainid", "", "from", "class", "title", "कक्षा ९ के समाधान");
        tap(a, R.id.llNCERTSolution, BooksDetails.class, "33",
                "bookid", "14", "mainid", "", "from", "class", "title", "कक्षा ९ के नोट्स");
        tap(a, R.id.llNCERTNotes, BooksDetails.class, "44",
                "bookid", "21", "mainid", "", "from", "class", "title", "कक्षा ९ महत्वपूर्ण सवाल");
        // In Hindi the SubjectDetails tiles also carry an empty "mainid" extra, so their bundles
        // hold three entries.
        tap(a, R.id.llNCERTVideos, SubjectDetails.class, "55",
                "classid", "26", "mainid", "", "title", "कक्षा ९ के वीडियो");
        tap(a, R.id.llNCERTPaper, SubjectDetails.class, "66",
                "classid", "45", "mainid", "", "title", "कक्षा ९ के पेपर");
        tap(a, R.id.llNCERTNew, SubjectServer2List.class, null, "classid", "45363", "title", "कक्षा ९ किताबें");
        tap(a, R.id.llSolutionSer2, SubjectServer2List.class, null, "classid", "5661", "title", "कक्षा ९ के समाधान");
        tap(a, R.id.llRevision, SubjectServer2List.class, null, "classid", "16807", "title", "9th Revision");
        tap(a, R.id.llNCERTNotes2, SubjectServer2List.class, null, "classid", "2788", "title", "कक्षा ९ के नोट्स");
        tap(a, R.id.llNCERTExemplar, SubjectServer2List.class, null,
                "classid", "2728", "title", "कक्षा ९ नमूना किताबें");
        tap(a, R.id.llValueQue, SubjectServer2List.class, null,
                "classid", "13889", "title", "मूल्य आधारित प्रश्न");
    }

    @Test
    public void offlineTapsOnlyToast() {
        // A disconnected Wi-Fi network is set before onCreate reads it, so testInt and "isnet"
        // come out false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Activity_Main activity = start("1").get();
        assertFalse(frag(activity).getArguments().getBoolean("isnet"));
        for (int tile : TILES) {
            // Resetting per tile makes the toast text checked the one this click produced, not one
            // left from an earlier tile.
            ShadowToast.reset();
            activity.findViewById(tile).performClick();
            assertNull(next(activity));
            assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        }
        // Robolectric starts each test with fresh preferences, so null means no offline click
        // stored a main id.
        assertNull(stored.getString("mainid", null));
    }

    @Test
    public void encodedAdIdsLeaveNoAdsAndTilesWork() {
        Activity_Main activity = start("1").get();
        // MyApplication.decrypt throws on the encoded ids, so no banner is added and no
        // interstitial is kept. The tap then shows that the failed ads do not block opening a
        // screen.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.rlAdContainer)).getChildCount());
        assertNull(frag(activity).mInterstitialAd);
        tap(activity, R.id.llNCERTNotes, SubjectDetails.class, "4", "classid", "46", "title", "9th Notes");
    }

    @Test
    public void languageMenuChangesTheLabels() {
        ActivityController<Activity_Main> controller = start("1");
        Activity_Main activity = controller.get();
        // The options menu item opens SettingActivity.
        shadowOf(activity).clickMenuItem(R.id.langChange);
        Intent intent = next(activity);
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        // Pausing stands for the home screen going to the background, so the later resume can be
        // checked to reload the labels.
        controller.pause();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertTrue(((RadioButton) setting.findViewById(R.id.rbEnglish)).isChecked());
        // The click fires the group's change listener, which stores "2" and finishes
        // SettingActivity.
        setting.findViewById(R.id.rbHindi).performClick();
        assertEquals("2", new Prefrences(context).getLang());
        assertTrue(setting.isFinishing());

        controller.resume();
        // The same activity now shows Hindi, so its labels are reloaded on resume and not only at
        // creation.
        assertEquals("कक्षा ९ \n की किताबें", text(activity, R.id.txt1));
    }

    @Test
    public void callActivityAndCallNcertNewOpenTheirScreens() {
        Activity_Main activity = start("1").get();
        // Called directly because no tile in TILES opens ClassDetails. It stores its argument as
        // the main id and also sends it as "mainID".
        frag(activity).callActivity("7");
        Intent intent = next(activity);
        assertEquals(ClassDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("mainID"));
        assertEquals("7", stored.getString("mainid", null));

        // Opens MainClassActivity with its argument as "bid"; no main id check follows.
        frag(activity).callNcertNew("45");
        intent = next(activity);
        assertEquals(MainClassActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("45", intent.getStringExtra("bid"));
    }
}
