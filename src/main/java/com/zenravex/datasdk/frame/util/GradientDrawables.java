/*
 * Creates top-to-bottom, two-color rectangle gradients; a type code picks which corners get a
 * 12-pixel radius, and alpha is applied when it is nonzero.
 */
package com.zenravex.datasdk.frame.util;

import android.graphics.drawable.GradientDrawable;

public class GradientDrawables{
	
	/**
	 * Overwritten on every call, so it holds only the most recently created drawable and is shared
	 * by all callers.
	 */
	public static GradientDrawable gradientDrawable;
	
	public static GradientDrawable createGradientDrawable(int startColor,int endColor,int type,  int alpha){
		gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
                new int[] {startColor, endColor});
		
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientRadius((float) (Math.sqrt(2) * 60));
        
		// Type 1 rounds the top corners, 2 the bottom, 3 the right side, 4 the left, 5 top-left
		// and bottom-right, 6 top-right and bottom-left, 7 all four; any other value keeps square
		// corners.
		if(type == 1) {
			gradientDrawable = setCornerRadii(gradientDrawable,12,12,0,0);
		}
		if(type == 2) {
			gradientDrawable = setCornerRadii(gradientDrawable,0,0,12,12);
		}
		if(type == 3) {
			gradientDrawable = setCornerRadii(gradientDrawable,0,12,12,0);
		}
		if(type == 4) {
			gradientDrawable = setCornerRadii(gradientDrawable,12,0,0,12);
		}
		if(type == 5) {
			gradientDrawable = setCornerRadii(gradientDrawable,12,0,12,0);
		}
		if(type == 6) {
			gradientDrawable = setCornerRadii(gradientDrawable,0,12,0,12);
		}
		if(type == 7) {
			gradientDrawable = setCornerRadii(gradientDrawable,12,12,12,12);
		}
		// An alpha of 0 means keep the default opacity, not fully transparent.
		if(alpha!=0) {
			gradientDrawable.setAlpha(alpha);
		}
		
		return gradientDrawable;
		}
	static GradientDrawable setCornerRadii(GradientDrawable gradientDrawable, float tl, float tr, float br, float bl){
		// Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
		// bottom-left.
		float round[] = {tl,tl,tr,tr,br,br,bl,bl};
		gradientDrawable.setCornerRadii(round);
		return gradientDrawable;
	}

}
