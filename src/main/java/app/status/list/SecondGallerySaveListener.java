/*
 * Captures the card of a SecondStatusListAdapter row as a JPEG and stores it in the gallery after
 * Dexter grants write access to external storage. The second adapter's download button builds one
 * listener per click, passing in its holder. The grant path draws the holder's container into a
 * bitmap, writes it to a folder on external storage, triggers a media scan and reports success or
 * failure by toast. Denial shows a permission toast.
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

public class SecondGallerySaveListener implements PermissionListener {

    /**
     * Supplies the container to capture and, through getAdapter(), the context used for the view,
     * the broadcast and the toasts.
     */
    public final SecondStatusListAdapter.SecondStatusViewHolder holder;

    public SecondGallerySaveListener(SecondStatusListAdapter.SecondStatusViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // Create a new text view, capture the card as a bitmap and save it to the gallery
        TextView titleView = new TextView(holder.getAdapter().context);
        holder.container.addView(titleView);
        holder.container.setDrawingCacheEnabled(true);
        holder.container.buildDrawingCache(true);
        // The copy has to happen while the cache is still enabled, since turning it off on the
        // next line frees the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(holder.container.getDrawingCache());
        holder.container.setDrawingCacheEnabled(false);
        holder.container.removeView(titleView);
        String root = Environment.getExternalStorageDirectory().toString();
        File dir = new File(Helpers.concat2(root, "/BestLatestStatus"));
        // Built from "Image-", the index Helpers.randomIndexInDir returns for this folder with
        // 10000 passed in, and ".jpg". Any existing file with that name is deleted before writing.
        String fileName = Helpers.concatWithInt("Image-", Helpers.randomIndexInDir(dir, 10000), ".jpg");
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
            stream.close();
            // The scan broadcast lets the gallery index the file that was just written.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            holder.getAdapter().context.sendBroadcast(scanIntent);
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
    public void onPermissionDenied(PermissionDeniedResponse response) {
        Toast.makeText(holder.getAdapter().context, "Please provide the required permissions", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Proceeds to the system dialog with no rationale shown.
        token.continuePermissionRequest();
    }
}
