/*
 * Lists the legendary gems defined in string resources as a grid of clickable cells and shows the
 * selected gem's details, with a seek bar choosing the gem level. onCreateView reads the gem
 * count, builds one GemInfo and one cell per gem, and shows gem 0. Clicks update the shared index
 * and redraw the panel through showGemInfo; seek bar moves recompute only the effect text, bonus
 * style and level label. GemInfo turns each resource array into HTML text using the static
 * highlight tags set in onCreateView.
 */
package com.obverix.diablo3.equipment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obverix.diablo3.R;
import com.obverix.diablo3.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LegendaryGems extends Fragment implements TextWatcher,View.OnClickListener,SeekBar.OnSeekBarChangeListener {


    View view;
    GridLayout gl;
    ArrayList<GemInfo> gems;

    ImageView icon;
    TextView  name,effect,bonus,level,appendix;
    SeekBar levelSeek;
    GridLayout panel;
    int startLevel=1;
    String requireLevel;

    /**
     * Static, so shared by every instance and read by GemInfo; assigned in onCreateView before any
     * effect string is built.
     */
    static String begin,end;
    /**
     * idf pads gem numbers to three digits (7 gives "007") for resource names; percent prints
     * 0.125 as "12.50%".
     */
    private static final DecimalFormat idf = new DecimalFormat("000");
    private static final DecimalFormat digit = new DecimalFormat("0.0");
    private static final DecimalFormat percent = new DecimalFormat("0.00%");
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_legendarygems_equipment, container, false);
        String hilight=getString(R.string.skill_hilight_color);
        begin="<font color=\""+hilight+"\">";
        end="</font>";
        int count=Integer.parseInt(getString(R.string.equipment_legendarygems_count));
        String grade=getString(R.string.equipment_legendarygems_gem_level);
        // Level shown when a gem is selected; the seek bar is zero-based, so progress equals level
        // minus one.
        startLevel=Integer.parseInt(getString(R.string.equipment_legendarygems_startlevel));
        requireLevel=getString(R.string.equipment_legendarygems_bonus_level);
        gems=new ArrayList<GemInfo>();
        gl=(GridLayout) view.findViewById(R.id.equipment_legendarygems_gemlist);
        panel=(GridLayout) view.findViewById(R.id.equipment_legendarygems_detail_panel);

        for(int i=1;i<=count;i++) {
            // Arrays named equipment_legendarygems_gem_001 up to the configured count, each in
            // GemInfo's ten-field layout.
            String[] array = getResources().getStringArray(Tools.getResourceIdByName("array", "equipment_legendarygems_gem_" + idf.format(i)));
            GemInfo gem = new GemInfo(i, grade, array);
            gems.add(gem);
            View gemView=inflater.inflate(R.layout.gem_textview,null);
            // The cell, its image and its label all carry the cell as tag and share this listener,
            // so onClick resolves to the same cell whichever part was touched.
            gemView.setTag(gemView);
            gemView.setOnClickListener(this);

            ImageView iv=(ImageView)gemView.findViewById(R.id.gem_icon_image);
            iv.setOnClickListener(this);
            iv.setTag(gemView);
            iv.setImageDrawable(getResources().getDrawable(Tools.getResourceIdByName("drawable", gem.src)));

            TextView tv=(TextView)gemView.findViewById(R.id.gem_icon_text);
			tv.setText( gem.name.length()>4?gem.name.substring(0,4):gem.name);
            tv.setTag(gemView);
            tv.setOnClickListener(this);

            gl.addView(gemView);
        }

        icon=(ImageView)view.findViewById(R.id.equipment_legendarygems_gem_icon);
        name=(TextView)view.findViewById(R.id.equipment_legendarygems_gem_name);
        effect=(TextView)view.findViewById(R.id.equipment_legendarygems_gem_effect);
        bonus=(TextView)view.findViewById(R.id.equipment_legendarygems_gem_bonus);
        level=(TextView)view.findViewById(R.id.equipment_legendarygems_gem_itemlevel);
        appendix=(TextView)view.findViewById(R.id.equipment_legendarygems_gem_appendix);



        // Matches index's initial value 0, so the highlighted cell and the detail panel agree on
        // first display.
        gl.getChildAt(0).setBackgroundResource(R.color.gemSelectedColor);

        levelSeek=(SeekBar) view.findViewById(R.id.equipment_legendarygems_gem_itemlevel_bar);
        levelSeek.setOnSeekBarChangeListener( this );

        showGemInfo();

        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }



    private void calculate(){

    }

    @Override
    public void afterTextChanged(Editable s) {
        calculate();
    }
    @Override
    public void onResume() {
        super.onResume();
        Activity act=getActivity();
        if(act!=null) {
			// Only while attached; the container and subtitle belong to the host activity, not to
			// this fragment's view.
			act.findViewById(R.id.fragment_Container).setBackgroundResource(
                    R.drawable.detail);
			((TextView) act.findViewById(R.id.subTitle))
                    .setText(R.string.equipment_item_1);
		}
    }
    @Override
    public void onClick(View v) {
        // Every view given this listener carries its grid cell as tag, so the loop can find the
        // cell's position.
        View theone=(View)v.getTag();

        for( int i=0;i<gl.getChildCount();i++){
            gl.getChildAt(i).setBackgroundResource(R.color.transparent);
            if( gl.getChildAt(i)==theone)
                index=i;
        }
        theone.setBackgroundResource(R.color.gemSelectedColor);
        showGemInfo();

    }

    /**
     * Position of the selected gem in both gems and the grid; read by showGemInfo and
     * onProgressChanged.
     */
    private int index=0;
    /**
     * Resets the panel to startLevel for the current gem; the bonus text is plain, followed by
     * requireLevel.
     */
    private void showGemInfo(){

        GemInfo gem=gems.get(index);
        icon.setImageDrawable(getResources().getDrawable(
                Tools.getResourceIdByName("drawable", gem.src)));
        name.setText(gem.name);
        effect.setText(Html.fromHtml(gem.getEffectString(startLevel)));
        bonus.setText(gem.getBonusString()+requireLevel);
        level.setText(""+startLevel);
        appendix.setText(gem.appendix);

        levelSeek.setProgress(startLevel-1);

    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress,
                                  boolean fromUser) {
        GemInfo gem=gems.get(index);

        effect.setText(Html.fromHtml(gem.getEffectString(progress+1)));

        // From progress 25 (level 26) on, the bonus uses listTitleText; below that,
        // listTitleTextDark.
        if(progress>=25)
            bonus.setTextAppearance(getActivity(), R.style.listTitleText);
        else
            bonus.setTextAppearance(getActivity(), R.style.listTitleTextDark);
        level.setText(""+(progress+1));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private static class GemInfo{
        private static final String MAX= "[{MAX}]";
        private static final String VALUE= "[{VALUE}]";
        String src,name,effect,bonus;
        String appendix;
        double effectBase,effectLevel,effectMax;
        double bonusValue;
        String grade;
        int effectType; //0:digit;1:percent
        int bonusType; //0:digit;1:percent

        /**
         * Array layout: 0 name, 1 effect template, 2 effect type, 3 base, 4 per-level step, 5 max,
         * 6 bonus template, 7 bonus type, 8 bonus value, 9 appendix; type 0 prints with "0.0",
         * type 1 as a percentage.
         */
        public GemInfo(int id,String grade,String[] array){
            this.grade=grade;
            this.src="unique_gem_"+idf.format(id);
            this.name=array[0];
            this.effect=array[1];
            this.effectType=Integer.parseInt(array[2]);
            this.effectBase=Double.parseDouble(array[3]);
            this.effectLevel=Double.parseDouble(array[4]);
            this.effectMax=Double.parseDouble(array[5]);

            this.bonus=array[6];
            this.bonusType=Integer.parseInt(array[7]);
            this.bonusValue=Double.parseDouble(array[8]);
            this.appendix=array[9];
        }
        /**
         * Double.MIN_VALUE is the smallest positive double, so the tests mean below or above zero.
         * A negative max divides the step by its magnitude and shows that magnitude times the
         * value as MAX: max -2, base 0.1, step 0.02, level 10 give 0.1 + 10 * 0.01 = 0.2 and MAX
         * 0.4. A positive max caps the value above level 1: base 0.05, step 0.01, max 0.15, level
         * 20 give 0.25, shown as 15.00%. Zero leaves it uncapped.
         */
        public String getEffectString(int level){
            double effectMaxValue=effectMax;
            double realEffectLevel=effectLevel;

            if( effectMax<-Double.MIN_VALUE) realEffectLevel=effectLevel/Math.abs(effectMax);

            double effectValue=effectBase+level*realEffectLevel;
            if( effectMax<-Double.MIN_VALUE){

                effectMaxValue=Math.abs(effectMax)*effectValue;
            }


            String s="";
            // At level 1, VALUE shows the formula base+step*grade with the raw step, highlighted
            // as one span, instead of a computed number.
            if(level==1){
                s=effect.replace(MAX,begin+(effectType==0?digit.format(effectMaxValue):percent.format(effectMaxValue))+end).replace(VALUE,begin+(effectType==0?digit.format(effectBase):percent.format(effectBase))+"+"+(effectType==0?digit.format(effectLevel):percent.format(effectLevel))+"*"+grade+end);
            }else{
                if(effectMax>Double.MIN_VALUE && effectValue>effectMax)
                    effectValue=effectMax;

                s=effect.replace(MAX , begin+(effectType==0?digit.format(effectMaxValue):percent.format(effectMaxValue))+end).replace(VALUE, begin+(effectType==0?digit.format(effectValue):percent.format(effectValue))+end);
            }

            return s;
        }
        public String getBonusString(){
            return bonus.replace(VALUE, bonusType==0?digit.format(bonusValue):percent.format(bonusValue));
        }
    }
}
