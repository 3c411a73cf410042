/*
 * Robolectric tests for the data tab's four pages: boss hit points, affixes, achievements and boss
 * walkthroughs. Each test starts the activity, uses open to reach a page, changes an input view or
 * taps a row in a popup, then checks the HTML last loaded into a WebView or the entries of a list
 * adapter. The static helpers html, items, tapMenu and row are shared by these steps. tapMenu has
 * to run before row, since row searches the popup it returns. One test also reads the copied
 * SQLite database to check the value stored for the achievements page after its tip appears.
 */
package com.obverix.diablo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obverix.diablo3.data.AchievementsData;
import com.obverix.diablo3.data.AffixesData;
import com.obverix.diablo3.data.BossHitpointsData;
import com.obverix.diablo3.data.BossWalkthroughData;
import com.obverix.diablo3.db.KanaisCubeDb;
import com.obverix.diablo3.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /** Taps the Data tab and the given row of the data list; returns the page shown. */
    static Fragment open(Diablo activity, int row) {
        activity.findViewById(R.id.main_data).performClick();
        ListView list = ((DataList) DiabloTest.shown(activity)).getListView();
        // Position is passed as both position and id; the row's view is not needed.
        list.performItemClick(null, row, row);
        return DiabloTest.shown(activity);
    }

    static String html(View page, int id) {
        // Reads the HTML string the page last handed to loadDataWithBaseURL, which is how these
        // tables are rendered.
        return shadowOf((WebView) page.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    static List<String> items(ListView list) {
        ListAdapter a = list.getAdapter();
        List<String> result = new ArrayList<String>();
        // Every adapter item is cast to String, so an adapter holding another type fails with a
        // ClassCastException.
        for (int i = 0; i < a.getCount(); i++) result.add((String) a.getItem(i));
        return result;
    }

    static PopupWindow tapMenu(Diablo activity) {
        activity.findViewById(R.id.contentMenu).performClick();
        // The menu button opens a popup window, and the shadow application hands back the most
        // recent one.
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    static TextView row(PopupWindow popup, String text) {
        ViewGroup panel = (ViewGroup) popup.getContentView().findViewById(R.id.achievementListPanel);
        for (int i = 0; i < panel.getChildCount(); i++) {
            TextView tv = (TextView) panel.getChildAt(i);
            if (tv.getText().toString().equals(text)) return tv;
        }
        // Failing with the wanted text names the row that could not be found.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void dataListOpensEachPage() {
        Diablo activity = DiabloTest.start();
        Class<?>[] pages = {BossHitpointsData.class, AffixesData.class, AchievementsData.class,
                BossWalkthroughData.class};
        int[] titles = {R.string.data_item_1, R.string.data_item_2, R.string.data_item_3, R.string.data_item_4};
        for (int i = 0; i < pages.length; i++) {
            Fragment page = open(activity, i);
            assertEquals(pages[i], page.getClass());
            assertEquals(activity.getString(titles[i]),
                    ((TextView) activity.findViewById(R.id.subTitle)).getText().toString());
            activity.onBackPressed();
            DataList list = (DataList) DiabloTest.shown(activity);
            // The data list still has its four rows each time the test comes back to it.
            assertEquals(4, list.getListAdapter().getCount());
        }
    }

    @Test
    public void bossHealthScalesWithPlayersAndTimeNeedsDamage() {
        Diablo activity = DiabloTest.start();
        View page = open(activity, 0).getView();
        // Matches a digit followed by the minutes mark, which appears only once a kill time is
        // shown.
        Pattern time = Pattern.compile("\\d'");
        // level 1, other guardians, one player: 1.5 million x 15..20
        String one = html(page, R.id.data_bosshitpoint_table);
        assertTrue(one.contains("<td class=itd>22.50 - 30.00</td>"));
        // With no damage entered, the table shows no times.
        assertFalse(time.matcher(one).find());

        ((RatingBar) page.findViewById(R.id.data_bosshitpoint_persons)).setRating(4);
        String four = html(page, R.id.data_bosshitpoint_table);
        // Four players multiply both bounds by 2.5: 22.50 × 2.5 = 56.25 and 30.00 × 2.5 = 75.00.
        assertTrue(four.contains("<td class=itd>56.25 - 75.00</td>"));

        EditText damage = (EditText) page.findViewById(R.id.data_bosshitpoint_damage);
        damage.setText("0");
        // A damage of 0 shows no times either.
        assertFalse(time.matcher(html(page, R.id.data_bosshitpoint_table)).find());
        damage.setText("10");
        // stone guardian, level 1, four players, kept to two decimals: (75 + 93.75) / 10 / 2 = 8 seconds
        String timed = html(page, R.id.data_bosshitpoint_table);
        assertTrue(timed.contains("75.00 - 93.75</td><td class=itd>0'8\"</td>"));
    }

    @Test
    public void timeStringDropsSecondsFromHundredMinutes() {
        // 3725 seconds is 62 minutes and 5 seconds.
        assertEquals("62'5\"", Tools.toTimeString(BigInteger.valueOf(3725)));
        // 6005 seconds is 100 minutes and 5 seconds, but from 100 minutes on the seconds are
        // dropped.
        assertEquals("100'", Tools.toTimeString(BigInteger.valueOf(6005)));
    }

    @Test
    public void pickingCategoryNarrowsBothAffixLists() {
        Diablo activity = DiabloTest.start();
        View page = open(activity, 1).getView();
        ListView primary = (ListView) page.findViewById(R.id.affixes_affixes_primary_list);
        ListView secondary = (ListView) page.findViewById(R.id.affixes_affixes_secondary_list);
        assertEquals(12, primary.getAdapter().getCount());
        // These are the counts before any category is picked; picking one below removes entries
        // from both lists.
        assertEquals(10, secondary.getAdapter().getCount());

        ViewGroup categories = (ViewGroup) page.findViewById(R.id.affixes_affixes_ategory);
        assertEquals(4, categories.getChildCount());
        categories.getChildAt(2).performClick();
        List<String> p = items(primary);
        assertEquals(10, p.size());
        assertEquals("Damage +%", p.get(0));
        assertEquals("Socket", p.get(9));
        List<String> s = items(secondary);
        assertEquals(8, s.size());
        assertEquals("Chance to freeze", s.get(0));
        assertEquals("Chance to blind", s.get(1));
        assertEquals("Reduced level requirement", s.get(7));

        // Switching category replaces the previous filter; the fourth one puts a class-skill entry
        // in the twelfth primary slot.
        categories.getChildAt(3).performClick();
        assertEquals("Class skill damage +%", items(primary).get(11));
    }

    @Test
    public void achievementsListTablesAndFirstRunTip() {
        Diablo activity = DiabloTest.start();
        View page = open(activity, 2).getView();
        // Opening the achievements page for the first time shows a custom toast whose text view
        // holds toast_text.
        assertEquals(1, ShadowToast.shownToastCount());
        View tip = ShadowToast.getLatestToast().getView();
        assertEquals(activity.getString(R.string.toast_text),
                ((TextView) tip.findViewById(R.id.toastText)).getText().toString());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath(KanaisCubeDb.DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        // The controls table keys a row by the page's class name, and after the tip its value
        // reads "0".
        Cursor c = db.rawQuery("select value from controls where name=?",
                new String[] {AchievementsData.class.getName()});
        assertTrue(c.moveToFirst());
        assertEquals("0", c.getString(0));
        c.close();
        db.close();

        TextView caption = (TextView) page.findViewById(R.id.data_achievement_detail_caption);
        assertEquals("Beasts of the fields", caption.getText().toString());

        PopupWindow popup = tapMenu(activity);
        assertTrue(popup.isShowing());
        ViewGroup panel = (ViewGroup) popup.getContentView().findViewById(R.id.achievementListPanel);
        List<String> headers = new ArrayList<String>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            // Header rows carry no tag while selectable rows do, which is how the two are told
            // apart here.
            if (panel.getChildAt(i).getTag() == null) headers.add(((TextView) panel.getChildAt(i)).getText().toString());
        }
        assertEquals("[Monsters, Lore books, Events, Curses, Conversations]", headers.toString());
        // the named-monster list sits under the Monsters header, before Lore books
        assertTrue(panel.indexOfChild(row(popup, "Named foes of Act I")) < panel.indexOfChild(row(popup, "Lore books")));

        // Tapping a row closes the popup, puts its text in the caption and loads that table into
        // the content WebView.
        row(popup, "Named foes of Act I").performClick();
        assertFalse(popup.isShowing());
        assertEquals("Named foes of Act I", caption.getText().toString());
        String purple = html(page, R.id.data_achievement_detail_content);
        assertTrue(purple.contains("<th nowrap>Monster type"));
        assertTrue(purple.contains("<td class=mtd>Undead jailer"));
        // Monster tables include a row spanning five columns.
        assertTrue(purple.contains("colspan=5>"));

        popup = tapMenu(activity);
        row(popup, "Lore of New Tristram").performClick();
        String book = html(page, R.id.data_achievement_detail_content);
        // Lore book tables use Name, Location and Source columns and have no monster type column.
        assertTrue(book.contains("<th nowrap>Name</th><th nowrap>Location</th><th nowrap>Source</th>"));
        assertTrue(book.contains("Leah's Journal"));
        assertFalse(book.contains("Monster type"));

        activity.onBackPressed();
        open(activity, 2);
        // Leaving and reopening the page shows no second toast, so the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void pickingSecondBossShowsItsNamePictureAndPage() throws Exception {
        // A controller is kept instead of using DiabloTest.start, so the activity can be paused
        // and resumed at the end.
        ActivityController<Diablo> run = Robolectric.buildActivity(Diablo.class).setup();
        Diablo activity = run.get();
        View page = open(activity, 3).getView();
        WebView content = (WebView) page.findViewById(R.id.data_boss_walkthrough_content);
        // The first boss page loads from assets before anything is picked.
        assertEquals("file:///android_asset/boss/boss00.htm", shadowOf(content).getLastLoadedUrl());

        PopupWindow popup = tapMenu(activity);
        ViewGroup panel = (ViewGroup) popup.getContentView().findViewById(R.id.achievementListPanel);
        String[] bosses = activity.getResources().getStringArray(R.array.bosslist);
        assertEquals(bosses.length, panel.getChildCount());
        for (int i = 0; i < bosses.length; i++) {
            // AssetManager.open throws if the file is missing, so any boss without a page fails
            // the test.
            activity.getAssets().open("boss/boss0" + i + ".htm").close();
        }

        panel.getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        assertEquals(bosses[1], ((TextView) page.findViewById(R.id.data_boss_walkthrough_name)).getText().toString());
        TextView image = (TextView) page.findViewById(R.id.data_boss_walkthrough_image);
        // Index 1 is the top drawable, where the boss picture sits above the text.
        Drawable picture = image.getCompoundDrawables()[1];
        assertEquals(R.drawable.boss01, shadowOf(picture).getCreatedFromResId());
        // the picture keeps its shape
        Rect shown = picture.getBounds();
        // Uses integer division, so the shown height has to equal the width-derived value exactly.
        assertEquals(shown.width() * picture.getIntrinsicHeight() / picture.getIntrinsicWidth(), shown.height());
        assertEquals("file:///android_asset/boss/boss01.htm", shadowOf(content).getLastLoadedUrl());

        // Pausing and resuming must leave the page's menu button visible.
        run.pause().resume();
        DiabloTest.shown(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentMenu).getVisibility());
    }
}
