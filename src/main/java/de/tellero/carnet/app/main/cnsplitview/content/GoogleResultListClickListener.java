/*
 * Click listener that, on each click, posts a ShowFragmentEvent on the default EventBus carrying a
 * newly built GoogleResultListFragment and its TAG. Whichever subscriber handles that event shows
 * the result list.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.view.View;

import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnsearch.GoogleResultListFragment;
import de.tellero.carnet.app.main.cnsearch.GoogleResultListFragment_;

import org.greenrobot.eventbus.EventBus;

class GoogleResultListClickListener implements View.OnClickListener {

    final CurrentDevicePositionContent content;

    // region constructors
    GoogleResultListClickListener(CurrentDevicePositionContent content) {

        this.content = content;
    }
    // endregion

    // region override
    @Override
    public void onClick(View view) {

        // A new fragment instance is built for every click.
        EventBus.getDefault().post(new Main.ShowFragmentEvent(GoogleResultListFragment_.builder().build(), GoogleResultListFragment.TAG));
    }
    // endregion
}
