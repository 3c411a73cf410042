/*
 * Lets the user pick a weapon from a grouped list, choose enhancement percentages, an ancient flag
 * and added elemental damage, and shows several damage figures for that weapon. prepareData builds
 * the display list and a map from list position to WeaponData parsed from a resource array.
 * onCreateView must run it before building rows, since items is sized from datas, and then wires
 * every input to doCalc. Clicks on weapon rows change selectedPosition. Each checkbox, spinner or
 * text change recomputes all outputs from the current inputs.
 */
package com.obverix.diablo3.calc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.diablo3.R;
import com.obverix.diablo3.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmpowerCalculator extends Fragment implements
		CompoundButton.OnCheckedChangeListener, TextWatcher, AdapterView.OnItemSelectedListener,
		View.OnClickListener {

	private static DecimalFormat df = new DecimalFormat("#.0");
	private static DecimalFormat pdf = new DecimalFormat("0.0%");

	/**
	 * One view per datas entry at the same index, so onClick can turn a clicked view back into a
	 * position and weaponDatas key.
	 */
	private TextView[] items;

	private View view;

	private Spinner ed, es;

	private ArrayAdapter<String> eda, esa;
	private String[] edv, esv;

	private CheckBox ancient;

	private EditText min, max;

	/**
	 * Index into datas of the chosen weapon; 1 is the first weapon of the first group, because
	 * index 0 holds that group's name.
	 */
	int selectedPosition = 1;

	/**
	 * Keyed by the decimal string of a weapon's index in datas; category positions have no entry.
	 */
	private HashMap<String, WeaponData> weaponDatas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_empower_calculator,
				container, false);

		this.prepareData();
		LinearLayout lv = (LinearLayout) view
				.findViewById(R.id.empower_weapon_category_list);

		items = new TextView[datas.size()];

		for (int i = 0; i < datas.size(); i++) {
			TextView tv = null;
			// Category rows get no click listener, so only weapon rows can become selected.
			if (categories.contains(datas.get(i))) {
				// 分类名称
				tv = (TextView) inflater.inflate(R.layout.single_group_list_tag, null);
			} else {
				// 子项
				tv = (TextView) inflater
						.inflate(R.layout.single_group_list_item, null);
				tv.setOnClickListener(this);
			}

			tv.setText(datas.get(i));
			items[i] = tv;
			lv.addView(tv);
		}

		ed = (Spinner) view
				.findViewById(R.id.empower_weapons_enhance_damage_value);
		this.edv = this.getResources().getStringArray(R.array.empower_weapons_ed_value_list);
		eda = new ArrayAdapter<String>(this.getActivity(),
				R.layout.spinner_checked_text, edv);
		ed.setAdapter(eda);
		eda.setDropDownViewResource(R.layout.spinner_checked_text);
		ed.setOnItemSelectedListener(this);

		es = (Spinner) view
				.findViewById(R.id.empower_weapons_enhance_speed_value);
		this.esv = this.getResources().getStringArray(R.array.empower_weapons_es_value_list);
		esa = new ArrayAdapter<String>(this.getActivity(),
				R.layout.spinner_checked_text, esv);
		es.setAdapter(esa);
		esa.setDropDownViewResource(R.layout.spinner_checked_text);
		es.setOnItemSelectedListener(this);

		ancient = (CheckBox) view
				.findViewById(R.id.empower_weapons_isancient);
		ancient.setOnCheckedChangeListener(this);

		min = (EditText) view
				.findViewById(R.id.empower_weapons_elemental_damage_min);
		min.addTextChangedListener(this);
		max = (EditText) view
				.findViewById(R.id.empower_weapons_elemental_damage_max);
		max.addTextChangedListener(this);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Activity act = this.getActivity();
		if (act != null) {
			View vv = act.findViewById(R.id.fragment_Container);
			vv.setBackgroundResource(R.drawable.detail);
			TextView tv = (TextView) act.findViewById(R.id.subTitle);
			tv.setText(R.string.calc_item_3);
		}
	}

	private List<String> datas;
	private List<String> categories;

	/**
	 * 准备数据
	 */
	private void prepareData() {
		datas = new ArrayList<String>();
		categories = new ArrayList<String>();
		String[] cs = this.getResources().getStringArray(R.array.empower_weapons_group_names);
		
		
		// One comma-separated entry per weapon, consumed in order across all groups by the running
		// index, so its order must match the group arrays laid end to end.
		String[] dsv = this.getResources().getStringArray(R.array.empower_weapons_damage_data);
		weaponDatas = new HashMap<String, WeaponData>();
		
		int index = 0;
		
		
		for (int i = 0; i < cs.length; i++) {
			datas.add(cs[i]);
			categories.add(cs[i]);
			String[] ds = this.getResources().getStringArray(
					Tools.getResourceIdByName("array", "empower_weapons_group_" + (i + 1)));
			 
			for(int j=0;j<ds.length;j++){
				// The key is taken before the name is added, so it equals the index the name then
				// gets. Example: with two weapons in group 1, datas becomes [group1, w1, w2,
				// group2, ...], the keys are "1" and "2", and group 2's first weapon gets "4".
				weaponDatas.put(String.valueOf(datas.size()), new WeaponData(dsv[index++]));
				datas.add(ds[j]);
			}
		}
	}

	/**
	 * 计算
	 */
	private void doCalc() {
		if(selectedPosition < 0){
			Toast.makeText(this.getActivity(),this.getString(R.string.empower_weapons_no_weapon_selected), Toast.LENGTH_SHORT).show();
		}else{
			// Empty or unparsable damage fields count as 0.
			double minDamage = Tools.getDouble(min.getText().toString(), 0);
			double maxDamage = Tools.getDouble(max.getText().toString(), 0);
			
			// Only spinner entries containing "%" count; any other entry gives 0. Example: "8%"
			// becomes 0.08.
			String text = ed.getSelectedItem().toString();
			
			if(text == null || !text.contains("%")){
				text = "";
			}
			
			double edDamage = Tools.getDouble(text.replace("%", ""), 0)/100d;
			
			text = es.getSelectedItem().toString();
			if(text == null || !text.contains("%")){
				text = "";
			}
			double esDamage = Tools.getDouble(text.replace("%", ""), 0)/100d;

			// Each DPS figure is the average hit, (base min + base max + added min + added max) /
			// 2, times attack speed and the enhancement multipliers; e.g. sum 300, speed 1.5, 10%
			// damage and 0% speed give 300 * 1.5 * 1.1 / 2 = 247.5. digitFull swaps the entered
			// elemental damage for the weapon's limits. edFull and esFull replace one multiplier
			// with a fixed 1.1 or 1.07. esedFull keeps only 1.1 and drops both spinner values.
			WeaponData weaponData = weaponDatas.get(""+selectedPosition);
			
			//设置增幅数值显示范围
			TextView digitLimitView = (TextView)view.findViewById(R.id.empower_weapons_digit_limit_value);
			// Shows base minimum plus the lower limit to base maximum plus the upper limit, using
			// the ancient limits when the box is checked, each end truncated to int.
			digitLimitView.setText((int)(weaponData.baseMinDamage + (ancient.isChecked()?weaponData.ancientDamageDownLimit:weaponData.normalDamageDownLimit))+" - "+(int)(weaponData.baseMaxDamage + (ancient.isChecked()?weaponData.ancientDamageUpLimit:weaponData.normalDamageUpLimit)));

			//设置当前设置状态下的DPS
			double origin = (weaponData.baseMinDamage + weaponData.baseMaxDamage + minDamage + maxDamage) * weaponData.attackSpeed *  (1+ edDamage) * (1 + esDamage) / 2;
			((TextView)view.findViewById(R.id.empower_weapons_damage_origin_value)).setText(df.format(origin));
			
			//设置带有全增幅时候的DPS
			double digitFull = ((weaponData.baseMinDamage + weaponData.baseMaxDamage) + 
					(ancient.isChecked()?weaponData.ancientDamageDownLimit:weaponData.normalDamageDownLimit) + 
					(ancient.isChecked()?weaponData.ancientDamageUpLimit:weaponData.normalDamageUpLimit))
					* weaponData.attackSpeed *  (1+ edDamage) * (1 + esDamage) / 2;
			((TextView)view.findViewById(R.id.empower_weapons_damage_digit_full_value)).setText(df.format(digitFull));
			
			//设置带有全增伤时候的DPS
			double edFull = (weaponData.baseMinDamage + weaponData.baseMaxDamage + minDamage + maxDamage) * weaponData.attackSpeed * (1.1) * (1 + esDamage) / 2;
			((TextView)view.findViewById(R.id.empower_weapons_damage_ed_full_value)).setText(df.format(edFull));
			
			//设置带有全攻速时候的DPS
			double esFull = (weaponData.baseMinDamage + weaponData.baseMaxDamage + minDamage + maxDamage) * weaponData.attackSpeed * (1 + edDamage) * (1.07) / 2;
			((TextView)view.findViewById(R.id.empower_weapons_damage_es_full_value)).setText(df.format(esFull));
			
			//设置带有全增伤和攻速时候的DPS
			double esedFull = (weaponData.baseMinDamage + weaponData.baseMaxDamage + minDamage + maxDamage) * weaponData.attackSpeed * (1.1) / 2;
			((TextView)view.findViewById(R.id.empower_weapons_damage_es2ed_full_value)).setText(df.format(esedFull));
			
			// Like esedFull but with the fixed 1.07 as the only multiplier.
			double edesFull = (weaponData.baseMinDamage + weaponData.baseMaxDamage + minDamage + maxDamage) * weaponData.attackSpeed * (1.07) / 2;
			((TextView)view.findViewById(R.id.empower_weapons_damage_ed2es_full_value)).setText(df.format(edesFull));
			
			//数值DPH
			double digitDph = ((weaponData.baseMinDamage + weaponData.baseMaxDamage) + 
					(ancient.isChecked()?weaponData.ancientDamageDownLimit:weaponData.normalDamageDownLimit) + 
					(ancient.isChecked()?weaponData.ancientDamageUpLimit:weaponData.normalDamageUpLimit)) * (1 + edDamage) / 2;
			// Relative spread of the hit around its average: (average - lowest hit) / average,
			// where the lowest hit is base min plus the lower limit, times the damage multiplier.
			// Example: base 100-200, limits 10 and 30, no enhancement: average (300 + 40) / 2 =
			// 170, lowest 110, shown as "170.0±35.3%".
			double digitDphRange = ((digitDph - ((weaponData.baseMinDamage)+(ancient.isChecked()?weaponData.ancientDamageDownLimit:weaponData.normalDamageDownLimit)) * (1 + edDamage)) / digitDph);
			
			((TextView)view.findViewById(R.id.empower_weapons_dph_digit_full_value)).setText(df.format(digitDph)+"±"+pdf.format(digitDphRange));

			
			//数值DPS
			double edDps = (weaponData.baseMinDamage + weaponData.baseMaxDamage + minDamage + maxDamage) * (1.1) / 2;
			// Same spread for the entered elemental damage with the fixed 1.1 factor; attack speed
			// is not applied to this pair.
			double edDpsRange = ((edDps - (weaponData.baseMinDamage + minDamage) * (1.1)) / edDps);
			
			((TextView)view.findViewById(R.id.empower_weapons_dph_ed_full_value)).setText(df.format(edDps)+"±"+pdf.format(edDpsRange));
			
		}
		
	
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Toggling the ancient box switches which pair of limits every figure uses.
		doCalc();
	}

	@Override
	public void afterTextChanged(Editable s) {
		doCalc();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 傷害值變化
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View itemView,
			int position, long id) {
		doCalc();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View view) {

		// Removes the old highlight before the loop finds the clicked row by identity and marks
		// it.
		items[selectedPosition].setBackgroundResource(R.color.transparent);

		for (int i = 0; i < items.length; i++) {
			if (items[i] == view) {
				selectedPosition = i;
				view.setBackgroundResource(R.color.mainListSelectedColor);
			}
		}
		
		doCalc();
	}
	
	/**
	 * Damage figures for one weapon, parsed from seven comma-separated numbers: attack speed times
	 * 100, base minimum and maximum, then the normal lower and upper limits and the ancient lower
	 * and upper limits.
	 */
	private static class WeaponData{
		
		double baseMinDamage;
		double baseMaxDamage;
		
		double attackSpeed;
		
		double normalDamageUpLimit;
		double normalDamageDownLimit;
		
		double ancientDamageDownLimit;
		double ancientDamageUpLimit;
		
		
		public WeaponData(String data){
			String[] infos = data.split(",");
			
			// An unparsable speed defaults to 100, giving 1.0; "140" gives 1.4.
			attackSpeed = Tools.getDouble(infos[0],100) / 100;

			baseMinDamage = Tools.getDouble(infos[1], 0);
			baseMaxDamage = Tools.getDouble(infos[2], 0);
			
			normalDamageDownLimit = Tools.getDouble(infos[3], 0);
			normalDamageUpLimit = Tools.getDouble(infos[4], 0);
			
			ancientDamageDownLimit = Tools.getDouble(infos[5], 0);
			ancientDamageUpLimit = Tools.getDouble(infos[6], 0);
			
			
		}
		
	}

}
