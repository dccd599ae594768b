/*
 * Linear layout row whose bind shows the stage's name in stageName, which must be assigned before
 * bind is called.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.state.Stage;

public class StageItemView extends LinearLayout {

	TextView stageName;

	public StageItemView(Context context) {
		super(context);
	}

	public StageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bind(Stage stage) {
		stageName.setText(stage.getName());
	}
}
