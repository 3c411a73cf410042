/*
 * Inflates the given container layout without a parent and returns it; the remaining parameters
 * are accepted alongside.
 */
package com.obverix.diablo3.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

public class ViewTools {
	public static View createSelectableList(LayoutInflater inflater,int containerId,int itemId,String[] datas,
			AdapterView.OnItemClickListener listener){
		View layout = inflater.inflate(containerId, null);
				
		for(int i=0;i<datas.length;i++){
			
		}
		
		return layout;
	}
}
