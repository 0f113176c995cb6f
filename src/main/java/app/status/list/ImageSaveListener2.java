/*
 * Reacts to the outcome of the storage-permission request started by a StatusListAdapter3 row's
 * download button. On grant it draws the row's relativeLayout into a bitmap, writes it as a JPEG
 * in the BestLatestStatus folder of external storage, and asks the media scanner to index the
 * file. On denial it only shows a toast. Its only state is the holder given to the constructor,
 * and every use of the context goes through holder.getAdapter().
 */
package app.status.list;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.Helpers;

public class ImageSaveListener2 implements PermissionListener {

    public final StatusListAdapter3.StatusViewHolder holder;

    public ImageSaveListener2(StatusListAdapter3.StatusViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        Toast.makeText(holder.getAdapter().context, "Please provide the required permissions",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {

        // A blank TextView is attached only while the cache is built and is removed right after,
        // so the row ends up with the same children as before.
        TextView titleText = new TextView(holder.getAdapter().context);
        holder.relativeLayout.addView(titleText);

        holder.relativeLayout.setDrawingCacheEnabled(true);
        holder.relativeLayout.buildDrawingCache(true);

        // The cached bitmap is copied first because switching the drawing cache off discards it.
        Bitmap bitmap = Bitmap.createBitmap(holder.relativeLayout.getDrawingCache());
        holder.relativeLayout.setDrawingCacheEnabled(false);
        holder.relativeLayout.removeView(titleText);

        File path = new File(Helpers.concat2(Environment.getExternalStorageDirectory().toString(), "/BestLatestStatus"));
        // The name joins Image-, an index from randomIndexInDir called with 10000, and .jpg. A
        // file already at that name is deleted next, so it is replaced rather than kept.
        String fName = Helpers.concatWithInt("Image-", Helpers.randomIndexInDir(path, 10000), ".jpg");
        File file = new File(path, fName);

        if (file.exists()) file.delete();

        // The scan broadcast and the success toast run only if compress and flush did not throw.
        // Both catch branches log the error and show the same failure toast.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            mediaScanIntent.setData(uri);
            holder.getAdapter().context.sendBroadcast(mediaScanIntent);
            Helpers.showToast(holder.getAdapter().context, "Saved in gallery", Toast.LENGTH_SHORT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Helpers.showToast(holder.getAdapter().context, "Image not saved", Toast.LENGTH_SHORT);
        } catch (IOException e) {
            e.printStackTrace();
            Helpers.showToast(holder.getAdapter().context, "Image not saved", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // No rationale is shown; the request simply continues.
        token.continuePermissionRequest();
    }
}
