/*
 * A box of search filter buttons. show makes the container visible and shows or hides the
 * contacts, calendar and POI button layouts per flag, and hide collapses the whole box. Each
 * button sets the matching active filter on the CnMultiSourceManager.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.cnsearch.CnMultiSourceManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is inflated, the views bound and the clicks wired by MoreResultsBoxView_, so a plain
 * instance of this class has null views.
 */
@EViewGroup(R.layout.old_a_view_more_results_box)
public class MoreResultsBoxView extends LinearLayout {

    @ViewById
    LinearLayout searchResultsMoreContentsLayout;

    @ViewById
    ViewGroup btnMoreContentsFilterContactsLayout;

    @ViewById
    ViewGroup btnMoreContentsFilterCalendarLayout;

    @ViewById
    ViewGroup btnMoreContentsFilterPoiLayout;


    @Bean
    CnMultiSourceManager cnmultiSourceManager;

    public MoreResultsBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Click(R.id.btnMoreContentsFilterContacts)
    void onMoreContentsFilterContactsClick() {
        cnmultiSourceManager.setActiveFilter(CnMultiSourceManager.FilterType.CONTACTS);
    }

    @Click(R.id.btnMoreContentsFilterCalendar)
    void onMoreContentsFilterCalendarClick() {
        cnmultiSourceManager.setActiveFilter(CnMultiSourceManager.FilterType.CALENDAR);
    }

    @Click(R.id.btnMoreContentsFilterPoi)
    void onMoreContentsFilterPoiClick() {
        cnmultiSourceManager.setActiveFilter(CnMultiSourceManager.FilterType.POI);
    }

    /**
     * The container is made visible whatever the flags are, so passing all false shows an empty
     * box.
     */
    public void show(boolean includeContacts, boolean includeCalendarEntries, boolean includePoiEntries) {
        searchResultsMoreContentsLayout.setVisibility(VISIBLE);
        showMoreContentsFilterContactsButton(includeContacts);
        showMoreContentsFilterCalendarButton(includeCalendarEntries);
        showMoreContentsFilterPoiButton(includePoiEntries);
    }

    public void hide() {
        searchResultsMoreContentsLayout.setVisibility(GONE);
    }

    private void showMoreContentsFilterContactsButton(boolean show) {
        btnMoreContentsFilterContactsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showMoreContentsFilterCalendarButton(boolean show) {
        btnMoreContentsFilterCalendarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showMoreContentsFilterPoiButton(boolean show) {
        btnMoreContentsFilterPoiLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }


}
