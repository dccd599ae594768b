/*
 * Shows an edit-favourite label for one Favorite and opens the edit screen for it.
 * initWithFavorite stores the favorite and formats the label with its name through
 * stringFormatter. buttonClicked then builds an EditFavoriteFragment from a clone of that favorite
 * and posts a ShowFragmentEvent on the default EventBus.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.cnfavorite.EditFavoriteFragment;
import de.tellero.carnet.app.cnfavorite.EditFavoriteFragment_;
import de.tellero.carnet.app.cnfavorite.model.Favorite;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;

public class MoreEditFavoriteButton extends MoreButton {

    public MoreEditFavoriteButton(Context context, AttributeSet attr) {
        super(context, attr);
        initUi();
    }

    private void initUi() {
        setOrientation(LinearLayout.VERTICAL);
    }

    TextView tvFavorite;

    StringFormatter stringFormatter;

    private Favorite favorite;

    /**
     * tvFavorite and stringFormatter must already be set. A null favorite is logged and leaves the
     * earlier favorite and label in place.
     */
    public void initWithFavorite(final Favorite favorite) {


        if (favorite == null) {
            L.w("Trying to init EditFavoriteButton with a null reference");
            return;
        }

        this.favorite = favorite;
        tvFavorite.setText(stringFormatter.getString(R.string.Fav_BTN_EditFavorite, favorite.getName()));
    }

    /**
     * Needs initWithFavorite to have stored a favorite first. The fragment gets favorite.clone()
     * with isFavoriteLocationFromCDP set to true, and the event carries EditFavoriteFragment.TAG.
     */
    void buttonClicked() {
        EditFavoriteFragment editFavoriteFragment = EditFavoriteFragment_.builder().favorite(favorite.clone()).isFavoriteLocationFromCDP(true).build();
        EventBus.getDefault().post(new Main.ShowFragmentEvent(editFavoriteFragment, EditFavoriteFragment.TAG));
    }

}
