// Stand-in for the Pangle SDK's dislike (close-with-reason) callbacks (a service not served here),
// written from this project's calls. Some callers implement onRefuse and some don't, so it has a
// default that does nothing.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        default void onRefuse() {
        }
    }
}
