/*
 * Shows a list of StatusRecord texts as cards in a RecyclerView, each card with copy, share, edit,
 * save-as-image and favorite buttons. When the first holder is created, the adapter opens
 * StatusDatabase. If the "hnine"/"hten" preference is still true, it also seeds the table with
 * keys 4401 to 4799 and then clears the flag. Binding a row looks up its favorite flag by
 * getprince(), paints the heart icon and writes the flag back into the record, so the favorite
 * click toggles from the stored state. The download button asks for storage permission through
 * Dexter and passes the holder to SaveImageListener, which snapshots the card. favoritesDb is
 * assigned only in onCreateViewHolder, so binding and clicks rely on RecyclerView creating a
 * holder before it binds one.
 */
package app.status.list;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.pritetix.bls21.R;

import java.util.ArrayList;

import app.crypto.AesUtil;
import app.database.StatusDatabase;
import app.model.StatusRecord;
import app.util.Helpers;

/**
 * The fields are public because the view holder and SaveImageListener read context and the list
 * directly.
 */
public class FavoriteStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	// Instance Variables
	public ArrayList<StatusRecord> statusItems;
	/**
	 * Must be an Activity, because the download click casts it to Activity for Dexter; it is also
	 * used for dialogs, toasts, the clipboard and starting the share chooser.
	 */
	public Context context;
	/**
	 * Null until onCreateViewHolder runs, then replaced by a new StatusDatabase on every holder
	 * creation.
	 */
	public StatusDatabase favoritesDb;
	
    /**
     * Listeners are attached once per holder. The favorite click looks up the adapter position
     * when it is tapped, so a recycled holder acts on the row it currently shows.
     */
    public class FavoriteStatusViewHolder extends RecyclerView.ViewHolder {
    	public TextView textView;
    	public ImageView copyButton;
    	public ImageView shareButton;
    	public ImageView downButton;
    	public ImageView favButton;
    	public ImageView editButton;
  		public RelativeLayout rootLayout;
		public AlertDialog editDialog;
		public EditText editText;

        public FavoriteStatusViewHolder(View v) {
            super(v);
			rootLayout = v.findViewById(R.id.r);
            downButton = v.findViewById(R.id.down);
            textView = v.findViewById(R.id.text);
            favButton = v.findViewById(R.id.fav);
            copyButton = v.findViewById(R.id.copy);
            shareButton = v.findViewById(R.id.share);
			editButton = v.findViewById(R.id.edit);
			ImageView background = v.findViewById(R.id.background);
			ImageView quote1 = v.findViewById(R.id.quote1);
			ImageView quote2 = v.findViewById(R.id.quote2);

            downButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The permission outcome goes to a SaveImageListener holding this holder, so
					// on grant it can capture this card's rootLayout.
					Dexter.withActivity((Activity) context)
							.withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new SaveImageListener(FavoriteStatusViewHolder.this)).check();

				}

            });

			// One dialog and editor per holder, built here and reused on every edit tap.
			editDialog = new AlertDialog.Builder(context).create();
			editText = new EditText(context);
			editDialog.setTitle("Edit");
			editDialog.setView(editText);
			editDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SAVE", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Only the on-screen text changes; the record and database keep getankit(), so
					// the edit is lost when the row is rebound.
					textView.setText(editText.getText());
				}
			});


			editButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Prefills the editor with what the card shows now, which may already be an
					// earlier edit.
					editText.setText(textView.getText());
					editDialog.show();
				}
			});


            shareButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					// Shares the displayed text, so an unsaved on-screen edit is what gets sent.
					sendIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(textView.getText()));
					sendIntent.setType("text/plain");
					Intent chooser = Intent.createChooser(sendIntent, "Share via");
					context.startActivity(chooser);
				}

            });

			copyButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("editText", textView.getText().toString());
					clipboard.setPrimaryClip(clip);
					Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
				}

            });

            favButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	// NO_POSITION is returned while the holder is detached or its row is being
                	// removed, and list access would then fail.
                	int i = getAdapterPosition();
                	if (i == RecyclerView.NO_POSITION) return;
                	StatusRecord r = statusItems.get(i);
                	
                	// Only "0" counts as not favorite; "1" or any other value takes the removal
                	// branch.
                	if (r.gettalan().equals("0")) {
            			// Not a favorite, make one
            			r.settalan("1");
            			// Stores the text, the getprince() key and the new flag "1" together.
            			favoritesDb.insert(r.getankit(),
            					r.getprince(), r.gettalan());
            			favButton.setBackgroundResource(R.drawable.fav_red);
                        Toast.makeText(context, "Added to Favorites", Toast.LENGTH_SHORT).show();
            		} else {
            			// A favorite, un-fav it
            			r.settalan("0");
            			// Removal uses only the getprince() key, the same key onBindViewHolder
            			// looks up.
            			favoritesDb.remove(r.getprince());
            			favButton.setBackgroundResource(R.drawable.fav_blank);
                        Toast.makeText(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
            		}
                	
                }
            });
        }

        /**
         * Gives SaveImageListener access to the outer adapter's context.
         */
        final FavoriteStatusAdapter getAdapter() {
            return FavoriteStatusAdapter.this;
        }

    }

    /**
     * Keeps the caller's list object itself, so later changes to it show up only after the usual
     * RecyclerView notify calls.
     */
    public FavoriteStatusAdapter(ArrayList<StatusRecord> items, Context context) {
        this.statusItems = items;
        this.context = context;
    }

	@Override
    public int getItemCount() {
        return statusItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates FavoriteStatusViewHolder
        // instances.
        FavoriteStatusViewHolder h = (FavoriteStatusViewHolder) holder;
        StatusRecord sRecord = statusItems.get(position);
        h.textView.setText(sRecord.getankit());



		//Check for an existing favorite
		Cursor c = favoritesDb.find(sRecord.getprince());

		// Taken before the try so that the finally block can close it along with the cursor.
		SQLiteDatabase db = favoritesDb.getReadableDatabase();
		try {
			// Reset first because holders are recycled, so a red heart from the previous row must
			// not carry over.
			h.favButton.setBackgroundResource(R.drawable.fav_blank);
			// Every matching row is applied in turn and the last one wins. For example, rows "1"
			// then "0" leave a blank icon and flag "0". With no rows, the icon stays blank and the
			// record's flag is unchanged.
			while (c.moveToNext()) {
				String fav = c.getString(c.getColumnIndex(StatusDatabase.COLUMN_FAVORITE));
				// Copying the stored flag into the record keeps the favorite click's "0" test in
				// step with the database; a null or unknown value is still copied but leaves the
				// icon blank.
				sRecord.settalan(fav);
				if (fav != null && fav.equals("1")) {
					h.favButton.setBackgroundResource(R.drawable.fav_red);
				} else if (fav != null && fav.equals("0")) {
					h.favButton.setBackgroundResource(R.drawable.fav_blank);
				}
			}
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			db.close();
		}
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Each call builds a fresh StatusDatabase and overwrites the field the holders use.
		favoritesDb = new StatusDatabase(context);
		boolean firstTime = context.getSharedPreferences("hnine", Context.MODE_PRIVATE).getBoolean("hten", true);
		if (firstTime) {
			SQLiteDatabase db = favoritesDb.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The upper bound is exclusive, so keys 4401 to 4799 are inserted, which is 399 rows.
			// Each row's favorite column gets whatever AesUtil.decrypt returns for an empty byte
			// array.
			for (int i = 4401; i < 4800; i++) {
				// One ContentValues is reused, and put replaces both keys on every pass, so each
				// insert carries only the current key.
				values.put(StatusDatabase.COLUMN_KEY, i);
				values.put(StatusDatabase.COLUMN_FAVORITE, AesUtil.decrypt(new byte[]{}));
				db.insert(StatusDatabase.TABLE_NAME, null, values);
			}


			// Written after the loop, so the seeding happens only once the inserts have been
			// issued.
			Helpers.saveBooleanPref(context, "hnine", Context.MODE_PRIVATE, "hten", false);
		}

		View v = Helpers.inflateView(parent, R.layout.car, parent, false);
		return new FavoriteStatusViewHolder(v);
	}



}
