/*
 * Row that shows an edit-favourite label for a Favorite and, when tapped, opens the edit screen by
 * posting a fragment event. initWithFavorite must run before the first tap, because the tap reads
 * the stored favorite.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.cnfavorite.EditFavoriteFragment;
import de.tellero.carnet.oldapp.cnfavorite.EditFavoriteFragment_;
import de.tellero.carnet.oldapp.cnfavorite.model.Favorite;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import org.greenrobot.eventbus.EventBus;

public class MoreEditFavoriteButton extends MoreButton {

	TextView tvFavorite;

	private Favorite favorite;

	StringFormatter stringFormatter;

	public MoreEditFavoriteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi();
	}

	private void initUi() {
		setOrientation(VERTICAL);
	}

	public void initWithFavorite(Favorite favorite) {
		if (favorite == null) {
			L.w("Trying to init EditFavoriteButton with a null reference");
			return;
		} else {
			this.favorite = favorite;
			// The label is the formatted string with the favourite's name filled in.
			tvFavorite.setText(stringFormatter.getString(R.string.Fav_BTN_EditFavorite, favorite.getName()));
		}
	}


	/**
	 * Hands the fragment favorite.clone() rather than the held instance, and the fragment is shown
	 * by whoever handles Main.ShowFragmentEvent.
	 */
	void buttonClicked() {
		EditFavoriteFragment editFavoriteFragment = EditFavoriteFragment_
				.builder()
				.favorite(favorite.clone())
				.build();
		EventBus.getDefault().post(new Main.ShowFragmentEvent(editFavoriteFragment, EditFavoriteFragment.TAG));
	}
}
