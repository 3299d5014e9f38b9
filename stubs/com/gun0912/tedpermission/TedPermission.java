/*
 * Stand-in for TedPermission (com.gun0912, not served from Maven Central).
 * SKELETON: issue 10 makes it check the real permission state.
 */
package com.gun0912.tedpermission;

import android.content.Context;

public class TedPermission {

    public static TedPermission with(Context context) {
        return new TedPermission();
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        return this;
    }

    public TedPermission a(String deniedMessage) {
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        return this;
    }

    public void b() {
    }
}
