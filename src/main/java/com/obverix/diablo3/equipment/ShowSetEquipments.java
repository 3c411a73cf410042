/*
 * Shows the items of one set category as an HTML grid in a WebView, with a heading for each set,
 * and opens a tapped item link in a popup WebView that covers the fragment container. loadData
 * reads the category's items from the bundled SQLite database before the page is built, with the
 * category falling back to "S" when params has none, and params itself must come from
 * setArguments. The category also picks the CSS classes for icons and headings.
 */
package com.obverix.diablo3.equipment;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obverix.diablo3.R;
import com.obverix.diablo3.db.KanaisCubeDb;
import com.obverix.diablo3.util.Tools;

import java.util.ArrayList;
import java.util.Properties;

public class ShowSetEquipments extends Fragment {

	View view;
	WebView content, detailContent;
	View anchor;
	PopupWindow detailInfo;
	LayoutInflater inflater;
	Properties equipment_types;
	ArrayList<EquipmentInfo> equipments;
	Properties params;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		view = inflater
				.inflate(R.layout.fragment_set_equipment_layout, container, false);

		loadData();
		
		content = (WebView) view.findViewById(R.id.equipmentDetail);
		content.setBackgroundColor(Color.TRANSPARENT);
		String html = "";
		// Uses the same "S" fallback as the query in loadData, so the colours match the rows that
		// were loaded.
		String category = params.getProperty("category","S");
		// Categories S and SF get green icons and headings, HT gets orange; any other category
		// builds no list at all.
		if("S".equals(category) || "SF".equals(category)){
			html = createSetListContent("lex-icon-large-green d3-icon-item-green","lex-title-green");
		}else if("HT".equals(category)){
			html = createSetListContent("lex-icon-large-orange d3-icon-item-orange","lex-title-orange");
		}
		// Relative references in the page, such as equipment.css, resolve against the assets
		// folder given as base URL.
		content.loadDataWithBaseURL("file:///android_asset/equipment/",html, "text/html", "utf-8",
				null);
		// Returning true keeps the list page in place and opens each tapped link in the detail
		// popup.
		content.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				showEquipmentInfo(url);
				return true;
			}
		});
		
		return view;
	}

	private void showEquipmentInfo(String url) {
		// The popup and its WebView are built on the first tap and reused for later items.
		if (detailInfo == null) {
			createPopupWindow();
		}
		detailContent.loadUrl(url);
		showPopupWindow();
	}

	private void createPopupWindow() {
		View pv = inflater.inflate(R.layout.equipment_info_layout, null);
		detailContent = (WebView) pv.findViewById(R.id.equipmentDetailContent);
		detailContent.setBackgroundColor(Color.TRANSPARENT);
		pv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// The container is looked up here, so anchor is set only once a popup exists, before
		// showPopupWindow reads it.
		anchor = getActivity().findViewById(R.id.fragment_Container);
		// Sized to the container's measured size and placed at its screen origin, so the details
		// cover the container.
		detailInfo = new PopupWindow(pv, anchor.getMeasuredWidth(), anchor.getMeasuredHeight());
		detailInfo.setFocusable(true);
		detailInfo.setOutsideTouchable(true);
		detailInfo.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menu_background));
		detailInfo.setAnimationStyle(R.style.achievement_list_anim_style);
		pv.findViewById(R.id.equipmentDetailBack).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (detailInfo != null && detailInfo.isShowing())
							detailInfo.dismiss();
					}
				});
	}

	private void showPopupWindow() {
		int[] l = new int[2];
		anchor.getLocationOnScreen(l);
		detailInfo.showAtLocation(anchor, Gravity.NO_GRAVITY, l[0], l[1]);
	}

	/**
	 * Builds the page from all loaded items, with color as the icon cell's CSS classes and title
	 * as the heading's class.
	 */
	private String createSetListContent(String color,String title) {
		StringBuffer sb = new StringBuffer();
		sb.append("<link href=\"equipment.css\" rel=\"stylesheet\"/>");
		String name = "";
		for (EquipmentInfo equipment : equipments) {
			// A new heading is written whenever setname changes from the previous item's, so each
			// set's items must be consecutive in the orderNo order from loadData.
			if (!name.equals(equipment.setname)) {
				name = equipment.setname;
				sb.append("<div class=\"lex-set\"><span class=\""+title+"\"><center>");
				sb.append(name);
				sb.append("</center></div></div>");
				sb.append("<div class=\"lex-set-sub\">");
			}
			sb.append("<div class=\"lex-item\"><center>");
			sb
					.append("<div class=\""+ color +"\">");
			// The icon and the name both link to the item url, which the WebViewClient sends to
			// the popup.
			sb.append("<a class=\"lex-url\"href=\"").append(equipment.url)
					.append("\"><img src=\"");
			sb.append(equipment.image);
			sb.append("\"></a></div><div class=\"lex-icon-name\">");
			sb.append("<a class=\"lex-url\" href=\"").append(equipment.url)
					.append("\"> ");
			sb.append(equipment.slotname);
			sb.append("</a></div></center></div>");
		}
		sb.append("</div>");
		return sb.toString();
	}

	private void loadData() {
		KanaisCubeDb cube = new KanaisCubeDb(getActivity(), getActivity().getDatabasePath(KanaisCubeDb.DB_NAME).getPath());
		SQLiteDatabase db = cube.getReadableDatabase();
		Cursor cursor = db
				.rawQuery("select name,name_cn from equipment_types", null);
		equipment_types = new Properties();
		while (cursor.moveToNext()) {
			equipment_types.setProperty(cursor.getString(0), cursor
					.getString(1));
		}
		if (cursor != null)
			cursor.close();
		equipments = new ArrayList<EquipmentInfo>();
		EquipmentInfo equipment;
		// Loads only the rows of params' category, "S" when it has none, ordered by orderNo.
		cursor = db
				.rawQuery(
						"select setname_cn,slotname_cn,item_image,item_url from equipments where category=? order by orderNo",
						new String[] {
							params.getProperty("category","S")
						});
		while (cursor.moveToNext()) {
			equipment = new EquipmentInfo();
			equipment.setname = cursor.getString(0);
			equipment.slotname = cursor.getString(1);
			equipment.image = cursor.getString(2);
			equipment.url = cursor.getString(3);
			equipments.add(equipment);
		}
		if (cursor != null)
			cursor.close();
		// All rows are already copied into equipments, so the database can be closed here.
		if (db != null)
			db.close();
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		if (args != null) {
			String param = args.getString("param");

			if (param != null) {
				params = Tools.parseParams(param);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Activity act = getActivity();
		if (act != null) {
			// The subtitle comes from the string resource named equipment_item_ followed by
			// params' index.
			act.findViewById(R.id.fragment_Container).setBackgroundResource(R.drawable.detail);
			((TextView) act.findViewById(R.id.subTitle)).setText(getString(Tools.getResourceIdByName("string", "equipment_item_" + params.getProperty("index"))));
		}
	}

	/**
	 * One item row from the equipments table, in the column order that loadData reads.
	 */
	private static class EquipmentInfo {
		String setname;
		String slotname;
		String image;
		String url;
	}

}
