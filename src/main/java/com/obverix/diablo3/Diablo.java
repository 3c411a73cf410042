/*
 * Hosts the main screen: a bottom bar of five TextView tabs and a shared fragment_Container.
 * onCreate registers each tab's fragment class name (taken in order from the mainViesMap array)
 * and its normal and selected icons. These are keyed by the tab's view id as a string. A tab click
 * runs showView, which swaps in the fragment with a fade and back-stack entry, then runs touchView
 * to restyle every tab. The set tab instead opens a popup menu through showMore. That menu's items
 * route back into onClick, where "about" shows the set tab's fragment and "exit" closes the popup
 * and finishes the activity.
 */
package com.obverix.diablo3;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obverix.diablo3.db.KanaisCubeDb;
import com.obverix.diablo3.util.Tools;

import java.util.HashMap;
import java.util.HashSet;

public class Diablo extends FragmentActivity implements View.OnTouchListener, View.OnClickListener{

	/**
	 * Keys are String.valueOf(view id), so lookups must convert the id the same way.
	 */
	private HashMap<String, String> viewsMap;
	private HashMap<String, Integer> normalImagesMap;
	private HashMap<String, Integer> selectedImagesMap;
	private HashSet<TextView> views;
	private PopupWindow popupWindow;
	private View popupWindowView;
	private TextView[] more_menus;
	private View popupWindowAnchor;
	/**
	 * Compared with the clicked id in onClick, where a match makes the click do nothing.
	 */
	private int currentViewId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diablo);
		int i = 0;
		// Entries are consumed by index in the fixed order calc, data, skill, equipment, set. The
		// array needs at least five items or the i++ reads go out of bounds.
		String[] viewClasses = getResources().getStringArray(R.array.mainViesMap);
		views = new HashSet<TextView>();
		viewsMap = new HashMap<String, String>();
		
		normalImagesMap = new HashMap<String, Integer>();
		selectedImagesMap = new HashMap<String, Integer>();
		TextView view = (TextView)findViewById(R.id.main_calc);
		views.add(view);
		viewsMap.put(String.valueOf(R.id.main_calc), viewClasses[i++]);
		normalImagesMap.put(String.valueOf(R.id.main_calc),R.drawable.calc_normal); 
		selectedImagesMap.put(String.valueOf(R.id.main_calc),R.drawable.calc_selected); 
		view.setOnTouchListener(this);
		view.setOnClickListener(this);
		view = (TextView)findViewById(R.id.main_data);
		views.add(view);
		viewsMap.put(String.valueOf(R.id.main_data), viewClasses[i++]);
		normalImagesMap.put(String.valueOf(R.id.main_data),R.drawable.data_normal); 
		selectedImagesMap.put(String.valueOf(R.id.main_data),R.drawable.data_selected); 
		view.setOnTouchListener(this);
		view.setOnClickListener(this);
		view = (TextView)findViewById(R.id.main_skill);
		views.add(view);
		viewsMap.put(String.valueOf(R.id.main_skill), viewClasses[i++]);
		normalImagesMap.put(String.valueOf(R.id.main_skill),R.drawable.skill_normal); 
		selectedImagesMap.put(String.valueOf(R.id.main_skill),R.drawable.skill_selected); 
		view.setOnTouchListener(this);
		view.setOnClickListener(this);
		view = (TextView)findViewById(R.id.main_equipment);
		views.add(view);
		viewsMap.put(String.valueOf(R.id.main_equipment), viewClasses[i++]);
		normalImagesMap.put(String.valueOf(R.id.main_equipment),R.drawable.equipment_normal); 
		selectedImagesMap.put(String.valueOf(R.id.main_equipment),R.drawable.equipment_selected); 
		view.setOnTouchListener(this);
		view.setOnClickListener(this);
		view = (TextView)findViewById(R.id.main_set);
		views.add(view);
		viewsMap.put(String.valueOf(R.id.main_set), viewClasses[i++]);
		normalImagesMap.put(String.valueOf(R.id.main_set),R.drawable.set_normal); 
		selectedImagesMap.put(String.valueOf(R.id.main_set),R.drawable.set_selected);
		view.setOnTouchListener(this);
		view.setOnClickListener(this);
		
		// -1 matches no key, so loadFragment receives null here. In touchView it matches no tab,
		// so all five tabs start in their normal style.
		showView(-1);
		
		KanaisCubeDb db = new KanaisCubeDb(this, "com.obverix.diablo3.kanai");
		db.createDatabase();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.diablo, menu);
		return true;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.main_set:
			showMore();
			break;
		case R.id.more_aboutKanaisCube:
			showView(R.id.main_set);
			popupWindow.dismiss();
			break;
		case R.id.more_exitKanaisCube:
			popupWindow.dismiss();
			finish();
			break;
		default:
			// Clicks on the id stored in currentViewId are ignored; all other ids go through
			// showView.
			if(view.getId() == currentViewId)
				break;
			showView(view.getId());
			break;
		}
	}

	/**
	 * 显示更多菜单
	 */
	private void showMore(){
		// Each call inflates a new menu view and a new PopupWindow, replacing the previous ones
		// held in these fields.
		popupWindowAnchor = findViewById(R.id.cube_bottom_Bar);
		popupWindowView = LayoutInflater.from(this).inflate(R.layout.more_layout, null);
		//计算popupWindowView尺寸
		popupWindowView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		
		//获取菜单
		more_menus = new TextView[] {
				(TextView)popupWindowView.findViewById(R.id.more_aboutKanaisCube),
				(TextView)popupWindowView.findViewById(R.id.more_exitKanaisCube)};
		
		//设置菜单监听
		for(TextView tv : more_menus)
			tv.setOnClickListener(this);
		
		//新建popupWindow
		popupWindow = new PopupWindow(popupWindowView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		//设置获取焦点
        popupWindow.setFocusable(true);
		//设置点击外部消失菜单
        popupWindow.setOutsideTouchable(true);
		//使用透明背景，和重载实现点击菜单外部消失
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		
		//菜单显示位置
		int[] location = new int[2];
		popupWindowAnchor.getLocationOnScreen(location);
		// Right-aligns the popup 5 px inside the anchor's right edge. For example, an anchor at x
		// 0 and 720 wide with a 300-wide popup gives 0 - 300 + 720 - 5 = 415.
		int x = location[0] - popupWindow.getContentView().getMeasuredWidth() + popupWindowAnchor.getWidth() - 5;
		// Places the popup's bottom edge on the anchor's top. An anchor at y 1200 with a 200-high
		// popup gives y 1000. This relies on the earlier measure call, since measured sizes are 0
		// before it.
		int y = location[1] - popupWindow.getContentView().getMeasuredHeight();
		popupWindow.showAtLocation(popupWindowAnchor, Gravity.NO_GRAVITY, x, y);
		
	}
	
	/**
	 * 显示主View
	 * 
	 * @param id
	 */
	private void showView(int id) {
		// Looks up the fragment class name registered for this tab id and instantiates it by name.
		Fragment fragment = Tools
				.loadFragment(viewsMap.get(String.valueOf(id)));
		Bundle args = new Bundle();
		fragment.setArguments(args);
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.setCustomAnimations(android.R.anim.fade_in,
				android.R.anim.fade_out);
		ft.replace(R.id.fragment_Container, fragment);
		ft.addToBackStack(null);
		ft.commit();
		
		// Restyles the bar after the transaction is queued. The highlight depends only on id, not
		// on whether the fragment loaded.
		touchView(id);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(view.getId() != currentViewId){
		}
		// Returning false leaves the touch unconsumed, so the click listener on the same view
		// still fires.
		return false;
	}
	
	private void touchView(int id){
		for(TextView view : views){
			if(view.getId() == id){
				view.setTextAppearance(this, R.style.bottomTitleTextSelected);
				// Index 1 is the top compound drawable, so each tab must already have one. Reusing
				// its bounds keeps the swapped icon the same size.
				Rect rect = view.getCompoundDrawables()[1].getBounds();
				// Every TextView in views was registered in both image maps in onCreate, so the
				// get never returns null here.
				Drawable d = getResources().getDrawable(selectedImagesMap.get(String.valueOf(view.getId())));    
				d.setBounds(rect);
				view.setCompoundDrawables(null, d, null, null); 
			}else{
				view.setTextAppearance(this, R.style.bottomTitleTextNormal);
				Rect rect = view.getCompoundDrawables()[1].getBounds();
				Drawable d = getResources().getDrawable(normalImagesMap.get(String.valueOf(view.getId())));    
				d.setBounds(rect);
				view.setCompoundDrawables(null, d, null, null); 
			}
		}
	}
}
