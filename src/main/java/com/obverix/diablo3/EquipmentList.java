/*
 * Builds the equipment menu from numbered string resources, like the other lists, with an optional
 * per-row parameter. For each i from 1 to equipment_items_count it reads a label, a fragment class
 * name and, when present, an "equipment_item_param_i" string. All three are stored by list
 * position. On click, the class name picks the fragment, and any parameter is handed over under
 * the "param" argument key. The fragment then replaces fragment_Container on the back stack.
 * onResume restores the shared background and clears the subTitle.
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
 * 装备列表页
 * 
 */
public class EquipmentList extends ListFragment {

    private SimpleAdapter sa;
    /**
     * Fragment class names by list position, left null past the first failed lookup.
     */
    private String[] equipmentList;
    /**
     * Optional argument per row. It is null when no parameter id was found, and then no "param"
     * key is sent.
     */
    private String[] equipmentParam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.equipmentlist_layout, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
        // Sizes both parallel arrays, so a position valid for one is valid for the other.
        int count = Integer.parseInt(getString(R.string.equipment_items_count));
        equipmentList = new String[count];
        equipmentParam = new String[count];
        for (int i = 1; i <= count; i++) {
            try {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("list_item_text", getString(Tools.getResourceIdByName("string",
                        "equipment_item_" + i)));
                map.put("list_item_image", R.drawable.item);
                equipmentList[i - 1] = getString(Tools.getResourceIdByName("string",
                        "equipment_item_class_" + i));
                // Unlike the label and class lookups, this id is checked before getString. A
                // negative id just leaves the parameter null instead of ending the loop.
                int id = Tools.getResourceIdByName("string","equipment_item_param_" + i);
                if(id >= 0)
                	equipmentParam[i - 1] = getString(id);
                datas.add(map);
            } catch (Exception e) {
                break;
            }
        }
        sa = new SimpleAdapter(getActivity(), datas, R.layout.list_item_layout, new String[] {
                "list_item_image", "list_item_text" }, // 只有两个对应的值
                new int[] { R.id.list_item_image, R.id.list_item_text });
        setListAdapter(sa);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Rows whose class name is null or empty ignore clicks.
        if (position < equipmentList.length && equipmentList[position] != null
                && !"".equals(equipmentList[position])) {
            Fragment fragment = Tools.loadFragment(equipmentList[position]);
            Bundle args = new Bundle();
            // Bundle keys are only added when a value exists, so the target fragment must handle a
            // missing "param".
            if(equipmentParam[position] != null)
	            args.putString("param", equipmentParam[position]);
            fragment.setArguments(args);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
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
