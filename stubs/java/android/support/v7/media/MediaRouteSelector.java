// Stand-in for mediarouter-v7's MediaRouteSelector (not served here): with no routes to match, it
// keeps nothing of the categories it is built with.
package android.support.v7.media;

public class MediaRouteSelector {

    public static final class Builder {

        public Builder addControlCategory(String category) {
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector();
        }
    }
}
