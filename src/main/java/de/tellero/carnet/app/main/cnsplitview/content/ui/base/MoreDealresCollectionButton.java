/*
 * Lets the user set or cancel a dealer as favourite through DealresManager, stepping through the
 * work with codes on mHandler. initCollectionButton stores the model, copies its type into
 * collectionType and sets the label. It installs either a demo-mode listener that only shows a
 * notice, or a listener that disables the button and calls collectionOperation. Codes 1 and 3
 * record the new state and re-enable the button. Code 2 chooses between saving at once and asking
 * to replace an existing favourite, code 4 does the replacement, code 5 starts a search and code 6
 * re-enables the button.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.StringFormatter;
import de.tellero.carnet.dealres.DealresManager;

import java.util.ArrayList;

public class MoreDealresCollectionButton extends MoreButton {
    public MoreDealresCollectionButton(Context context) {
        super(context);
        initUI();
    }

    public MoreDealresCollectionButton(Context context, AttributeSet attr) {
        super(context, attr);
        initUI();
    }

    private void initUI() {
        setOrientation(LinearLayout.VERTICAL);
    }

    TextView collection_textview;

    AccountManager accountManager;

    StringFormatter stringFormatter;

    DealresManager dealresManager;
    Demonstrator demonstrator;


    /**
     * Switches on collectionType, not on the model's own type, so the action follows the state
     * last set by codes 1 and 3. A current favourite is sent to UpdateOrDeleteVWCollect with flag
     * 0, while a non-favourite first goes through the search started by code 5.
     */
    private void collectionOperation(GooglePlaceGeoModel geoModel) {
        String s=geoModel.getName()+"\n";

        L.e("geoModel.getType()=="+geoModel.getType());
        switch (collectionType) {
            case DEALRE_COLLECTION:
                dealresManager.UpdateOrDeleteVWCollect(accountManager.getCurrentUser().getEmail(), geoModel.getId(), "0", mHandler);
                break;
            case DEALRE:
                mHandler.sendEmptyMessage(5);
                break;
            default:
                break;
        }

    }

    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * the view and runs the label and enable changes there, even when the search thread triggers
     * them. Codes 1, 2 and 3 are not posted anywhere in this class; mHandler is handed to every
     * DealresManager call here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 records the dealer as not a favourite; code 3 below records the opposite
                // state with the cancel label.
                case 1:
                    collectionType = GeoModel.GeoModelType.DEALRE;
                    collection_textview.setText(getResources().getString(R.string.Splitview_Text_SetFavoriteDealer));
                    setEnabled(true);
                    break;
                case 2:
                    // msg.obj must be a String holding the name of the current favourite. An empty
                    // string saves this dealer directly; any other name asks the user whether to
                    // replace that favourite.
                    String oldname = (String) msg.obj;
                    if ("".equals(oldname))
                        dealresManager.SaveVWCollect(accountManager.getCurrentUser().getEmail(), googlePlaceGeoModel.getId(), mHandler);
                    else
                        showPopWindowReplaceFavorite(oldname);
                    break;
                case 3:
                    collectionType = GeoModel.GeoModelType.DEALRE_COLLECTION;
                    collection_textview.setText(getResources().getString(R.string.Splitview_Text_CancelFavoriteDealer));
                    setEnabled(true);
                    break;
                case 4://replaceFavotite
                    // In this class code 4 is sent only by the replace dialog's OK button; it
                    // passes flag 1 where collectionOperation passes 0.
                    dealresManager.UpdateOrDeleteVWCollect(accountManager.getCurrentUser().getEmail(), googlePlaceGeoModel.getId(), "1", mHandler);
                    break;
                case 5:
                    searchDealreCollection();
                    break;
                case 6:
                    // Only re-enables the button, undoing the setEnabled(false) from the click
                    // without changing collectionType.
                    setEnabled(true);
                    break;
            }
        }
    };

    /**
     * Runs VWSearch for the current user on a new thread with the fixed arguments shown, and the
     * result comes back through mHandler.
     */
    private void searchDealreCollection() {
        final ArrayList<GooglePlaceGeoModel> list = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                dealresManager.VWSearch(accountManager.getCurrentUser().getEmail(), "", "1",
                        "", mHandler);
            }
        }).start();
    }

    GooglePlaceGeoModel googlePlaceGeoModel;

    /**
     * Holds the current favourite state read by collectionOperation; initCollectionButton seeds it
     * from the model and codes 1 and 3 update it.
     */
    private GeoModel.GeoModelType collectionType;

    /**
     * A null model is logged and nothing changes. Each call replaces the click listener, because a
     * view keeps only one.
     */
    public void initCollectionButton(final GooglePlaceGeoModel geoModel) {
        if (geoModel == null) {
            L.w("Trying to init ShareButton with a null reference");
            return;
        }
        googlePlaceGeoModel = geoModel;
        collectionType = geoModel.getType();

        if (geoModel.getType() == GeoModel.GeoModelType.DEALRE_COLLECTION) {
            collection_textview.setText(getResources().getString(R.string.Splitview_Text_CancelFavoriteDealer));
            // In demo mode a click only shows a notice, and the early return skips the real
            // listener. The notice uses MSG_Long_DemoMode only when the current vehicle's VIN
            // equals fuel_touareg, and the _vzt text otherwise.
            if(demonstrator.isInDemoMode()){
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String vin1 = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
                        boolean block = !"fuel_touareg".equals(vin1);

                        new ConfirmDialog.Builder(getContext()).setTitle(R.string.MSG_Short_DemoMode)
                                .setMessage(block ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode)
                                .show();
                    }
                });
                return;
            }
        } else {
            collection_textview.setText(getResources().getString(R.string.Splitview_Text_SetFavoriteDealer));
            // Same demo-mode handling as the favourite branch above.
            if(demonstrator.isInDemoMode()){
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String vin1 = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
                        boolean block = !"fuel_touareg".equals(vin1);

                        new ConfirmDialog.Builder(getContext()).setTitle(R.string.MSG_Short_DemoMode)
                                .setMessage(block ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode)
                                .show();
                    }
                });
                return;
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until a handler code re-enables it, which blocks
                // repeated clicks while a request is running.
                setEnabled(false);
                collectionOperation(geoModel);
            }
        });
    }

    /**
     * The message is formatted with the new dealer's name first and the existing favourite's name
     * second. OK sends code 4 and Cancel sends code 6.
     */
    public void showPopWindowReplaceFavorite(String oldname) {
        ConfirmDialog confirmDialog = new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Dealers_Popup_Title_Replace_Favorite)
                .setMessage(stringFormatter.getString(R.string.Dealers_Popup_Desc_Replace_Favorite, googlePlaceGeoModel.getName(), oldname))
                .addButton(R.string.Overall_BTN_Okay, true, new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(4);
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel, false, new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(6);
                    }
                })
                .build();

        // The dismiss listener also sends code 6, so the button is re-enabled when the dialog
        // closes without a button press.
        confirmDialog.show(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mHandler.sendEmptyMessage(6);
            }
        });
    }
}
