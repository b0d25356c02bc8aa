// Stand-in for the Herewhite whiteboard SDK's com.herewhite.sdk.domain.ViewMode.
package com.herewhite.sdk.domain;

/**
 * Only Follower here; the SDK enum also has Freedom and Broadcaster.
 */
public enum ViewMode {
    Follower
}
