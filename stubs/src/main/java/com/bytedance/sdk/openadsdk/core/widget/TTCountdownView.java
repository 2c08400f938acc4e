// Stand-in for the Pangle SDK's splash countdown view (a service not served here), written from this
// project's calls, which name its methods a() and b(): a() starts the countdown once the splash is on
// screen, b() stops it when the splash is skipped or over. It draws nothing.
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TTCountdownView extends View {
    private boolean counting;

    public TTCountdownView(Context context) {
        super(context);
    }

    public TTCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a() {
        counting = true;
    }

    public void b() {
        counting = false;
    }
}
