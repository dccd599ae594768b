package de.tellero.carnet.app.version;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;

/**
 * Lets the user pick where to download the new version from: the product page or one of two app
 * markets. The chosen address opens in the browser and the dialog closes.
 */
public class SelectDownDialog extends Dialog {

	private final Context context;
	private final String[] urls;

	public SelectDownDialog(Context context, String websiteUrl, String marketUrl1, String marketUrl2) {
		super(context);
		this.context = context;
		this.urls = new String[]{websiteUrl, marketUrl1, marketUrl2};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.Version_Download_Title);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int[] labels = {R.string.Version_Download_Website, R.string.Version_Download_Market_1, R.string.Version_Download_Market_2};
		for (int i = 0; i < urls.length; i++) {
			final String url = urls[i];
			Button button = new Button(context);
			button.setText(labels[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					open(url);
				}
			});
			layout.addView(button);
		}
		setContentView(layout);
	}

	private void open(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no browser on the device: nothing to open
		}
		dismiss();
	}
}
