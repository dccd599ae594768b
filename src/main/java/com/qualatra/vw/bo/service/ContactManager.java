/*
 * Builds the contact panel view for the service screen, with the current car's image and a
 * tappable call area. One shared instance holds the Context and the inflated layout, so setContext
 * must come before initContact. getContactRootLayout returns null until initContact has run with a
 * non-null context. Taps on the call area are handed back to the held Context when it is a
 * ServiceMainActivity.
 */
package com.qualatra.vw.bo.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.service.ServiceMainActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.CommonUtils;

public class ContactManager
{
    
    private LinearLayout contactRootLayout;
    private RelativeLayout infoCallLayout;
    private Context context;
    
    private ImageView serviceCarIv;
    
    private static ContactManager contactManager;
    
    private ContactManager()
    {
        
    }
    
    /**
     * Lazily creates the single instance on the first call, and later calls return that same
     * object with whatever context it holds.
     */
    public static ContactManager getInstance()
    {
        if (contactManager == null)
        {
            contactManager = new ContactManager();
        }
        return contactManager;
    }
    
    public void initContact()
    {
        // With no context set, nothing is inflated and any earlier layout stays in place.
        if (null != context)
        {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each successful call inflates a fresh layout and replaces the stored root, so
            // getContactRootLayout no longer returns earlier roots.
            contactRootLayout = (LinearLayout) mInflater.inflate(R.layout.service_contact_layout, null);
            infoCallLayout = (RelativeLayout) contactRootLayout.findViewById(R.id.service_bottom_layout);
            serviceCarIv = (ImageView)contactRootLayout.findViewById(R.id.service_contact_car_iv);
            
            //添加车头像
            int carImageResId = AppUserManager.getInstance().getCarResId(AppUserManager.getInstance().getCurrCarIndex());
            // In demo mode the user's car is ignored and the default image is used instead.
            if(MainMenuActivity.isDemoMode()){
            	carImageResId = R.drawable.mainmenu_default_golf;
            }
            // getDimension returns pixels as a float, and the cast drops the fraction, so 120.75
            // becomes 120.
            int imgSize = (int) context.getResources().getDimension(R.dimen.service_contace_cariv_width);
            serviceCarIv.setBackgroundResource(carImageResId);
            CommonUtils.adjustImage(context, serviceCarIv, carImageResId, imgSize);
            
            infoCallLayout.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    onInfoCall();
                }
            });
        }
    }
    
    private void onInfoCall()
    {
        // A tap does nothing when the context is any other type.
        if (null != context && context instanceof ServiceMainActivity)
        {
            ((ServiceMainActivity) context).onInfoCall();
        }
    }
    
    public LinearLayout getContactRootLayout()
    {
        return contactRootLayout;
    }
    
    public Context getContext()
    {
        return context;
    }
    
    public void setContext(Context context)
    {
        this.context = context;
    }
    
}
