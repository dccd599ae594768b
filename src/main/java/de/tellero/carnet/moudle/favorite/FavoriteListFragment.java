/*
 * Fragment holding a list view, an empty-state layout and an in-memory list of favorite items that
 * starts empty; the item click handler receives a single favorite item.
 */
package de.tellero.carnet.moudle.favorite;

import android.widget.ListView;
import android.widget.RelativeLayout;

import de.tellero.carnet.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListFragment extends BaseFragment {

    public static final String TAG = FavoriteListFragment.class.getSimpleName();

    ListView listView;

    RelativeLayout relayoutEmpty;

    private List<FavoriteItemBean> mFavoriteItemBeans = new ArrayList<>();

    public void mListViewItemClick(FavoriteItemBean item){

    }

}
