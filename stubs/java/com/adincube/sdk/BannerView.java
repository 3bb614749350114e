// Stand-in for the AdinCube SDK (not served here): the banner view AdinCube.Banner creates.
package com.adincube.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    AdinCubeBannerEventListener listener;

    BannerView(Context context) {
        super(context);
    }
}
