/*
 * Attaches a click handler that shares a geo model as plain text through the system chooser. The
 * text is the model's name on the first line, followed by an address chosen by model type. If no
 * activity can take the share, the failure is logged instead of thrown.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.utils.L;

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

    public void initMoreShareButton(final GeoModel geoModel) {
        // A null model returns before any listener is set, so clicks do nothing and the button
        // stays visible.
        if (geoModel == null) {
            L.w("Trying to init ShareButton with a null reference");
            return;
        }
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent shareIntent = Intent.createChooser(getShareIntent(geoModel),
                            getContext().getString(R.string.Splitview_Text_Share));
                    getContext().startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    L.e("Did not find any Activity that can handle share location");
                }
            }
        });
    }

    private Intent getShareIntent(GeoModel geoModel) {
        Log.e("test","分享地理位置");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getShareContent(geoModel));
        sendIntent.setType("text/plain");
        return sendIntent;
    }

    /**
     * For name N and formatted address A, the listed types yield N, a line break, then A. Types
     * not listed in the switch yield only N and the line break.
     */
    private String getShareContent(GeoModel geoModel) {
        String shareContent = geoModel.getName() + "\n";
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
            case DEALRE:
            case DEALRE_COLLECTION:
            case COLLECTION:
                String address = geoModel.getAddress().getFormattedAddress();
                // TextUtils.isEmpty treats null and empty alike, and in either case the model is
                // cast to GooglePlaceGeoModel, so this fallback requires a Google place model.
                shareContent += TextUtils.isEmpty(address) ? ((GooglePlaceGeoModel) geoModel).getFormatted_address()
                        : address;
                break;
            case APPOINTMENT:
                // Appointments contribute their unformatted address and must be
                // AppointmentGeoModel instances.
                shareContent += ((AppointmentGeoModel) geoModel).getUnformattedAddress();
                break;
        }
        return shareContent;
    }

}
