// Stand-in for the chat kit's com.im.helper.lib.utils.DataInterface: holds the IM app key that
// ZYApplication reads from the manifest.
package com.im.helper.lib.utils;

public class DataInterface {
    public static String appKey;
}
