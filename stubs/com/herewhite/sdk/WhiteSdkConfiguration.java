// Stand-in for the Herewhite whiteboard SDK's com.herewhite.sdk.WhiteSdkConfiguration.
package com.herewhite.sdk;

public class WhiteSdkConfiguration {

    public WhiteSdkConfiguration(String appIdentifier, boolean log) {
    }
}
