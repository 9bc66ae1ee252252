/*
 * Carries the permissions to request; the getter returns the very array passed in, so later
 * changes to it show through.
 */
package com.dorvalia.prompter.event;

/**
 * 申请权限
 */
public class EventPermissionRequest {
    private String[] permissionArray;

    public EventPermissionRequest(String[] permissionArray) {
        this.permissionArray = permissionArray;
    }

    public String[] getPermissionArray() {
        return permissionArray;
    }
}
