/*
 * Binds any GeoModel to a list row with an icon, a name and, for every type except search history,
 * an address line.
 */
package de.tellero.carnet.oldapp.main.search.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.contacts.ContactGeoModel;

public class SearchResultListItemView extends LinearLayout {

    TextView tvLabel, tvSubLabel;
    ImageView ivIcon;
    String noAddress;

    public SearchResultListItemView(Context context) {
        super(context);
    }

    public void bind(GeoModel destination){
        // Set the default icon based on the type
        ivIcon.setImageResource(destination.getType().defaultIconResourceId);

        // Only the CONTACT type is cast to ContactGeoModel, so that type must always be backed by
        // that class. The contact photo replaces the default icon only when a URI exists.
        if (destination.getType() == GeoModel.GeoModelType.CONTACT) {
            Uri uriPathOfImage = ((ContactGeoModel) destination).getUriPathOfImage(getContext());
            if (uriPathOfImage != null) {
                ivIcon.setImageURI(uriPathOfImage);
            }
        }
        tvLabel.setText(destination.getName());

        if (destination.getType() != GeoModel.GeoModelType.SEARCH_HISTORY) {
            String address = destination.getAddressAsString();
            if(TextUtils.isEmpty(address)){
                address = noAddress;
            } else {
                // Multi-line addresses are flattened to one line, so "A\nB" shows as "A B"; an
                // empty or null address shows the noAddress text instead.
                address = address.replace("\n", " ");
            }
            tvSubLabel.setText(address);
            tvSubLabel.setVisibility(VISIBLE);
        } else {
            tvSubLabel.setVisibility(GONE);
        }
    }
}
