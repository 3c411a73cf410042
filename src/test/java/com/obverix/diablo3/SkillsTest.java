/*
 * Robolectric UI tests for the skill screens. Each test reaches the skill list through skillTab,
 * opens a class page by clicking its button, then reads text, drawable resource ids and spans from
 * the views shown. The last two tests check SkillInfo directly on Properties built by skill. The
 * static helpers are shared: open returns whatever fragment DiabloTest.shown reports after a
 * click, resOf maps a drawable back to its resource, and assertHighlighted checks the first
 * coloured span. Tests share no state, since each starts its own activity.
 */
package com.obverix.diablo3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obverix.diablo3.db.SkillInfo;
import com.obverix.diablo3.skill.InitiativeSkillDetail;
import com.obverix.diablo3.skill.PassiveSkillDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class SkillsTest {

    /**
     * Highlight colour expected on SF values in descriptions; assertHighlighted compares it by RGB
     * only.
     */
    static final String GREEN = "#50d050";

    /**
     * Starts the activity and clicks the main skill button, failing at once unless the skill list
     * is shown, so later clicks on class buttons find their views.
     */
    static Diablo skillTab() {
        Diablo activity = DiabloTest.start();
        activity.findViewById(R.id.main_skill).performClick();
        assertTrue(DiabloTest.shown(activity) instanceof SkillList);
        return activity;
    }

    static Fragment open(Diablo activity, int button) {
        activity.findViewById(button).performClick();
        return DiabloTest.shown(activity);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Recovers the resource id a drawable was created from, via the Robolectric shadow, so tests
     * compare ids such as R.drawable.fire_background instead of pixels.
     */
    static int resOf(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /** The first SF value in the text carries a font span in the highlight colour. */
    static void assertHighlighted(CharSequence text, String value) {
        Spanned s = (Spanned) text;
        // Only spans[0] is checked; if the text has no colour span at all, the index throws and
        // the test fails.
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(value, s.subSequence(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])).toString());
        // Masking with 0xffffff drops alpha: parseColor gives 0xff50d050 here, so a span with any
        // alpha but the same RGB still passes.
        assertEquals(Color.parseColor(GREEN) & 0xffffff, spans[0].getForegroundColor() & 0xffffff);
    }

    @Test
    public void everyButtonOpensItsClassAndType() {
        Diablo activity = skillTab();
        int[] buttons = {R.id.skill_list_barbarin_initiative, R.id.skill_list_barbarian_passive,
                R.id.skill_list_demonhunter_initiative, R.id.skill_list_demonhunter_passive,
                R.id.skill_list_wizard_initiative, R.id.skill_list_wizard_passive,
                R.id.skill_list_monk_initiative, R.id.skill_list_monk_passive,
                R.id.skill_list_witchdoctor_initiative, R.id.skill_list_witchdoctor_passive,
                R.id.skill_list_crusader_initiative, R.id.skill_list_crusader_passive};
        String[] careers = {"Barbarian", "Demon Hunter", "Wizard", "Monk", "Witch Doctor", "Crusader"};
        String[] icons = {"barbarian_", "demonhunter_", "wizard_", "monk_", "witchdoctor_", "crusader_"};
        for (int i = 0; i < buttons.length; i++) {
            // Buttons alternate active then passive for each class, so i % 2 picks the kind and i
            // / 2 the class: i = 3 gives passive with careers[1] and expects "Demon Hunter -
            // Passive".
            boolean passive = i % 2 == 1;
            Fragment page = open(activity, buttons[i]);
            assertEquals(passive ? PassiveSkillDetail.class : InitiativeSkillDetail.class, page.getClass());
            assertEquals(careers[i / 2] + " - " + (passive ? "Passive" : "Active"),
                    ((TextView) activity.findViewById(R.id.subTitle)).getText().toString());
            // the page lists this class's skills: its first icon is one of the class's drawables
            View first = passive ? ((PassiveSkillDetail) page).getListAdapter().getView(0, null, null)
                    : ((ViewGroup) page.getView().findViewById(R.id.skill_detail_skill_list)).getChildAt(0);
            // Passive rows are built from the list adapter with no parent, while active tiles are
            // the first child of the grid, and each kind keeps its icon under a different id.
            ImageView icon = (ImageView) first.findViewById(
                    passive ? R.id.passive_skill_image : R.id.skill_icon_image);
            // The icon's resource entry name must start with the class prefix, e.g.
            // barbarian_groundstomp for i = 0; the name doubles as the failure message.
            String name = activity.getResources().getResourceEntryName(resOf(icon.getDrawable()));
            assertTrue(name, name.startsWith(icons[i / 2]));
            // Back must return to the skill list and clear the subtitle, so each loop step starts
            // from the same screen.
            activity.onBackPressed();
            assertTrue(DiabloTest.shown(activity) instanceof SkillList);
            assertEquals("", ((TextView) activity.findViewById(R.id.subTitle)).getText().toString());
        }
    }

    @Test
    public void activeSkillsRunesAndDetails() {
        Diablo activity = skillTab();
        View page = open(activity, R.id.skill_list_barbarin_initiative).getView();

        // grid in level order (Ground Stomp 4, Frenzy 11), not name order; labels cut to 4 letters
        ViewGroup grid = (ViewGroup) page.findViewById(R.id.skill_detail_skill_list);
        assertEquals(2, grid.getChildCount());
        int[] icons = {R.drawable.barbarian_groundstomp, R.drawable.barbarian_frenzy};
        String[] labels = {"Grou", "Fren"};
        for (int i = 0; i < 2; i++) {
            View tile = grid.getChildAt(i);
            assertEquals(icons[i], resOf(((ImageView) tile.findViewById(R.id.skill_icon_image)).getDrawable()));
            assertEquals(labels[i], text(tile, R.id.skill_icon_text));
        }

        // first skill, no rune: base row only, with generate and cooldown
        LinearLayout panel = (LinearLayout) page.findViewById(R.id.skill_detail_dynamic_panel);
        TextView runeName = (TextView) page.findViewById(R.id.skill_detail_rune_name);
        assertEquals("Ground Stomp", text(page, R.id.skill_detail_skill_name));
        assertEquals(View.GONE, runeName.getVisibility());
        assertEquals("Physical", text(page, R.id.skill_detail_elemental));
        assertEquals("15 Fury", text(panel, R.id.skill_detail_item_generate));
        assertEquals("12 seconds", text(panel, R.id.skill_detail_item_cooldown));
        // With no rune the panel has five children, and the fifth is the description whose first
        // SF value, 14, is highlighted.
        assertEquals(5, panel.getChildCount());
        assertHighlighted(((TextView) panel.getChildAt(4)).getText(), "14");

        // pick the highest rune (slot 5): its name, element, level, coefficient and description
        page.findViewById(R.id.skill_rune_rune_5).performClick();
        assertEquals(View.VISIBLE, runeName.getVisibility());
        assertEquals("Jarring Slam", runeName.getText().toString());
        assertEquals("Physical", text(page, R.id.skill_detail_elemental));
        assertEquals("49", text(panel, R.id.skill_detail_item_unlock_level));
        // Choosing a rune adds one child: the rune description at index 5, drawn with the selected
        // rune image as its left compound drawable.
        assertEquals(6, panel.getChildCount());
        TextView runeDesc = (TextView) panel.getChildAt(5);
        assertEquals("The stomp gives 30 Fury instead.", runeDesc.getText().toString());
        assertHighlighted(runeDesc.getText(), "30");
        assertEquals(R.drawable.rune_e_selected, resOf(runeDesc.getCompoundDrawables()[0]));

        // slot 1 holds the lowest-level rune, which for Frenzy is rune e (Maniac, level 14)
        page.findViewById(R.id.skill_rune_rune_1).performClick();
        // Slot 1 is picked while Ground Stomp is shown, then Frenzy is chosen, so the slot choice
        // carries over to the new skill and now resolves to Frenzy's own rune.
        grid.getChildAt(1).findViewById(R.id.skill_icon_text).performClick();
        assertEquals("Frenzy", text(page, R.id.skill_detail_skill_name));
        assertEquals("Maniac", runeName.getText().toString());
        assertEquals("Fire", text(page, R.id.skill_detail_elemental));
        assertEquals(R.drawable.fire_background,
                resOf(page.findViewById(R.id.skill_detail_elemental_bg).getBackground()));
        assertEquals("14", text(panel, R.id.skill_detail_item_unlock_level));
        assertEquals("100%", text(panel, R.id.skill_detail_item_trigger_coefficient));
        // Rune buttons show which letter sits in each slot for the current skill: slot 1 is
        // selected as rune e, slot 2 is unselected rune a, and slot 0 is the plain no-rune state.
        assertEquals(R.drawable.rune_e_selected, resOf(page.findViewById(R.id.skill_rune_rune_1).getBackground()));
        assertEquals(R.drawable.rune_a_normal, resOf(page.findViewById(R.id.skill_rune_rune_2).getBackground()));
        assertEquals(R.drawable.no_rune_normal, resOf(page.findViewById(R.id.skill_rune_rune_0).getBackground()));
        // Frenzy has no cooldown, so the panel holds no cooldown view at all rather than an empty
        // one.
        assertNull(panel.findViewById(R.id.skill_detail_item_cooldown));
    }

    @Test
    public void passiveSkillsListLevelAndHtmlDescription() {
        Diablo activity = skillTab();
        PassiveSkillDetail page = (PassiveSkillDetail) open(activity, R.id.skill_list_barbarian_passive);
        ListView list = page.getListView();
        ListAdapter adapter = list.getAdapter();
        // Two barbarian passives, listed by unlock level, 10 then 25.
        assertEquals(2, adapter.getCount());
        String[] names = {"Pound of Flesh", "Bloodthirst"};
        String[] levels = {"10", "25"};
        int[] icons = {R.drawable.barbarian_poundofflesh, R.drawable.barbarian_bloodthirst};
        for (int i = 0; i < 2; i++) {
            // Rows are built straight from the adapter with the list as parent, without scrolling
            // the ListView.
            View row = adapter.getView(i, null, list);
            assertEquals(names[i], text(row, R.id.passive_skill_name));
            assertEquals(levels[i], text(row, R.id.passive_skill_unlock_level));
            assertEquals(icons[i], resOf(((ImageView) row.findViewById(R.id.passive_skill_image)).getDrawable()));
        }
        CharSequence desc = ((TextView) adapter.getView(1, null, list).findViewById(R.id.passive_skill_desc)).getText();
        assertEquals("Every point of Fury you spend heals you for 1073 Life.", desc.toString());
        // The description is rendered from HTML, so the value keeps a colour span while toString
        // gives plain text.
        assertHighlighted(desc, "1073");
    }

    /**
     * Builds Properties from alternating key and value arguments; an odd count makes kv[i + 1] run
     * past the end and throw ArrayIndexOutOfBoundsException.
     */
    static Properties skill(String... kv) {
        Properties p = new Properties();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return p;
    }

    @Test
    public void runesAndElementsFollowLevelOrder() {
        // Index 0 is the no-rune entry and 1 to 5 are runes a to e, with levels 4, 30, 9, 30, 2,
        // 17.
        SkillInfo si = new SkillInfo(skill("no_rune_level", "4", "no_rune_type", "physics",
                "rune_a_level", "30", "rune_a_type", "fire",
                "rune_b_level", "9", "rune_b_type", "ice",
                "rune_c_level", "30", "rune_c_type", "holy",
                "rune_d_level", "2", "rune_d_type", "arcane",
                "rune_e_level", "17", "rune_e_type", "poision"));
        // equal levels (a, c at 30) keep the a..e order
        assertArrayEquals(new int[] {4, 0, 2, 5, 1, 3}, si.getRuneList());
        // Sorted by level: d 2, none 4, b 9, e 17, a 30, c 30, giving indices 4, 0, 2, 5, 1, 3;
        // the element types are read out in that same order.
        assertArrayEquals(new String[] {"arcane", "physics", "ice", "poision", "fire", "holy"},
                si.getElemental());
    }

    @Test
    public void tagNamesFillSfValues() {
        SkillInfo si = new SkillInfo(skill("d", "Deals SF_1 then SF_2", "sf_1", "150%", "sf_2", "3",
                "gap", "Deals SF_1 then SF_3", "none", "plain"));
        // An empty colour gives the same text as the one-argument form, while a colour wraps each
        // filled value in a font tag.
        assertEquals("Deals 150% then 3", si.getTagName("d"));
        assertEquals("Deals 150% then 3", si.getTagName("d", ""));
        assertEquals("Deals <font color=\"#f00\">150%</font> then <font color=\"#f00\">3</font>",
                si.getTagName("d", "#f00"));
        // a missing sf key stops the filling: the text so far comes back
        assertEquals("Deals 150% then SF_3", si.getTagName("gap"));
        // Text without SF markers comes back unchanged even with a colour, and an unknown key
        // gives an empty string.
        assertEquals("plain", si.getTagName("none", "#f00"));
        assertEquals("", si.getTagName("missing"));
    }
}
