/*
 * Configures a button that shares a place as plain text through the system chooser.
 * initMoreShareButton attaches a listener that, on tap, builds an ACTION_SEND intent whose text is
 * the place's name followed by its address, wraps it in a chooser and starts it. The text is built
 * at tap time from the GeoModel captured at setup.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.utils.L;

public class MoreShareButton extends MoreButton {
	public MoreShareButton(Context context) {
		super(context);
		initUI();
	}

	public MoreShareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}
	

	private void initUI() {
		setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * A null model returns before any listener is set, so a listener from an earlier call, if any,
	 * stays in place.
	 */
	public void initMoreShareButton(final GeoModel geoModel){
		if (geoModel == null) {
			L.w("Trying to init ShareButton with a null reference");
			return;
		}
		
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Intent shareIntent = Intent.createChooser(getShareIntent(geoModel),getContext().getString(R.string.Splitview_Text_Share));                        
					getContext().startActivity(shareIntent);                        
				} catch (ActivityNotFoundException anfe) {   
					L.e("Did not find any Activity that can handle share location");
				}
			}
		});
	}
	
	private Intent getShareIntent(GeoModel geoModel){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getShareContent(geoModel));
		sendIntent.setType("text/plain");
		return sendIntent;
	}
	
	private String getShareContent(GeoModel geoModel){
		// For name N and formatted address A, the result is "N\nA". Without an address it is just
		// "N\n", and types not listed in the switch also end there.
		String shareContent = geoModel.getName()+"\n";
		switch (geoModel.getType()) {
			case CONTACT:
			case LAST_PARKING_POSITION:
			case USER_DROPPED_PIN:
			case GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION:
			case USER_POSITION:
			case DESTINATION:
			case GOOGLE_PLACE:
			case FAVORITE_WORK:
			case FAVORITE_HOME:
				if (geoModel.hasAddress()) {
					shareContent+=geoModel.getAddress().getFormattedAddress();
				}
				break;
			case APPOINTMENT:
				if (geoModel.hasAddress()) {
					shareContent+=geoModel.getAddress().getFormattedAddress();
				} else {
					// appointments without a resolved address
					if (geoModel instanceof AppointmentGeoModel) {
						AppointmentGeoModel ap =  (AppointmentGeoModel) geoModel;
						shareContent  += ap.getUnformattedAddress();
					}
				}
				break;
		}
		return shareContent;
	}
}
