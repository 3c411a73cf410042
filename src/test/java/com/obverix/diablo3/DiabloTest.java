/*
 * Robolectric tests for the main activity's start state, its more-menu popup, its options menu and
 * fragment loading by class name. The static start and shown helpers are shared with the other
 * test classes: start builds and resumes the activity, and shown returns whatever fragment sits in
 * the main container. Both idle the main looper first, since fragment changes made by clicks only
 * take effect after posted work runs.
 */
package com.obverix.diablo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obverix.diablo3.db.KanaisCubeDb;
import com.obverix.diablo3.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DiabloTest {

    static Diablo start() {
        Diablo activity = Robolectric.buildActivity(Diablo.class).setup().get();
        // setup() runs create, start and resume; idling afterwards settles fragment work posted
        // during them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment shown(Diablo activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_Container);
    }

    @Test
    public void startShowsNothingCopiesDatabaseAndNormalTabs() {
        Diablo activity = start();
        assertTrue(shown(activity) instanceof Nothing);

        File db = activity.getDatabasePath(KanaisCubeDb.DB_NAME);
        // Startup must copy the bundled database to the app's database path, with "1.00" in its
        // version table.
        assertTrue(db.exists());
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = sql.rawQuery("select * from version", null);
        assertTrue(c.moveToFirst());
        assertEquals("1.00", c.getString(0));
        c.close();
        sql.close();

        int[] tabs = {R.id.main_calc, R.id.main_data, R.id.main_skill, R.id.main_equipment, R.id.main_set};
        int[] icons = {R.drawable.calc_normal, R.drawable.data_normal, R.drawable.skill_normal,
                R.drawable.equipment_normal, R.drawable.set_normal};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = (TextView) activity.findViewById(tabs[i]);
            // On start every tab shows its normal top icon, calc included.
            assertEquals(icons[i], shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
        }
    }

    @Test
    public void moreMenuAboutAndExit() {
        Diablo activity = start();
        activity.findViewById(R.id.main_set).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView about = (TextView) popup.getContentView().findViewById(R.id.more_aboutKanaisCube);
        assertEquals("About", about.getText().toString());
        assertNotNull(popup.getContentView().findViewById(R.id.more_exitKanaisCube));

        about.performClick();
        // About dismisses the popup and shows the blank page again, leaving two entries on the
        // back stack.
        assertFalse(popup.isShowing());
        assertTrue(shown(activity) instanceof Nothing);
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.findViewById(R.id.main_set).performClick();
        popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.more_exitKanaisCube).performClick();
        assertFalse(popup.isShowing());
        // Exit closes the popup and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuHoldsSettings() {
        Diablo activity = start();
        Menu menu = new RoboMenu(activity);
        // RoboMenu lets the options menu be built without a real action bar; the call must return
        // true for the menu to show.
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
    }

    @Test
    public void loadFragmentFallsBackToNothing() {
        // A blank name or an unknown class gives the blank page instead of an exception, while a
        // real class name gives that class.
        assertTrue(Tools.loadFragment(" ") instanceof Nothing);
        assertTrue(Tools.loadFragment("com.obverix.diablo3.NoSuchPage") instanceof Nothing);
        assertTrue(Tools.loadFragment("com.obverix.diablo3.SkillList") instanceof SkillList);
    }
}
