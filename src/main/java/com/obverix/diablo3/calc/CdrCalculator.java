/*
 * Computes combined cooldown reduction from thirteen input fields by multiplying the remaining
 * cooldown fractions, (1 - value/100), and showing one minus the product. Each field's TextWatcher
 * calls calcCdrResult, so the result follows every keystroke. The doCalc flag lets clearValues and
 * setMaxValues rewrite many fields without one recalculation per field. Field 1 is scaled by field
 * 12 before use, fields 2 to 11 count once each, and field 13 takes a separated list of extra
 * values.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obverix.diablo3.R;
import com.obverix.diablo3.util.Tools;

import java.text.DecimalFormat;

/**
 * 冷却缩减计算器
 */
public class CdrCalculator extends Fragment implements View.OnClickListener,
		TextWatcher {

	/**
	 * Number of fields that have a maximum and a tip label; field _PARAMS + 1 is the free-text
	 * list and has neither.
	 */
	private static int _PARAMS = 12;

	private static final DecimalFormat sdf = new DecimalFormat("0.#%");
	private static final DecimalFormat ddf = new DecimalFormat("0.00%");

	private static final DecimalFormat isdf = new DecimalFormat("0.#");

	// 参数最大值（X100）
	int[] cdrMaxValues;

	ListView list;
	SimpleAdapter sa;

	View view;
	
	/**
	 * Set to false while code fills fields in bulk, so the watcher-triggered calls to
	 * calcCdrResult do nothing until it is true again.
	 */
	private boolean doCalc = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_cdr_calculator, container,
				false);

		
		ScrollView sv = (ScrollView) view.findViewById(R.id.scrollCdr);
		sv.measure(View.MEASURED_SIZE_MASK, View.MEASURED_HEIGHT_STATE_SHIFT);
		sv.setFillViewport(true);
		
		
		String cap = this.getResources().getString(R.string.max_text);
		
		// Values are percent times 100: 1000 shows as "(10%)" through 1000/10000 = 0.1, and
		// setMaxValues writes it as "10" through 1000/100.
		cdrMaxValues= this.getResources().getIntArray(R.array.cdr_max_values);
		
		
		for(int i=0;i<_PARAMS;i++){
			EditText et = (EditText) view
					.findViewById(Tools.getResourceIdByName("id", "cdrInputText_" + (i+1)));
			et.addTextChangedListener(this);
			
			TextView v= (TextView)view.findViewById(Tools.getResourceIdByName("id", "cdrTipsText_" + (i+1)));
			
			v.setText(cap+"("+sdf.format(cdrMaxValues[i]/10000d)+")");
		}
		
		
		// The list field gets a watcher but no maximum label.
		EditText et = (EditText) view
				.findViewById(Tools.getResourceIdByName("id", "cdrInputText_" + (_PARAMS + 1)));
		et.addTextChangedListener(this);
		

		view.findViewById(R.id.cdrButtonClear).setOnClickListener(this);
		view.findViewById(R.id.cdrButtonMax).setOnClickListener(this);
		
		// Shows an initial result; with every field empty the product stays 1 and "0.00%" appears.
		this.calcCdrResult();
		

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.cdrButtonClear:
			clearValues();
			break;
		case R.id.cdrButtonMax:
			this.setMaxValues();
			break;

		default:
			break;
		}
	}

	/**
	 * 填充最大值，试算上限
	 */
	private void setMaxValues() {
		// Each setText below fires afterTextChanged, which the flag turns into a no-op, so only
		// the single call at the end calculates. The list field is left as it is.
		doCalc = false;
		for (int i = 0; i < _PARAMS; i++) {
			EditText v = (EditText) view.findViewById(Tools.getResourceIdByName("id", "cdrInputText_" + (i+1)));
			v.setText(isdf.format(cdrMaxValues[i]/(100d)));
		}
		doCalc = true;
		calcCdrResult();
	}

	/**
	 * 清空所有参数值
	 */
	private void clearValues() {
		// Clears all thirteen fields, the list included, and blanks the result directly, because
		// no calculation runs while the flag is false and none is started afterwards.
		doCalc = false;
		for (int i = 0; i <= _PARAMS; i++) {
			((EditText) view.findViewById(Tools.getResourceIdByName("id", "cdrInputText_" + (i+1)))).setText("");
		}
		((TextView) view.findViewById(R.id.cdrCalcResult)).setText("");
		doCalc = true;
	}

	private void calcCdrResult() {
		if(doCalc){
			double result = 1d;
			
			EditText v = (EditText) view.findViewById(Tools.getResourceIdByName("id", "cdrInputText_" + 1));
			String text = v.getText() == null ? "" : v.getText().toString();
			// -1 marks an empty field 1, and a partial entry such as "." counts as 0, so the field
			// _PARAMS bonus is only applied when field 1 holds a positive value.
			double diamond = -1d;
			if (!"".equals(text)) {
				diamond = Tools.getDouble(text, 0) / 100d;
			}
			
			// Example: field 1 = 12.5 and field 12 = 100 give 0.125 * 2 = 0.25, so the product is
			// multiplied by 0.75.
			if (diamond > 0) {
				v = (EditText) view.findViewById(Tools.getResourceIdByName("id", "cdrInputText_" + ( _PARAMS)));
				text = v.getText() == null ? "" : v.getText().toString();
				if (!"".equals(text)) {
					diamond = diamond * (1 + (Tools.getDouble(text, 0) / 100d));
				}
				result = result * (1d - diamond);
			}
			
			
			// Runs i = 2 to _PARAMS - 1, so fields 1 and _PARAMS are not counted again after being
			// used as the scaled pair above.
			for (int i = 2; i < _PARAMS; i++) {
				v = (EditText) view
						.findViewById(Tools.getResourceIdByName("id", "cdrInputText_" + i));
				text = v.getText() == null ? "" : v.getText().toString();
				if (!"".equals(text)) {
					double single = Tools.getDouble(text, 0) / 100d;
					result = result * (1d - single);
				}
			}
			
			v = (EditText) view.findViewById(Tools.getResourceIdByName("id", "cdrInputText_" + ( _PARAMS+1)));
			text = v.getText() == null ? "" : v.getText().toString();
			if(!"".equals(text)){
				// Splits on ASCII and full-width commas, spaces, semicolons, bars and colons.
				// Adjacent separators yield empty pieces, e.g. "8, 10" gives "8", "" and "10"; the
				// empty one fails to parse, stays 0 and multiplies by 1.
				String[] extras = text.split("[,， 　;；|｜:：]");
				
				
				for(int i=0;i<extras.length;i++){
					double extra  = 0;
					
					try {
						extra = Double.parseDouble(extras[i])/100D;
					} catch (Exception e) {
						
					}
					result = result *(1d-extra);
				}
			}


			TextView tv = (TextView) view.findViewById(R.id.cdrCalcResult);
			// With only 8 and 10 in the list, 1 - 0.92 * 0.9 = 0.172 shows as "17.20%".
			tv.setText(ddf.format(1 - result));
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.calcCdrResult();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the host activity's container background and subtitle; skipped when the fragment is
		// not attached.
		Activity act = this.getActivity();
		if (act != null) {
			View vv = act.findViewById(R.id.fragment_Container);
			vv.setBackgroundResource(R.drawable.detail);
			TextView tv = (TextView) act.findViewById(R.id.subTitle);
			tv.setText(R.string.calc_item_1);
		}
	}
}
