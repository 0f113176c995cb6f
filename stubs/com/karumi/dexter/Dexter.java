// Stand-in for Dexter (served only as an AAR that needs AppCompat and Material): asks the activity whether a
// permission is granted and answers the listener; where a rationale should be shown, the listener is asked first.
package com.karumi.dexter;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public final class Dexter {
    private final Activity activity;
    private String permission;
    private PermissionListener listener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public Dexter withListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Never shows the system permission dialog: a permission not already granted is reported
     * denied at once, where Dexter first asks the user.
     */
    public void check() {
        PermissionRequest request = new PermissionRequest(permission);
        if (activity.shouldShowRequestPermissionRationale(permission)) {
            // The token here only reruns the grant check; Dexter's continuePermissionRequest goes
            // on to ask the user.
            listener.onPermissionRationaleShouldBeShown(request, () -> answer(request));
        } else {
            answer(request);
        }
    }

    private void answer(PermissionRequest request) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted(new PermissionGrantedResponse(request));
        } else {
            listener.onPermissionDenied(new PermissionDeniedResponse(request));
        }
    }
}
