// Stand-in for the AdinCube SDK (not served here): the rewarded-video listener (only the two callbacks the
// app overrides).
package com.adincube.sdk;

public interface AdinCubeRewardedEventListener {
    void onAdFetched();

    void onAdCompleted();
}
