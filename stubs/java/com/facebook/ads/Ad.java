// Stand-in for Facebook Audience Network (not served here): the type every ad callback receives.
package com.facebook.ads;

public interface Ad {
}
