/*
 * Static helpers used across the app: reflective lookup of resource ids, fragment creation by
 * class name, number and time formatting, comma-list parsing, and a one-time hint toast. Screen
 * width, height and density are read lazily into shared static fields the first time a size getter
 * runs. The dp and pixel conversions depend on that density, so a size getter must run before
 * them. The hint toast uses the controls table of the cube database and clears a per-key firstRun
 * flag so the hint appears once.
 */
package com.obverix.diablo3.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.diablo3.Nothing;
import com.obverix.diablo3.R;
import com.obverix.diablo3.db.KanaisCubeDb;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Properties;

/**
 * some static methed to help
 *
 */
public class Tools {
    /**
     * Maps a resource type name such as "drawable" to its generated R inner class, whose static
     * int fields hold the ids.
     */
    private static HashMap<String,Class<?>> map = new HashMap<String,Class<?>>(); 
    static{
        map.put("string", R.string.class);
        map.put("id", R.id.class);
        map.put("drawable", R.drawable.class);
        map.put("color", R.color.class);   
        map.put("array", R.array.class);    
    }
    
    /**
     * -1 marks the metrics as not yet loaded; density keeps 0 until then.
     */
    static int width = -1;
    static int height = -1;
    static float density;
    
    /**
     * Returns -1 when the name is missing or the type is unknown: an unknown type gives a null
     * class, and the resulting exception is caught like any other.
     */
    public static int getResourceIdByName(String type,String name){
        Class<?> clz = map.get(type);
        int i=-1;
        try {
            Field field = clz.getDeclaredField(name);
            i = field.getInt(clz);
        } catch (Exception e) {
            Log.d("lex error ", e.getMessage());
        }
        return i ;
    }
    
    /**
     * A null, blank or uninstantiable class name yields a Nothing fragment, so callers always get
     * a non-null Fragment.
     */
    public static Fragment loadFragment(String fragment){
        Fragment panel = null;
        if(fragment == null || "".equals(fragment.trim())){
            panel = new Nothing();
        }else{
            try {
                Class<?> cls = Class.forName(fragment);
				panel = (Fragment) cls.newInstance();
            } catch (Exception e) {
            	Log.d("lex",e.getMessage());
                panel = new Nothing();
            } 
        }
        
        return panel;
    }
    
    /**
     * Splits seconds into minutes and remainder, e.g. 125 gives "2'5\"" with no zero padding,
     * while 6000 (100 minutes) drops the seconds and gives "100'".
     */
    public static String toTimeString(BigInteger time) {
        BigInteger[] r = time.divideAndRemainder(BigInteger.valueOf(60));
        if (r[0].intValue() < 100) {
            return r[0] + "'" + r[1] + "\"";
        } else {
            return r[0] + "'";
        }
    }
    
    /**
     * format a string. Example 1000000000 will transfer to 1,000,000,000
     * @param str
     * @return
     */
    public static String formatIntString(String str) {
        if(str==null || "".equals(str.trim())){
            return "";
        }
        
        String result = "";
        char[] sequences =  str.trim().toCharArray();
        // The first comma goes after the leading length%3 digits, e.g. "1234567" has mod 1, so
        // commas go before indexes 1 and 4, giving "1,234,567"; for length 6, mod is 0 and i!=0
        // skips the leading comma, giving "123,456".
        int mod = sequences.length%3;
        
        for(int i=0;i<sequences.length;i++){
            if(i%3==mod && i!=0){
                result += ",";
            }
            result += sequences[i];
        }
        return result;
    }
    
    /**
     * Returns base for null, blank or unparsable text.
     */
    public static double getDouble(String d,double base){
        if(d==null || "".equals(d.trim())){
            return base;
        }
        try{
             base = Double.parseDouble(d);
        }catch(Exception e){
            
        }
        return base;
    }
    
    /**
     * Strings of up to 5 chars are kept, 6 chars lose the last one, longer ones lose the last
     * three, e.g. "1234567" becomes "1234".
     */
    public static String trim(String str){
        int len = str.length();
        if(len<=5){
             return str;
        }
        if(len<=6){
            return str.substring(0, len-1);
        }else{
            return str.substring(0,len-3);
        }
    }
    
    /**
     * Precision drops as magnitude grows: 12.345 becomes 12.35, 123.45 becomes 123.5, 1234.5
     * becomes 1235.
     */
    public static double round(double val){
        if(val<100){
            return Math.round(val*100)/100.0;
        }else if(val<1000){
            return Math.round(val*10)/10.0;
        }else{
            return Math.round(val);
        }
    }
    
    public static int[] commaStringToIntArray(String str){
        String[] infos = str.split(",");
        int[] result = new int[infos.length];
        for(int i=0;i<infos.length;i++){
            result[i] = Integer.parseInt(infos[i]);
        }
        return result;
    }
    
    /**
     * Turns one-based numbers into zero-based indexes, e.g. "1,2,3" gives [0,1,2].
     */
    public static int[] commaStringMinusOneToIntArray(String str){
        String[] infos = str.split(",");
        int[] result = new int[infos.length];
        for(int i=0;i<infos.length;i++){
            result[i] = Integer.parseInt(infos[i])-1;
        }
        return result;
    }
    
    public static int getScreenWidth(Context context){
        if(width == -1 || height == -1){
            getScreenMetrics(context);
        }
        return width;
    }
    
    public static int getScreenHeight(Context context){
        if(width == -1 || height == -1){
            getScreenMetrics(context);
        }
        return height;
    }
    
    private static void getScreenMetrics(Context context){
        WindowManager wm = (WindowManager) context  
                  .getSystemService(Context.WINDOW_SERVICE);  
        DisplayMetrics  outMetrics = new DisplayMetrics ();  
        wm.getDefaultDisplay().getMetrics(outMetrics);

        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        density = outMetrics.density;
    }
    
    /**
     * Each comma-separated entry must have the form key:value, e.g. "a:1,b:2"; an entry without a
     * colon throws.
     */
    public static Properties parseParams(String paramStr){
        Properties props = new Properties();
        String[] infos = paramStr.split(",");
        for(int i=0;i<infos.length;i++){
            String[] param = infos[i].split(":");
            props.put(param[0], param[1]);
        }
        return props;
    }
    
    public static void showFirstRun(Context context,View anchor,String key,String mesg){
        KanaisCubeDb cube = new KanaisCubeDb(context,
                context.getDatabasePath(KanaisCubeDb.DB_NAME).getPath());
        SQLiteDatabase db = cube.getWritableDatabase();
        Cursor cursor = db.rawQuery("select value from controls where name=? and params='firstRun'",
                new String[]{key});
        // A missing row defaults to "1", so the hint is shown.
        String value = "1";
        if(cursor!=null && cursor.moveToNext()){
            value = cursor.getString(0);
        }
        
        if(cursor !=null){
            cursor.close();
        }
        
        if("1".equals(value)){
            // The flag is cleared before the toast is built, so later calls with the same key skip
            // the hint.
            db.execSQL("update controls set value='0' where name=? and params='firstRun'", new Object[]{key});
            
			Toast toast = new Toast(context);
            
            View v = LayoutInflater.from(context).inflate(R.layout.toast_layout,null);
            TextView tv = (TextView) v.findViewById(R.id.toastText);
            tv.setText(mesg);
            // Measuring first gives the view a measured width for the offset below.
            v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            toast.setView(v);
            toast.setDuration(Toast.LENGTH_LONG);
            // getScreenWidth runs before px2dp as an argument, so density is loaded before the
            // division.
            toast.setGravity(Gravity.TOP, (int) (px2dp(getScreenWidth(context)-v.getMeasuredWidth())-toast.getHorizontalMargin()-40), 70);
            toast.show();
        }
        if(db!=null){
            db.close();
        }
    }
    
    public static int dp2px(float dp){
    	return (int) (dp*density+0.5f);
    }
    
    public static int px2dp(int pix){
    	return (int) (pix/density + 0.5);
    }
}
