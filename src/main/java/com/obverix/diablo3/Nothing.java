/*
 * Blank fragment that inflates an empty layout and, on every resume, resets the host activity's
 * container background and clears its subtitle, so styling left by earlier pages is undone
 * whenever it comes back into view.
 */
package com.obverix.diablo3;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 空白页：启动页与关于页
 * 
 */
public class Nothing extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nothing, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity act = getActivity();
        // getActivity() returns null while the fragment is detached, so the view lookups are
        // skipped then.
        if (act != null) {
            act.findViewById(R.id.fragment_Container).setBackgroundResource(R.drawable.background);
            ((TextView) act.findViewById(R.id.subTitle)).setText("");
        }
    }
}
