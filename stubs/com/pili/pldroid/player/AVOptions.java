// Stand-in for the PLDroid player's com.pili.pldroid.player.AVOptions: integer player options by name.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    /**
     * 未设置时为 0
     */
    public int getInteger(String key) {
        Integer value = options.get(key);
        return value == null ? 0 : value;
    }
}
