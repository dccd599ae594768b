/*
 * Collapsible section: a title row that shows or hides a content frame when tapped. Constructors
 * only store the context. init inflates ni_expandable_view, inserts it, looks up the title,
 * content frame and indicator icon, and wires the title click to toggle between expandView and
 * closeView. Those two methods keep isExpand, the icon and the frame visibility in step. setTitle
 * and setContentView write into the views that init created, so init must be called first.
 */
package com.qualatra.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

/**
 * 可展开的View
 * @ClassName: NIExpandableView
 * @Description: NIExpandableView
 * 
 */
public class NIExpandableView extends RelativeLayout {
	private Context mContext;// 只引用, 不创建不释放
	private LinearLayout bodyLayout;
	private TextView titleView;
	private FrameLayout contenter;
	private ImageView ic;
	/**
	 * Starts false, so the first title tap calls expandView.
	 */
	private boolean isExpand;
	/**
	 * Creates no children; the body exists only after init.
	 */
	public NIExpandableView(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	public void init(Context inContext){
		mContext = inContext;
		// Inflating with a null parent means the layout params on the XML root are not applied to
		// bodyLayout.
		bodyLayout=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ni_expandable_view, null);
		// Index 0 puts the body beneath any children the layout already holds; each call to init
		// adds another body.
		addView(bodyLayout,0);
		titleView=(TextView)bodyLayout.findViewById(R.id.niexpand_title_tv);
		contenter=(FrameLayout)bodyLayout.findViewById(R.id.niexpand_content_ll);
		ic=(ImageView)bodyLayout.findViewById(R.id.niexpand_checkmark_ic);
		// The title acts as the toggle, choosing expand or close from the current isExpand value.
		titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isExpand){
					closeView();
				}else{
					expandView();
				}
			}
		});
	};
	public void expandView(){
		isExpand=true;
		ic.setImageResource(R.drawable.event_create_checkmark_expand);
		contenter.setVisibility(VISIBLE);
	}
	public void closeView(){
		isExpand=false;
		ic.setImageResource(R.drawable.event_create_checkmark_close);
		contenter.setVisibility(GONE);
	}
	public void setTitle(String title){
		if(title!=null)
			titleView.setText(title);
	}
	public void setContentView(View content){
		// Null is ignored; each non-null view is inserted at index 0, in front of earlier content
		// in the frame's child order.
		if(content!=null)
			contenter.addView(content,0);
	}
	public NIExpandableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public NIExpandableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

}
