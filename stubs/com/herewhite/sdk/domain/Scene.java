// Stand-in for the Herewhite whiteboard SDK's com.herewhite.sdk.domain.Scene: one whiteboard page.
package com.herewhite.sdk.domain;

public class Scene {
    private String name;

    public Scene(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
