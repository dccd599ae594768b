/*
 * Help screen: onViewCreated sets the title and routes the back view and three text views to
 * onClick. Two of those views open the dialer with a number taken from string resources. The third
 * opens the Help_Text_MoreAt address with ACTION_VIEW, and back finishes the host activity in
 * mAct.
 */
package com.brivebex.vzt.library.ui.fra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.ChildContainerFragment;

public class HelpFragment extends ChildContainerFragment
{
    @Override
    protected void createFragment() {

    }

    private View mainLayout;

    public HelpFragment()
    {
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against a container.
        mainLayout  = inflater.inflate(R.layout.vzt_fragment_help, null);

        return mainLayout;
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        mAct.setRelaGone();
        TextView tv_title = view.findViewById(R.id.tv_title);
        View iv_back = view.findViewById(R.id.iv_back);
        tv_title.setText(getString(R.string.Help_TopBar_Title));
        View VWCustomerCare_EV_TextView = view.findViewById(R.id.VWCustomerCare_EV_TextView);
        View VWCustomerCare_TextView = view.findViewById(R.id.VWCustomerCare_TextView);
        View MoreAt_TextView = view.findViewById(R.id.MoreAt_TextView);
        VWCustomerCare_EV_TextView.setOnClickListener(this);
        VWCustomerCare_TextView.setOnClickListener(this);
        MoreAt_TextView.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Unlike DebugLogFragment and LoginFragment, it does not call super.onClick, so the base
     * class's onClick does not run for these views.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_back) {
            mAct.finish();
        }else if (id==R.id.VWCustomerCare_EV_TextView){
            // ACTION_DIAL only fills in the number in the dialer; the user still places the call,
            // and no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + getContext().getString(R.string.Help_Text_VWCustomerCare_EV));
            intent.setData(data);
            startActivity(intent);

        }else if (id==R.id.VWCustomerCare_TextView){
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + getContext().getString(R.string.Help_Text_VWCustomerCare));
            intent.setData(data);
            startActivity(intent);
        }else if (id == R.id.MoreAt_TextView){
            // The resource string is parsed as it is; startActivity throws
            // ActivityNotFoundException if no installed app handles the resulting URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(R.string.Help_Text_MoreAt)));
            getContext().startActivity(intent);
        }
    }
}
