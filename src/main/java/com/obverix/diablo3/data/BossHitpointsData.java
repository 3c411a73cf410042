/*
 * Builds and shows an HTML table of boss hitpoint ranges for each level in a configured range,
 * with an estimated time to kill when a damage value is entered. Constants come once from an
 * integer array resource in onCreateView; showTable then combines them with the rating bar's
 * player count and the edited damage value. A rating change or a finished text edit re-renders the
 * table. The TextWatcher callbacks toggle a shared flag that lets a render in progress stop
 * without loading its result.
 */
package com.obverix.diablo3.data;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.obverix.diablo3.R;
import com.obverix.diablo3.util.Tools;

import java.math.BigInteger;
import java.text.DecimalFormat;

/**
 * 首领的血量
 * 
 */
public class BossHitpointsData extends Fragment implements OnClickListener,
		OnRatingBarChangeListener, TextWatcher {
	View view;
	WebView table;
	/**
	 * Two decimals for small values and whole numbers otherwise; showTable picks one of them for
	 * each level.
	 */
	private static DecimalFormat fdf = new DecimalFormat("#,##0.00");
	private static DecimalFormat idf = new DecimalFormat("#,##0");

	/**
	 * Filled once from the boss_hitpoints array in onCreateView and only read by showTable
	 * afterwards.
	 */
	double baseHitpoint;
	double factor;
	double powerBase;
	double personIncrease;
	double stoneMin;
	double stoneMax;
	double otherMin;
	double otherMax;
	double snakeMin;
	double snakeMax;
	int levelStart;
	int levelEnd;
	private String stoneMan;
	private String others;
	private String snakeGirl;
	/**
	 * Cleared by beforeTextChanged and onTextChanged and set again by afterTextChanged; while it
	 * is false, showTable stops building and does not load the page.
	 */
	private volatile boolean doCalc = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bosshitpoints_data,
				container, false);
		int[] initData = getResources().getIntArray(R.array.boss_hitpoints);
		// The array holds integers, so the first four values are stored times 100 to keep two
		// decimals; the base hitpoint is also divided by 1e8.
		baseHitpoint = (double) initData[0] / 100 / 1e8;
		factor = (double) initData[1] / 100;
		powerBase = (double) initData[2] / 100;
		personIncrease = (double) initData[3] / 100;
		// Per-boss minimum and maximum multipliers are used unscaled; levelStart and levelEnd are
		// inclusive loop bounds.
		stoneMin = initData[4];
		stoneMax = initData[5];
		otherMin = initData[6];
		otherMax = initData[7];
		snakeMin = initData[8];
		snakeMax = initData[9];
		levelStart = initData[10];
		levelEnd = initData[11];
		stoneMan = getString(R.string.data_bosshitpoint_stoneman);
		others = getString(R.string.data_bosshitpoint_others);
		snakeGirl = getString(R.string.data_bosshitpoint_snakegirl);

		((RatingBar) view.findViewById(R.id.data_bosshitpoint_persons))
				.setOnRatingBarChangeListener(this);
		((EditText) view.findViewById(R.id.data_bosshitpoint_damage))
				.addTextChangedListener(this);

		table = (WebView) view.findViewById(R.id.data_bosshitpoint_table);
		table.getSettings().setDefaultTextEncodingName("utf-8");
		table.setBackgroundColor(Color.TRANSPARENT);
		showTable();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		showTable();
	}

	private void showTable() {
		StringBuffer sb = new StringBuffer();
		boolean calcTime;
		// The rating is rounded to the nearest whole player; a rating of 0 is raised to 1 below.
		int persons = Math.round(((RatingBar) view
				.findViewById(R.id.data_bosshitpoint_persons)).getRating());
		String _dmg = ((EditText) view
				.findViewById(R.id.data_bosshitpoint_damage)).getText()
				.toString();
		double dmg = 0;
		persons = persons > 0 ? persons : 1;

		// An empty or unparsable entry leaves dmg at 0, and the exception is ignored.
		if (!"".equals(_dmg))
			try {
				dmg = Double.parseDouble(_dmg);
			} catch (Exception e) {
			}
		// Only a positive damage enables the time column, so no time is computed with a zero
		// divisor and those cells stay empty.
		calcTime = dmg > Double.MIN_VALUE;

		// With 1 player this is 0.5 * 2 = 1 times baseHitpoint * factor; with 3 players it is 2
		// times that.
		double baseDmg = 0.5 * (persons + 1) * baseHitpoint * factor;
		sb.append("<style type='text/css'>")
				.append(".td{border-bottom:1px solid #888;text-align:center;vertical-valign:middle}")
				.append(".itd{border-bottom:1px solid #444;text-align:center;vertical-valign:middle}")
				.append("td{color:#808040;text-align:center;vertical-valign:middle}")
				.append("th{border-bottom:1px solid #888;color:#c67000;position:relative;z-index:1;text-align:center;vertical-valign:middle}")
				.append("</style>")
				.append("<table cellspacing=1 cellpadding=0 align=center><tr><th nowrap>")
				.append(getString(R.string.data_bosshitpoint_nephalem_level))
				.append("</th><th nowrap>")
				.append(getString(R.string.data_bosshitpoint_bosstype))
				.append("</th><th nowrap>")
				.append(getString(R.string.data_bosshitpoint_bosshit))
				.append("</th><th nowrap>")
				.append(getString(R.string.data_bosshitpoint_elapse))
				.append("</th></tr>");
		double d, dm, dM;
		for (int i = levelStart; i <= levelEnd; i++) {
			if (!doCalc)
				return;
			// Grows geometrically from baseDmg at level 1: level 3 gives baseDmg * powerBase^2.
			d = baseDmg * Math.pow(powerBase, i - 1);
			sb.append("<tr><td rowspan=3 class=td>").append(i)
					.append("</td><td nowrap class=itd>").append(stoneMan)
					.append("</td><td class=itd>");
			dm = d * stoneMin;
			dM = d * stoneMax;
			// The format is chosen from the stone-man minimum only and reused for the other two
			// rows of this level.
			DecimalFormat cdf = dm < 100 ? fdf : idf;
			sb.append(cdf.format(dm)).append(" - ")
					.append(cdf.format(dM)).append("</td><td class=itd>");
			// Time is the midpoint of the range divided by damage and truncated to a long; for
			// example, a range of 100 - 300 with damage 50 gives 4.
			if (calcTime)
				sb.append(Tools.toTimeString(BigInteger.valueOf((long) ((dm + dM)
						/ dmg / 2))));
			sb.append("</td></tr><tr><td nowrap class=itd>").append(others).append("</td><td class=itd>");
			dm = d * otherMin;
			dM = d * otherMax;
			sb.append(cdf.format(dm)).append(" - ").append(cdf.format(dM)).append("</td><td class=itd>");
			if (calcTime)
				sb.append(Tools.toTimeString(BigInteger.valueOf((long) ((dm + dM)
						/ dmg / 2))));
			sb.append("</td></tr><tr><td nowrap class=td>").append(snakeGirl).append("</td><td class=td>");
			dm = d * snakeMin;
			dM = d * snakeMax;
			sb.append(cdf.format(dm)).append(" - ").append(cdf.format(dM))
					.append("</td><td class=td>");
			if (calcTime)
				sb.append(Tools.toTimeString(BigInteger.valueOf((long) ((dm + dM)
						/ dmg / 2))));
			sb.append("</td></tr>");
		}
		sb.append("</table>");
		// If an edit began while the table was being built, the half-stale page is not loaded.
		if (doCalc)
			table.loadDataWithBaseURL("about:blank", sb.toString(),
					"text/html", "utf-8", "");
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		showTable();
	}

	@Override
	public void onResume() {
		super.onResume();
		Activity act = getActivity();
		if (act != null) {
			act.findViewById(R.id.fragment_Container).setBackgroundResource(
					R.drawable.detail);
			((TextView) act.findViewById(R.id.subTitle))
					.setText(R.string.data_item_1);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		doCalc = true;
		showTable();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Clearing the flag lets a showTable call that is still looping return early.
		doCalc = false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		doCalc = false;
	}
}
