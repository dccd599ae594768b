/*
 * A favourites toggle row in the split view that adds or removes a place in the local collection
 * table for the current user. initCollectionButton sets the label from the model's type and
 * installs a click listener. On each click the label is read back to choose the operation.
 * collectionOperation then writes or deletes the CollectionDb row, flips the label and posts an
 * add or delete event on the default EventBus. The label text therefore also holds the toggle
 * state, and collection_textview and accountManager must be set before initCollectionButton or a
 * click runs.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.collection.CollectionDb;
import de.tellero.carnet.collection.CollectionDb_Table;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.common.pinyin.PingYinUtil;
import de.tellero.carnet.oldapp.main.cnevents.CollectionEvents;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.utils.L;

import org.greenrobot.eventbus.EventBus;

public class MoreCollectionButton extends MoreButton {
	/**
	 * Not assigned in this class. Its text is compared with the remove string on every click, so
	 * it must already show one of the two labels when the listener fires.
	 */
	TextView collection_textview;
	
	AccountManager accountManager;
	
	public MoreCollectionButton(Context context) {
		super(context);
		initUI();
	}

	public MoreCollectionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	private void initUI() {
		this.setOrientation(VERTICAL);
	}

	/**
	 * A null model only logs, which leaves any earlier label and click listener as they were.
	 */
	public void initCollectionButton( final CnGeoModel geoModel) {
		if (geoModel == null) {
			L.w("Trying to init ShareButton with a null reference");
			return;
		} else {
			if( geoModel.getType() == GeoModel.GeoModelType.COLLECTION){
				collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_RemoveFavorite));
			}else{
				collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_AddFavorite));
			}
			
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// While the label reads remove, the click removes; otherwise the model type is passed in.
					boolean stored = ResourceUtils.getString(R.string.Splitview_Text_RemoveFavorite)
							.equals(collection_textview.getText().toString());
					collectionOperation(geoModel, stored ? GeoModel.GeoModelType.COLLECTION : geoModel.getType());

				}
			});
		}
	}

	/**
	 * Only COLLECTION, GOOGLE_PLACE and GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION act; every other type
	 * falls into the empty default. Both acting branches cast the model to CnGooglePlaceGeoModel,
	 * so any other CnGeoModel subtype throws ClassCastException.
	 */
	private void collectionOperation(CnGeoModel geoModel, GeoModel.GeoModelType type) {
		switch (type) {
		case COLLECTION:
			// The row is matched by the current user's email and the place id. querySingle yields
			// null when nothing matches, and in that case the label still flips and the delete
			// event is still posted.
			CollectionDb cdb = SQLite.select().from(CollectionDb.class).where(CollectionDb_Table.user_id.is(accountManager.getCurrentUser().getEmail()),CollectionDb_Table.poi_id.is(((CnGooglePlaceGeoModel)geoModel).getId())).querySingle();
			if (cdb != null) {
				cdb.delete();
			}
			collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_AddFavorite));
			
			EventBus.getDefault().post(new CollectionEvents.DeleteCollectionEvent((CnGooglePlaceGeoModel)geoModel));
			
			break;
		case GOOGLE_PLACE:
		case GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION:

			CollectionDb cdb1 = new CollectionDb();
			cdb1.setPoi_id(((CnGooglePlaceGeoModel)geoModel).getId());
			cdb1.setPoi_name(geoModel.getName());
			// The value PingYinUtil derives from the name is stored in poi_name_py beside the
			// plain name.
			String py = PingYinUtil.getPingYin(geoModel.getName());
			cdb1.setPoi_name_py(py);
			cdb1.setUser_id(accountManager.getCurrentUser().getEmail());
			cdb1.setAddress(((CnGooglePlaceGeoModel)geoModel).getFormatted_address());
			cdb1.setLatitude(((CnGooglePlaceGeoModel)geoModel).getGeometry().getLocation().getLat());
			cdb1.setLongitude(((CnGooglePlaceGeoModel)geoModel).getGeometry().getLocation().getLng());
			// GOOGLE_PLACE is stored as "1"; the autocomplete prediction type, the only other type
			// reaching this branch, is stored as "13".
			cdb1.setType(geoModel.getType() == GeoModel.GeoModelType.GOOGLE_PLACE ? "1" : "13");
			cdb1.save();
			collection_textview.setText(ResourceUtils.getString(R.string.Splitview_Text_RemoveFavorite));
			
			EventBus.getDefault().post(new CollectionEvents.AddCollectionEvent((CnGooglePlaceGeoModel)geoModel));
			
			break;
		default:
			break;
		}

	}

}
