package de.tellero.carnet.app.cnfavorite.ui;

public interface FavoriteDialogListener
{
    /**
     * Called with the text field's content once Save is tapped.
     */
    void onSaved(String accountName);
}
