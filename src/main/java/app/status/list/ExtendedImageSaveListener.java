/*
 * Handles the result of a Dexter storage-permission check for one row of ExtendedStatusAdapter. If
 * permission is granted, the row's container layout is drawn into a bitmap and written as a JPEG
 * at quality 90 into the BestLatestStatus folder under external storage. A media-scan broadcast
 * and a toast then follow. If permission is denied, the only result is a toast asking for it.
 * Every toast, view and broadcast uses the Context reached through the holder's outerAdapter().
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

public class ExtendedImageSaveListener implements PermissionListener {

	/**
	 * The row whose container is captured; its outerAdapter() supplies the Context used
	 * throughout.
	 */
	public final ExtendedStatusAdapter.ExtendedViewHolder holder;

	public ExtendedImageSaveListener(ExtendedStatusAdapter.ExtendedViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onPermissionDenied(PermissionDeniedResponse response) {
		// Nothing is written in this case; the user only sees the request again.
		Toast.makeText(holder.outerAdapter().context, "Please provide the required permissions", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPermissionGranted(PermissionGrantedResponse response) {
		// render the row container into a bitmap
		TextView statusText = new TextView(holder.outerAdapter().context);

		// A blank TextView is added before the capture and removed right after it, so the
		// container ends with the same children it started with.
		holder.container.addView(statusText);
		holder.container.setDrawingCacheEnabled(true);
		holder.container.buildDrawingCache(true);
		// The cached bitmap is copied because disabling the cache on the next line destroys it.
		Bitmap bitmap = Bitmap.createBitmap(holder.container.getDrawingCache());
		holder.container.setDrawingCacheEnabled(false);
		holder.container.removeView(statusText);

		String root = Environment.getExternalStorageDirectory().toString();
		File folder = new File(Helpers.concat2(root, "/BestLatestStatus"));
		// The name is "Image-", then the number Helpers returns for this folder with bound 10000,
		// then ".jpg".
		String fileName = Helpers.concatWithInt("Image-", Helpers.randomIndexInDir(folder, 10000), ".jpg");
		File file = new File(folder, fileName);
		// A same-named older file is deleted, so the new capture replaces it rather than failing.
		if (file.exists()) {
			file.delete();
		}
		// Try-with-resources closes the stream on every path; opening fails with
		// FileNotFoundException if the file cannot be created in the folder.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			// let the media scanner add the image to the gallery
			Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			scanIntent.setData(Uri.fromFile(file));
			holder.outerAdapter().context.sendBroadcast(scanIntent);
			Helpers.showToast(holder.outerAdapter().context, "Saved in gallery", Toast.LENGTH_SHORT);
		} catch (FileNotFoundException e) {
			// Both failure kinds end with the same toast, so the user sees no difference between
			// them.
			e.printStackTrace();
			Helpers.showToast(holder.outerAdapter().context, "Image not saved", Toast.LENGTH_SHORT);
		} catch (IOException e) {
			e.printStackTrace();
			Helpers.showToast(holder.outerAdapter().context, "Image not saved", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
		// The request goes straight on without any rationale UI of its own.
		token.continuePermissionRequest();
	}
}
