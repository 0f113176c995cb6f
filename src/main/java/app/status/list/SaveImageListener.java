/*
 * Handles the Dexter storage permission result for one FavoriteStatusAdapter card. On grant it
 * renders the card's rootLayout into a bitmap, writes it as a JPEG into a BestLatestStatus folder
 * on external storage and broadcasts a media scan so the gallery lists it. Denial only shows a
 * toast, and a rationale callback simply continues the request. The Context for toasts and
 * broadcasts comes through the holder's getAdapter().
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

public class SaveImageListener implements PermissionListener {

	/**
	 * Despite its name this is the view holder whose rootLayout is captured.
	 */
	public final FavoriteStatusAdapter.FavoriteStatusViewHolder adapter;

	public SaveImageListener(FavoriteStatusAdapter.FavoriteStatusViewHolder adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPermissionDenied(PermissionDeniedResponse response) {
		Toast.makeText(adapter.getAdapter().context, "Please provide the required permissions", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onPermissionGranted(PermissionGrantedResponse response) {
		// A blank TextView is attached only for the capture and removed right after, so the card
		// ends with the same children.
		TextView textView = new TextView(adapter.getAdapter().context);
		adapter.rootLayout.addView(textView);
		adapter.rootLayout.setDrawingCacheEnabled(true);
		adapter.rootLayout.buildDrawingCache(true);
		// The copy is made while the cache is still enabled, because disabling it on the next line
		// discards the cached bitmap.
		Bitmap bitmap = Bitmap.createBitmap(adapter.rootLayout.getDrawingCache());
		adapter.rootLayout.setDrawingCacheEnabled(false);
		adapter.rootLayout.removeView(textView);

		// Write the captured view as a JPEG and let the media scanner pick it up
		String root = Environment.getExternalStorageDirectory().toString();
		File dir = new File(Helpers.concat2(root, "/BestLatestStatus"));
		// The name is "Image-", an int from Helpers.randomIndexInDir on the folder, and ".jpg".
		String fileName = Helpers.concatWithInt("Image-", Helpers.randomIndexInDir(dir, 10000), ".jpg");
		File file = new File(dir, fileName);
		// A clash with an existing name deletes the old file so the new snapshot replaces it.
		if (file.exists()) {
			file.delete();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			// JPEG at quality 90.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			// Without this scan broadcast the gallery would not list the new file until a later
			// media scan.
			Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			scanIntent.setData(Uri.fromFile(file));
			adapter.getAdapter().context.sendBroadcast(scanIntent);
			Helpers.showToast(adapter.getAdapter().context, "Saved in gallery", Toast.LENGTH_SHORT);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Helpers.showToast(adapter.getAdapter().context, "Image not saved", Toast.LENGTH_SHORT);
		} catch (IOException e) {
			e.printStackTrace();
			Helpers.showToast(adapter.getAdapter().context, "Image not saved", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
		// Continues straight to the system dialog without showing any explanation first.
		token.continuePermissionRequest();
	}
}
