// Stand-in for Dexter's PermissionGrantedResponse: the answer to a request.
package com.karumi.dexter.listener;

/**
 * Exposes the request as a public field instead of Dexter's getters, such as getPermissionName.
 */
public final class PermissionGrantedResponse {
    public final PermissionRequest request;

    public PermissionGrantedResponse(PermissionRequest request) {
        this.request = request;
    }
}
