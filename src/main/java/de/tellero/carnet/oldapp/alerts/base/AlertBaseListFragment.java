/*
 * Drives the shared screen of an alert list fragment, which shows one of four layouts at a time:
 * an empty notice, an error notice, an expired notice, or the list with its footer rows.
 * Subclasses must assign the protected view fields before calling any show or init method, because
 * each method uses them without checking for null. Each public method first switches visibility
 * through setUiState and then fills the views of the layout it just made visible. The empty and
 * error states share one image view and one text view.
 */
package de.tellero.carnet.oldapp.alerts.base;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;

public abstract class AlertBaseListFragment extends BaseFragment {
    protected ListView listView;
    protected TextView tvEmptyOrErrorContent;
    protected ImageView ivEmptyOrErrorImage;
    protected TextView tvAddNewElement;
    protected LinearLayout btnAddNewElement;
    protected LinearLayout emptyOrErrorLayout;
    protected LinearLayout listViewLayout;
    protected LinearLayout expiredLayout;
    protected TextView tvExpiredHeader;
    protected TextView tvExpiredContent;
    protected ImageView ivExpiredImage;

    public final static int UPDATE = 21;
    public final static int DELETE = 22;

    

    private enum UIState {
        ERROR,
        EMPTY,
        LIST,
        SYNCHRONIZE,
        EXPIRED,
    }

    /**
     * Sets the visibility of the four containers for one state. The add button shows only with the
     * empty notice or the list, and is hidden in ERROR and EXPIRED.
     */
    private void setUiState(UIState state) {
        switch (state) {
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
            case EXPIRED:
                emptyOrErrorLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.GONE);
                btnAddNewElement.setVisibility(View.GONE);
                expiredLayout.setVisibility(View.VISIBLE);
                break;
            // Any other state leaves every container as it was.
            default:
                break;
        }
    }

    public void showEmptyLayout(int drawableRessource, String emptyDescriptionText) {
        setUiState(UIState.EMPTY);
        ivEmptyOrErrorImage.setImageResource(drawableRessource);
        tvEmptyOrErrorContent.setText(emptyDescriptionText);
        // Makes links inside the text clickable, because without a movement method a TextView
        // ignores taps on link spans.
        tvEmptyOrErrorContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showErrorLayout(int drawableRessource, String errorDescriptionText) {
        setUiState(UIState.ERROR);
        ivEmptyOrErrorImage.setImageResource(drawableRessource);
        tvEmptyOrErrorContent.setText(errorDescriptionText);
        // Same link handling as the empty layout, since both states write into the same text view.
        tvEmptyOrErrorContent.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public void showExpiredLayout(int drawableRessource, String titleText, String contentText) {
        setUiState(UIState.EXPIRED);
        tvExpiredHeader.setText(titleText);
        tvExpiredContent.setText(contentText);
        // The expired layout has its own header, content and image views, so filling it never
        // touches the empty or error views.
        ivExpiredImage.setImageResource(drawableRessource);
    }

    public void initListLayoutWithFooter(Spannable... listFooterElements) {
        // The list is made visible before the footers are added, so the list shows even when no
        // footer text is passed.
        setUiState(UIState.LIST);
        addListFooterTexts(listFooterElements);
    }

    public void addListFooterTexts(Spannable... listFooterElements) {
        // Footers are added only while the list has none. Passing two texts adds two footer rows,
        // and a later call with three texts adds nothing. An empty argument also adds nothing.
        if (listView.getFooterViewsCount() == 0 && listFooterElements.length > 0) {
            for (Spannable footerElement : listFooterElements) {
                // Each text gets its own inflated row. The layout's root must be a TextView or the
                // cast fails, and the fragment must be attached for getActivity() to return an
                // activity.
                TextView footer = (TextView) getActivity().getLayoutInflater().inflate(R.layout.old_a_view_list_footer, null);
                // Otherwise the link gets not accessible:
                footer.setMovementMethod(LinkMovementMethod.getInstance());
                footer.setText(footerElement);
                listView.addFooterView(footer);
            }
        }
    }
}
