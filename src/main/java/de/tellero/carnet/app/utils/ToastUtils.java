package de.tellero.carnet.app.utils;

import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows the text as a short toast in the middle of the screen, on the application context.
     */
    public static void showTextToastGCST(String text) {
        Toast toast = Toast.makeText(Lz.getApp(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
