// Stand-in for the AdinCube SDK (not served here): options of a native load (only the number of ads is kept).
package com.adincube.sdk;

public class NativeAdOptions {

    final int nbAds;

    private NativeAdOptions(int nbAds) {
        this.nbAds = nbAds;
    }

    public static class Builder {

        private int nbAds = 1;

        public Builder withNbAds(int nbAds) {
            this.nbAds = nbAds;
            return this;
        }

        public Builder usesIconViewForIcon() {
            return this;
        }

        public Builder usesMediaViewForCover() {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(nbAds);
        }
    }
}
