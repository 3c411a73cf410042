/*
 * Wraps one skill's Properties table and derives display data from it: unlock level, icon
 * resource, name, rune and element order, and text with placeholders filled in. The six rune slots
 * use keys prefixed no_rune_ and rune_a_ to rune_e_; their levels are parsed into the nested Rune
 * and Elemental helpers, sorted ascending and cached on first use. getTagName expands SF_<number>
 * tokens from other properties, optionally inside a font tag. Instances order themselves by the
 * base skill's unlock level.
 */
package com.obverix.diablo3.db;

import android.annotation.SuppressLint;
import android.util.Log;

import com.obverix.diablo3.util.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SkillInfo implements Comparable<SkillInfo>{

	public static final String[] RUNES = { "no_rune_", "rune_a_", "rune_b_",
			"rune_c_", "rune_d_", "rune_e_" };

	/**
	 * Captures tokens like SF_12; the lowercased token, sf_12, is the property key holding the
	 * replacement text.
	 */
	static final Pattern pt = Pattern.compile("(SF_[0-9]+)");

	Properties informations;
	/**
	 * Parsed from no_rune_level; -1 when that key is missing or not an integer.
	 */
	int unlock_level;

	/**
	 * Caches filled on first call of getRuneList and getElemental, then returned as is.
	 */
	int[] rune_ids = null;
	String[] elementals = null;

	public SkillInfo(Properties p) {
		this.informations = p;
		try {
			unlock_level = Integer.parseInt(informations.getProperty(
					"no_rune_level", "-1"));
		} catch (Exception e) {
			unlock_level = -1;
		}

		// Fills the rune_ids cache at construction.
		getRuneList();
	}

	@Override
	public int compareTo(SkillInfo obj) {
		if(obj==null)
			throw new IllegalArgumentException();
		
		// Ascending by unlock level, so a skill with level -1 comes before any real level.
		return this.unlock_level - obj.unlock_level;
	}

	public int getIconImageId() {
		// Drawable named "<career>_<skill_name>", looked up by name through Tools.
		return Tools.getResourceIdByName("drawable",
				informations.getProperty("career") + "_"
						+ informations.getProperty("skill_name"));
	}

	public String getName() {
		// Falls back to skill_name, then to the empty string.
		return informations.getProperty("no_rune_name", informations.getProperty("skill_name", ""));
	}

	/**
	 * Slot indices 0 (no rune) to 5 (rune e) reordered by unlock level: levels 1, 8, 3, 14, 20, 26
	 * give [0, 2, 1, 3, 4, 5]. Unparseable levels stay -1 and go first; Collections.sort is
	 * stable, so equal levels keep slot order.
	 */
	public int[] getRuneList() {
		if (rune_ids == null) {
			ArrayList<Rune> runes = new ArrayList<Rune>();
			runes.add(new Rune(0, informations.getProperty("no_rune_level")));
			runes.add(new Rune(1, informations.getProperty("rune_a_level")));
			runes.add(new Rune(2, informations.getProperty("rune_b_level")));
			runes.add(new Rune(3, informations.getProperty("rune_c_level")));
			runes.add(new Rune(4, informations.getProperty("rune_d_level")));
			runes.add(new Rune(5, informations.getProperty("rune_e_level")));

			Collections.sort(runes);

			rune_ids = new int[runes.size()];

			for (int i = 0; i < runes.size(); i++) {
				rune_ids[i] = runes.get(i).rune_idx;
			}
			return rune_ids;
		} else
			return rune_ids;
	}

	/**
	 * Sorts the same six levels in the same slot order as getRuneList, so elementals[i] belongs to
	 * rune_ids[i]; here a missing or non-numeric level throws NumberFormatException from the
	 * Elemental constructor instead of defaulting.
	 */
	public String[] getElemental() {
		if (elementals == null) {
			ArrayList<Elemental> eles = new ArrayList<Elemental>();

			eles.add(new Elemental(informations.getProperty("no_rune_type"),
					informations.getProperty("no_rune_level")));
			eles.add(new Elemental(informations.getProperty("rune_a_type"),
					informations.getProperty("rune_a_level")));
			eles.add(new Elemental(informations.getProperty("rune_b_type"),
					informations.getProperty("rune_b_level")));
			eles.add(new Elemental(informations.getProperty("rune_c_type"),
					informations.getProperty("rune_c_level")));
			eles.add(new Elemental(informations.getProperty("rune_d_type"),
					informations.getProperty("rune_d_level")));
			eles.add(new Elemental(informations.getProperty("rune_e_type"),
					informations.getProperty("rune_e_level")));

			Collections.sort(eles);
			elementals = new String[eles.size()];
			for (int i = 0; i < elementals.length; i++) {
				elementals[i] = eles.get(i).element;
			}
			return elementals;
		} else {
			return elementals;
		}
	}

	public String getTagName(String tagName) {
		return getTagName(tagName, null);
	}

	/**
	 * Returns "" for an absent or empty property. Each SF_n token becomes property sf_n, wrapped
	 * in a font tag when color is non-empty: "Deals SF_1" with sf_1 = "150%" and color "#ff0"
	 * gives "Deals <font color="#ff0">150%</font>". The matcher scans the original text while
	 * replaceFirst edits the working copy, one occurrence per match.
	 */
	@SuppressLint("DefaultLocale") 
	public String getTagName(String tagName,String color) {
		boolean replaceWithColor=true;
		String str=informations.getProperty(tagName);
		if( color==null || "".equals(color))
			replaceWithColor=false;
		String begin="<font color=\""+color+"\">";
		String end="</font>";
		
		if (str != null) {
			try{
			if(str.equals("")) return "";
			
			Matcher mr=pt.matcher(str) ;
			while(mr.find()){
				if(replaceWithColor)
					str=str.replaceFirst(mr.group(1), begin+informations.getProperty(mr.group(1).toLowerCase())+end);
				else
					str=str.replaceFirst(mr.group(1), informations.getProperty(mr.group(1).toLowerCase()));
			}
			}catch(Exception e){
				// On an exception, such as a token with no matching property (replaceFirst rejects
				// a null replacement), the error is logged and the partly substituted text is
				// returned.
				Log.d("lex", "SkillInfo-getTagName : tagName="+tagName+",error="+e.getMessage());
			}
			return str;
		} else {
			return "";
		}
	}
		
	public boolean hasTag(String tag) {

		return informations.containsKey(tag);
	}
	
	private final static class Elemental implements
			Comparable<Elemental> {
		String element;
		int unlock_level;

		public Elemental(String ele, String lvl) {
			this.element = ele;
			this.unlock_level = Integer.parseInt(lvl);
		}

		@Override
		public int compareTo(Elemental rune) {
			return this.unlock_level - rune.unlock_level;
		}

	}

	private final static class Rune implements Comparable<Rune> {
		int rune_idx;
		int unlock_level = -1;

		/**
		 * A null or non-numeric level is only logged, leaving unlock_level at -1.
		 */
		public Rune(int n, String lvl) {
			this.rune_idx = n;
			try {
				this.unlock_level = Integer.parseInt(lvl);
			} catch (Exception e) {
				Log.d("lex",SkillInfo.class+":"+Rune.class+":"+lvl);
			}
		}

		@Override
		public int compareTo(Rune rune) {
			return this.unlock_level - rune.unlock_level;
		}

	}

}
