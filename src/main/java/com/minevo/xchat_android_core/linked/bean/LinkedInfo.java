/*
 * Mutable data holder of seven values, six strings and one boolean, each read through a getter and
 * written through a void setter with no checks, so unset fields stay null or false.
 */
package com.minevo.xchat_android_core.linked.bean;

public class LinkedInfo {

    /**
     * channel
     */
    private String channel;
    /**
     * familyId
     */
    private String familyId;

    /**
     * inviteCode
     */
    private String inviteCode;

    /**
     * isNewUser
     */
    private boolean isNewUser;
    /**
     * roomUid
     */
    private String roomUid;
    /**
     * type
     */
    private String type;
    /**
     * uid
     */
    private String uid;

    public String getChannel() {
        return channel;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getRoomUid() {
        return roomUid;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The boolean's accessors follow the is-prefix pattern: it is read through isNewUser() but
     * written through setNewUser() rather than setIsNewUser().
     */
    public boolean isNewUser() {
        return isNewUser;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Assigns without "this." because the parameter name newUser differs from the field name
     * isNewUser.
     */
    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setRoomUid(String roomUid) {
        this.roomUid = roomUid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
