// Stand-in for the IronSource banner view (no registry serves the SDK): an empty FrameLayout.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

public class IronSourceBannerLayout extends FrameLayout {
    boolean destroyed;

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
