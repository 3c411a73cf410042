/*
 * Lists one career's skills of one type with icon, name, unlock level and description.
 * onCreateView loads the rows into SkillInfo objects through loadSkillData and turns each into a
 * map whose keys match the adapter's from array. HtmlAdapter then renders the description column
 * as HTML. career and type come from setArguments and must be set before the view is created.
 */
package com.obverix.diablo3.skill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obverix.diablo3.R;
import com.obverix.diablo3.db.KanaisCubeDb;
import com.obverix.diablo3.db.SkillInfo;
import com.obverix.diablo3.util.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PassiveSkillDetail extends ListFragment {
	View view;
	String career = "barbarian";
	String type = "passive";
	SimpleAdapter sa;
	ArrayList<SkillInfo> skills;
	String hilight = "#00bb00";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_passive_skill_detail,
				container, false);

		loadSkillData();
		// Read before the loop so descriptions use the resource colour rather than the field's
		// default.
		hilight = getString(R.string.skill_hilight_color);
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < skills.size(); i++) {
			SkillInfo si = skills.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			// Each map key is bound to the view id at the same position in the from and to arrays
			// below.
			map.put("passive_skill_image", si.getIconImageId());
			map.put("passive_skill_name", si.getName());
			// Level and description come from the no_rune_ tags only.
			map.put("passive_skill_unlock_level",
					si.getTagName("no_rune_level"));
			map.put("passive_skill_desc",
					si.getTagName("no_rune_desc", hilight));
			datas.add(map);
		}

		sa = new HtmlAdapter(getActivity(), datas,
				R.layout.passive_skill_item_layout, new String[] {
						"passive_skill_image", "passive_skill_name",
						"passive_skill_unlock_level", "passive_skill_desc" },
				new int[] { R.id.passive_skill_image, R.id.passive_skill_name,
						R.id.passive_skill_unlock_level,
						R.id.passive_skill_desc });

		setListAdapter(sa);

		return view;
	}

	// Renders the description column as HTML
	private static class HtmlAdapter extends SimpleAdapter {

		public HtmlAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public void setViewText(TextView v, String text) {
			// Only the description view is parsed as HTML; other text columns use the plain
			// default.
			if (v.getId() == R.id.passive_skill_desc) {
				v.setText(Html.fromHtml(text));
			} else {
				super.setViewText(v, text);
			}
		}
		
	}

	@SuppressLint("DefaultLocale")
	private void loadSkillData() {
		// loading skill data
		skills = new ArrayList<SkillInfo>();
		KanaisCubeDb cube = new KanaisCubeDb(getActivity(), getActivity()
				.getDatabasePath(KanaisCubeDb.DB_NAME).getPath());
		SQLiteDatabase db = cube.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from skills where career=? and type=? "
						+ "order by career,type,name", new String[] { career,
						type });
		String lastSkill = "";

		Properties p = null;
		// Groups consecutive rows with the same name in column 2 into one Properties, keyed by
		// lowercased column 3, with column 4 as the value and null stored as an empty string.
		while (cursor.moveToNext()) {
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
			p.put(cursor.getString(3).toLowerCase(),
					cursor.getString(4) == null ? "" : cursor.getString(4));
		}
		// The cursor and database are closed before the last group is added; that group is already
		// held in p, so it is not lost.
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
		// Adds the final group, which no name change flushed inside the loop; p is null when no
		// rows matched.
		if (p != null && p.entrySet().size() != 0) {
			skills.add(new SkillInfo(p));
		}
		// Orders the list by SkillInfo's natural order, which can differ from the query's name
		// order.
		Collections.sort(skills);
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		if (args != null) {
			// Missing keys yield null and replace the defaults.
			career = args.getString("career");
			type = args.getString("type");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置标题
		Activity act = getActivity();
		if (act != null) {
			// Sets the host background and a subtitle "career - type", with both strings looked up
			// by resource name.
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
