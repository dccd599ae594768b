/*
 * More-menu button that shares a location as plain text through the system chooser.
 * initMoreShareButton attaches a click listener that builds an ACTION_SEND intent via
 * getShareIntent. The intent's text comes from getShareContent: the model's name on one line,
 * followed by an address chosen by the model's type.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;
import de.tellero.carnet.oldapp.utils.L;

public class MoreShareButton extends MoreButton
{

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public MoreShareButton(Context context)
	{
		super(context);
		initUI();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public MoreShareButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initUI();
	}

	/**
	 * private initialization of the User Interface 
	 */
	private void initUI()
	{
		setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Initialisation of the Button, enables the onClick listener
	 */
	public void initMoreShareButton(final CnGeoModel geoModel){

		// A null model returns without touching the click listener, so any earlier one stays
		// active.
		if(geoModel == null) {
			L.w("Trying to init ShareButton with a null reference");
			return;
		}
		
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try{
					Intent shareIntent = Intent.createChooser(getShareIntent(geoModel), getContext().getString(R.string.Splitview_Text_Share));
					getContext().startActivity(shareIntent);
				}
				catch (ActivityNotFoundException exception){
					L.e("Did not find any Activity that can handle share location");
				}
			}
		});
	}

	private Intent getShareIntent(CnGeoModel geoModel){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getShareContent(geoModel));
		sendIntent.setType("text/plain");

		return sendIntent;
	}

	private String getShareContent(CnGeoModel geoModel){

		// Example: a FAVORITE_HOME named Home with formatted address Main St 1 yields Home, a
		// newline, Main St 1. Without an address, only Home and the newline remain.
		String shareContent = geoModel.getName()+"\n";

		switch (geoModel.getType()){
			case APPOINTMENT:
				if (geoModel.hasAddress()){
					shareContent += geoModel.getAddress().getFormattedAddress();
				} else if (geoModel instanceof  CnAppointmentGeoModel){
					shareContent += ((CnAppointmentGeoModel)geoModel).getUnformattedAddress();
				}
				break;
			case CONTACT:
			case DESTINATION:
			case FAVORITE_HOME:
			case FAVORITE_WORK:
			case GOOGLE_PLACE:
			case GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION:
			case LAST_PARKING_POSITION:
			case USER_DROPPED_PIN:
			case USER_POSITION:
				if(geoModel.hasAddress()){
					shareContent += geoModel.getAddress().getFormattedAddress();
				}
				break;
			default:
				break;
		}


		return shareContent;
	}
}
