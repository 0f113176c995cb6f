/*
 * Handles the result of a Dexter single-permission request started from a StatusAdapter2 row's
 * download button. On a grant, the row's layout is drawn into a bitmap, saved as a JPEG in a
 * folder under external storage, announced to the media scanner and confirmed with a toast. A
 * denial shows a toast, and the rationale callback just continues the request. The holder passed
 * in gives both the layout to capture and, via its adapter, the Context for every view, broadcast
 * and toast.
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

import app.util.Helpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveStatusPermissionListener implements PermissionListener {

    /**
     * Row to capture; holder.getAdapter().context is the Context for everything this listener
     * does.
     */
    public final StatusAdapter2.StatusViewHolder holder;

    public SaveStatusPermissionListener(StatusAdapter2.StatusViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // This empty TextView belongs to the layout only for the length of the capture and is
        // taken out again once the bitmap exists.
        TextView textView = new TextView(holder.getAdapter().context);
        holder.layout.addView(textView);

        //getting bitmap of the layout
        holder.layout.setDrawingCacheEnabled(true);
        holder.layout.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(holder.layout.getDrawingCache());
        holder.layout.setDrawingCacheEnabled(false);
        holder.layout.removeView(textView);

        //saving the image

        String root = Environment.getExternalStorageDirectory().toString();
        File dir = new File(Helpers.concat2(root, "/BestLatestStatus"));
        // The name joins "Image-", an index from Helpers.randomIndexInDir over this folder with a
        // bound of 10000, and ".jpg".
        String imageName = Helpers.concatWithInt("Image-", Helpers.randomIndexInDir(dir, 10000), ".jpg");
        File file = new File(dir, imageName);

        // A file already at that path is removed, so the new image replaces it.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream); // 100 means no compression, the lower you go, the stronger the compression
            fileOutputStream.flush();
            fileOutputStream.close();

            // The broadcast asks the media scanner to index the file so it shows up in the
            // gallery.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            mediaScanIntent.setData(uri);
            holder.getAdapter().context.sendBroadcast(mediaScanIntent);
            Helpers.showToast(holder.getAdapter().context, "Saved in gallery", Toast.LENGTH_SHORT);
        } catch (FileNotFoundException e) {
            // This catch has to come before the IOException one, since FileNotFoundException
            // extends IOException; both log and show the same message.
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
        // The request goes on to the system dialog without any custom rationale.
        token.continuePermissionRequest();
    }
}
