package de.tellero.carnet.swith;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.brivebex.vzt.library.ui.act.SwithCarActivity;

/**
 * The app's entry to adding an account when none is known: the car-model choice of the China home
 * (the first model returns to this app's login, the others open the China-home login).
 */
public class SwithActivity1 extends SwithCarActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SwithActivity1_.class);
        context.startActivity(intent);
    }

    public static void actionStart(Fragment fragment) {
        actionStart(fragment.getActivity());
    }
}
