/*
 * Shows weapon affix categories as a column of tappable labels beside two lists of primary and
 * secondary affixes, all read from string-array resources. Two map arrays give, for each category,
 * the indices of the affixes that apply to it. At first both lists show every affix. Tapping a
 * category highlights it, and doFilter then replaces both adapters with only that category's
 * mapped affixes.
 */
package com.obverix.diablo3.data;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obverix.diablo3.R;
import com.obverix.diablo3.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class AffixesData extends Fragment implements View.OnClickListener {

	/**
	 * Index of the selected category, or -1 before any selection. onClick uses it to clear the
	 * previous highlight.
	 */
	int position = -1;
	int cursor = -1;
	ListView primaryAffixesList;
	ListView secondaryAffixesList;
	LinearLayout categoryList;
	TextView[] categoryViews;
	View view;
	HashMap<String, ArrayList<String>> map;

	String[] categorys;
	String[] primaryAffixes;
	String[] secondaryAffixes;
	/**
	 * One int array per category, in the same order as categorys; doFilter indexes these by
	 * category position.
	 */
	ArrayList<int[]> primaryAffixesMap;
	ArrayList<int[]> secondaryAffixesMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		prepareData();
		view = inflater.inflate(R.layout.fragment_affixes_data, container, false);
		categoryList = (LinearLayout) view.findViewById(R.id.affixes_affixes_ategory);
		categoryViews = new TextView[categorys.length];
		TextView tv;
		for (int i = 0; i < categorys.length; i++) {
			tv = (TextView) inflater.inflate(R.layout.simple_list_item_text, null);
			tv.setText(categorys[i]);
			tv.setOnClickListener(this);
			categoryViews[i] = tv;
			categoryList.addView(tv);
		}

		primaryAffixesList = (ListView) view.findViewById(R.id.affixes_affixes_primary_list);
		ArrayAdapter<String> clAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item_sub_text, primaryAffixes);
		primaryAffixesList.setAdapter(clAdapter);

		secondaryAffixesList = (ListView) view.findViewById(R.id.affixes_affixes_secondary_list);
		ArrayAdapter<String> clAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item_sub_text, secondaryAffixes);
		secondaryAffixesList.setAdapter(clAdapter1);

		return view;
	}

	private void prepareData() {

		categorys = getResources().getStringArray(R.array.affixes_weapon_category);
		primaryAffixes = getResources().getStringArray(R.array.affixes_weapon_primary_affixes);
		secondaryAffixes = getResources().getStringArray(R.array.affixes_weapon_secondary_affixes);

		String[] om = getResources().getStringArray(R.array.affixes_weapon_primary_affixes_map);
		primaryAffixesMap = new ArrayList<int[]>();
		for (int i = 0; i < om.length; i++) {
			// Each map entry is parsed into an int array, and doFilter uses its values directly as
			// indexes into the affix arrays.
			primaryAffixesMap.add(Tools.commaStringMinusOneToIntArray(om[i]));
		}

		om = getResources().getStringArray(R.array.affixes_weapon_secondary_affixes_map);
		secondaryAffixesMap = new ArrayList<int[]>();
		for (int i = 0; i < om.length; i++) {
			secondaryAffixesMap.add(Tools.commaStringMinusOneToIntArray(om[i]));
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		Activity act = getActivity();
		if(act != null) {
			act.findViewById(R.id.fragment_Container).setBackgroundResource(R.drawable.detail);
			((TextView) act.findViewById(R.id.subTitle)).setText(R.string.data_item_2);
		}
	}

	/**
	 * Builds each filtered list from the category's index array. An index outside the affix array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private void doFilter(int position) {
		// secondary affixes
		int[] secondary = secondaryAffixesMap.get(position);
		String[] filteredSecondary = new String[secondary.length];
		for (int i = 0; i < secondary.length; i++) {
			filteredSecondary[i] = secondaryAffixes[secondary[i]];
		}
		ArrayAdapter<String> clAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item_sub_text, filteredSecondary);
		secondaryAffixesList.setAdapter(clAdapter);
		clAdapter.notifyDataSetChanged();

		int[] primary = primaryAffixesMap.get(position);
		String[] filteredPrimary = new String[primary.length];
		for (int i = 0; i < primary.length; i++) {
			filteredPrimary[i] = primaryAffixes[primary[i]];
		}
		ArrayAdapter<String> clAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item_sub_text, filteredPrimary);
		primaryAffixesList.setAdapter(clAdapter1);
		clAdapter1.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {

		// A null view selects the first category without changing any highlight.
		if (view == null) {
			position = 0;
		} else {
			// Clears the old highlight before the scan sets the new one.
			if (position >= 0) {
				categoryViews[position].setBackgroundResource(R.color.transparent);
			}
			for (int i = 0; i < categoryViews.length; i++) {
				if (categoryViews[i] == view) {
					position = i;
					categoryViews[i].setBackgroundResource(R.color.mainListSelectedColor);
				}
			}
		}
		// Skips filtering while position is still -1, which happens when the view matched no
		// category before any selection.
		if (position >= 0 && position < categorys.length) {
			doFilter(position);
		}

	}
}
