/*
 * Is the same save-as-image flow as ImageSaveListener, but for SecondaryStatusAdapter holders, run
 * as the Dexter callback for their download button. When permission is granted, it captures the
 * holder's container through the view drawing cache and compresses it into a JPEG file in a
 * BestLatestStatus folder on external storage. It then broadcasts a media-scan request so the
 * gallery lists the file. Refusal ends with a toast.
 */
package app.status.list;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import app.util.Helpers;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SecondaryImageSaveListener implements PermissionListener {

    public final SecondaryStatusAdapter.SecondaryViewHolder viewHolder;

    public SecondaryImageSaveListener(SecondaryStatusAdapter.SecondaryViewHolder viewHolder){
        this.viewHolder = viewHolder;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        Toast.makeText(viewHolder.getAdapter().context, "Please provide the required permissions", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {

        // The empty TextView exists only for the duration of the capture and is removed straight
        // after, leaving the card's child views as before.
        TextView textView = new TextView(viewHolder.getAdapter().context);
        viewHolder.container.addView(textView);

        // Render the card to a bitmap
        viewHolder.container.setDrawingCacheEnabled(true);
        viewHolder.container.buildDrawingCache(true);
        // The cache is read while caching is still enabled; the next step turns caching off again.
        Bitmap b = Bitmap.createBitmap(viewHolder.container.getDrawingCache());
        viewHolder.container.setDrawingCacheEnabled(false);
        viewHolder.container.removeView(textView);

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(Helpers.concat2(root, "/BestLatestStatus"));

        // The result is Image-<n>.jpg, with n taken from Helpers.randomIndexInDir for this folder
        // and the limit 10000.
        String fname = Helpers.concatWithInt("Image-", Helpers.randomIndexInDir(myDir, 10000), ".jpg");

        File file = new File(myDir, fname);
        // A file with the chosen name is deleted first, so the new image takes its place.
        if (file.exists ()) file.delete ();

        try (OutputStream fOutputStream = new FileOutputStream(file)) {

            b.compress(Bitmap.CompressFormat.JPEG, 90, fOutputStream);

            // The stream is flushed and closed before the scan request, so the indexed file is
            // complete.
            fOutputStream.flush();
            fOutputStream.close();

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            viewHolder.getAdapter().context.sendBroadcast(intent);
            Helpers.showToast(viewHolder.getAdapter().context, "Saved in gallery", Toast.LENGTH_SHORT);

        } catch (FileNotFoundException e) {

            // Happens when the target file cannot be opened; the handling matches the general
            // IOException branch.
            e.printStackTrace();
            Helpers.showToast(viewHolder.getAdapter().context, "Image not saved", Toast.LENGTH_SHORT);

        } catch (IOException e) {

            e.printStackTrace();
            Helpers.showToast(viewHolder.getAdapter().context, "Image not saved", Toast.LENGTH_SHORT);

        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

        // Lets Dexter go on to the system prompt without displaying any rationale.
        token.continuePermissionRequest();

    }
}
