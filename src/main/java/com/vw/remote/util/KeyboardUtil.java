/*
 * Hides the soft keyboard for a view's window through InputMethodManager. The fragment overloads
 * resolve the fragment's view, and the one-argument form uses flags 0. A null view is logged as an
 * error and a fragment without a view as a warning; neither case throws.
 */
package com.vw.remote.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import de.ixmevex.logger.L;

public class KeyboardUtil {
  public static void hideKeyboard(@Nullable View view, int flags) {
    if (view != null) {
      InputMethodManager inputMethodManager =
          ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
      // getSystemService may return null, in which case nothing happens and nothing is logged.
      if (inputMethodManager != null) {
        // If the view is not attached, its window token is null and the call has no effect.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), flags);
      }
    } else {
      L.e("Cannot hide keyboard, the view is null!");
    }
  }

  public static void hideKeyboard(@NotNull Fragment fragment, int flags) {
    View view = fragment.getView();

    if (view != null) {
      hideKeyboard(view, flags);
    } else {
      L.w("Cannot hide keyboard, the fragment is not added or it's view is null!");
    }
  }

  public static void hideKeyboard(@NotNull Fragment fragment) {
    // Flags 0 adds no extra hide conditions.
    hideKeyboard(fragment, 0);
  }
}
