/*
 * Shows a prompt that back presses and outside touches cannot dismiss. Each of its three text
 * buttons starts CnMainActivity and finishes the host activity, and two of them first store "1"
 * through SpImp.setIsroot. setMsg wires those buttons. It needs the two-argument constructor,
 * which inflates the layout and records the activity, and it needs a caller-assigned spImp.
 */
package de.tellero.carnet.app.root;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.oldapp.sp.SpImp;

public class RootDialog extends Dialog {

	public View view;
	private Activity activity;
	/**
	 * Must be assigned by the caller before either select button is clicked, since their handlers
	 * call it directly.
	 */
	public SpImp spImp;

	public RootDialog(Activity context) {
		super(context);
	}

	public RootDialog(Context context, int theme) {
		super(context, theme);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		view = View.inflate(context, R.layout.root_prompt_dialog, null);
		TextUtilsType.replaceFont(view,"fonts/VWThesis_MQB_Light_130605.ttf");
		setContentView(view);
		// The cast requires the context given here to be an Activity, which the click handlers use
		// to start the next screen and then finish.
		activity = (Activity) context;
	}
	
	 public void setMsg(){
		 TextView continueTv = (TextView)this.findViewById(R.id.continueTv);
		 // Declared final because the anonymous listeners below read them.
		 final TextView select_true_btn = (TextView)this.findViewById(R.id.select_true_btn);
		 final TextView select_tick_btn = (TextView)this.findViewById(R.id.select_tick_btn);
		 continueTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
			        intent.setClass(activity, CnMainActivity.class);
			        activity.startActivity(intent);
			        activity.finish();
				}
			});
		 select_true_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					select_tick_btn.setVisibility(View.VISIBLE);
					spImp.setIsroot("1");
					Intent intent = new Intent();
			        intent.setClass(activity, CnMainActivity.class);
			        activity.startActivity(intent);
			        activity.finish();
				        
				}
			});
		 select_tick_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					select_tick_btn.setVisibility(View.GONE);
					spImp.setIsroot("1");
					Intent intent = new Intent();
			        intent.setClass(activity, CnMainActivity.class);
			        activity.startActivity(intent);
			        activity.finish();
				}
			});
	 }
}
