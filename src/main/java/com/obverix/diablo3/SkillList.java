/*
 * Shows a skill menu of twelve buttons, one active ("initiative") and one passive for each of six
 * careers. Every button shares one click handler, which maps the button id to a career name and a
 * skill type. The type decides between PassiveSkillDetail and InitiativeSkillDetail, and both
 * strings are passed as the "career" and "type" arguments. The chosen fragment replaces the
 * activity's fragment_Container on the back stack, so Back returns here. onResume restores the
 * shared background and blanks the subTitle whenever this view comes back.
 */
package com.obverix.diablo3;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obverix.diablo3.skill.InitiativeSkillDetail;
import com.obverix.diablo3.skill.PassiveSkillDetail;

/**
 * 技能列表展示view
 * 
 */
public class SkillList extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout must contain all twelve ids, since each findViewById result is used without a
        // null check.
        View view = inflater.inflate(R.layout.skilllist_layout, container, false);
        view.findViewById(R.id.skill_list_barbarin_initiative).setOnClickListener(this);
        view.findViewById(R.id.skill_list_barbarian_passive).setOnClickListener(this);
        view.findViewById(R.id.skill_list_demonhunter_initiative).setOnClickListener(this);
        view.findViewById(R.id.skill_list_demonhunter_passive).setOnClickListener(this);
        view.findViewById(R.id.skill_list_wizard_initiative).setOnClickListener(this);
        view.findViewById(R.id.skill_list_wizard_passive).setOnClickListener(this);
        view.findViewById(R.id.skill_list_monk_initiative).setOnClickListener(this);
        view.findViewById(R.id.skill_list_monk_passive).setOnClickListener(this);
        view.findViewById(R.id.skill_list_witchdoctor_initiative).setOnClickListener(this);
        view.findViewById(R.id.skill_list_witchdoctor_passive).setOnClickListener(this);
        view.findViewById(R.id.skill_list_crusader_initiative).setOnClickListener(this);
        view.findViewById(R.id.skill_list_crusader_passive).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity act = getActivity();
        if (act != null) {
            // Runs on every return to this fragment, undoing any background or subtitle change
            // made by a detail fragment.
            act.findViewById(R.id.fragment_Container).setBackgroundResource(R.drawable.background);
            ((TextView) act.findViewById(R.id.subTitle)).setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // Defaults that apply when an unknown id reaches the switch, which then opens barbarian
        // active skills.
        String career = "barbarian";
        String type = "initiative";
        switch (view.getId()) {
        // Each case sets both career and type, so no value from an earlier click or default can
        // carry over.
        case R.id.skill_list_barbarin_initiative:
            career = "barbarian";
            type = "initiative";
            break;
        case R.id.skill_list_barbarian_passive:
            career = "barbarian";
            type = "passive";
            break;
        case R.id.skill_list_demonhunter_initiative:
            career = "demonhunter";
            type = "initiative";
            break;
        case R.id.skill_list_demonhunter_passive:
            career = "demonhunter";
            type = "passive";
            break;
        case R.id.skill_list_wizard_initiative:
            career = "wizard";
            type = "initiative";
            break;
        case R.id.skill_list_wizard_passive:
            career = "wizard";
            type = "passive";
            break;
        case R.id.skill_list_monk_initiative:
            career = "monk";
            type = "initiative";
            break;
        case R.id.skill_list_monk_passive:
            career = "monk";
            type = "passive";
            break;
        case R.id.skill_list_witchdoctor_initiative:
            career = "witchdoctor";
            type = "initiative";
            break;
        case R.id.skill_list_witchdoctor_passive:
            career = "witchdoctor";
            type = "passive";
            break;
        case R.id.skill_list_crusader_initiative:
            career = "crusader";
            type = "initiative";
            break;
        case R.id.skill_list_crusader_passive:
            career = "crusader";
            type = "passive";
            break;
        // Only reachable from a view that is not one of the twelve buttons, and it keeps the
        // barbarian/initiative defaults.
        default:
            break;
        }

        Fragment fragment;
        // Only the exact string "passive" selects the passive screen. Any other type, including
        // the default, opens the active-skill screen.
        if ("passive".equals(type)) {
            fragment = new PassiveSkillDetail();
        } else {
            fragment = new InitiativeSkillDetail();
        }
        Bundle args = new Bundle();
        // The detail fragment receives which career and type to show only through these two
        // argument keys.
        args.putString("career", career);
        args.putString("type", type);
        fragment.setArguments(args);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_Container, fragment);
        // Adding to the back stack makes Back return to this menu instead of leaving the screen.
        ft.addToBackStack(null);
        ft.commit();
    }
}
