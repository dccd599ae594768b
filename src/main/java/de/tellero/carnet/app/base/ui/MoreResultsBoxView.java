/*
 * Shows a box of up to three filter buttons, for contacts, calendar and POI. Each button sets the
 * matching active filter on the shared MultiSourceManager. The fields are filled in by
 * MoreResultsBoxView_ after inflation, so they are null before that.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.tellero.carnet.app.cnsearch.MultiSourceManager;

public class MoreResultsBoxView extends LinearLayout {

	LinearLayout searchResultsMoreContentsLayout;
	ViewGroup btnMoreContentsFilterContactsLayout;
	ViewGroup btnMoreContentsFilterCalendarLayout;
	ViewGroup btnMoreContentsFilterPoiLayout;
	MultiSourceManager cnmultiSourceManager;

	public MoreResultsBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void onMoreContentsFilterContactsClick() {
		cnmultiSourceManager.setActiveFilter(MultiSourceManager.FilterType.CONTACTS);
	}

	void onMoreContentsFilterCalendarClick() {
		cnmultiSourceManager.setActiveFilter(MultiSourceManager.FilterType.CALENDAR);

	}

	void onMoreContentsFilterPoiClick() {
		cnmultiSourceManager.setActiveFilter(MultiSourceManager.FilterType.POI);
	}

	/**
	 * Shows the container and sets each button's visibility on its own. Passing all false shows an
	 * empty box.
	 */
	public void show(boolean showFilterContact, boolean showFilterCalendar, boolean showFilterPoi) {
		searchResultsMoreContentsLayout.setVisibility(VISIBLE);
		showMoreContentsFilterContactsButton(showFilterContact);
		showMoreContentsFilterCalendarButton(showFilterCalendar);
		showMoreContentsFilterPoiButton(showFilterPoi);
	}

	/**
	 * Hides only the container; the button visibilities stay until the next show call resets them.
	 */
	public void hide() {
		searchResultsMoreContentsLayout.setVisibility(GONE);
	}

	private void showMoreContentsFilterContactsButton(boolean show) {
		btnMoreContentsFilterContactsLayout.setVisibility(show ? VISIBLE : GONE);
	}

	private void showMoreContentsFilterCalendarButton(boolean show) {
		btnMoreContentsFilterCalendarLayout.setVisibility(show ? VISIBLE : GONE);
	}

	private void showMoreContentsFilterPoiButton(boolean show) {
		btnMoreContentsFilterPoiLayout.setVisibility(show ? VISIBLE : GONE);
	}


}
