/*
 * A favourite-dealer toggle that calls DealresManager and reacts through a Handler whose message
 * codes form a small state machine. initCollectionButton stores the model and its type. A click
 * either asks the manager to delete the stored favourite or, for a plain dealer, starts a search
 * for the current favourite on a background thread. Incoming messages do the rest: 1 and 3 switch
 * collectionType and the label, 2 carries the existing favourite's name and leads to a direct save
 * or a replace dialog, and 4 performs the confirmed replacement.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.dealres.DealresManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import java.util.ArrayList;

public class MoreDealresCollectionButton extends MoreButton {
	TextView collection_textview;
	/**
	 * Kept from the last initCollectionButton call because the handler branches need the place id
	 * and name after the click has returned.
	 */
	CnGooglePlaceGeoModel googlePlaceGeoModel;
	/**
	 * Current toggle state. It starts as the model's type, is set to DEALRE by message 1 and is
	 * set to DEALRE_COLLECTION by message 3.
	 */
	private GeoModel.GeoModelType collectionType;
	AccountManager accountManager;
	StringFormatter stringFormatter;
	DealresManager dealresManager;
	public MoreDealresCollectionButton(Context context) {
		super(context);
		initUI();
	}

	public MoreDealresCollectionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	private void initUI() {
		this.setOrientation(VERTICAL);
	}

	public void initCollectionButton( final CnGeoModel geoModel) {
		if (geoModel == null) {
			L.w("Trying to init ShareButton with a null reference");
			return;
		} else {
			// The cast throws ClassCastException if the model is not a Google place model.
			googlePlaceGeoModel= (CnGooglePlaceGeoModel) geoModel;
			collectionType = geoModel.getType();
			if( geoModel.getType() == GeoModel.GeoModelType.DEALRE_COLLECTION){
				collection_textview.setText(getResources().getString(R.string.Splitview_Text_CancelFavoriteDealer));
			}else{
				collection_textview.setText(getResources().getString(R.string.Splitview_Text_SetFavoriteDealer));
			}
			
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					collectionOperation(geoModel);
				}
			});
		}
	}

	private void collectionOperation(CnGeoModel geoModel) {
		String detail=geoModel.getName()+"\n";
		// The switch uses the stored collectionType, not the argument's type, so state changed by
		// earlier handler messages decides the action.
		switch (collectionType) {
		case DEALRE_COLLECTION:
			//"Remove from Favourite"
			dealresManager.UpdateOrDeleteVWCollect(accountManager.getCurrentUser().getEmail(), ((CnGooglePlaceGeoModel)geoModel).getId(),"0",mHandler);
			break;
		case DEALRE:
			// Goes through the handler so the search starts from handleMessage, like the other
			// steps.
			mHandler.sendEmptyMessage(5);
			break;
		default:
			break;
		}

	}
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs this view.
	 */
	Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				collectionType = GeoModel.GeoModelType.DEALRE;
				collection_textview.setText(getResources().getString(R.string.Splitview_Text_SetFavoriteDealer));
				break;
			case 2:
				// msg.obj holds the name of the current favourite dealer, empty if there is none
				String oldname = (String) msg.obj;
				// An empty name means no favourite exists yet, so the place is saved at once. A
				// null obj fails equals and goes to the dialog method, which returns early because
				// TextUtils.isEmpty(null) is true.
				if("".equals(oldname)){
					dealresManager.SaveVWCollect(accountManager.getCurrentUser().getEmail(), googlePlaceGeoModel.getId(), mHandler);
				}else{
					showPopWindowReplaceFavorite(oldname);
				}
				break;
			case 3:
				collectionType = GeoModel.GeoModelType.DEALRE_COLLECTION;
				collection_textview.setText(getResources().getString(R.string.Splitview_Text_CancelFavoriteDealer));
				break;
			case 4:// replacement confirmed in the dialog
				dealresManager.UpdateOrDeleteVWCollect(accountManager.getCurrentUser().getEmail(), googlePlaceGeoModel.getId(), "1", mHandler);
				break;
			case 5:
				searchDealreCollection();
				break;
			default:
				break;
			}
		}
		
	};
	private void searchDealreCollection() {
		new ArrayList<>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The manager call runs on a new thread, and its result can reach the view only
				// through mHandler.
				dealresManager.VWSearch(accountManager.getCurrentUser().getEmail(), "", "1", "", mHandler);
			}
		}).start();
	}
	public void showPopWindowReplaceFavorite(String oldname) {
		// No dialog appears when the old name is empty, the model or its name is missing, or the
		// old favourite has this place's name. In those cases the flow simply stops.
		if(TextUtils.isEmpty(oldname) || googlePlaceGeoModel==null || TextUtils.isEmpty(googlePlaceGeoModel.getName())||oldname.equals(googlePlaceGeoModel.getName())){
			return ;
		}
		new ConfirmDialog.Builder(getContext())
				.setTitle(R.string.Dealers_Popup_Title_Replace_Favorite)
				.setMessage(stringFormatter.getString(R.string.Dealers_Popup_Desc_Replace_Favorite, oldname, googlePlaceGeoModel.getName()))
				.addButton(R.string.Overall_BTN_Okay, true, new Runnable() {
					@Override
					public void run() {
						// Confirmation posts message 4 instead of calling the manager here, so the
						// update starts from the handler like the other steps.
						mHandler.sendEmptyMessage(4);

					}
				})
				.addButton(R.string.Overall_BTN_Cancel).show();

	}

}
