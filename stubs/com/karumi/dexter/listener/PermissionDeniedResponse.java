// Stand-in for Dexter's PermissionDeniedResponse: the answer to a request.
package com.karumi.dexter.listener;

/**
 * Carries no permanently-denied flag, unlike Dexter's response, which reports one through
 * isPermanentlyDenied.
 */
public final class PermissionDeniedResponse {
    public final PermissionRequest request;

    public PermissionDeniedResponse(PermissionRequest request) {
        this.request = request;
    }
}
