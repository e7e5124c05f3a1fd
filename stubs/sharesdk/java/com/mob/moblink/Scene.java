// Stand-in for MobLink (com.mob.moblink.Scene), which is not served: the scene (parameters) a link restores.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {

    private final HashMap<String, Object> params;

    public Scene(HashMap<String, Object> params) {
        this.params = params;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
