/*
 * Shows one boss's name, scaled picture and HTML walkthrough, and offers a popup list for
 * switching bosses through the activity's content menu button. A boss's list index, formatted as
 * "boss" plus two digits, names its drawable and its asset page. The popup is built lazily on the
 * first menu click, and later clicks toggle it. Touching an item highlights it, and clicking it
 * loads that boss and dismisses the popup. The menu button is shown in onCreateView and onResume
 * and hidden in onPause.
 */
package com.obverix.diablo3.data;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obverix.diablo3.R;
import com.obverix.diablo3.util.Tools;

import java.text.DecimalFormat;

public class BossWalkthroughData extends Fragment implements OnClickListener,
		OnTouchListener {
	View view;
	WebView content;
	PopupWindow bossList;
	View anchor;
	TextView name;
	TextView image;
	/**
	 * Pads an index to two digits, so 0 gives "00" and 12 gives "12".
	 */
	DecimalFormat df = new DecimalFormat("00");
	LinearLayout list;
	String[] bosslist;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		bosslist = getResources().getStringArray(R.array.bosslist);
		view = inflater.inflate(R.layout.fragment_bosswalkthrough_data, container,
				false);
		
		// The activity's container is used both to cap the popup height and to position the popup.
		anchor = getActivity().findViewById(R.id.fragment_Container);
		
		name = (TextView)view.findViewById(R.id.data_boss_walkthrough_name);
		image = (TextView)view.findViewById(R.id.data_boss_walkthrough_image);
		content = (WebView) view.findViewById(R.id.data_boss_walkthrough_content);
		content.setBackgroundColor(Color.TRANSPARENT);

		View contentMenu = getActivity().findViewById(R.id.contentMenu);
		// The menu is made visible here and in onResume, and hidden again in onPause.
		contentMenu.setVisibility(View.VISIBLE);
		// The popup must exist before isShowing is checked, so the first click creates it.
		contentMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (bossList == null) {
					createPopupWindow(inflater);
				}
				if (bossList.isShowing()) {
					bossList.dismiss();
				} else {
					showPopupWindow();
				}
			}
		});

		// The first boss is shown initially, matching the item highlighted when the list is built.
		showBossInfo(bosslist[0], "boss" + df.format(0));
		Tools.showFirstRun(getActivity(), contentMenu, getClass().getName(), getString(R.string.toast_text));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Activity act = getActivity();
		if (act != null) {
			act.findViewById(R.id.fragment_Container).setBackgroundResource(R.drawable.detail);
			((TextView) act.findViewById(R.id.subTitle))
					.setText(R.string.data_item_4);
			act.findViewById(R.id.contentMenu).setVisibility(View.VISIBLE);
		}
	}
	
	private void createPopupWindow(LayoutInflater inflater) {
		View pv = inflater.inflate(R.layout.bosswalkthrough_list_layout, null);
		list = (LinearLayout) pv.findViewById(R.id.achievementListPanel);
		// Each item's tag is the same "bossNN" id later passed to showBossInfo from onClick.
		for (int i = 0; i < bosslist.length; i++) {
			TextView tv = (TextView) inflater.inflate(R.layout.simple_list_item_text, null);
			tv.setText(bosslist[i]);
			tv.setMinHeight(40);
			tv.setOnClickListener(this);
			tv.setTag("boss" + df.format(i));
			tv.setOnTouchListener(this);
			if (i == 0) {
				tv.setBackgroundResource(R.color.mainListSelectedColor);
			}
			list.addView(tv);

		}

		// Measured without constraints to get its natural size; a list taller than the anchor is
		// capped at the anchor's height and the rest scrolls within it.
		pv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		if (pv.getMeasuredHeight() > anchor.getMeasuredHeight()) {
			bossList = new PopupWindow(pv, LayoutParams.WRAP_CONTENT, anchor.getMeasuredHeight());
		} else {
			bossList = new PopupWindow(pv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		// Together with the background drawable set below, these let a touch outside the popup
		// dismiss it.
		bossList.setFocusable(true);
		bossList.setOutsideTouchable(true);
		bossList.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menu_background));
		bossList.setAnimationStyle(R.style.achievement_list_anim_style);
	}

	private void showPopupWindow() {
		int[] l = new int[2];
		anchor.getLocationOnScreen(l);
		// Places the popup's right edge 5 px inside the anchor's right edge, using the width
		// measured in createPopupWindow: left = anchorX + anchorWidth - popupWidth - 5.
		int left = l[0] - bossList.getContentView().getMeasuredWidth() + anchor.getWidth() - 5;
		int top = l[1];
		bossList.showAtLocation(anchor, Gravity.NO_GRAVITY, left, top);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// On release, only the touched item keeps the selected color and the other tagged items
		// are cleared; returning false lets onClick still run.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			TextView tv;
			for (int i = 0; i < list.getChildCount(); i++) {
				tv = (TextView)list.getChildAt(i);
				if(tv.getTag() != null){
					if (tv == view) {
						tv.setBackgroundResource(R.color.mainListSelectedColor);
					} else {
						tv.setBackgroundResource(R.color.transparent);
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		// Only list items register this listener, so the tag is the id set in createPopupWindow.
		String id = view.getTag().toString();
		showBossInfo(((TextView)view).getText().toString(), id);
		bossList.dismiss();
	}
	
	private void showBossInfo(String bossname, String id) {
		name.setText(bossname);
		Drawable d = getResources().getDrawable(
				Tools.getResourceIdByName("drawable", id));
		// Scales to 90% of screen width and keeps the aspect ratio in integer math: a 400x200
		// picture on a 1080-px screen gets width 972 and height 200*1080/400*9/10 = 486.
		d.setBounds(
				0,0,
				Tools.getScreenWidth(getActivity()) * 9 / 10,
				d.getIntrinsicHeight() * Tools.getScreenWidth(getActivity())
						/ d.getIntrinsicWidth() * 9 / 10);
		image.setCompoundDrawables(null, d, null, null);
		image.setCompoundDrawablePadding(0);

		// For example, boss00 loads boss/boss00.htm from the app assets.
		content.loadUrl("file:///android_asset/boss/" + id + ".htm");

	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the menu button so it does not stay visible for other screens.
		getActivity().findViewById(R.id.contentMenu).setVisibility(View.GONE);
	}
}
