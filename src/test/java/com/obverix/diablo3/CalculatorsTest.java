/*
 * Robolectric tests for the calculator tab. Each test starts the activity, taps the calc tab and,
 * through openList or openRow, reaches one calculator page, then changes its input views and
 * checks the text it renders. The field, text and cdr helpers read views through the shared
 * activity field, so openList must run first in every test. Setting text on an input refreshes the
 * result at once; DiabloTest.shown is called where posted work on the main looper has to run
 * first.
 */
package com.obverix.diablo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obverix.diablo3.calc.CdrCalculator;
import com.obverix.diablo3.calc.EmpowerCalculator;
import com.obverix.diablo3.calc.HydraCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /**
     * Set by openList; every helper below reads its views through it.
     */
    private Diablo activity;

    private CalculatorList openList() {
        activity = DiabloTest.start();
        activity.findViewById(R.id.main_calc).performClick();
        return (CalculatorList) DiabloTest.shown(activity);
    }

    private Fragment openRow(int position) {
        ListView list = openList().getListView();
        // Position is passed as both position and id, which clicks that row without needing its
        // view.
        list.performItemClick(null, position, position);
        return DiabloTest.shown(activity);
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    private TextView field(int n) {
        // Input ids are looked up by name, cdrInputText_1 to cdrInputText_13, so a field number
        // maps straight to its view.
        return text(activity.getResources().getIdentifier("cdrInputText_" + n, "id", activity.getPackageName()));
    }

    private String cdr() {
        return text(R.id.cdrCalcResult).getText().toString();
    }

    @Test
    public void calcTabShowsListSelectsItAndBackReturns() {
        openList();
        int[] tabs = {R.id.main_calc, R.id.main_data, R.id.main_skill, R.id.main_equipment, R.id.main_set};
        int[] icons = {R.drawable.calc_selected, R.drawable.data_normal, R.drawable.skill_normal,
                R.drawable.equipment_normal, R.drawable.set_normal};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = text(tabs[i]);
            // Index 1 of the compound drawables is the top icon; only the calc tab shows its
            // selected image and the title colour.
            assertEquals(icons[i], shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
            int colour = i == 0 ? R.color.titleColor : R.color.normalColor;
            assertEquals(activity.getResources().getColor(colour), tab.getCurrentTextColor());
        }
        activity.onBackPressed();
        assertTrue(DiabloTest.shown(activity) instanceof Nothing);
    }

    @Test
    public void listHasThreeRowsEachOpeningItsCalculator() {
        ListView list = openList().getListView();
        assertEquals(3, list.getAdapter().getCount());
        Class<?>[] pages = {CdrCalculator.class, HydraCalculator.class, EmpowerCalculator.class};
        int[] titles = {R.string.calc_item_1, R.string.calc_item_2, R.string.calc_item_3};
        for (int i = 0; i < 3; i++) {
            list.performItemClick(null, i, i);
            assertEquals(pages[i], DiabloTest.shown(activity).getClass());
            // Opening a calculator puts its list title in the subtitle, and going back clears it
            // to an empty string.
            assertEquals(activity.getString(titles[i]), text(R.id.subTitle).getText().toString());
            activity.onBackPressed();
            assertTrue(DiabloTest.shown(activity) instanceof CalculatorList);
            assertEquals("", text(R.id.subTitle).getText().toString());
            // The list is fetched again from the fragment now shown rather than reused after going
            // back.
            list = ((CalculatorList) DiabloTest.shown(activity)).getListView();
        }
    }

    @Test
    public void cdrFieldsCombineMultiplicatively() {
        openRow(0);
        assertEquals("0.00%", cdr());
        assertEquals("Max(12.5%)", text(R.id.cdrTipsText_1).getText().toString());
        field(2).setText("10");
        field(3).setText("20");
        // Ten and twenty percent combine as 1 - 0.9 × 0.8 = 0.28, not by adding, hence 28.00%.
        assertEquals("28.00%", cdr());
        field(4).setText(".");
        field(1).setText(".");
        // A lone "." in a field counts as nothing, so the result stays at 28.00%.
        assertEquals("28.00%", cdr());
        field(1).setText("10");
        field(12).setText(".");
        // With 10 in field 1 as well: 1 - 0.9 × 0.9 × 0.8 = 0.352, giving 35.20%; the "." in field
        // 12 leaves field 1 unscaled.
        assertEquals("35.20%", cdr());
    }

    @Test
    public void crownScalesDiamondOnlyWhenDiamondIsSet() {
        openRow(0);
        field(12).setText("50");
        // Field 12 only scales field 1, so on its own it adds nothing.
        assertEquals("0.00%", cdr());
        field(1).setText("12.5");
        // 12.5 raised by half, from the 50 in field 12, becomes 18.75.
        assertEquals("18.75%", cdr());
    }

    @Test
    public void otherReductionsSplitOnAsciiAndFullWidthSeparators() {
        openRow(0);
        // The full-width comma separates values just like an ASCII one, so 10 and 20 give 28.00%.
        field(13).setText("10，20");
        assertEquals("28.00%", cdr());
        // Space, semicolon and full-width bar all split values, and the non-numeric x adds
        // nothing, so the result matches 10 and 20 alone.
        field(13).setText("10 ;x｜20");
        assertEquals("28.00%", cdr());
    }

    @Test
    public void maxFillsCapsAndClearEmptiesAll() {
        openRow(0);
        field(13).setText("5");
        activity.findViewById(R.id.cdrButtonMax).performClick();
        assertEquals("12.5", field(1).getText().toString());
        assertEquals("100", field(12).getText().toString());
        // The expected figure multiplies the remaining fractions of every capped field with the
        // 0.95 left by the 5 in field 13, then formats 100 × (1 - product) to two decimals.
        double rest = 0.75 * 0.9 * 0.85 * Math.pow(0.92, 6) * 0.9 * 0.9 * 0.95;
        assertEquals(String.format("%.2f%%", 100 * (1 - rest)), cdr());
        activity.findViewById(R.id.cdrButtonClear).performClick();
        for (int i = 1; i <= 13; i++) {
            assertEquals("", field(i).getText().toString());
        }
        // Clearing also blanks the result rather than showing 0.00%.
        assertEquals("", cdr());
    }

    /**
     * Sets both bonuses and then the weapon speed, and reads the result line only after all three
     * have changed.
     */
    private String hydra(String weapon, String bonus, String hand) {
        text(R.id.hydraSpeedBonus).setText(bonus);
        text(R.id.hydraHandBonus).setText(hand);
        text(R.id.hydraWeaponSpeed).setText(weapon);
        return text(R.id.hydraSpeedResult).getText().toString();
    }

    @Test
    public void hydraGivesLevelAndOverflow() {
        openRow(1);
        // The defaults on entry already give a full line: speed to three decimals, level, and
        // spare speed as a percentage.
        assertEquals("Hydra speed 1.798 ,level 7 ,spare speed 2.19%",
                text(R.id.hydraSpeedResult).getText().toString());
        // Weapon speed 1 with a 30% bonus gives 1 × 1.3 = 1.300.
        assertEquals("Hydra speed 1.300 ,level 1 ,spare speed 5.00%", hydra("1", "30", "0"));
        assertEquals("Hydra speed 1.200 ,level 0 ,spare speed 0.00%", hydra("1.2", "0", "0"));
        assertEquals("Hydra speed 2.500 ,level 12 ,spare speed 0.00%", hydra("2.5", "0", "0"));
        // Level tops out at 12, and speed beyond that reports no spare speed.
        assertEquals("Hydra speed 3.000 ,level 12 ,spare speed 0.00%", hydra("3", "0", "0"));
    }

    @Test
    public void hydraZeroSpeedBecomesOneAndTableHasARowPerLevel() {
        openRow(1);
        // A weapon speed of 0 is replaced by 1, both in the result and in the input box itself.
        assertEquals("Hydra speed 1.000 ,level 0 ,spare speed 0.00%", hydra("0", "0", "0"));
        assertEquals("1", text(R.id.hydraWeaponSpeed).getText().toString());
        String table = shadowOf((WebView) activity.findViewById(R.id.calc_hydra_level_table))
                .getLastLoadDataWithBaseURL().data;
        // Splitting on "<tr>" gives one piece more than there are rows, hence the minus one; the
        // table holds a header row plus one row per entry of hydra_speed_damage_set.
        int rows = table.split("<tr>").length - 1;
        assertEquals(1 + activity.getResources().getStringArray(R.array.hydra_speed_damage_set).length, rows);
        assertTrue(table.contains("<td align=center>2.500</td><td align=center>250.0%</td>"));
    }

    @Test
    public void empowerPickedWeaponAndAncientBoxSetFigures() {
        openRow(2);
        // Sword is picked at start: 300-550 base, +1000/+1300.
        assertEquals("1300 - 1850", text(R.id.empower_weapons_digit_limit_value).getText().toString());
        ViewGroup weapons = (ViewGroup) activity.findViewById(R.id.empower_weapon_category_list);
        TextView staff = (TextView) weapons.getChildAt(6);
        assertEquals("Staff", staff.getText().toString());
        staff.performClick();
        // The picked weapon is marked by a ColorDrawable background in the selected colour.
        assertEquals(activity.getResources().getColor(R.color.mainListSelectedColor),
                ((ColorDrawable) staff.getBackground()).getColor());
        assertEquals("2500 - 3200", text(R.id.empower_weapons_digit_limit_value).getText().toString());
        assertEquals("950.0", text(R.id.empower_weapons_damage_origin_value).getText().toString());
        text(R.id.empower_weapons_isancient).performClick();
        assertEquals("3010 - 3830", text(R.id.empower_weapons_digit_limit_value).getText().toString());
    }

    @Test
    public void empowerSpinnersCountPercentOnlyAndHitRangeIsRight() {
        openRow(2);
        ((Spinner) activity.findViewById(R.id.empower_weapons_enhance_damage_value)).setSelection(5);
        // Idling the main looper lets the spinner's selection callback run before the figures are
        // read; the hit range 330 to 605 has a half-width of 137.5, which is 29.4% of its 467.5
        // mean.
        DiabloTest.shown(activity);
        // Sword, +10% damage, no speed: (300 + 550) * 1.4 * 1.1 / 2.
        assertEquals("654.5", text(R.id.empower_weapons_damage_origin_value).getText().toString());
        // Per hit at +10%: 467.5 on average, 330 to 605.
        assertEquals("467.5±29.4%", text(R.id.empower_weapons_dph_ed_full_value).getText().toString());
    }
}
