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
	
	public static Drawable createStateDrawable(int startColor,int end3Color,int type, int alpha){
		
		// StateListDrawable uses the first state that matches, so pressed and selected must be
		// added before enabled. Otherwise an enabled button that is pressed would show the normal
		// gradient.
		StateListDrawable mSelector = new StateListDrawable();
        
        //for pressed state
        mSelector.addState(new int[]{android.R.attr.state_pressed}, 
                                GradientDrawables.createGradientDrawable(startColor, end3Color, type, alpha));
        mSelector.addState(new int[]{android.R.attr.state_selected}, 
                                GradientDrawables.createGradientDrawable(startColor, end3Color, type, alpha));
        
        //for normal,default
        mSelector.addState(new int[]{android.R.attr.state_enabled}, 
                                GradientDrawables.createGradientDrawable(end3Color, startColor, type, alpha));
        
		return mSelector;
	}
}
