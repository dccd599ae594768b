/*
 * A row that inflates its own layout and fills an icon, a value, a unit and a description from the
 * tripInfoView styleable attributes; afterwards only the value can change, through setTripValue.
 */
package com.qualatra.vw.view.meetme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

public class MeetTripInfoView extends LinearLayout{

	private TextView valueText;
	
	public MeetTripInfoView(Context context) {
		super(context);
		init( context, null, 0);
	}
	
	public MeetTripInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init( context, attrs, 0 );
	}
	
	public MeetTripInfoView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init( context, attrs, defStyle );		
	}
	private void init(Context context, AttributeSet attrs, int defStyle){
		
		LayoutInflater.from(context).inflate(R.layout.meet_detail_tabhost_trip_element_layout, this);
		
		
		// With null attrs from the one-argument constructor no attribute has a value, so the texts
		// stay as the layout defines them.
		TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.tripInfoView);
	    
		// attribute indices: 0 image, 1 value text, 2 unit text, 3 description text
		ImageView iv = (ImageView)this.findViewById(R.id.meet_detail_tabhost_trip_flag_imageview);
        // Without an image attribute getDrawable returns null, which clears any image the layout
        // set.
        iv.setImageDrawable(a.getDrawable(0));
        
        valueText = (TextView)this.findViewById(R.id.meet_detail_tabhost_trip_value_textview);
        if(a.hasValue(1)){
        	// A reference such as a string resource gives an id above 0 and is read with getText,
        	// which keeps styling; a literal value gives 0 and is read with getString.
        	int resouceId = a.getResourceId(1,0);
        	if(resouceId>0){
        		valueText.setText(a.getText(1));
        	}else{
        		valueText.setText(a.getString(1));
        	}
        }
        
        
        TextView unitText = (TextView)this.findViewById(R.id.meet_detail_tabhost_trip_unit_textview);
        if(a.hasValue(2)){
        	int resouceId = a.getResourceId(2,0);
        	if(resouceId>0){
        		unitText.setText(a.getText(2));
        	}else{
        		unitText.setText(a.getString(2));
        	}
        }
        
        TextView descText = (TextView)this.findViewById(R.id.meet_detail_tabhost_trip_desc_textview);
        if(a.hasValue(3)){
        	int resouceId = a.getResourceId(3,0);
        	if(resouceId>0){
        		descText.setText(a.getText(3));
        	}else{
        		descText.setText(a.getString(3));
        	}
        }
        
        // Returns the TypedArray to the system pool, so it must not be read after this point.
        a.recycle(); 		
	}
	
	/**
	 * valueText is always set, because every constructor runs init.
	 */
	public void setTripValue(String text){
		valueText.setText(text);
	}
}
