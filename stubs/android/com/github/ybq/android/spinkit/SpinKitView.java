// Stand-in for Android-SpinKit's SpinKitView, which no reachable registry serves: a plain
// ProgressBar, so the search screen's loading spinner can be shown and hidden.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Reads no SpinKit style attributes, unlike the library's animated view.
 */
public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
