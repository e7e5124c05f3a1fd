// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom.entity), which is not served: an entity that
// callers only pass through, so it has no members.
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
}
