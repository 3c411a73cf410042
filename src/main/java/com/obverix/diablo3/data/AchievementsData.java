/*
 * Lists achievement groups and entries in a popup menu, and renders the chosen entry's requirement
 * rows as an HTML table in a WebView. onCreateView calls prepareData to load every name and type
 * from the database once. It then builds the popup from those two lists and shows the first name.
 * Tapping a name row runs onTouch to move the highlight and onClick to close the popup and call
 * showAchievement. showAchievement queries that entry's rows and picks one of five HTML builders
 * by the entry's type. The activity's contentMenu view toggles the popup and is hidden again in
 * onPause.
 */
package com.obverix.diablo3.data;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obverix.diablo3.R;
import com.obverix.diablo3.db.KanaisCubeDb;
import com.obverix.diablo3.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class AchievementsData extends Fragment implements View.OnClickListener, View.OnTouchListener {

	private TextView caption;
	private WebView content;
	/**
	 * Localised column captions, filled in prepareData and used only as table header text by the
	 * build methods.
	 */
	private String strAct, strLocation, strName, strBounty, strSource, strMemo, strMonsterType, strTask;
	/**
	 * Built in onCreateView and rebuilt by the contentMenu handler if it is null.
	 */
	PopupWindow achievementList;
	/**
	 * The popup's panel. It holds untagged header TextViews and name rows tagged with their
	 * AchieName; onClick and onTouch both walk its children.
	 */
	LinearLayout list;
	View view;

	/**
	 * Filled by prepareData; achievementTypes is ordered by orderno, and that order sets the order
	 * of the groups in the popup.
	 */
	List<AchieName> achievementNames;
	List<AchieType> achievementTypes;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_achievements_data, container, false);
		caption = (TextView) view.findViewById(R.id.data_achievement_detail_caption);
		content = (WebView) view.findViewById(R.id.data_achievement_detail_content);
		// Transparent, so the container's background drawable shows through the WebView.
		content.setBackgroundColor(Color.TRANSPARENT);

		// Must run before createPopupWindow and showAchievement, because both read
		// achievementNames and achievementTypes.
		prepareData();
		createPopupWindow(inflater);

		View contentMenu = getActivity().findViewById(R.id.contentMenu);
		contentMenu.setVisibility(View.VISIBLE);
		contentMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (achievementList == null) {
					createPopupWindow(inflater);
				}
				if (achievementList.isShowing()) {
					achievementList.dismiss();
				} else {
					showPopupWindow();
				}
			}
		});

		// Throws IndexOutOfBoundsException if the achievementnames table is empty.
		showAchievement(achievementNames.get(0));
		Tools.showFirstRun(getActivity(), contentMenu, getClass().getName(), getString(R.string.toast_text));

		return view;
	}

	private void createPopupWindow(final LayoutInflater inflater) {
		View pv = inflater.inflate(R.layout.achievement_list_layout, null);
		list = (LinearLayout) pv.findViewById(R.id.achievementListPanel);
		// Only types with no parent become headers. Under each header go all names whose type
		// contains the header's name as a substring, so a header named "monster" also collects
		// names typed "monster_purple". A name whose type contains several header names appears
		// under each of them.
		for (int i = 0; i < achievementTypes.size(); i++) {
			AchieType type = achievementTypes.get(i);
			if (!type.hasParent()) {
				TextView tv = (TextView) inflater.inflate(R.layout.simple_list_item_text, null);
				tv.setText(type.getDesc());
				tv.setMinHeight(32);
				// The null tag lets onTouch tell header rows from name rows.
				tv.setTag(null);
				tv.setGravity(Gravity.CENTER);
				// The string resource named "data_achievement_background_" plus the type name is
				// read, and its text is then used as the drawable name passed to
				// Tools.getResourceIdByName.
				tv.setBackgroundResource(Tools.getResourceIdByName("drawable", 
						getString(Tools.getResourceIdByName("string", "data_achievement_background_" + type.getName()))));
				list.addView(tv);
				for (int j = 0; j < achievementNames.size(); j++) {
					AchieName name = achievementNames.get(j);
					if (name.getType().contains(type.getName())) {
						TextView tv1 = (TextView) inflater.inflate(R.layout.simple_list_item_text, null);
						tv1.setText(name.getName());
						tv1.setMinHeight(28);
						tv1.setOnClickListener(this);
						tv1.setTag(name);
						// Pre-highlights the row shown first by onCreateView. This happens only
						// when the first type is a header and the first name matches it; otherwise
						// no row starts highlighted.
						if (i == 0 && j == 0) {
							tv1.setBackgroundResource(R.color.mainListSelectedColor);
						}
						// onTouch returns false, so the click listener set above still fires after
						// the touch.
						tv1.setOnTouchListener(this);
						list.addView(tv1);
					}
				}
			}
		}

		// Measures the panel at its natural size. The popup's height is capped at the fragment
		// container's measured height, so it is never taller than the container; the measured
		// width is reused by showPopupWindow.
		pv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		View anchor = getActivity().findViewById(R.id.fragment_Container);
		if (pv.getMeasuredHeight() > anchor.getMeasuredHeight()) {
			achievementList = new PopupWindow(pv, ViewGroup.LayoutParams.WRAP_CONTENT, anchor.getMeasuredHeight());
		} else {
			achievementList = new PopupWindow(pv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The background drawable is set together with these flags. On older platform versions the
		// popup needs a background before outside touches or the back key will dismiss it.
		achievementList.setFocusable(true);
		achievementList.setOutsideTouchable(true);
		achievementList.setBackgroundDrawable(getResources().getDrawable(R.drawable.skill_detail_background));
		achievementList.setAnimationStyle(R.style.achievement_list_anim_style);
	}

	private void showPopupWindow() {
		View anchor = getActivity().findViewById(R.id.fragment_Container);
		int[] l = new int[2];
		anchor.getLocationOnScreen(l);
		// Places the popup's right edge 5 px inside the anchor's right edge. For example, anchor
		// x=100, width 600, popup width 250 gives left = 100 - 250 + 600 - 5 = 445, so the right
		// edge is at 695.
		int left = l[0] - achievementList.getContentView().getMeasuredWidth() + anchor.getWidth() - 5;
		int top = l[1];
		achievementList.showAtLocation(anchor, Gravity.NO_GRAVITY, left, top);
	}

	private void prepareData() {
		strAct = getString(R.string.data_achievement_act);
		strName = getString(R.string.data_achievement_name);
		strLocation = getString(R.string.data_achievement_location);
		strSource = getString(R.string.data_achievement_source);
		strMemo = getString(R.string.data_achievement_memo);
		strBounty = getString(R.string.data_achievement_bounty);
		strMonsterType = getString(R.string.data_achievement_monster_type);
		strTask = getString(R.string.data_achievement_task);

		KanaisCubeDb cube = new KanaisCubeDb(getActivity(), getActivity().getDatabasePath(KanaisCubeDb.DB_NAME).getPath());
		SQLiteDatabase db = cube.getReadableDatabase();
		// Columns are read by position (0 id, 1 type, 2 name), so the code depends on the table's
		// column order under select *.
		Cursor cursor = db.rawQuery("select * from achievementnames", null);

		achievementNames = new ArrayList<AchieName>();
		while (cursor.moveToNext()) {
			AchieName name = new AchieName(cursor.getString(0), cursor.getString(1), cursor.getString(2));
			achievementNames.add(name);
		}

		cursor.close();

		cursor = db.rawQuery("select * from achievementtypes order by orderno", null);
		achievementTypes = new ArrayList<AchieType>();
		while (cursor.moveToNext()) {
			// Positional read into name, parent, desc.
			AchieType type = new AchieType(cursor.getString(0), cursor.getString(1), cursor.getString(2));
			achievementTypes.add(type);
		}
		if (cursor != null) {
			cursor.close();
		}
		// The connection is closed here; showAchievement opens its own for each selection.
		if (db != null) {
			db.close();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		Activity act = getActivity();
		if(act != null) {
			// The container background and subtitle belong to the activity and are shared, so they
			// are set again each time this fragment resumes.
			act.findViewById(R.id.fragment_Container).setBackgroundResource(R.drawable.detail);
			((TextView) act.findViewById(R.id.subTitle)).setText(R.string.data_item_3);
		}
		// Shows contentMenu again, because onPause hides it.
		getActivity().findViewById(R.id.contentMenu).setVisibility(View.VISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().findViewById(R.id.contentMenu).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		TextView tv;
		AchieName theName = null;
		// Finds the clicked row's AchieName by scanning the panel. Only name rows have this
		// listener, so the tag is an AchieName.
		for (int i = 0; i < list.getChildCount(); i++) {
			tv = (TextView) list.getChildAt(i);
			if (tv == view) {
				theName = (AchieName) tv.getTag();
			}
		}
		achievementList.dismiss();
		showAchievement(theName);
	}

	private void showAchievement(AchieName selected) {
		caption.setText(selected.getName());
		// Drops everything from the first underscore onward, so "monster_purple" becomes "monster"
		// and the entry uses its group header's background.
		caption.setBackgroundResource(Tools.getResourceIdByName("drawable", getString(Tools.getResourceIdByName("string", "data_achievement_background_" + selected.getType().replaceAll("_.*", "")))));

		KanaisCubeDb cube = new KanaisCubeDb(getActivity(), getActivity().getDatabasePath(KanaisCubeDb.DB_NAME).getPath());
		SQLiteDatabase db = cube.getReadableDatabase();
		// Loads the requirement rows whose credit column equals the selected name's id.
		Cursor cursor = db.rawQuery("select * from achievements where credit=?", new String[] { selected.getId() });

		ArrayList<Achievement> requires = new ArrayList<Achievement>();
		while (cursor.moveToNext()) {
			Achievement require = new Achievement();
			// The first two columns are skipped. The rest are read in the fixed order act, name,
			// model, bounty, location, source, memo.
			int column = 2;
			require.act = cursor.getString(column++);
			require.name = cursor.getString(column++);
			require.model = cursor.getString(column++);
			require.bounty = cursor.getString(column++);
			require.location = cursor.getString(column++);
			require.source = cursor.getString(column++);
			require.memo = cursor.getString(column++);
			requires.add(require);
		}

		cursor.close();
		db.close();

		String html;
		// Exact type match. Any other type, including "monster_purple", falls through to
		// buildMonster.
		if ("book".equals(selected.getType())) {
			html = buildBook(requires);
		} else if ("event".equals(selected.getType())) {
			html = buildEvent(requires);
		} else if ("curse".equals(selected.getType())) {
			html = buildCurse(requires);
		} else if ("dialog".equals(selected.getType())) {
			html = buildDialog(requires);
		} else {
			html = buildMonster(requires, selected);
		}

		content.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", "");
		// Scrolls back to the top so each newly selected entry starts at its first row.
		content.setScrollY(0);
	}

	/**
	 * Shared CSS. mtd and mctd are borderless cells for an entry's first row, and ttd draws the
	 * bottom border on the memo row, so each two-row entry gets one separator line.
	 */
	private void appendStyle(StringBuffer sb) {
		sb.append("<style type='text/css'>")
			.append("td{border-bottom:1px solid #888;color:#aaaaaa;text-align:left;vertical-valign:top}")
			.append(".mtd{border:none;text-align:left;vertical-valign:top}")
			.append(".ctd{border-bottom:1px solid #888;color:#aaaaaa;text-align:center;vertical-valign:top}")
			.append(".mctd{border:none;color:#aaaaaa;text-align:center;vertical-valign:top}")
			.append(".ttd{border-bottom:1px solid #888;color:#808040;text-align:left;vertical-valign:top}")
			.append("th{border-bottom:1px solid #888;font-style:bold;color:#dddddd;text-align:center;vertical-valign:middle}")
			.append("</style>");
	}

	/**
	 * Three columns (name, location, source), each entry followed by a full-width memo row.
	 */
	private String buildBook(ArrayList<Achievement> datas) {
		StringBuffer sb = new StringBuffer();
		appendStyle(sb);
		sb.append("<table cellspacing=3px cellpadding=0px align=center>");
		sb.append("<tr><th nowrap>").append(strName).append("</th><th nowrap>").append(strLocation).append("</th><th nowrap>").append(strSource).append("</th></tr>");
		for (int i = 0; i < datas.size(); i++) {
			Achievement ach = datas.get(i);
			sb.append("<tr><td class=mtd>").append(ach.name).append("</td><td class=mtd>").append(ach.location).append("</td><td class=mtd>").append(ach.source)
			.append("</td></tr><tr><td colspan=3 class=ttd>").append(ach.memo).append("</td></tr>");
		}
		sb.append("</table>");
		return sb.toString();
	}

	private String buildEvent(ArrayList<Achievement> datas) {
		StringBuffer sb = new StringBuffer();
		appendStyle(sb);
		sb.append("<table cellspacing=3px cellpadding=0px align=center>");
		sb.append("<tr><th nowrap>").append(strName).append("</th><th nowrap>").append(strBounty).append("</th><th nowrap>").append(strLocation).append("</th></tr>");
		for (int i = 0; i < datas.size(); i++) {
			Achievement ach = datas.get(i);
			// The bounty cell shows "Y" only when the value equals "y" ignoring case; any other
			// value, including null, leaves it blank.
			sb.append("<tr><td class=mtd>").append(ach.name).append("</td><td class=mctd>").append("Y".equalsIgnoreCase(ach.bounty) ? "Y" : "")
			.append("</td><td class=mtd>").append(ach.location).append("</td></tr><tr><td colspan=3 class=ttd>").append(ach.memo).append("</td></tr>");
		}
		sb.append("</table>");
		return sb.toString();
	}

	/**
	 * One bordered row per entry with no memo row, unlike the other builders.
	 */
	private String buildCurse(ArrayList<Achievement> datas) {
		StringBuffer sb = new StringBuffer();
		appendStyle(sb);
		sb.append("<table cellspacing=3px cellpadding=0px align=center>");
		sb.append("<tr><th nowrap>").append(strName).append("</th><th nowrap>").append(strBounty).append("</th><th nowrap>").append(strLocation).append("</th></tr>");
		for (int i = 0; i < datas.size(); i++) {
			Achievement ach = datas.get(i);
			sb.append("<tr><td>").append(ach.name).append("</td><td class=ctd>").append("Y".equalsIgnoreCase(ach.bounty) ? "Y" : "")
			.append("</td><td>").append(ach.location).append("</td></tr>");
		}
		sb.append("</table>");
		return sb.toString();
	}

	/**
	 * The act column uses getAct, which joins act and location. The task column shows the source
	 * field.
	 */
	private String buildDialog(ArrayList<Achievement> datas) {
		StringBuffer sb = new StringBuffer();
		appendStyle(sb);
		sb.append("<table cellspacing=3px cellpadding=0px align=center>");
		sb.append("<tr><th nowrap>").append(strName).append("</th><th nowrap>").append(strAct).append("</th><th nowrap>").append(strTask).append("</th></tr>");
		for (int i = 0; i < datas.size(); i++) {
			Achievement ach = datas.get(i);
			sb.append("<tr><td class=mtd>").append(ach.name).append("</td><td class=mctd>").append(ach.getAct())
			.append("</td><td class=mtd>").append(ach.source).append("</td></tr><tr><td colspan=3 class=ttd>").append(ach.memo).append("</td></tr>");
		}
		sb.append("</table>");
		return sb.toString();
	}

	/**
	 * Adds a monster-type column (the model field) only for type "monster_purple", ignoring case.
	 * The memo colspan of 5 or 4 follows that column count.
	 */
	private String buildMonster(ArrayList<Achievement> datas, AchieName selected) {
		StringBuffer sb = new StringBuffer();
		appendStyle(sb);
		boolean purple = "monster_purple".equalsIgnoreCase(selected.getType());
		sb.append("<table cellspacing=3px cellpadding=0px align=center>");
		sb.append("<tr><th nowrap>");
		sb.append(strName).append("</th><th nowrap>").append(strAct);
		if(purple) {
			sb.append("</th><th nowrap>").append(strMonsterType);
		}
		sb.append("</th><th nowrap>").append(strBounty).append("</th><th nowrap>").append(strLocation).append("</th></tr>");
		for (int i = 0; i < datas.size(); i++) {
			Achievement ach = datas.get(i);
			sb.append("<tr><td class=mtd>").append(ach.name).append("</td><td class=mctd>").append(ach.act);
			if(purple) sb.append("</td><td class=mtd>").append(ach.model);
			sb.append("</td><td class=mctd>").append("Y".equalsIgnoreCase(ach.bounty) ? "Y" : "").append("</td><td class=mtd>").append(ach.location).append("</td></tr>");
			sb.append("<tr><td class=ttd colspan=").append(purple ? "5>" : "4>").append(ach.memo).append("</td></tr>");
		}
		sb.append("</table>");
		return sb.toString();
	}

	/**
	 * One achievementtypes row. A null or empty parent marks a top-level group that becomes a
	 * popup header.
	 */
	private static class AchieType {
		String name;
		String parent;
		String desc;

		public AchieType(String name, String parent, String desc) {
			this.name = name;
			this.parent = parent;
			this.desc = desc;
		}

		public String getName() {
			return name;
		}

		public boolean hasParent() {
			return parent != null && !"".equals(parent);
		}

		public String getDesc() {
			return desc;
		}
	}

	/**
	 * One achievementnames row. id is matched against achievements.credit, and type selects the
	 * HTML builder and the caption background.
	 */
	private static class AchieName {
		String id;
		String type;
		String name;

		public AchieName(String id, String type, String name) {
			this.id = id;
			this.type = type;
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * One requirement row, filled field by field in showAchievement.
	 */
	private static class Achievement {
		String act;
		String model;
		String name;
		String bounty;
		String location;
		String source;
		String memo;

		public Achievement() {
		}

		public String getAct() {
			// Act "Act I" with location "Cave" gives "Act I~Cave"; a null or empty location gives
			// the act alone.
			return location == null || "".equals(location) ? act : act + "~" + location;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// On release, highlights the touched name row and clears every other name row. Returning
		// false lets onClick still run.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			TextView tv;
			for (int i = 0; i < list.getChildCount(); i++) {
				tv = (TextView) list.getChildAt(i);
				// header rows carry no tag and keep their own background
				if (tv.getTag() == null) continue;
				if (tv == view) {
					tv.setBackgroundResource(R.color.mainListSelectedColor);
				}else {
					tv.setBackgroundResource(R.color.transparent);
				}
			}
		}
		return false;
	}

}
