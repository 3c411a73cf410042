/*
 * Builds the calculator menu from numbered string resources. onCreate reads an item count, then
 * for each index i from 1 fetches a row label "calc_item_i" and a fragment class name
 * "calc_item_class_i". Labels go to a SimpleAdapter, and class names go into an array indexed by
 * list position. A row click loads the fragment named at that position into the activity's
 * fragment_Container and pushes the change on the back stack. onResume restores the container
 * background and clears the subTitle text when this list becomes visible again.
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
 * 计算器列表页
 * 
 */
public class CalculatorList extends ListFragment {

    private SimpleAdapter sa;
    /**
     * Fragment class names, one slot per list row; a slot stays null if the loop stops before
     * reaching it.
     */
    private String[] calculators;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calculatorlist_layout, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
        // The count is a string resource, so Integer.parseInt throws here if it is not a plain
        // decimal integer.
        int count = Integer.parseInt(getString(R.string.calc_items_count));
        calculators = new String[count];
        for (int i = 1; i <= count; i++) {
            try {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("list_item_text", getString(Tools.getResourceIdByName("string",
                        "calc_item_" + i)));
                map.put("list_item_image", R.drawable.item);
                calculators[i - 1] = getString(Tools.getResourceIdByName("string",
                        "calc_item_class_" + i));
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
        // Guards against positions past the array and against null or empty class names, so such
        // rows do nothing when clicked.
        if (position < calculators.length && calculators[position] != null
                && !"".equals(calculators[position])) {
            Fragment fragment = Tools.loadFragment(calculators[position]);
            Bundle args = new Bundle();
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
