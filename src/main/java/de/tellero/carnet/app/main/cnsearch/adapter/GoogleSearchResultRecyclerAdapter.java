/*
 * RecyclerView adapter for place results that arrive in pages of 20, with an optional footer row
 * showing a loading or no-more status. All rows come from listOfGooglePlaceGeoModels, which the
 * initWithSearchMapResultList overloads append to or replace before refreshing. Unless ModApp's
 * is_Dealre is set, a footer follows the data whenever its size is a multiple of 20, zero
 * included. getItemCount and getItemViewType must keep that same rule. setHasMore picks the footer
 * text, and isFadeTips reports whether the no-more footer has hidden itself.
 */
package de.tellero.carnet.app.main.cnsearch.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.ui.GooglePlaceListItemView;
import de.tellero.carnet.app.main.cnsearch.ui.GooglePlaceListItemView_;

import java.util.ArrayList;
import java.util.List;

/**
 * Google 搜索结果
 */
public class GoogleSearchResultRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    UnitSpec unitSpec;
    Activity activity;

    private OnItemClickListener onItemClickListener;

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder.
     */
    private int normalType = 0;
    private int footType = 1;
    /**
     * Chooses the footer's branch in onBindViewHolder. Starts true.
     */
    private boolean hasMore = true;// true 代表可以继续加载更多

    /**
     * Becomes true only after the no-more footer hides itself, and goes back to false when a
     * loading footer is bound.
     */
    private boolean fadeTips = false;
    /**
     * Tied to the main looper so the delayed footer hide touches views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // initialize with empty list
    private List<GooglePlaceGeoModel> listOfGooglePlaceGeoModels = new ArrayList<>();
    private boolean isLastParkingPositionAvailable = true;

    /**
     * Appends using the current parking flag, leaving that flag unchanged.
     */
    public void initWithSearchMapResultList(List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResult) {
        initWithSearchMapResultList(listOfSearchMapGooglePlaceResult, isLastParkingPositionAvailable);
    }

    public void initWithSearchMapResultList(List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResult,
                                            boolean isLastParkingPositionAvailable) {

        // Appends rather than replaces. Passing the same list twice duplicates every entry, and a
        // null list throws.
        listOfGooglePlaceGeoModels.addAll(listOfSearchMapGooglePlaceResult);

        this.isLastParkingPositionAvailable = isLastParkingPositionAvailable;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list only for a non-empty input, a page other than -1, an input longer
     * than the current list, and a current size of at most 60. For example, 20 held and 40 given
     * gives 40, while 40 held and 40 given changes nothing. The refresh runs in every case.
     */
    public void initWithSearchMapResultList(List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResult, int pageNumStr) {

        if (listOfSearchMapGooglePlaceResult != null && !listOfSearchMapGooglePlaceResult.isEmpty()
                && pageNumStr != -1) {

            if (listOfGooglePlaceGeoModels.size() < listOfSearchMapGooglePlaceResult.size()
                    && listOfGooglePlaceGeoModels.size() <= 60) {

                listOfGooglePlaceGeoModels.clear();
                listOfGooglePlaceGeoModels.addAll(listOfSearchMapGooglePlaceResult);
            }
        }

        notifyDataSetChanged();
    }

    public void initWithSearchMapResultList(List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResult,
                                            boolean isLastParkingPositionAvailable, int pageNumStr) {

        if (listOfSearchMapGooglePlaceResult != null && !listOfSearchMapGooglePlaceResult.isEmpty()
                && pageNumStr != -1) {
            // Appends just the requested page's slice, with pages counted from 1. For page 2, an
            // input of 40 adds items 20 to 39, and an input of 35 adds items 20 to 34. The input
            // must hold at least (page − 1) × 20 items, or subList throws.
            if (listOfSearchMapGooglePlaceResult.size() == pageNumStr * 20) {
                listOfGooglePlaceGeoModels.addAll(listOfSearchMapGooglePlaceResult.subList((pageNumStr - 1) * 20, pageNumStr * 20));
            } else {
                listOfGooglePlaceGeoModels.addAll(listOfSearchMapGooglePlaceResult.subList((pageNumStr - 1) * 20, listOfSearchMapGooglePlaceResult.size()));
            }
        }

        // The flag is stored even when nothing was appended.
        this.isLastParkingPositionAvailable = isLastParkingPositionAvailable;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each normal holder gets a newly built item view. The footer is inflated without a
        // parent, so LayoutInflater ignores its root layout parameters.
        if (viewType == normalType) {

            return new NormalHolder(GooglePlaceListItemView_.build(activity));
        } else {
            return new FootHolder(LayoutInflater.from(activity).inflate(R.layout.footview_google_search_result_recycler, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalHolder) {
            // A normal holder beyond the data is left with whatever it showed before.
            if (position >= listOfGooglePlaceGeoModels.size()) {
                return;
            }
            final GooglePlaceGeoModel googlePlace = listOfGooglePlaceGeoModels.get(position);

            if (isLastParkingPositionAvailable) {
                Pair<String, String> distanceAndUnit = unitSpec.distanceWithUnitFor(googlePlace.getDistance());
                ((NormalHolder) holder).googlePlaceListItemView.bind(googlePlace, distanceAndUnit);

            } else { // no last parking position
                ((NormalHolder) holder).googlePlaceListItemView.bind(googlePlace, null);
            }
            // The click listener is captured at bind time. A listener set later reaches only rows
            // bound after that. onLongClick is never called from here.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onClick(googlePlace);
                    }
                });
            }
        } else {
            ((FootHolder) holder).tips.setVisibility(View.VISIBLE);
            // While more can load, any pending hide is cancelled and fadeTips is reset. The
            // loading text is set only for a non-empty list. An empty list keeps the footer's
            // current text.
            if (hasMore) {
                mHandler.removeCallbacksAndMessages(null);
                fadeTips = false;
                if (listOfGooglePlaceGeoModels.size() > 0) {
                    ((FootHolder) holder).tips.setText("正在加载更多...");
                }
            } else {
                // With nothing more to load and a non-empty list, the footer shows the no-more
                // label, then hides after 500 ms and sets fadeTips.
                if (listOfGooglePlaceGeoModels.size() > 0) {
                    ((FootHolder) holder).tips.setText(activity.getResources().getString(R.string.Search_Load_Label_NoMoreResult));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((FootHolder) holder).tips.setVisibility(View.GONE);
                            fadeTips = true;
                        }
                    }, 500);
                }
            }
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // With is_Dealre set there is never a footer.
        if (ModApp.getInstance().is_Dealre) {
            return listOfGooglePlaceGeoModels.size();
        } else {
            // For example, 40 items give a count of 41 with the footer last, 35 give 35 with no
            // footer, and 0 give 1, a footer alone.
            if (listOfGooglePlaceGeoModels.size() % 20 == 0) {
                return listOfGooglePlaceGeoModels.size() + 1;
            } else {
                return listOfGooglePlaceGeoModels.size();
            }
        }
    }

    /**
     * The data size, which is the footer's position whenever a footer is shown.
     */
    public int getRealLastPosition() {
        return listOfGooglePlaceGeoModels.size();
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    class NormalHolder extends RecyclerView.ViewHolder {

        /**
         * The same view as itemView, kept with its concrete type so bind can be called.
         */
        private GooglePlaceListItemView googlePlaceListItemView;

        public NormalHolder(View itemView) {
            super(itemView);
            googlePlaceListItemView = (GooglePlaceListItemView) itemView;
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        /**
         * The status text view from the footer layout.
         */
        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = itemView.findViewById(R.id.tips);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must match getItemCount's footer rule, or the last row gets the wrong holder type.
        if (ModApp.getInstance().is_Dealre) {
            return normalType;
        } else {
            if (listOfGooglePlaceGeoModels.size() % 20 == 0) {
                // Only the final position is a footer, and only when the size is a multiple of 20.
                if (position == getItemCount() - 1) {
                    return footType;
                } else {
                    return normalType;
                }
            } else {
                return normalType;
            }
        }
    }

    /**
     * Read the next time the footer is bound, so a footer already on screen changes only after it
     * is bound again.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Only onClick is called by this adapter.
     */
    public interface OnItemClickListener {
        void onClick(GooglePlaceGeoModel googlePlace);

        void onLongClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does not refresh the view, so callers must notify or call an init method afterwards.
     */
    public void clearList() {
        if (listOfGooglePlaceGeoModels != null) {
            listOfGooglePlaceGeoModels.clear();
        }
    }
}
