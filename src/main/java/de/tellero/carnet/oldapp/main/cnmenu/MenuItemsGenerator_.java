/*
 * Supplies a MenuItemsGenerator wired through AndroidAnnotations: getInstance_ creates it and
 * registers it for view-change notification, and onViewChanged later sets menuItemContainer.
 * activity is set only when the context is an Activity.
 */
package de.tellero.carnet.oldapp.main.cnmenu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemsGenerator_
	extends MenuItemsGenerator
	implements OnViewChangedListener
{

	private Context context_;
	private Object rootFragment_;

	private MenuItemsGenerator_(final Context context) {
			context_ = context;
			init_();
	}

private MenuItemsGenerator_(final Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
		init_();
}

	public static MenuItemsGenerator_ getInstance_(final Context context) {
			return new MenuItemsGenerator_(context);
	}

	public static MenuItemsGenerator_ getInstance_(final Context context, Object rootFragment) {
			return new MenuItemsGenerator_(context, rootFragment);
	}

	private void init_() {
			OnViewChangedNotifier.registerOnViewChangedListener(this);
			// A non-Activity context leaves activity null, so menu items are then built with a
			// null activity.
			if (context_ instanceof Activity) {
					activity = ((Activity) context_);
			} else {
					Log.w("MenuItemsGenerator_", "Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext Activity won't be populated");
			}
	}

	/**
	 * Re-registers for view notification and re-evaluates activity from the new context.
	 */
	public void rebind(Context context) {
			context_ = context;
			init_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
			// Runs when the registered views become available; until then menuItemContainer stays
			// null and update calls fail.
			menuItemContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.menuItemContainer));
	}
}
