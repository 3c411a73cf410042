/*
 * Robolectric tests for the equipment tab: legendary gems, legendary items filtered by slot, and
 * set item pages, plus a sweep that checks the bundled database against the asset files. Pages are
 * reached through open, which taps the tab and clicks a list row. page reads the HTML last loaded
 * into a WebView, tapItem sends a link through the page's WebViewClient and checks the popup it
 * opens, and count tallies literal occurrences in that HTML. Set pages receive their choice as a
 * param string such as category:S,index:4 in the fragment arguments.
 */
package com.obverix.diablo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obverix.diablo3.db.KanaisCubeDb;
import com.obverix.diablo3.equipment.LegendaryGems;
import com.obverix.diablo3.equipment.ShowLegendaryEquipments;
import com.obverix.diablo3.equipment.ShowSetEquipments;
import com.obverix.diablo3.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {

    /** Starts the app, taps the Equipment tab and clicks the list row at position. */
    static Fragment open(Diablo activity, int position) {
        activity.findViewById(R.id.main_equipment).performClick();
        // The list is found on the shown fragment's view by the framework list id.
        ListView list = (ListView) DiabloTest.shown(activity).getView().findViewById(android.R.id.list);
        list.performItemClick(null, position, position);
        return DiabloTest.shown(activity);
    }

    static String page(Fragment f, int webViewId) {
        // Like DataTest.html, this reads the HTML the page passed to loadDataWithBaseURL.
        return shadowOf((WebView) f.getView().findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
    }

    static String subTitle(Diablo activity) {
        return ((TextView) activity.findViewById(R.id.subTitle)).getText().toString();
    }

    /** Taps the link url in the page's WebView; the item popup must show that page and close on Back. */
    static void tapItem(Diablo activity, Fragment f, int webViewId, String url) {
        WebView web = (WebView) f.getView().findViewById(webViewId);
        // Returning true means the client handled the link itself, opening the detail popup
        // instead of navigating the list page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView detail = (WebView) popup.getContentView().findViewById(R.id.equipmentDetailContent);
        assertEquals(url, shadowOf(detail).getLastLoadedUrl());
        // The popup's own Back view, not the system back key, is what closes it here.
        popup.getContentView().findViewById(R.id.equipmentDetailBack).performClick();
        assertFalse(popup.isShowing());
    }

    static int count(String s, String part) {
        // Pattern.quote makes part match literally, and the -1 limit keeps trailing empty pieces,
        // so a match at the very end still counts: count("a-b-", "-") splits into three pieces and
        // returns 2.
        return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void equipmentListRowsOpenTheirPages() {
        Diablo activity = DiabloTest.start();
        Fragment gems = open(activity, 0);
        assertTrue(gems instanceof LegendaryGems);
        // The gems page is opened without a param argument, unlike the set pages.
        assertFalse(gems.getArguments().containsKey("param"));
        assertEquals("Legendary gems", subTitle(activity));

        activity.onBackPressed();
        ListView list = (ListView) DiabloTest.shown(activity).getView().findViewById(android.R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);
        Fragment sets = DiabloTest.shown(activity);
        assertTrue(sets instanceof ShowSetEquipments);
        // Row 3 hands its set choice to the page as a single param string.
        assertEquals("category:S,index:4", sets.getArguments().getString("param"));
        assertEquals("Class sets", subTitle(activity));
    }

    @Test
    public void gemsShowFormulaCapScaledStepAndBonusStyle() {
        Diablo activity = DiabloTest.start();
        View v = open(activity, 0).getView();
        GridLayout grid = (GridLayout) v.findViewById(R.id.equipment_legendarygems_gemlist);
        // There is one grid cell per gem, with the count taken from a string resource.
        assertEquals(Integer.parseInt(activity.getString(R.string.equipment_legendarygems_count)),
                grid.getChildCount());
        TextView effect = (TextView) v.findViewById(R.id.equipment_legendarygems_gem_effect);
        TextView bonus = (TextView) v.findViewById(R.id.equipment_legendarygems_gem_bonus);
        SeekBar bar = (SeekBar) v.findViewById(R.id.equipment_legendarygems_gem_itemlevel_bar);

        // gem 1 (number, no cap): level 1 shows the formula, a high level is not capped
        assertEquals("After you kill an elite, your damage rises by 20% for 30.0+1.0*rank seconds.",
                effect.getText().toString());
        bar.setProgress(99);
        // Progress is rank minus one, so progress 99 is rank 100 and 30.0 + 1.0 × 100 = 130.0
        // seconds.
        assertTrue(effect.getText().toString().contains("for 130.0 seconds"));

        // gem 3: capped at its max
        grid.getChildAt(2).performClick();
        assertEquals("Gogok of Swiftness",
                ((TextView) v.findViewById(R.id.equipment_legendarygems_gem_name)).getText().toString());
        bar.setProgress(99);
        assertTrue(effect.getText().toString().startsWith("100.00% chance"));
        // At the cap the level label reads 100, the rank for progress 99.
        assertEquals("100", ((TextView) v.findViewById(R.id.equipment_legendarygems_gem_itemlevel)).getText().toString());

        // gem 4: max -5 divides the step by 5 and shows five times the value as max
        grid.getChildAt(3).findViewById(R.id.gem_icon_image).performClick();
        // Clicking the icon inside a cell picks that gem just as the cell does; progress 9 is rank
        // 10, and over 50 yards in 10-yard steps the value reaches 5 × 4.80 = 24.00%.
        bar.setProgress(9);
        assertEquals("Damage rises by 4.80% for every 10 yards between you and the target, up to 24.00% at 50 yards.",
                effect.getText().toString());

        int dark = activity.getResources().getColor(R.color.normalColor);
        int bright = activity.getResources().getColor(R.color.titleColor);
        bar.setProgress(24);
        // Progress 24 is rank 25, one below the bonus level of 26, so the bonus text keeps the
        // normal colour.
        assertEquals(dark, bonus.getCurrentTextColor());
        bar.setProgress(25);
        // At rank 26 the bonus switches to the title colour.
        assertEquals(bright, bonus.getCurrentTextColor());
        assertEquals("Your hits have a 20.00% chance to stun for 1 second. (from level 26)",
                bonus.getText().toString());
    }

    @Test
    public void legendaryItemsFilteredByPlaceWithPopupAndTipOnce() {
        // A controller is kept so the activity can be paused and resumed partway through.
        ActivityController<Diablo> run = Robolectric.buildActivity(Diablo.class).setup();
        Diablo activity = run.get();
        Fragment f = open(activity, 1);
        assertTrue(f instanceof ShowLegendaryEquipments);
        assertEquals("Legendary items", subTitle(activity));
        // Opening this page shows a tip toast once; the count is checked again at the end.
        assertEquals(1, ShadowToast.shownToastCount());
        String head = page(f, R.id.equipmentLegendaryDetail);
        assertTrue(head.contains("Andariel's Visage") && head.contains("Leoric's Crown"));
        assertFalse(head.contains("Goldskin"));
        // Each slot heading appears once, however many items sit under it.
        assertEquals(1, count(head, "<center>Helm</center>"));

        View menu = activity.findViewById(R.id.contentMenu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        PopupWindow places = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(places.isShowing());
        LinearLayout rows = (LinearLayout) places.getContentView().findViewById(R.id.lengendaryListPanel);
        // The place popup lists two slots, and the second shows torso items only.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        assertFalse(places.isShowing());
        String torso = page(f, R.id.equipmentLegendaryDetail);
        assertTrue(torso.contains("Goldskin") && torso.contains("Aquila Cuirass"));
        assertFalse(torso.contains("Andariel"));

        tapItem(activity, f, R.id.equipmentLegendaryDetail, "file:///android_asset/equipment/goldskin.html");
        // After a pause and resume the menu button must still be visible on this page.
        run.pause().resume();
        DiabloTest.shown(activity);
        assertEquals(View.VISIBLE, menu.getVisibility());

        activity.onBackPressed();
        DiabloTest.shown(activity);
        // Back on the equipment list, the menu button is hidden.
        assertEquals(View.GONE, menu.getVisibility());
        ((ListView) activity.findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        String cls = page(DiabloTest.shown(activity), R.id.equipmentLegendaryDetail);
        // Row 2 fills the same WebView id with a different item set and no helm items.
        assertTrue(cls.contains("Quetzalcoatl") && !cls.contains("Andariel"));
        // Opening another item page does not show the tip again.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void setPagesUseTheirColoursAndHeadEachSetOnce() {
        Diablo activity = DiabloTest.start();
        Fragment f = open(activity, 3);
        String s = page(f, R.id.equipmentDetail);
        // Row 3's sets are drawn with green classes and never orange.
        assertTrue(s.contains("lex-icon-large-green d3-icon-item-green") && s.contains("lex-title-green"));
        assertFalse(s.contains("orange"));
        assertEquals(1, count(s, "<center>Immortal King's Call</center>"));
        assertEquals(1, count(s, "<center>Raiment of a Thousand Storms</center>"));
        // Set pages route item links through the same detail popup.
        tapItem(activity, f, R.id.equipmentDetail, "file:///android_asset/equipment/borns_frozen_soul.html");

        activity.onBackPressed();
        DiabloTest.shown(activity);
        ((ListView) activity.findViewById(android.R.id.list)).performItemClick(null, 5, 5);
        String ht = page(DiabloTest.shown(activity), R.id.equipmentDetail);
        // Row 5 switches the page to orange classes and has its own subtitle.
        assertTrue(ht.contains("lex-icon-large-orange d3-icon-item-orange") && ht.contains("lex-title-orange"));
        assertFalse(ht.contains("green"));
        assertEquals("Hellfire jewelry", subTitle(activity));

        activity.onBackPressed();
        DiabloTest.shown(activity);
        ((ListView) activity.findViewById(android.R.id.list)).performItemClick(null, 4, 4);
        String sf = page(DiabloTest.shown(activity), R.id.equipmentDetail);
        // Row 4 also uses green classes.
        assertTrue(sf.contains("lex-title-green") && sf.contains("Born's Furious Wrath"));

        // with no category the page falls back to the green S sets
        Bundle args = new Bundle();
        args.putString("param", "index:4");
        Fragment plain = new ShowSetEquipments();
        plain.setArguments(args);
        // Placing the fragment by hand with a param that lacks category must render exactly the
        // same HTML as row 3.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_Container, plain).commit();
        assertEquals(s, page(DiabloTest.shown(activity), R.id.equipmentDetail));
    }

    @Test
    public void everyItemHasItsImageAndPageAndEveryPlaceItsIcon() throws Exception {
        Diablo activity = DiabloTest.start();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                activity.getDatabasePath(KanaisCubeDb.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Each equipment row names an image asset, a page asset and a slot name that the page must
        // contain.
        Cursor c = db.rawQuery("select slotname_cn, item_image, item_url from equipments", null);
        while (c.moveToNext()) {
            activity.getAssets().open("equipment/" + c.getString(1)).close();
            // The \\A delimiter makes next() return the whole stream as a single token.
            java.util.Scanner in = new java.util.Scanner(activity.getAssets().open("equipment/" + c.getString(2))).useDelimiter("\\A");
            // The slot name is the failure message, so a failing row can be identified.
            assertTrue(c.getString(0), in.next().contains(c.getString(0)));
        }
        c.close();
        c = db.rawQuery("select image from equipment_places", null);
        while (c.moveToNext())
            assertNotNull(activity.getResources().getDrawable(Tools.getResourceIdByName("drawable", c.getString(0))));
        c.close();
        db.close();
        // The shared stylesheet must exist among the assets.
        activity.getAssets().open("equipment/equipment.css").close();
    }
}
