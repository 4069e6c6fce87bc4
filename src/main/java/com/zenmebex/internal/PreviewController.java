/*
 * Contract for a camera preview. An implementation is bound to LivenessCameraBinding views,
 * attached, shown or hidden, started, stopped and released, and can be queried for readiness, size
 * and a closed flag.
 */
package com.zenmebex.internal;

import android.content.Context;
import android.util.Size;

import java.util.List;

public interface PreviewController {

    void bind(LivenessCameraBinding views, Context context);

    void attachPreview(Context context, List list);

    void setPreviewVisible(boolean visible);

    void startPreview();

    void stopPreview();

    void releasePreview();

    boolean isPreviewReady();

    Size getPreviewSize();

    boolean isClosed();

    void setClosed(boolean closed);

    void onErrorDismissed();
}
