/*
 * Toggles whether a place is saved as a favorite for the signed-in user. initCollectionButton sets
 * the label from the model type and the local DBFlow tables. It then installs a click handler
 * that, outside demo mode, reads the label to choose between removing and adding.
 * collectionOperation writes or deletes a row in CollectionDb for places or CollectionContactDb
 * for contacts, each keyed by the user's email. It then shows a toast, flips the label and posts
 * an add or delete event on the default EventBus. accountManager and collection_textview must be
 * set before initCollectionButton runs.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.cnevents.CollectionEvents;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.app.utils.ToastUtils;
import de.tellero.carnet.collection.CollectionContactDb;
import de.tellero.carnet.collection.CollectionContactDb_Table;
import de.tellero.carnet.collection.CollectionDb;
import de.tellero.carnet.collection.CollectionDb_Table;
import de.tellero.carnet.oldapp.common.pinyin.PingYinUtil;

import org.greenrobot.eventbus.EventBus;

public class MoreCollectionButton extends MoreButton {

    public MoreCollectionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Supplies the current user's email that keys every query and every saved row.
     */
    AccountManager accountManager;

    TextView collection_textview;

    /**
     * A null model only logs and installs no click handler. Types are compared against the
     * search.model GeoModelType enum, and the model must be a GooglePlaceGeoModel because it is
     * cast here and in the handler.
     */
    public void initCollectionButton(GeoModel geoModel) {
        if (geoModel == null) {
            L.w("Trying to init ShareButton with a null reference");
            return;
        } else if (geoModel.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.COLLECTION) {
            collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_RemoveFavorite));
        } else {
            collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_AddFavorite));
        }
        // May switch the label to remove when a stored row exists; it never switches it back to
        // add.
        setDate((GooglePlaceGeoModel) geoModel);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /*Demo 模式下不收藏*/
                if (Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
                    String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
                    boolean fuel = !"fuel_touareg".equals(vin);
                    new ConfirmDialog.Builder(getContext())
                            .setTitle(R.string.MSG_Short_DemoMode)
                            .setMessage(fuel ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode)
                            .show();
                }else {
                    // While the label reads remove, the click removes; otherwise the model type is passed in.
                    boolean stored = ResourceUtils.getString(R.string.Splitview_Text_RemoveFavorite)
                            .equals(collection_textview.getText().toString());
                    // Example: a GOOGLE_PLACE found in CollectionDb shows remove, so the click
                    // passes COLLECTION and deletes the row; the label then reads add, and the
                    // next click passes GOOGLE_PLACE and saves it again.
                    collectionOperation((GooglePlaceGeoModel) geoModel, stored
                            ? de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.COLLECTION
                            : geoModel.getType());
                }
            }
        });
    }

    /**
     * Contacts are looked up by numeric id, so their getId must parse as a long; every other model
     * is matched by its id as poi_id.
     */
    private void setDate(GooglePlaceGeoModel googlePlaceGeoModel) {
        if (googlePlaceGeoModel.getOldType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.CONTACT) {
            CollectionContactDb collectionContactDb = SQLite.select()
                    .from(CollectionContactDb.class)
                    .where(CollectionContactDb_Table.user_id.is(accountManager.getCurrentUser().getEmail()),
                            CollectionContactDb_Table.id.is(Long.parseLong(googlePlaceGeoModel.getId())))
                    .querySingle();
            // exists() checks the row against the database before the label changes.
            if (collectionContactDb != null && collectionContactDb.exists()) {
                collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_RemoveFavorite));
            }
        } else {

            CollectionDb collectionDb = SQLite.select()
                    .from(CollectionDb.class)
                    .where(CollectionDb_Table.user_id.is(accountManager.getCurrentUser().getEmail()),
                            CollectionDb_Table.poi_id.is(googlePlaceGeoModel.getId()))
                    .querySingle();
            if (collectionDb != null && collectionDb.exists()) {
                collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_RemoveFavorite));
            }
        }
    }

    private void collectionOperation(GooglePlaceGeoModel geoModel, de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType type) {
        switch (type) {
            // A charging point whose old type is COLLECTION is already a favorite, so the call
            // recurses as COLLECTION and removes it.
            case CHARGING_POI_AVAILABLE:
            case CHARGING_POI_OCCUPIED:
            case CHARGING_POI_UNKNOWN:
                if (geoModel.getOldType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.COLLECTION) {
                    collectionOperation(geoModel, de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.COLLECTION);
                    break;
                }
                // Not yet a favorite: add it like a place
            case GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION:
            case GOOGLE_PLACE:
                // The new row takes id, name, coordinates and formatted address from the model,
                // plus the user's email.
                CollectionDb collectionDb = new CollectionDb();
                collectionDb.setPoi_id(geoModel.getId());
                collectionDb.setPoi_name(geoModel.getName());
                // A second form of the name, from PingYinUtil.getPingYin, is stored beside it.
                collectionDb.setPoi_name_py(PingYinUtil.getPingYin(geoModel.getName()));
                collectionDb.setUser_id(accountManager.getCurrentUser().getEmail());
                collectionDb.setLatitude(geoModel.getGeometry().getLocation().getLat());
                collectionDb.setLongitude(geoModel.getGeometry().getLocation().getLng());
                collectionDb.setAddress(geoModel.getFormatted_address());
                // GOOGLE_PLACE stores type "1"; autocomplete predictions and charging points that
                // fell through store "13".
                collectionDb.setType(geoModel.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE ? "1" : "13");
                collectionDb.save();
                // Toast, label and add event follow the save, so the next click on this button
                // removes the row.
                ToastUtils.showTextToastGCST(ResourceUtils.getString(R.string.Preserve_collection));
                collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_RemoveFavorite));
                EventBus.getDefault().post(new CollectionEvents.AddCollectionEvent(geoModel));
                break;
            case COLLECTION:
                // Deletion looks in the same table that setDate checked: contacts by numeric id,
                // other models by poi_id.
                if (geoModel.getOldType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.CONTACT) {
                    CollectionContactDb contactDb = SQLite.select()
                            .from(CollectionContactDb.class)
                            .where(CollectionContactDb_Table.user_id.is(accountManager.getCurrentUser().getEmail()),
                                    CollectionContactDb_Table.id.is(Long.parseLong(geoModel.getId())))
                            .querySingle();
                    if (contactDb != null) {
                        contactDb.delete();
                    }
                } else {
                    collectionDb = SQLite.select()
                            .from(CollectionDb.class)
                            .where(CollectionDb_Table.user_id.is(accountManager.getCurrentUser().getEmail()),
                                    CollectionDb_Table.poi_id.is(geoModel.getId()))
                            .querySingle();
                    // A missing row is skipped, yet the toast, label change and delete event still
                    // follow.
                    if (collectionDb != null) {
                        collectionDb.delete();
                    }
                }
                ToastUtils.showTextToastGCST(ResourceUtils.getString(R.string.Cancel_collection));
                collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_AddFavorite));
                EventBus.getDefault().post(new CollectionEvents.DeleteCollectionEvent(geoModel));
                break;
            // Any other type, such as CONTACT while the label reads add, changes nothing, and the
            // label stays as it is.
            default:
                break;
        }
    }
}
