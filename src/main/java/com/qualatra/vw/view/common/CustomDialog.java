/*
 * A Dialog that is built through its nested Builder. The setters store a title, a content view and
 * a drawable id. create then lays these out top to bottom in a vertical LinearLayout and sets that
 * layout on a new dialog with no title bar.
 */
package com.qualatra.vw.view.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The main menu's list dialog (agenda, POI inbox): a title, the given content and an underline
 * picture at the bottom.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private View contentView;
		private int bottomResId;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setBottomResId(int bottomResId) {
			this.bottomResId = bottomResId;
			return this;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			// Must come before setContentView, so it is the first call on the new dialog. The
			// window title is dropped because the title is drawn as the layout's first row.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView titleView = new TextView(context);
			titleView.setText(title);
			layout.addView(titleView);
			// A null content view leaves just the title and, if set, the picture.
			if (contentView != null) {
				layout.addView(contentView);
			}
			// 0 is never a valid resource id and is the field's default, so it means no bottom
			// picture.
			if (bottomResId != 0) {
				ImageView bottom = new ImageView(context);
				bottom.setImageResource(bottomResId);
				layout.addView(bottom);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
