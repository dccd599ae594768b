/*
 * Holds typefaces in one shared instance and applies the regular one across a view tree. Code sets
 * the face with setTypeface(Typeface) first. The NI widgets then read it through
 * getInstance().getTypeface() when they are constructed, and setTypeface(View) walks an existing
 * hierarchy and assigns it to every text-bearing view. The light and bold faces are only stored
 * and returned here; nothing in this class applies them.
 */
package com.qualatra.android.common;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.ActionBarContainer;
import com.actionbarsherlock.internal.widget.ActionBarContextView;
import com.actionbarsherlock.internal.widget.ActionBarView;
import com.actionbarsherlock.internal.widget.CapitalizingButton;

public class TypefaceManager {
	/**
	 * Single shared instance, created by the first getInstance call and reused for the life of the
	 * process.
	 */
	private static TypefaceManager typefaceManager ;
	/**
	 * Face applied by setTypeface(View) and read by the NI widget constructors; it stays null
	 * until setTypeface(Typeface) is called.
	 */
	private Typeface typeface;
	private Typeface typeface_light;
	public Typeface getTypeface_light() {
		return typeface_light;
	}
	public void setTypeface_light(Typeface typeface_light) {
		this.typeface_light = typeface_light;
	}
	public Typeface getTypeface_bold() {
		return typeface_bold;
	}
	public void setTypeface_bold(Typeface typeface_bold) {
		this.typeface_bold = typeface_bold;
	}
	private Typeface typeface_bold;
	private TypefaceManager() {

	}
	public static TypefaceManager getInstance(){
		if(typefaceManager==null){
			typefaceManager=new TypefaceManager();
		}
		return typefaceManager;
	}
	/**
	 * 遍历view，为每个textview设置typeface
	 * @param rootView
	 */
	public void setTypeface(View rootView) {
		// A null root is ignored, so callers may pass the result of a failed lookup.
		if(rootView==null)
			return ;
		// For a group, each direct child is handled, and nested groups are handled through
		// recursion.
		if(rootView instanceof ViewGroup){
			ViewGroup viewGroup=(ViewGroup)rootView;
			int childCount=viewGroup.getChildCount();
			for(int i =0; i<childCount;i++){
				View child=viewGroup.getChildAt(i);
				// EditText, Button, RadioButton and CheckBox all extend TextView, so this first
				// branch catches them as well.
				if(child instanceof TextView){
					((TextView)child).setTypeface(getTypeface());
				}else
					if(child instanceof EditText){
						((EditText)child).setTypeface(getTypeface());
					}else
						if(child instanceof Button){
							((Button)child).setTypeface(getTypeface());
						}else 
							if(child instanceof RadioButton){
								((RadioButton)child).setTypeface(getTypeface());
							}else 
								if(child instanceof CheckBox){
									((CheckBox)child).setTypeface(getTypeface());
								}else
									if (child instanceof ViewGroup) {
										// Recursion carries the face down every level, for example
										// into a LinearLayout nested inside a FrameLayout.
										setTypeface((ViewGroup) child);
									}else if(child instanceof ActionBarView){
										setTypeface((ViewGroup) child);
									}else if(child instanceof ActionBarContextView){
										setTypeface((ViewGroup) child);
									}else if(child instanceof ActionBarContainer){
										setTypeface((ViewGroup) child);
									}else if(child instanceof ActionBarView){
										setTypeface((ViewGroup) child);
									}else if(child instanceof CapitalizingButton){
										((CapitalizingButton)child).setTypeface(getTypeface());
									}
			}
		}else{
			// A root that is not a group, such as a single TextView, gets the face directly.
			if(rootView instanceof TextView){
				((TextView)rootView).setTypeface(getTypeface());
			}else
				if(rootView instanceof EditText){
					((EditText)rootView).setTypeface(getTypeface());
				}else
					if(rootView instanceof Button){
						((Button)rootView).setTypeface(getTypeface());
					}else 
						if(rootView instanceof RadioButton){
							((RadioButton)rootView).setTypeface(getTypeface());
						}else 
							if(rootView instanceof CheckBox){
								((CheckBox)rootView).setTypeface(getTypeface());
							}else
								if (rootView instanceof ViewGroup) {
									setTypeface((ViewGroup) rootView);
								}
		}
	}
	/**
	 * Set this before building NI widgets, because they copy the face only in their constructors;
	 * passing null makes text views use their default face.
	 */
	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}
	public Typeface getTypeface() {
		return typeface;
	}
	
	
	
}
