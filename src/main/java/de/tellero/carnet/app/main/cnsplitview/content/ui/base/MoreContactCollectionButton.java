/*
 * Toggles a contact as a favourite of the current user in the local CollectionContactDb table.
 * initCollectionButton sets the label from the model type and installs a click listener. Each
 * click runs collectionOperation, which either inserts a row built from the model's address and
 * coordinates or deletes the matching row. It then flips the label and posts an add or delete
 * event on the default EventBus. collection_textview and accountManager must be assigned before
 * initCollectionButton runs or the button is clicked.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.main.cnevents.CollectionEvents;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.contacts.ContactGeoModel;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.collection.CollectionContactDb;
import de.tellero.carnet.collection.CollectionContactDb_Table;
import de.tellero.carnet.oldapp.common.pinyin.PingYinUtil;

import org.greenrobot.eventbus.EventBus;

public class MoreContactCollectionButton extends MoreButton {

    TextView collection_textview;

    AccountManager accountManager;

    public MoreContactCollectionButton(Context context) {
        super(context);
        initUI();
    }

    public MoreContactCollectionButton(Context context, AttributeSet attr) {
        super(context, attr);
        initUI();
    }

    private void initUI() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Calling this again replaces the click listener, since a view keeps only one. The listener
     * captures this model, so later clicks act on that same instance. A null model is logged and
     * leaves the label and listener untouched.
     */
    public void initCollectionButton(final GeoModel geoModel) {
        if (geoModel == null) {
            L.w("Trying to init ShareButton with a null reference");
            return;
        }
        // Only COLLECTION models get the remove label; every other type, CONTACT included, gets
        // the add label.
        if (geoModel.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.COLLECTION) {
            collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_RemoveFavorite));
        } else {
            collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_AddFavorite));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionOperation(geoModel);
            }
        });
    }

    private void collectionOperation(GeoModel geoModel) {
        // The CONTACT and COLLECTION branches both cast the model to ContactGeoModel; any other
        // type does nothing.
        switch (geoModel.getType()) {
            case CONTACT:
                CollectionContactDb collectionDb = new CollectionContactDb();
                FlowManager.getModelAdapter(CollectionContactDb.class);
                collectionDb.setCity(geoModel.getAddress().getCity());
                collectionDb.setCountry(geoModel.getAddress().getCountry());
                collectionDb.setLatitude(geoModel.getLatLng().latitude);
                collectionDb.setLongitude(geoModel.getLatLng().longitude);
                collectionDb.setName(geoModel.getName());
                // name_py stores the PingYinUtil conversion of the name next to the raw name.
                collectionDb.setName_py(PingYinUtil.getPingYin(geoModel.getName()));
                // The thumbnail path is stored only when one is present; otherwise the column is
                // left unset.
                if (((ContactGeoModel)geoModel).getPathOfUserThumbnail()!=null) {
                    collectionDb.setPathOfUserThumbnail(((ContactGeoModel) geoModel).getPathOfUserThumbnail().toString());
                }
                collectionDb.setRegion(geoModel.getAddress().getRegion());
                collectionDb.setStateAbbreviation(geoModel.getAddress().getStateAbbreviation());
                collectionDb.setStreet(geoModel.getAddress().getStreet());
                // Rows are tied to the signed-in user by email, and both queries below also filter
                // on it.
                collectionDb.setUser_id(accountManager.getCurrentUser().getEmail());
                collectionDb.setZipCode(geoModel.getAddress().getZipCode());
                collectionDb.setAddress(geoModel.getAddress().getFormattedAddress());
                collectionDb.save();
                // Reads the row back by user, name, latitude and longitude to get the id that the
                // add event carries. querySingle yields a single row even if several rows match.
                CollectionContactDb collectionDb2 = SQLite.select().from(CollectionContactDb.class)
                        .where(CollectionContactDb_Table.user_id.is(accountManager.getCurrentUser().getEmail())).and(CollectionContactDb_Table.name.is(geoModel.getName()))
                        .and(CollectionContactDb_Table.latitude.is(geoModel.getLatLng().latitude))
                        .and(CollectionContactDb_Table.longitude.is(geoModel.getLatLng().longitude))
                        .querySingle();
                collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_RemoveFavorite));
                EventBus.getDefault().post(new CollectionEvents.AddCollectionContactEvent((ContactGeoModel) geoModel, collectionDb2.getId()));
                break;
            case COLLECTION:
                // Looks the row up by the model's id and the current user, so a row owned by
                // another user is not deleted. If no row is found the delete is skipped, but the
                // label still flips and the delete event is still posted.
                final CollectionContactDb collectionDb1 = SQLite.select().from(CollectionContactDb.class)
                        .where(CollectionContactDb_Table.user_id.is(accountManager.getCurrentUser().getEmail()))
                        .and(CollectionContactDb_Table.id.is(((ContactGeoModel) geoModel).getId()))
                        .querySingle();
                if (collectionDb1 != null) {
                    collectionDb1.delete();
                }
                collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_AddFavorite));
                EventBus.getDefault().post(new CollectionEvents.DeleteCollectionContactEvent((ContactGeoModel) geoModel));
                break;
        }
    }
}
