/*
 * List row for a search result with an icon, a name and, depending on the result type, an address
 * line. The icon starts as the type's default and is replaced by the contact image when a contact
 * has a thumbnail URI. The view fields and noAddress are not assigned here and must be set before
 * bind is called.
 */
package de.tellero.carnet.oldapp.main.cnsearch.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.contacts.CnContactGeoModel;

public class SearchResultListItemView extends LinearLayout {

    ImageView ivIcon;

    TextView tvLabel;

    TextView tvSubLabel;

    /**
     * Shown in place of an empty address for every type except autocomplete predictions and search
     * history.
     */
    String noAddress;

    public SearchResultListItemView(Context context) {
        super(context);
    }

    public void bind(CnGeoModel geoModel) {
        ivIcon.setImageResource(geoModel.getType().defaultIconResourceId);

        if (geoModel.getType() == de.tellero.carnet.oldapp.main.search.model.GeoModel.GeoModelType.CONTACT) {
            Uri imageUri = ((CnContactGeoModel)geoModel).getUriPathOfImage(getContext());
            // A contact without an image URI keeps the default icon set above.
            if (imageUri != null) {
                ivIcon.setImageURI(imageUri);
            }
        }

        tvLabel.setText(geoModel.getName());

        if (geoModel.getType() != de.tellero.carnet.oldapp.main.search.model.GeoModel.GeoModelType.SEARCH_HISTORY) {

            String address = geoModel.getAddressAsString();

            if (geoModel.getType()
                    == de.tellero.carnet.oldapp.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION) {
                // Autocomplete predictions hide the sub label when the address is empty instead of
                // showing the placeholder.
                if (TextUtils.isEmpty(address)) {
                    tvSubLabel.setVisibility(GONE);
                } else {
                    // Newlines become spaces so a multi-line address fits on one line, e.g.
                    // "Street 1\nCity" shows as "Street 1 City".
                    address = address.replace("\n", " ");
                    tvSubLabel.setText(address);
                    tvSubLabel.setVisibility(VISIBLE);
                }
            } else {
                if (TextUtils.isEmpty(address)) {
                    address = noAddress;
                } else {
                    address = address.replace("\n", " ");
                }
                tvSubLabel.setText(address);
                tvSubLabel.setVisibility(VISIBLE);
            }

        } else {
            // Search history entries never show an address line.
            tvSubLabel.setVisibility(GONE);
        }
    }

}
