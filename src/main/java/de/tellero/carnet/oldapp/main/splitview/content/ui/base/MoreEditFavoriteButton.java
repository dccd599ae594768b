/*
 * Button labelled with a favorite's name that opens the favorite editing screen by posting a
 * fragment event on EventBus.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.favorite.EditFavoriteFragment;
import de.tellero.carnet.oldapp.favorite.EditFavoriteFragment_;
import de.tellero.carnet.oldapp.favorite.model.Favorite;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;

public class MoreEditFavoriteButton extends MoreButton {

    TextView tvFavorite;

    StringFormatter stringFormatter;

    private Favorite favorite;

    public MoreEditFavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi();
    }

	private void initUi() {
        setOrientation(LinearLayout.VERTICAL);
	}

    public void initWithFavorite(Favorite favorite) {
        // A null favorite is only logged, which leaves the earlier favorite and label in place;
        // tvFavorite and stringFormatter must already be set.
        if (favorite == null) {
            L.w("Trying to init EditFavoriteButton with a null reference");
            return;
        }
        this.favorite = favorite;
        tvFavorite.setText(stringFormatter.getString(R.string.Fav_BTN_EditFavorite, favorite.getName()));
    }

    void buttonClicked() {
        // This needs an earlier successful initWithFavorite. The fragment gets a clone rather than
        // the held instance, and whoever handles Main.ShowFragmentEvent shows the screen.
        EditFavoriteFragment editFavoriteFragment = EditFavoriteFragment_.builder().favorite(favorite.clone()).build();
        EventBus.getDefault().post(new Main.ShowFragmentEvent(editFavoriteFragment, EditFavoriteFragment.TAG));
    }
}
