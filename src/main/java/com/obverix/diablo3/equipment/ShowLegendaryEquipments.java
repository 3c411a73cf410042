/*
 * Shows the legendary items of one category in a WebView, grouped under set headings, with a popup
 * menu that filters the list by equipment place. loadData reads item types, the category's items
 * and the places from the bundled SQLite database before any view is filled, so setArguments must
 * already have supplied a param string that carries a category. showPlace builds HTML for the
 * chosen place through createLegendaryList and loads it. Tapping an item link opens that item in a
 * popup WebView covering the fragment container. The menu button toggles the place popup, whose
 * rows report touches to onTouch for highlighting and clicks to onClick to switch the place.
 */
package com.obverix.diablo3.equipment;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obverix.diablo3.R;
import com.obverix.diablo3.db.KanaisCubeDb;
import com.obverix.diablo3.util.Tools;

import java.util.ArrayList;
import java.util.Properties;

public class ShowLegendaryEquipments extends Fragment implements View.OnClickListener, View.OnTouchListener {

	View view;
	WebView content, detailContent;
	View anchor;
	PopupWindow detailInfo;
	PopupWindow categoryWindow;
	LayoutInflater inflater;
	/**
	 * Places in orderNo order; each row in the place popup carries its index into this list as its
	 * tag.
	 */
	ArrayList<Place> places;
	LinearLayout categoryList;
	Properties equipment_types;
	/**
	 * All items of the requested category in orderNo order; they are filtered by place only when
	 * the HTML is built.
	 */
	ArrayList<EquipmentInfo> equipments;
	/**
	 * Parsed from the "param" argument; loadData reads its category and onResume reads its index.
	 */
	Properties params;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		view = inflater.inflate(
				R.layout.fragment_legendary_equipment_layout, container, false);
		// The container's measured size and screen position decide where both popups appear and
		// how large the detail popup is.
		anchor = getActivity().findViewById(R.id.fragment_Container);
		// Must run before showPlace(0) below, because createLegendaryList reads places and
		// equipments.
		loadData();
		content = (WebView) view.findViewById(R.id.equipmentLegendaryDetail);
		content.setBackgroundColor(Color.TRANSPARENT);
		content.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				showEquipmentInfo(url);
				// Returning true keeps the list page in the main WebView and opens the link in the
				// detail popup instead.
				return true;
			}
		});
		
		View contentMenu = getActivity().findViewById(R.id.contentMenu);
		contentMenu.setVisibility(View.VISIBLE);
		contentMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The place popup is built on the first tap and reused, so later taps only toggle
				// it.
				if (categoryWindow == null)
					createCategoryWindow();
				if (categoryWindow.isShowing()) {
					categoryWindow.dismiss();
				} else {
					showCategoryWindow();
				}
			}
		});
		// Place 0 is shown first, which matches the row that createCategoryWindow highlights at
		// index 0.
		showPlace(0);
		Tools.showFirstRun(getActivity(), contentMenu, getClass().getName(), getString(R.string.toast_text));
		return view;
	}

	private void showEquipmentInfo(String url){
		// The popup and its WebView are built once and reused for every item opened afterwards.
		if(detailInfo == null){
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
		// Sized to the container's measured size and shown at its screen origin by
		// showPopupWindow, so the details cover the container.
		detailInfo = new PopupWindow(pv, anchor.getMeasuredWidth(),
				anchor.getMeasuredHeight()); 
		// Focusable and outside-touchable, together with the background drawable set below, let a
		// touch outside the popup dismiss it.
		detailInfo.setFocusable(true); 
		detailInfo.setOutsideTouchable(true);
		detailInfo.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menu_background));
		detailInfo.setAnimationStyle(R.style.achievement_list_anim_style); 
			pv.findViewById(R.id.equipmentDetailBack).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (detailInfo != null && detailInfo.isShowing())
						detailInfo.dismiss();
				}
			});
	} 
	
	private void createCategoryWindow() {
		View pv = inflater.inflate(R.layout.legendary_equipment_list_layout, null);
		categoryList = (LinearLayout) pv.findViewById(R.id.lengendaryListPanel);
		anchor = getActivity().findViewById(R.id.fragment_Container);
		for(int i = 0;i < places.size();i ++){
			Place p = places.get(i);
			TextView tv = (TextView) inflater.inflate(R.layout.simple_list_item_text, null); 
			tv.setText(p.getName()); 
			// The drawable resource is looked up by the name stored in the place's image column.
			Drawable d = getResources().getDrawable(Tools.getResourceIdByName("drawable", p.getImage()));
			// setCompoundDrawables draws with the drawable's own bounds, so they are set first,
			// here 34 by 34 pixels.
			d.setBounds(0, 0,  34,  34);  
			tv.setCompoundDrawablePadding(10);
			tv.setMinHeight(40);
			tv.setMinWidth(100); 
			tv.setCompoundDrawables(d, null, null, null);
			tv.setMinHeight(28);  
			tv.setOnClickListener(this);
			// the tag holds the place index used by onClick
			tv.setTag(i + "");
			// onTouch only moves the highlight and returns false, so the click still reaches
			// onClick.
			tv.setOnTouchListener(this);
			if(i == 0){
				tv.setBackgroundResource(R.color.mainListSelectedColor);
			}
			categoryList.addView(tv); 
		} 
		
		// Measuring UNSPECIFIED gives the list's full natural height for the comparison below.
		pv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// limit the popup to the container height when the list is taller
		if(pv.getMeasuredHeight() > anchor.getMeasuredHeight()){
			categoryWindow = new PopupWindow(pv,LayoutParams.WRAP_CONTENT,anchor.getMeasuredHeight());
		}else{
			categoryWindow = new PopupWindow(pv,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		}
		categoryWindow.setFocusable(true); 
		categoryWindow.setOutsideTouchable(true);
		categoryWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menu_background));
		categoryWindow.setAnimationStyle(R.style.achievement_list_anim_style);
	}

	
	private void showPopupWindow(){
		int[] l = new int[2];
		anchor.getLocationOnScreen(l);
		detailInfo.showAtLocation(anchor, Gravity.NO_GRAVITY, l[0],
				l[1]);
	}
	
	private void showCategoryWindow(){
		int[] l = new int[2];
		anchor.getLocationOnScreen(l);
		// Aligns the popup's right edge 5 pixels inside the container's right edge; with the
		// container at x 0 and 720 wide and a list 200 wide, left is 0 - 200 + 720 - 5 = 515, so
		// the popup ends at 715.
		int left = l[0] - categoryWindow.getContentView().getMeasuredWidth() + anchor.getWidth() -5;
		int top = l[1];
		categoryWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, left,
				top);
	}
	
	/**
	 * Builds the page for place index pid by walking all loaded items in order and emitting an
	 * icon and a name cell for each item the place accepts.
	 */
	private String createLegendaryList(int pid) {
		Place place = places.get(pid);
		StringBuffer sb = new StringBuffer();
		sb.append("<link href=\"equipment.css\" rel=\"stylesheet\"/>");
		String name = "";
		for (EquipmentInfo equipment : equipments) {
			if(!place.contains(equipment.slottype))
				continue;
			// A heading is written whenever setname differs from the previous item's, so one set
			// gets one heading only if its items are consecutive in the orderNo order from
			// loadData.
			if (!name.equals(equipment.setname)) {
				name = equipment.setname;
				sb.append("<div class=\"lex-set\"><span class=\"lex-title-orange\"><center>");
				sb.append(name);
				sb.append("</center></div></div>");
				sb.append("<div class=\"lex-set-sub\">");
			}
			sb.append("<div class=\"lex-item\"><center>");
			sb
					.append("<div class=\"lex-icon-large-orange d3-icon-item-orange\">");
			// The icon and the name both link to the item url, which shouldOverrideUrlLoading
			// sends to the detail popup.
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
		// Opens the database file at the app's database path for KanaisCubeDb.DB_NAME.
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
		// Reads params' category, so params must already be set by setArguments when onCreateView
		// calls this.
		cursor = db
				.rawQuery(
						"select setname_cn,slotname_cn,item_image,item_url,slottype_en from equipments where category=? order by orderNo",
						new String[] {  
							params.getProperty("category") 
						});
		while (cursor.moveToNext()) {
			equipment = new EquipmentInfo();
			equipment.setname = cursor.getString(0);
			equipment.slotname = cursor.getString(1);
			equipment.image = cursor.getString(2);
			equipment.url = cursor.getString(3);
			equipment.slottype = cursor.getString(4);
			equipments.add(equipment);
		}
		if (cursor != null)
			cursor.close();
		
		places = new ArrayList<Place>();
		// select * relies on column order: name, image name, then the comma-separated slot types
		// read by setList.
		cursor = db.rawQuery("select * from equipment_places order by orderNo", null);
		while (cursor.moveToNext()) {
			Place p = new Place();
			p.setName(cursor.getString(0));
			p.setImage(cursor.getString(1));
			p.setList(cursor.getString(2)); 
			places.add(p);
		}
		if (cursor != null)
			cursor.close();
		// All rows are copied into fields first, so the database can be closed before any
		// rendering.
		if (db != null)
			db.close();
	}

	/**
	 * Fills params only when the bundle holds a "param" string; otherwise params keeps its
	 * previous value.
	 */
	@Override
	public void setArguments(Bundle args) { 
		super.setArguments(args); 
		if(args != null){ 
			String param = args.getString("param");
			
			if(param != null){ 
				params = Tools.parseParams(param); 
			}
		}
	}
	
	@Override
	public void onResume() { 
		super.onResume();
		Activity act = getActivity(); 
		if(act != null){ 
			// The subtitle comes from the string resource named equipment_item_ followed by
			// params' index.
			act.findViewById(R.id.fragment_Container).setBackgroundResource(R.drawable.detail);  
			((TextView) act.findViewById(R.id.subTitle)).setText(getString(Tools.getResourceIdByName("string","equipment_item_" + params.getProperty("index")))); 
			act.findViewById(R.id.contentMenu).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			// Rows without a tag are skipped; each tagged row other than the touched one is
			// cleared, leaving only the touched row highlighted.
			for(int i = 0;i < categoryList.getChildCount();i++){
				TextView tv = (TextView) categoryList.getChildAt(i);
				if(tv.getTag() == null)
					continue;
				if(tv == view){
					tv.setBackgroundResource(R.color.mainListSelectedColor);
				} else{
					tv.setBackgroundResource(R.color.transparent);
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		// The tag is the place index stored as text in createCategoryWindow; tag "2" shows
		// places.get(2).
		String id = view.getTag().toString();
		showPlace(Integer.parseInt(id));
		categoryWindow.dismiss();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the menu button that onCreateView and onResume make visible.
		getActivity().findViewById(R.id.contentMenu).setVisibility(View.GONE);
	}
	
	private void showPlace(int pid){
		// Relative references in the page, such as equipment.css, resolve against the assets
		// folder given as base URL.
		content.loadDataWithBaseURL("file:///android_asset/equipment/",createLegendaryList(pid), "text/html", "utf-8",
		null);
	}
	
	/**
	 * One filter entry of the place popup: its label, icon resource name and accepted slot types.
	 */
	private static class Place{
		String name;
		String image;
		String[] list;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getImage() {
			return image;
		}
		public void setImage(String image) {
			this.image = image;
		}
		
		/**
		 * Exact, case-sensitive match against the slot types; an empty list accepts nothing.
		 */
		public boolean contains(String slottype){
			boolean result = false;
			if(list == null || list.length == 0){
				return result;
			}
			for(String s:list){
				if(s.equals(slottype)){
					return true; 
				}
			}
			return result;
		}
		public void setList(String liststr) { 
			// Splits on bare commas with no trimming, so any spaces stay part of a slot type.
			list = liststr.split(",");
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
		String slottype;
	}

}
