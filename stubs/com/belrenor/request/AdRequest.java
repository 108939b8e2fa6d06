// Stand-in for the ad SDK's AdRequest: the actions its web bridge runs for a request.
package com.belrenor.request;

public interface AdRequest {
    void onTask(String tag);

    void onCallback(String tag);

    void onAction(String name, String value);
}
