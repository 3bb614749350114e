// Stand-in for the AdinCube SDK (not served here): the consent listener.
package com.adincube.sdk;

public interface AdinCubeUserConsentEventListener {
    void onAccepted();

    void onDeclined();

    void onError(String errorCode);
}
