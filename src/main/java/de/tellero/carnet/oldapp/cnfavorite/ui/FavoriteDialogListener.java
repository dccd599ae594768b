/*
 * Callback the edit dialog uses to hand back the name the user saved.
 */
package de.tellero.carnet.oldapp.cnfavorite.ui;

public interface FavoriteDialogListener {
    void onSaved(String name);
}
