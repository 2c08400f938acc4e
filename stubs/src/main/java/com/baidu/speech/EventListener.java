// Stand-in for the Baidu speech SDK's EventListener (a device and service not served here), written
// from this project's calls: receives the recogniser's events, a name, JSON params and optional data.
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
