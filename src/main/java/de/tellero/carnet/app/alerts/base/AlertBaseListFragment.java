/*
 * Base for alert list screens that switches between a list panel, an empty panel, an error panel
 * and an expired panel, with an add button shown only in the list and empty states. Subclasses
 * assign the protected view fields and then call one of the show or init methods. Each of those
 * methods first sets visibility through setUiState and then fills in the shown panel's image and
 * texts.
 */
package de.tellero.carnet.app.alerts.base;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;

public abstract class AlertBaseListFragment extends BaseFragment {

	public static final int UPDATE = 21;
	public static final int DELETE = 22;

	protected LinearLayout listViewLayout;
	protected ListView listView;

	protected LinearLayout emptyOrErrorLayout;
	protected ImageView ivEmptyOrErrorImage;
	protected TextView tvEmptyOrErrorContent;

	protected LinearLayout expiredLayout;
	protected ImageView ivExpiredImage;
	protected TextView tvExpiredHeader;
	protected TextView tvExpiredContent;

	protected LinearLayout btnAddNewElement;
	protected TextView tvAddNewElement;

	/**
	 * SYNCHRONIZE has no case in setUiState, so passing it leaves every visibility as it was.
	 */
	private enum UIState {
		ERROR, EMPTY, LIST, SYNCHRONIZE, EXPIRED;
	}

	/**
	 * Each handled case sets all four views, so the result never depends on the previous state.
	 * The view fields must be assigned before the first call, or it throws NullPointerException.
	 */
	private void setUiState(UIState newState) {
		switch (newState) {

		case EXPIRED:
			emptyOrErrorLayout.setVisibility(View.GONE);
			listViewLayout.setVisibility(View.GONE);
			btnAddNewElement.setVisibility(View.GONE);
			expiredLayout.setVisibility(View.VISIBLE);
			break;

		case ERROR:
			emptyOrErrorLayout.setVisibility(View.VISIBLE);
			listViewLayout.setVisibility(View.GONE);
			btnAddNewElement.setVisibility(View.GONE);
			expiredLayout.setVisibility(View.GONE);
			break;

		case EMPTY:
			emptyOrErrorLayout.setVisibility(View.VISIBLE);
			btnAddNewElement.setVisibility(View.VISIBLE);

			listViewLayout.setVisibility(View.GONE);
			expiredLayout.setVisibility(View.GONE);
			break;

		case LIST:
			listViewLayout.setVisibility(View.VISIBLE);
			btnAddNewElement.setVisibility(View.VISIBLE);

			emptyOrErrorLayout.setVisibility(View.GONE);
			expiredLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	public void showEmptyLayout(int drawableRessource, String message) {
		setUiState(UIState.EMPTY);
		ivEmptyOrErrorImage.setImageResource(drawableRessource);
		tvEmptyOrErrorContent.setText(message);
		// Lets link spans in the displayed text respond to taps.
		tvEmptyOrErrorContent.setMovementMethod(LinkMovementMethod.getInstance());
		tvEmptyOrErrorContent.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Uses the same image and text views as the empty state; only the add button differs, and it
	 * is hidden here.
	 */
	public void showErrorLayout(int drawableRessource, String message) {
		setUiState(UIState.ERROR);
		ivEmptyOrErrorImage.setImageResource(drawableRessource);
		tvEmptyOrErrorContent.setText(message);
		tvEmptyOrErrorContent.setMovementMethod(LinkMovementMethod.getInstance());
		tvEmptyOrErrorContent.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void showExpiredLayout(int drawableRessource, String title, String message) {
		setUiState(UIState.EXPIRED);
		tvExpiredHeader.setText(title);
		tvExpiredContent.setText(message);
		ivExpiredImage.setImageResource(drawableRessource);
	}

	/**
	 * Shows the list before adding footers. On a later call the footers already present block new
	 * ones, so the first set stays.
	 */
	public void initListLayoutWithFooter(Spannable... footerDefinitions) {
		setUiState(UIState.LIST);
		addListFooterTexts(footerDefinitions);
	}

	/**
	 * Adds footers only when the list has none yet and at least one was passed, so repeated calls
	 * never duplicate them: a second call with two new spannables changes nothing. Each footer is
	 * inflated from a_view_list_footer and cast to TextView, so that layout's root must be a
	 * TextView. getActivity() must be non-null, meaning the fragment is attached.
	 */
	public void addListFooterTexts(Spannable... footers) {
		if (listView.getFooterViewsCount() == 0 && footers.length > 0) {
			for (Spannable footer : footers) {
				TextView footerTextView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.a_view_list_footer, null);
				footerTextView.setMovementMethod(LinkMovementMethod.getInstance());
				footerTextView.setText(footer);
				listView.addFooterView(footerTextView);
			}
		}
	}
}
