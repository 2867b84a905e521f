/*
 * When the normal ad image is tapped, parses the stored URL and starts an ACTION_VIEW intent for
 * it from the owning dialog's context.
 */
package com.zenravex.datasdk.frame.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdImageClickListener implements View.OnClickListener {
    final AdDialog dialog;
    final String url;

    AdImageClickListener(AdDialog d, String url) {
        dialog = d;
        this.url = url;
    }

    public void onClick(View v) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setData(uri);
        dialog.context.startActivity(intent);
    }
}
