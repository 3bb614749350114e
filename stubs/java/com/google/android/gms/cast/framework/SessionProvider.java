// Stand-in for the Cast framework's SessionProvider (play-services-cast-framework, not served
// here): only named as the element type of OptionsProvider.getAdditionalSessionProviders.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
