/* Stand-in for the TRTC SDK's video view (com.tencent.rtmp.ui.TXCloudVideoView): a plain FrameLayout. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    /**
     * Only the layout-inflation constructor exists here, and nothing draws video into the view.
     */
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
