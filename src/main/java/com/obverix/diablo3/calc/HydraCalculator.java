/*
 * Computes a combined attack speed from weapon speed and two percent bonuses. It then reports
 * which speed threshold level that reaches and how much bonus lies above the last threshold
 * passed. Thresholds are parsed once in onCreateView, and each field's TextWatcher calls calculate
 * on every edit. onCreateView also renders a static HTML table of the levels into a WebView,
 * taking speeds from the parsed thresholds and the other two columns from further string arrays.
 */
package com.obverix.diablo3.calc;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obverix.diablo3.R;
import com.obverix.diablo3.util.Tools;

import java.text.DecimalFormat;

/**
 * 九头蛇攻速档位计算器
 */
public class HydraCalculator extends Fragment implements TextWatcher{
	View view;

	
	/**
	 * Treated as ascending by calculate; level n means the speed reached entry n - 1 but not entry
	 * n.
	 */
	double[] hydraLevels;
	static DecimalFormat df = new DecimalFormat("0.000");

	static DecimalFormat pdf = new DecimalFormat("0.00%");

	
	EditText weaponSpeed,speedBonus,handBonus;
	TextView result;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hydra_calculator, container, false);
		
		
		
		String[] hl = getResources().getStringArray(R.array.hydar_speed_level_set);
		hydraLevels = new double[hl.length];
		for(int i=0;i<hl.length;i++){
			hydraLevels[i]=Double.parseDouble(hl[i]);
		}
		
		
		weaponSpeed = (EditText) view.findViewById(R.id.hydraWeaponSpeed);
		speedBonus = (EditText) view.findViewById(R.id.hydraSpeedBonus);
		handBonus = (EditText) view.findViewById(R.id.hydraHandBonus);
		result = (TextView) view.findViewById(R.id.hydraSpeedResult);
		weaponSpeed.addTextChangedListener(this);
		speedBonus.addTextChangedListener(this);
		handBonus.addTextChangedListener(this);
		
		calculate();
		
		String[] dl = getResources().getStringArray(R.array.hydra_speed_damage_set);
		String[] il= getResources().getStringArray(R.array.hydra_speed_increase_set);
		StringBuffer sb = new StringBuffer();
		sb.append("<style type='text/css'>td{border-bottom:1px solid #888;color:#808040}th{border-bottom:1px solid #888;color:#c67000;position:relative;z-index:1}</style>");
		sb.append("<table cellspacing=2 cellpadding=0 align=center>");
		sb.append("<tr><th nowrap align=center>");
		sb.append(getString(R.string.hydra_calc_hydra_level));
		sb.append("</th><th nowrap align=center>");
		sb.append(getString(R.string.hydra_calc_hydra_speed));
		sb.append("</th><th nowrap align=center>");
		sb.append(getString(R.string.hydra_calc_total_damage));
		sb.append("</th><th nowrap align=center>");
		sb.append(getString(R.string.hydra_calc_damage_increase));
		sb.append("</th></tr>");
		// One row per damage entry; hydraLevels and the increase array use the same index, so both
		// need at least as many entries.
		for(int i=0;i<dl.length;i++){
			sb.append("<tr><td nowrap align=center>");
			sb.append(""+(i+1));
			sb.append("</td><td align=center>");
			sb.append(df.format(hydraLevels[i]));
			sb.append("</td><td align=center>");
			sb.append(dl[i]);
			sb.append("</td><td align=center>");
			sb.append(il[i]);
			sb.append("</td></tr>");
		}
		sb.append("</table>");
		WebView webview = (WebView) view.findViewById(R.id.calc_hydra_level_table);
		// Transparent, so the fragment's background shows through.
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.loadDataWithBaseURL("about:blank",sb.toString(),"text/html","utf-8","");

		return view;
	}

	
	private void calculate() {
		double wSpeed = Tools.getDouble(weaponSpeed.getText().toString(), 0);
		
		// An empty, unparsable or nonpositive weapon speed becomes 1 and the field is rewritten.
		// That setText triggers afterTextChanged, so calculate runs again with "1" before this
		// call continues.
		if(wSpeed<=0){
			wSpeed=1;
			weaponSpeed.setText("1");
		}
		
		double bSpeed = Tools.getDouble(speedBonus.getText().toString(), 0)/100;
		double hSpeed = Tools.getDouble(handBonus.getText().toString(), 0)/100;
		
		// Example: speed 1.0, bonus 15 and second bonus 0 give 1.15 * 1.0 * 1 = 1.15.
		double hydraRealSpeed = (1+bSpeed) * wSpeed * (1+hSpeed);
		
		int level = 0;
		
		double exceed = 0;
		
		// Below the first threshold the level is 0; at or above the last it is the number of thresholds.
		// In both cases exceed stays 0.
		if(hydraRealSpeed < hydraLevels[0]){
			level = 0;
		}else if(hydraRealSpeed >= hydraLevels[hydraLevels.length-1]){
			level = hydraLevels.length;
		}else{
			
			// Only reached when the speed is at least hydraLevels[0], so i = 0 never matches and i
			// - 1 is a valid index.
			for(int i=0;i<hydraLevels.length;i++){
				if(hydraRealSpeed<hydraLevels[i]){
					
					level = i;
					
					// Bonus above what is needed to reach the previous threshold, where the needed
					// bonus b solves (1 + b) * wSpeed * (1 + hSpeed) = hydraLevels[i-1]. Example
					// with thresholds 1.1 and 1.2 and speed 1.15 from a 15% bonus: level 1, exceed
					// 0.15 - 1.1 + 1 = 0.05, shown as "5.00%".
					exceed = bSpeed - hydraLevels[i-1]/(1D+hSpeed)/wSpeed + 1;
					
					break;
				}
			}
			
		}
		
		
		String text = getString(R.string.hydra_calc_hydra_speed)+" "+df.format(hydraRealSpeed)+" ,"+getString(R.string.hydra_calc_current_hydra_level)+" "+level+" ,"+getString(R.string.hydra_calc_speed_overload)+" "+pdf.format(exceed);
		
		
		result.setText(text);
	}

	@Override
	public void afterTextChanged(Editable s) {
		calculate();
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
			tv.setText(R.string.calc_item_2);
		}
	}

}
