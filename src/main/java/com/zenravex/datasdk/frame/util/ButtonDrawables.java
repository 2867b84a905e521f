/*
 * Builds a button background StateListDrawable from two colors: pressed and selected show the
 * gradient in one direction, and enabled shows it reversed. The singleton holds no state, and
 * createStateDrawable is static.
 */
package com.zenravex.datasdk.frame.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ButtonDrawables{

	private static ButtonDrawables instance = new ButtonDrawables();
	
	private ButtonDrawables(){
	}
	
	public static ButtonDrawables getInstance(){
		return instance;
	}
	
	public static Drawable createStateDrawable(int startColor,int endColor,int type, int alpha){
		
		StateListDrawable selector = new StateListDrawable();
        
        //for pressed state
        selector.addState(new int[]{android.R.attr.state_pressed}, 
                                GradientDrawables.createGradientDrawable(startColor, endColor, type, alpha));
        // StateListDrawable uses the first state set that matches, in the order added, so a
        // pressed or selected button shows start-to-end, an enabled one shows end-to-start, and a
        // disabled one matches no set.
        selector.addState(new int[]{android.R.attr.state_selected}, 
                                GradientDrawables.createGradientDrawable(startColor, endColor, type, alpha));
        
        //for normal,default
        selector.addState(new int[]{android.R.attr.state_enabled}, 
                                GradientDrawables.createGradientDrawable(endColor, startColor, type, alpha));
        
		return selector;
	}
}
