package de.ixmevex.quartettuikit.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;

import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.databinding.ObservableStringTextWatcher;
import de.ixmevex.quartettuikit.R;
import de.ixmevex.quartettuikit.util.DrawableUtil;
import de.ixmevex.quartettuikit.widget.CachedImageView;

import kotlin.text.StringsKt;

public class DataBindingAdapters {

    private DataBindingAdapters() {
        // Utility class, do not instantiate.
    }

    // CachedImageView

    /**
     * @see {@link CachedImageView#setImageUrl} for details.
     */
    public static void bindImageUrlToCachedImageView(CachedImageView cachedImageView, String imageUrl) {
        cachedImageView.setImageUrl(imageUrl);
    }

    // TextInputLayout

    /**
     * Binds an observable to a TextInputLayout.
     */
    public static void bindObservableStringToTextInputLayout(TextInputLayout textInputLayout, ObservableString observableString) {
        // Look up the previously bound observable and its listener
        Pair pair = (Pair) textInputLayout.getTag(R.id.bound_observable);

        // The tag holds a Pair of (bound observable, its watcher). Rebinding the same observable
        // skips this block, so the EditText never gets a second watcher for it.
        if (pair == null || pair.first != observableString) {
            // The TextInputLayout is not already bound to this specific observable...
            if (pair != null && textInputLayout.getEditText() != null) {
                // ...but is has been bound to some other observable => remove the old listener:
                textInputLayout.getEditText().removeTextChangedListener((TextWatcher) pair.second);
            }

            // Create a new watcher for the new observable...
            ObservableStringTextWatcher observableStringTextWatcher = new ObservableStringTextWatcher(observableString);

            // ...add it to the TextInputLayout as a tag...
            textInputLayout.setTag(R.id.bound_observable, new Pair(observableString, observableStringTextWatcher));

            // ...and add it as a listener to the TextInputLayout:
            EditText editText = textInputLayout.getEditText();
            if (editText != null) {
                editText.addTextChangedListener(observableStringTextWatcher);
            }
        }

        // Update the text if it differs from the current value.
        String newValue = observableString.get();
        // Comparing first matters because setText fires the watcher, which writes back into the
        // observable. Skipping equal text avoids that round trip and leaves the cursor alone when
        // nothing changed.
        if (!textInputLayout.getEditText().getText().toString().equals(newValue)) {
            textInputLayout.getEditText().setText(newValue);
        }
    }

    // WebView

    public static void bindObservableStringToWebView(WebView webView, ObservableString observableString) {
        String url = observableString.get();
        // A null or blank value loads nothing, so the WebView keeps showing its current page.
        if (url != null && !StringsKt.isBlank(url))
            webView.loadUrl(url);
    }

    // SwipeRefreshLayout

    /**
     * @see {@link SwipeRefreshLayout#setRefreshing} for details.
     */
    public static void bindRefreshState(SwipeRefreshLayout swipeRefreshLayout, boolean shouldRefresh) {
        swipeRefreshLayout.setRefreshing(shouldRefresh);
    }

    /**
     * @see {@link SwipeRefreshLayout#setOnRefreshListener} for details.
     */
    public static void bindOnRefreshListener(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    // TextView

    /**
     * @see {@link DrawableUtil#getDrawableTinted} for details.
     */
    public static void tintDrawable(TextView textView, int tintColor) {
        // Compound drawables come in the order left, top, right, bottom. Empty slots stay null in
        // the copy, so only the existing drawables get tinted.
        Drawable[] origDrawables = textView.getCompoundDrawables();
        Drawable[] drawables = new Drawable[4];

        for (int i = 0; i < origDrawables.length; i++) {
            if (origDrawables[i] != null) {
                drawables[i] = DrawableUtil.getDrawableTinted(origDrawables[i], tintColor);
            }
        }

        // setCompoundDrawables does not assign bounds itself. The drawables are drawn with
        // whatever bounds they already carry.
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
