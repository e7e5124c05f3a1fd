// Stand-in for MobLink (com.mob.moblink.SceneRestorable), which is not served: an activity that receives the
// scene of the link it was opened with.
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
