/*
 * Shows one career's skills of one type as a grid of tiles with six rune icons, and a detail panel
 * for the chosen skill and rune. onCreateView first reads the skills table into SkillInfo objects
 * through loadSkillData. It then builds the grid in the same sorted order, so a tile's child
 * position equals its index in skills. Clicks update the shared index and rune fields and call
 * showSkillInfo, which rebuilds the highlights, names and panel from those two fields. career and
 * type must be set through setArguments before the view is created, since the query uses them.
 */
package com.obverix.diablo3.skill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obverix.diablo3.R;
import com.obverix.diablo3.db.KanaisCubeDb;
import com.obverix.diablo3.db.SkillInfo;
import com.obverix.diablo3.util.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

public class InitiativeSkillDetail extends Fragment implements View.OnClickListener {
	View view;
	String career = "barbarian";
	String type = "initiative";
	String hilight = "#00bb00";
	GridLayout skillList;
	ArrayList<SkillInfo> skills;
	/**
	 * Drawable name prefixes; showSkillInfo indexes them with the values from
	 * SkillInfo.getRuneList, not with the icon position.
	 */
	private static String[] runes = { "no_rune", "rune_a", "rune_b", "rune_c",
			"rune_d", "rune_e" };
	LayoutInflater inflater;
	View elementalBg;
	TextView skillName;
	TextView runeName;
	TextView elementName;
	LinearLayout panel;
	ImageView[] runeIcons;
	/**
	 * Position of the selected skill in skills, which is also its child position in skillList.
	 */
	private int index = 0;
	/**
	 * Position of the selected rune icon, 0 to 5; it is kept when another skill is picked.
	 */
	private int rune = 0;

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// A Bundle missing either key yields null, which replaces the default value.
		if (args != null) {
			career = args.getString("career");
			type = args.getString("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		view = inflater.inflate(R.layout.fragment_skill_detail, container,
				false);
		// Must run before the grid loop below, which reads skills.
		loadSkillData();
		hilight = getString(R.string.skill_hilight_color);
		skillList = (GridLayout) view
				.findViewById(R.id.skill_detail_skill_list);
		runeIcons = new ImageView[6];
		runeIcons[0] = (ImageView) view.findViewById(R.id.skill_rune_rune_0);
		runeIcons[1] = (ImageView) view.findViewById(R.id.skill_rune_rune_1);
		runeIcons[2] = (ImageView) view.findViewById(R.id.skill_rune_rune_2);
		runeIcons[3] = (ImageView) view.findViewById(R.id.skill_rune_rune_3);
		runeIcons[4] = (ImageView) view.findViewById(R.id.skill_rune_rune_4);
		runeIcons[5] = (ImageView) view.findViewById(R.id.skill_rune_rune_5);

		for (int i = 0; i < runeIcons.length; i++) {
			runeIcons[i].setOnClickListener(this);
			// Each icon is tagged with itself so onClick can resolve any clicked view through its
			// tag.
			runeIcons[i].setTag(runeIcons[i]);
		}

		for (int i = 0; i < skills.size(); i++) {
			SkillInfo si = skills.get(i);
			View skillView = inflater.inflate(R.layout.skill_textview, null);
			skillView.setTag(skillView);
			skillView.setOnClickListener(this);

			ImageView iv = (ImageView) skillView
					.findViewById(R.id.skill_icon_image);
			iv.setOnClickListener(this);
			// Image and label carry the tile as their tag, so a click on either selects the same
			// skill as a click on the tile.
			iv.setTag(skillView);
			iv.setImageDrawable(getResources().getDrawable(si.getIconImageId()));

			TextView tv = (TextView) skillView
					.findViewById(R.id.skill_icon_text);
			// Labels show at most four characters, e.g. a six-letter name keeps only its first
			// four.
			tv.setText(si.getName().length() > 4 ? si.getName()
					.substring(0, 4) : si.getName());
			tv.setTag(skillView);
			tv.setOnClickListener(this);
			skillList.addView(skillView);
		}
		elementalBg = view.findViewById(R.id.skill_detail_elemental_bg);
		skillName = (TextView) view.findViewById(R.id.skill_detail_skill_name);

		runeName = (TextView) view.findViewById(R.id.skill_detail_rune_name);
		elementName = (TextView) view.findViewById(R.id.skill_detail_elemental);

		panel = (LinearLayout) view.findViewById(R.id.skill_detail_dynamic_panel);
		// Draws the initial state with the first skill and the first rune icon.
		showSkillInfo();
		return view;
	}

	@SuppressLint("DefaultLocale")
	private void loadSkillData() {
		// loading skill data
		skills = new ArrayList<SkillInfo>();
		KanaisCubeDb cube = new KanaisCubeDb(getActivity(), getActivity()
				.getDatabasePath(KanaisCubeDb.DB_NAME).getPath());
		SQLiteDatabase db = cube.getReadableDatabase();
		// Each skill spans several rows, one per property; ordering by name keeps a skill's rows
		// together, so the grouping loop sees each name as one run.
		Cursor cursor = db.rawQuery(
				"select * from skills where career=? and type=? "
						+ "order by career,type,name", new String[] { career,
						type });
		String lastSkill = "";

		Properties p = null;
		while (cursor.moveToNext()) {
			// Column 2 is the skill name; a new name closes the previous Properties and starts
			// another. Rows (A,k1,v1),(A,k2,v2),(B,k1,v3) yield two SkillInfo: A with two keys and
			// B with one, each also holding skill_name, career and type.
			if (!lastSkill.equals(cursor.getString(2))) {
				if (!"".equals(lastSkill)) {
					skills.add(new SkillInfo(p));
				}
				p = new Properties();
				p.put("skill_name", cursor.getString(2));
				p.put("career", career);
				p.put("type", type);
				lastSkill = cursor.getString(2);
			}
			// Column 3, lowercased, becomes the key and column 4 the value; a null value is stored
			// as an empty string because Properties rejects null values.
			p.put(cursor.getString(3).toLowerCase(),
					cursor.getString(4) == null ? "" : cursor.getString(4));
		}
		// The last group has no following name change, so it is added here; p stays null when the
		// query returns no rows.
		if (p != null && p.entrySet().size() != 0) {
			skills.add(new SkillInfo(p));
		}
		// Sorting uses SkillInfo's natural order, so the grid order can differ from the query's
		// name order.
		Collections.sort(skills);
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is either a skill tile or a rune icon; only one of the two loops below can
		// match, so a skill click leaves rune unchanged and a rune click leaves index unchanged.
		View theone = (View) v.getTag();
		for (int i = 0; i < skillList.getChildCount(); i++) {
			if (skillList.getChildAt(i) == theone) {
				index = i;
				break;
			}
		}
		for (int i = 0; i < runeIcons.length; i++) {
			if (theone == runeIcons[i]) {
				rune = i;
				break;
			}
		}

		showSkillInfo();
	}

	private void showSkillInfo() {
		SkillInfo si = skills.get(index);
		// Maps each icon position to an index into runes and SkillInfo.RUNES.
		int[] selectedRunes = si.getRuneList();
		String[] elementals = si.getElemental();
		for (int i = 0; i < skillList.getChildCount(); i++) {
			if (i == index) {
				skillList.getChildAt(i).setBackgroundResource(
						R.color.gemSelectedColor);
			} else {
				skillList.getChildAt(i).setBackgroundResource(
						R.color.transparent);
			}
		}

		for (int i = 0; i < runeIcons.length; i++) {
			if (i == rune) {
				// The current icon gets the prefix plus _selected, the others the prefix plus
				// _normal.
				runeIcons[i].setBackgroundResource(Tools.getResourceIdByName(
						"drawable", runes[selectedRunes[i]] + "_selected"));
			} else {
				runeIcons[i]
						.setBackgroundResource(Tools.getResourceIdByName(
								"drawable", runes[selectedRunes[i]] + "_normal"));
			}
		}
		// The elemental background follows the selected icon position.
		elementalBg.setBackgroundResource(Tools.getResourceIdByName(
				"drawable", elementals[rune] + "_background"));

		skillName.setText(si.getName());
		// Prefix for the per-rune tags read below, such as type, level, trigger_coefficient and
		// desc.
		String selected_rune = SkillInfo.RUNES[selectedRunes[rune]];

		// Rune index 0 has no rune name, so the line is hidden.
		if (selectedRunes[rune] == 0) {
			runeName.setText("");
			runeName.setVisibility(View.GONE);
		} else {
			runeName.setVisibility(View.VISIBLE);
			runeName.setText(si.getTagName(SkillInfo.RUNES[selectedRunes[rune]]
					+ "name"));
		}
		elementName.setText(getString(Tools.getResourceIdByName("string",
				"skill_ele_" + si.getTagName(selected_rune + "type"))));

		// The panel is rebuilt on each call; without clearing it, every click would append another
		// set of rows.
		if (panel.getChildCount() > 0) {
			panel.removeAllViews();
		}
		
		// Cost, generate and cooldown rows appear only when the skill has the tag; the trigger,
		// level and description rows are always added.
		if(si.hasTag("no_rune_cost")){
			View v = inflater.inflate(R.layout.skill_cost_layout, null);
			TextView tv = (TextView) v.findViewById(R.id.skill_detail_item_cost);
			tv.setText(si.getTagName("no_rune_cost"));
			panel.addView(v);
		}
		if(si.hasTag("no_rune_generate")){
			View v = inflater.inflate(R.layout.skill_generate_layout, null);
			TextView tv = (TextView) v.findViewById(R.id.skill_detail_item_generate);
			tv.setText(si.getTagName("no_rune_generate"));
			panel.addView(v);
		}
		if(si.hasTag("no_rune_cooldown")){
			View v = inflater.inflate(R.layout.skill_cooldown_layout, null);
			TextView tv = (TextView) v.findViewById(R.id.skill_detail_item_cooldown);
			tv.setText(si.getTagName("no_rune_cooldown"));
			panel.addView(v);
		}
		{
			View v = inflater.inflate(R.layout.skill_trigger_layout, null);
			TextView tv = (TextView) v.findViewById(R.id.skill_detail_item_trigger_coefficient);
			String str = si.getTagName(selected_rune+"trigger_coefficient");
			// An empty coefficient shows as "-"; otherwise a percent sign is appended, e.g. 100
			// becomes 100%.
			if("".equals(str))str="-";
			else str += "%";
			tv.setText(str);
			panel.addView(v);
		}
		{
			View v = inflater.inflate(R.layout.skill_unlock_level_layout, null);
			TextView tv = (TextView) v.findViewById(R.id.skill_detail_item_unlock_level);
			tv.setText(si.getTagName(selected_rune+"level"));
			panel.addView(v);
		}
		{
			View v = inflater.inflate(R.layout.skill_desc_layout, null);
			TextView tv = (TextView) v.findViewById(R.id.skill_detail_item_desc);
			// The two-argument getTagName takes the highlight colour read from resources in
			// onCreateView, and the result is rendered as HTML.
			tv.setText(Html.fromHtml(si.getTagName("no_rune_desc", hilight)));
			tv.setTextAppearance(getActivity(), R.style.skillItemContentStyle);
			panel.addView(v);
		}
		// With the no_rune_ prefix only the base description is shown; otherwise a second
		// description follows with the rune icon drawn to its left.
		if("no_rune_".equals(selected_rune)) return;
		{
			View v = inflater.inflate(R.layout.skill_desc_layout, null);
			TextView tv = (TextView) v.findViewById(R.id.skill_detail_item_desc);
			Drawable left = getResources().getDrawable(Tools.getResourceIdByName(
					"drawable", runes[selectedRunes[rune]] + "_selected"));
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// minimum size.
			left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
			tv.setCompoundDrawables(left, null, null, null);
			
			tv.setText(Html.fromHtml(si.getTagName(selected_rune+"desc", hilight)));
			panel.addView(v);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置标题
		Activity act = getActivity();
		if (act != null) {
			// Sets the host background and a subtitle of the form "career - type", both looked up
			// by resource name, e.g. skill_list_career_barbarian and skill_list_initiative for the
			// defaults.
			act.findViewById(R.id.fragment_Container).setBackgroundResource(
					R.drawable.detail);
			String cstr = getString(Tools.getResourceIdByName("string",
					"skill_list_career_" + career));
			String tstr = getString(Tools.getResourceIdByName("string",
					"skill_list_" + type));
			((TextView) act.findViewById(R.id.subTitle)).setText(cstr + " - "
					+ tstr);
		}
	}
}
