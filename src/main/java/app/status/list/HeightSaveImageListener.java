/*
 * Writes a picture of one status row to external storage as a JPEG once Dexter reports that write
 * permission was granted. The holder supplies the container view to draw and, through its adapter,
 * the Context used for toasts and the media scan broadcast. On denial only a toast is shown.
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

public class HeightSaveImageListener implements PermissionListener {

    public final HeightStatusAdapter.HeightViewHolder holder;

    public HeightSaveImageListener(HeightStatusAdapter.HeightViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // An empty TextView is added for the capture and removed after it, so the row's children
        // end up as they were.
        TextView textView = new TextView(holder.adapter.context);
        holder.container.addView(textView);
        holder.container.setDrawingCacheEnabled(true);
        holder.container.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(holder.container.getDrawingCache());

        holder.container.setDrawingCacheEnabled(false);
        holder.container.removeView(textView);

        // store bitmap image into sd card
        File file = new File(Helpers.concat2(Environment.getExternalStorageDirectory().toString(), "/BestLatestStatus"));

        // The name is 'Image-', then the int from Helpers.randomIndexInDir for the folder and
        // 10000, then '.jpg'. A file that already holds that name is deleted, so the new image
        // replaces it.
        String name = Helpers.concatWithInt("Image-", Helpers.randomIndexInDir(file,10000), ".jpg");
        File file1 = new File(file, name);
        if (file1.exists())
            file1.delete();

        // Quality is 90. Open or write errors are logged and show 'Image not saved'. The scan
        // broadcast and success toast run only after a full write.
        try (FileOutputStream fos = new FileOutputStream(file1)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); //use broadcast to show the photo in gallery
            mediaScan.setData(Uri.fromFile(file1));
            holder.adapter.context.sendBroadcast(mediaScan);
            Helpers.showToast(holder.adapter.context, "Saved in gallery", Toast.LENGTH_SHORT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Helpers.showToast(holder.adapter.context, "Image not saved", Toast.LENGTH_SHORT);
        } catch (IOException e) {
            e.printStackTrace();
            Helpers.showToast(holder.adapter.context, "Image not saved", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        Toast.makeText(holder.adapter.context, "Please provide the required permissions", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Goes on to the system prompt without showing an explanation first.
        token.continuePermissionRequest();
    }
}
