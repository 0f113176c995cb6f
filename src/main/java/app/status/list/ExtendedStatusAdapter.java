/*
 * Binds StatusRecord items to RecyclerView rows inflated from R.layout.car, each row offering
 * save-as-image, edit, share, copy and favorite buttons. On bind, the record's favorite flag is
 * looked up in StatusDatabase by getprince() and decides the heart icon. Tapping the heart flips
 * the flag between "0" and "1" and inserts or removes the matching database row.
 * onCreateViewHolder assigns favoritesDb, and RecyclerView creates a holder before binding one, so
 * it is set before onBindViewHolder reads it. On first creation it also seeds keys 4801 to 5199,
 * guarded by a SharedPreferences flag.
 */
package app.status.list;

import android.Manifest;
import android.app.Activity;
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

public class ExtendedStatusAdapter extends RecyclerView.Adapter {

    /**
     * Rows index straight into this list, and favorite clicks change its records in place.
     */
    public ArrayList<StatusRecord> items;
    public Context context;
    /**
     * Replaced by a new StatusDatabase on every onCreateViewHolder call; handlers use whichever
     * instance was assigned last.
     */
    public StatusDatabase favoritesDb;

    /**
     * favoritesDb stays null until the first view holder is created.
     */
    public ExtendedStatusAdapter(ArrayList<StatusRecord> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExtendedViewHolder mainHolder = (ExtendedViewHolder) holder;
        StatusRecord record = items.get(position);
        mainHolder.statusText.setText(record.getankit());

        // Rows in the favorites table whose key matches this record's getprince().
        Cursor cursor = favoritesDb.find(record.getprince());
        SQLiteDatabase sqLiteDatabase = favoritesDb.getReadableDatabase();

        try {
            // Reset first because a recycled holder keeps the previous row's icon; with no
            // matching row the icon stays blank and the record's flag is left as it was.
            mainHolder.favButton.setBackgroundResource(R.drawable.fav_blank);
            while (cursor.moveToNext()) {

                // Each matching row overwrites the record's flag, so with several rows the last
                // one decides; a value other than "1" or "0" keeps whatever icon the earlier steps
                // set.
                String status = cursor.getString(cursor.getColumnIndex(StatusDatabase.COLUMN_FAVORITE));
                record.settalan(status);
                if (status != null && status.equals("1")) {
                    mainHolder.favButton.setBackgroundResource(R.drawable.fav_red);
                } else if (status != null && status.equals("0")) {
                    mainHolder.favButton.setBackgroundResource(R.drawable.fav_blank);
                }
            }
        } finally {
            // Runs even if reading throws, so the cursor is closed on every path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
    }

    @Override // Here called each new instance of ExtendedViewHolder when creating
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        favoritesDb = new StatusDatabase(this.context);
        //insert data into favouriates db one time only
        if (context.getSharedPreferences("heleven", Context.MODE_PRIVATE).getBoolean("htwelve", true)) {
            SQLiteDatabase sqLiteDatabase = favoritesDb.getWritableDatabase();

            ContentValues contentValue = new ContentValues();
            // Keys 4801 through 5199 inclusive, 399 inserts; the one ContentValues is reused
            // because each put overwrites the previous key's value.
            for (int i = 4801; i < 5200; i++) {
                contentValue.put(StatusDatabase.COLUMN_KEY, i);
                contentValue.put(StatusDatabase.COLUMN_FAVORITE, AesUtil.decrypt((new byte[]{})));
                sqLiteDatabase.insert(StatusDatabase.TABLE_NAME, null, contentValue);
            }

            // Written after the loop, so later holder creations skip the seeding.
            Helpers.saveBooleanPref(this.context, "heleven", Context.MODE_PRIVATE, "htwelve", false);
        }

        View rowView = Helpers.inflateView(parent, R.layout.car, parent, false);
        return new ExtendedViewHolder(rowView);
    }

    /**
     * Inner class, so its listeners read the adapter's items, context and favoritesDb directly.
     */
    public class ExtendedViewHolder extends RecyclerView.ViewHolder {

        public TextView statusText;
        public ImageView shareButton, favButton, downButton, editButton, copyButton;
        public EditText editInput;
        public RelativeLayout container;
        public AlertDialog editDialog;

        public ExtendedViewHolder(View v) {
            super(v);

            // The layout the save listener renders into the saved image.
            container = v.findViewById(R.id.r);

            downButton = v.findViewById(R.id.down);
            statusText = v.findViewById(R.id.text);
            favButton = v.findViewById(R.id.fav);
            copyButton = v.findViewById(R.id.copy);
            shareButton = v.findViewById(R.id.share);
            editButton = v.findViewById(R.id.edit);

            ImageView imageView = v.findViewById(R.id.background);
            ImageView imageView2 = v.findViewById(R.id.quote1);
            ImageView imageView3 = v.findViewById(R.id.quote2);

            // image saving
            downButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter's context must be an Activity, or this cast throws when the
                    // button is tapped.
                    Dexter.withActivity((Activity) outerAdapter().context)
                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new ExtendedImageSaveListener(ExtendedViewHolder.this))
                            .check();
                }});

            // One dialog and input field per holder, reused for every item later bound to it.
            editDialog = new AlertDialog.Builder(context)
                    .create();
            editInput = new EditText(context);

            editDialog.setTitle("Edit");
            editDialog.setView(editInput);
            editDialog.setButton(DialogInterface.BUTTON_POSITIVE, "SAVE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the TextView changes; the record and database keep the old text, and
                    // the next bind of this holder shows getankit() again.
                    statusText.setText(editInput.getText());
                }
            });


            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Prefilled with what is shown, so an earlier edit carries into the next one.
                    editInput.setText(statusText.getText());
                    editDialog.show();
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Shares the displayed text, edits included, not the record's stored text.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(statusText.getText()));
                    sendIntent.setType("text/plain");
                    Intent chooserIntent = Intent.createChooser(sendIntent, "Share via");
                    context.startActivity(chooserIntent);

                }
            });

            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text is the displayed text, so edits are copied too.
                    android.content.ClipData clip = android.content.ClipData.newPlainText("editText",statusText.getText()
                            .toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                }
            });


            favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder is not tied to an item right now; reading items
                    // with it would fail on index -1.
                    int index = getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) return;
                    StatusRecord record = items.get(index);

                    // Only "0" counts as not-favorite; any other value takes the removal branch,
                    // e.g. "1" becomes "0" and the row is removed.
                    if (record.gettalan().equals("0")) {
                        record.settalan("1");

                        // Saves the text, the getprince() key and the new flag "1".
                        favoritesDb.insert(record.getankit(), record.getprince(), record.gettalan());
                        favButton.setBackgroundResource(R.drawable.fav_red);
                        Toast.makeText(context, "Added to Favorites", Toast.LENGTH_SHORT).show();
                    } else {
                        record.settalan("0");

                        favoritesDb.remove(record.getprince());
                        favButton.setBackgroundResource(R.drawable.fav_blank);
                        Toast.makeText(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        /**
         * Lets ExtendedImageSaveListener reach the adapter's context through the holder.
         */
        final ExtendedStatusAdapter outerAdapter() {
            return ExtendedStatusAdapter.this;
        }
    }
}
