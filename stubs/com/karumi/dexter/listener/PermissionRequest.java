// Stand-in for Dexter's PermissionRequest: the permission asked for.
package com.karumi.dexter.listener;

/**
 * The name is a public field here, while Dexter's class gives it through getName.
 */
public final class PermissionRequest {
    public final String name;

    public PermissionRequest(String name) {
        this.name = name;
    }
}
