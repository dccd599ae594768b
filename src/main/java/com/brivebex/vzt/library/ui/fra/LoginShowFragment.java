/*
 * Shows three demo entries and, when one is tapped, sends an explicit broadcast carrying that
 * entry's index to a receiver in another app package. onCreateView inflates the layout and marks
 * the fragment prepared. Click listeners are attached only later, when lazyLoad finds the fragment
 * prepared, visible and not yet loaded.
 */
package com.brivebex.vzt.library.ui.fra;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MainFragment;

public class LoginShowFragment extends MainFragment implements View.OnClickListener{
    View mainLayout;
    private static final String DEMO_POSITION = "mode_open_position";
    private LinearLayout main_left_drawer_layout;

    private LinearLayout llDemo0, llDemo1, llDemo2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainLayout = inflater.inflate(R.layout.vzt_fragment_login_show, null);
        // This only marks the view as ready. InitView runs later from lazyLoad, once the fragment
        // is also visible.
        isPrepared = true;
        return mainLayout;
    }

    @Override
    protected void lazyLoad() {
        // Initialisation runs once: any later call returns early because mHasLoadedOnce stays
        // true.
        if(!isPrepared || !isVisible || mHasLoadedOnce) {
            return ;
        }
        mHasLoadedOnce = true;
        InitView();
    }

    private void InitView() {
        llDemo0 = (LinearLayout) mainLayout.findViewById(R.id.ll_demo_one);
        llDemo1 = (LinearLayout) mainLayout.findViewById(R.id.ll_demo_two);
        llDemo2 = (LinearLayout) mainLayout.findViewById(R.id.ll_demo_three);

        llDemo0.setOnClickListener(this);
        llDemo1.setOnClickListener(this);
        llDemo2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // A click whose id matches none of the three entries still sends the broadcast, with mode
        // -1.
        int mode = -1;
        if (id == R.id.ll_demo_one) {
            mode = 0;
        } else if (id == R.id.ll_demo_two) {
            mode = 1;
        } else if (id == R.id.ll_demo_three) {
            mode = 2;
        }
        Intent intent = new Intent();
        // The intent names both the package and the receiver class, so only that component
        // receives it. The extra under mode_open_position carries 0, 1 or 2 for the three entries.
        ComponentName componentName = new ComponentName("com.qualatra.vw", "de.tellero.carnet.app.reciver.OpenMBBReciver");
        intent.setComponent(componentName);
        intent.setAction("de.tellero.carnet.app.reciver.OpenMBBReciver.DEMO");
        intent.putExtra(DEMO_POSITION,  mode);
        getActivity().sendBroadcast(intent);
    }
}
