/*
 * Saves a picture of one status row as a JPEG once Dexter reports that the storage-write
 * permission was granted. StatusViewHolder builds one listener per download click and passes
 * itself in. The listener reads the row's container, and through getAdapter() it gets the Context
 * it needs for views, the broadcast and toasts. On grant, the container is drawn to a bitmap,
 * written to a folder on external storage, passed to the media scanner and reported with a toast;
 * on denial, only a toast appears.
 */
package app.adapter;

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

public class SaveImageListener implements PermissionListener {
   public final StatusAdapter.StatusViewHolder viewHolder;

    public SaveImageListener(StatusAdapter.StatusViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // A blank TextView is attached only for the capture and removed right after it, so the row
        // keeps its earlier children.
        TextView titleText = new TextView(viewHolder.getAdapter().context);
        viewHolder.container.addView(titleText);
        // Render the status container into a bitmap
        viewHolder.container.setDrawingCacheEnabled(true);
        viewHolder.container.buildDrawingCache(true);
        Bitmap bm = Bitmap.createBitmap(viewHolder.container.getDrawingCache());
        viewHolder.container.setDrawingCacheEnabled(false);
        viewHolder.container.removeView(titleText);
        String root = Environment.getExternalStorageDirectory().toString();
        File directory = new File(root + "/BestLatestStatus");
        // The name comes from Helpers.randomIndexInDir for this directory with a bound of 10000,
        // so an index of 42 gives Image-42.jpg; any file already holding that name is deleted
        // first so the new image replaces it.
        String fileName = "Image-" + Helpers.randomIndexInDir(directory, 10000) + ".jpg";
        File file = new File(directory, fileName);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            // Closing before the broadcast makes sure the JPEG bytes are written when the scanner
            // is told; the resource block's own close afterwards does nothing more.
            outputStream.close();
            // Let the media scanner add the image to the gallery
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            viewHolder.getAdapter().context.sendBroadcast(scanIntent);
            Helpers.showToast(viewHolder.getAdapter().context, "Saved in gallery", Toast.LENGTH_SHORT);
        } catch (FileNotFoundException e) {
            // Reached when the folder is absent or cannot be written; this catch must stay before
            // the IOException one because it is a subclass.
            e.printStackTrace();
            Helpers.showToast(viewHolder.getAdapter().context, "Image not saved", Toast.LENGTH_SHORT);
        } catch (IOException e) {
            e.printStackTrace();
            Helpers.showToast(viewHolder.getAdapter().context, "Image not saved", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        Toast.makeText(viewHolder.getAdapter().context,"Please provide the required permissions", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // The request goes on without showing any rationale to the user.
        token.continuePermissionRequest();
    }
}
