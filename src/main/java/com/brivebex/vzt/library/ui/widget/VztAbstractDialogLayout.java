/*
 * Base for dialog layouts that keep a title and a message as TextDefinition values and copy them
 * into TextViews through setText. Subclasses fill the two protected definitions before binding
 * their views. Each definition holds either a string resource ID or a plain string, and setText
 * shows or hides the target view to match.
 */
package com.brivebex.vzt.library.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.util.LogUtils;

public abstract class VztAbstractDialogLayout extends LinearLayout {
	
    protected TextDefinition titleTextDefinition = new TextDefinition();
    protected TextDefinition messageTextDefinition = new TextDefinition();
	
    
    protected VztAbstractDialogLayout(Context context) {
        super(context);
    }
    
    /**
     * Sets a text to the given view
     * 
     * @param view the view where the text should be added
     * @param textDefinition the given textDefinition
     */
    protected void setText(TextView view, TextDefinition textDefinition) {
        if (null == view || null == textDefinition) {
        	LogUtils.eInfo("text",  "arguments must not be null");
        } else {
            view.setVisibility(VISIBLE);            
            // Once a resource ID is chosen it takes priority. A definition that was never set has
            // useResourceId false and a null text, so its view ends up GONE.
            if (textDefinition.useResourceId) {
                view.setText(textDefinition.resourceId);
            } else {
                if (null != textDefinition.text) {
                    view.setText(textDefinition.text);
                } else {
                    view.setVisibility(GONE);
                }
            }
        }
    }
    
    /**
     * Whichever setter runs last decides between the resource ID and the string; the other value
     * is kept but ignored.
     */
    public static class TextDefinition {
        private boolean useResourceId;
        private int resourceId;
        private String text;
        
        public void setText(String text) {
            this.text = text;
            this.useResourceId = false;
        }
        
        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
            this.useResourceId = true;
        }
    }
}
