/*
 * Describes one permission row: its PermissionType, icon resource id, title, description and
 * whether the permission is granted. Only grantedPermission has a setter, so the other values stay
 * as built and the granted flag is the one part updated in place.
 */
package com.evmero.hband.modle;

/**
 * A row of the permission check list.
 */
public class PermissionCheck {
    private PermissionType permissionType;
    private int imgId;
    private String title;
    private String des;
    private boolean grantedPermission;

    public PermissionCheck(PermissionType permissionType, int imgId, String title, String des, boolean grantedPermission) {
        this.permissionType = permissionType;
        this.imgId = imgId;
        this.title = title;
        this.des = des;
        this.grantedPermission = grantedPermission;
    }

    public PermissionType getPermissionType() {
        return permissionType;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public boolean isGrantedPermission() {
        return grantedPermission;
    }

    public void setGrantedPermission(boolean grantedPermission) {
        this.grantedPermission = grantedPermission;
    }
}
