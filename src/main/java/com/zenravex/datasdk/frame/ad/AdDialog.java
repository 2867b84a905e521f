/*
 * Shows a transparent, title-less dialog holding an image ad decoded from a stored file. The
 * constructor inflates the layout and finds the two image views and the close button by resource
 * name. showAd then decodes the file and uses a stored preference to choose the full-screen or the
 * normal image view. It wires taps on the images to a stored URL, shows the dialog, and hands the
 * decoded bitmap to the close listener, which recycles it. showAd relies on the views that
 * initViews found, so it must run after construction.
 */
package com.zenravex.datasdk.frame.ad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.zenravex.datasdk.frame.util.BitmapLoader;
import com.zenravex.datasdk.frame.util.PreferenceHelper;
import com.zenravex.datasdk.frame.util.ResourceHelper;
import com.zenravex.datasdk.frame.util.StorageDirs;

import java.io.File;

/**
 * Custom dialog box, the background is transparent. For loading AD
 */

public class AdDialog extends Dialog {

    /**
     * Package-visible so the click listeners in this package can start activities from it.
     */
    Context context;
    private ImageView adImageView;
    private ImageView fullImageView;
    private Button closeButton;

    public AdDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of addContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        int resid = ResourceHelper.getLayoutId(context, "xx_addialog");
        View view = inflater.inflate(resid, null);
        adImageView = view.findViewById(ResourceHelper.getId(context, "xx_ad_img"));
        fullImageView = view.findViewById(ResourceHelper.getId(context, "xx_full_img"));
        closeButton = view.findViewById(ResourceHelper.getId(context, "xx_ad_close_btn"));
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

    }

    /**
     * Load ads. Otherwise, close the AD dialog
     */
    public void showAd() {
        File adfile = StorageDirs.getAdFile();
        // A null path or a path that is not a regular file closes the dialog without showing
        // anything.
        if (adfile == null || !adfile.isFile()) {//ad file don't exist
            dismiss();
            cancel();
            return;
        }
        final Bitmap bitmap = BitmapLoader.decodeBitmapFile(adfile.getAbsolutePath());
        if (bitmap == null) {//unable to decode the ad file to bitmap
            dismiss();
            cancel();
            return;
        }
        // A stored value of 1 selects the full-screen branch. Any other value, including whatever
        // getInt yields for a missing key, shows the normal ad.
        int adType = PreferenceHelper.getInt(context, "ad_full_file", "ad_full_key");
        if (adType == 1) {//full-screen ad
            WindowManager windowManager = (WindowManager) getContext().getSystemService(
                    Context.WINDOW_SERVICE);
            // Stretches the bitmap to the exact display width and height with filtering and
            // ignores aspect ratio, e.g. a 480x800 image on a 1080x1920 display becomes 1080x1920.
            final Bitmap newSizeBmp = Bitmap.createScaledBitmap(bitmap, windowManager
                    .getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight(),
                    true);
            fullImageView.setVisibility(View.VISIBLE);
            fullImageView.setImageBitmap(newSizeBmp);
            // The close button is hidden only in this branch. The normal ad keeps it visible.
            closeButton.setVisibility(View.GONE);
        } else {//common ad
            adImageView.setImageBitmap(bitmap);
        }
        String url = PreferenceHelper.getString(context, "ad_url_file", "ad_url_key");
        // Both listeners are set only for a non-null, non-empty URL. Without one, taps on either
        // image do nothing.
        if (url != null && !"".equals(url)) {
            adImageView.setOnClickListener(new AdImageClickListener(this, url));
            fullImageView.setOnClickListener(new AdFullImageClickListener(this, url));
        }
        show();
        // Receives the original decoded bitmap, not the scaled copy made for full-screen mode, and
        // recycles it when tapped.
        closeButton.setOnClickListener(new CloseClickListener(this, bitmap));
    }

}
