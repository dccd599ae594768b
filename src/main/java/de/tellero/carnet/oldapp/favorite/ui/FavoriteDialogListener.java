package de.tellero.carnet.oldapp.favorite.ui;

/**
 * Called from saveClicked with the text field content. The favorite's name has already been
 * changed by then.
 */
public interface FavoriteDialogListener {

    /**
     * this dialog only saves the name of a favorite, not the location.
     */
    void onSaved(String result);
}
