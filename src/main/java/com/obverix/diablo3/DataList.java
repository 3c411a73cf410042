/*
 * Builds the game-data menu the same way as the other resource-driven lists. Labels come from
 * "data_item_i" and target fragment class names from "data_item_class_i", for i from 1 up to
 * data_items_count. A click replaces the activity's fragment_Container with the fragment named for
 * that row, on the back stack and with empty arguments. onResume resets the shared background and
 * blanks the subTitle.
 */
package com.obverix.diablo3;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obverix.diablo3.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏数据列表
 * 
 */
public class DataList extends ListFragment {

	private SimpleAdapter sa;
	/**
	 * Indexed by list position. Entries after the first failed lookup remain null.
	 */
	private String[] datalist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.datalist_layout, container,
				false);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		// The count sizes the array up front, so list positions never exceed it. parseInt throws
		// if the resource is not numeric.
		int count = Integer.parseInt(getString(R.string.data_items_count));
		datalist = new String[count];
		for (int i = 1; i <= count; i++) {
			try {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("list_item_text", getString(Tools.getResourceIdByName(
						"string", "data_item_" + i)));
				map.put("list_item_image", R.drawable.item);
				datalist[i - 1] = getString(Tools.getResourceIdByName(
						"string", "data_item_class_" + i));
				datas.add(map);
			} catch (Exception e) {
				break;
			}
		}
		sa = new SimpleAdapter(getActivity(), datas, R.layout.list_item_layout,
				new String[] { "list_item_image", "list_item_text" }, // 只有两个对应的值
				new int[] { R.id.list_item_image, R.id.list_item_text });
		setListAdapter(sa);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Skips clicks on rows with no usable class name instead of passing null or "" to
		// loadFragment.
		if (position < datalist.length && datalist[position] != null
				&& !"".equals(datalist[position])) {
			Fragment fragment = Tools.loadFragment(datalist[position]);
			Bundle args = new Bundle();
			fragment.setArguments(args);
			FragmentTransaction ft = getActivity()
					.getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.fragment_Container, fragment);
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Activity act = getActivity();
		if (act != null) {
			act.findViewById(R.id.fragment_Container).setBackgroundResource(R.drawable.background);
			((TextView) act.findViewById(R.id.subTitle)).setText("");
		}
	}
}
