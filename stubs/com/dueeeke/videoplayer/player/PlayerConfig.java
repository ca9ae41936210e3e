/* Stand-in for DKPlayer 2.x PlayerConfig: playback options built with its Builder. */
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public final boolean enableCache;

    private PlayerConfig(Builder builder) {
        enableCache = builder.enableCache;
    }

    public static final class Builder {
        private boolean enableCache;

        /** Streams network videos through the local cache (VideoCache). */
        public Builder enableCache() {
            enableCache = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
