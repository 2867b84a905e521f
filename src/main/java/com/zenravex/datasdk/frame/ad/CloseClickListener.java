/*
 * Closes the ad dialog when its close button is tapped, then frees the decoded ad bitmap that was
 * passed in at construction.
 */
package com.zenravex.datasdk.frame.ad;

import android.graphics.Bitmap;
import android.view.View;

import com.zenravex.datasdk.frame.util.Logger;

class CloseClickListener implements View.OnClickListener {

    final AdDialog dialog;
    final Bitmap bitmap;

    CloseClickListener(AdDialog d, Bitmap bitmap) {
        dialog = d;
        this.bitmap = bitmap;
    }

    public void onClick(View v) {
        Logger.log("click on the close ad_btn");
        dialog.dismiss();
        dialog.cancel();
        // The isRecycled check keeps a repeated tap from recycling the same bitmap twice.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }

}
