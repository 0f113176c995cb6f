/*
 * Shows a list of StatusRecord items in rows built from the car layout, each with buttons to save
 * the row as an image, edit its text on screen, share it, copy it and toggle a favorite. Favorite
 * state lives in a StatusDatabase: binding looks up rows by the record's getprince value to set
 * the record's flag and the fav_red or fav_blank drawable, and the favorite button writes back
 * with insert or remove. The first view creation, guarded by a shared-preference flag, seeds keys
 * 0 to 399 into the table. The download button hands the holder to
 * SaveStatusListPermissionListener through Dexter, and the listener reaches back to this adapter's
 * context.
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

import app.crypto.AesUtil;
import app.database.StatusDatabase;
import app.model.StatusRecord;
import app.util.Helpers;

import java.util.ArrayList;

public class StatusListAdapter2 extends RecyclerView.Adapter {
    /**
     * Must be an Activity, since the download click casts it to Activity before calling Dexter.
     */
    public Context context;
    /**
     * Set in onCreateViewHolder; binding and favorite clicks use it, which works because
     * RecyclerView creates a holder before it binds one.
     */
    public StatusDatabase dbHelper;

    /**
     * Held as passed in rather than copied; adapter positions are direct indexes into it.
     */
    public ArrayList<StatusRecord> items;

    public StatusListAdapter2(ArrayList<StatusRecord> statusRecords, Context context) {
        this.items = statusRecords;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call builds a new StatusDatabase and drops the previous reference.
        dbHelper = new StatusDatabase(context);
        // Seed the table only once, guarded by a shared-preference flag
        if (context.getSharedPreferences("one", Context.MODE_PRIVATE).getBoolean("two", true)) {
            // The preference defaults to true, so this branch runs until the write after the loop
            // stores false.
            SQLiteDatabase dbW = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Inserts 400 rows, keys 0 through 399; the single ContentValues is reused, each put
            // replacing the value before.
            for (int i = 0; i < 400; i++) {
                values.put(StatusDatabase.COLUMN_KEY, i);
                values.put(StatusDatabase.COLUMN_FAVORITE, AesUtil.decrypt(new byte[]{}));
                dbW.insert(StatusDatabase.TABLE_NAME, null, values);
            }
            // Written only after every insert, so an exception during the loop leaves the flag set
            // and the seed runs again next time.
            Helpers.saveBooleanPref(context, "one", Context.MODE_PRIVATE, "two", false);
        }
        return new StatusListViewHolder(Helpers.inflateView(parent, R.layout.car, parent, false));
    }

    /**
     * Inner class so its listeners can use the adapter's context, items and dbHelper directly.
     */
    public class StatusListViewHolder extends RecyclerView.ViewHolder {
        public ImageView copyButton;
        public ImageView downButton;
        public ImageView editButton;
        public AlertDialog editDialog;
        public EditText editText;
        public ImageView favButton;
        public RelativeLayout layout;
        public ImageView shareButton;
        public TextView textView;

        public StatusListViewHolder(View view) {
            super(view);
            // SaveStatusListPermissionListener captures exactly this layout as the saved image.
            this.layout = view.findViewById(R.id.r);
            this.downButton = view.findViewById(R.id.down);
            this.textView = view.findViewById(R.id.text);
            this.favButton = view.findViewById(R.id.fav);
            this.copyButton = view.findViewById(R.id.copy);
            this.shareButton = view.findViewById(R.id.share);
            this.editButton = view.findViewById(R.id.edit);
            ImageView background = view.findViewById(R.id.background);
            ImageView quote1 = view.findViewById(R.id.quote1);
            ImageView quote2 = view.findViewById(R.id.quote2);
            this.downButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests WRITE_EXTERNAL_STORAGE; the listener draws and saves the row only
                    // once Dexter reports a grant.
                    Dexter.withActivity((Activity) StatusListViewHolder.this.getAdapter().context).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new SaveStatusListPermissionListener(StatusListViewHolder.this)).check();
                }
            });
            // Each holder builds its dialog and editor once and reuses them on every edit click.
            this.editDialog = new AlertDialog.Builder(StatusListAdapter2.this.context).create();
            this.editText = new EditText(StatusListAdapter2.this.context);
            this.editDialog.setTitle("Edit");
            this.editDialog.setView(this.editText);
            this.editDialog.setButton(DialogInterface.BUTTON_POSITIVE, "SAVE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Updates only the visible text; the item and the database are untouched, so
                    // rebinding restores the text from getankit.
                    StatusListViewHolder.this.textView.setText(StatusListViewHolder.this.editText.getText());
                }
            });
            this.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the editor from the displayed text, which may already hold an earlier
                    // edit.
                    StatusListViewHolder.this.editText.setText(StatusListViewHolder.this.textView.getText());
                    StatusListViewHolder.this.editDialog.show();
                }
            });
            this.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text is what the row shows, edits included.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(StatusListViewHolder.this.textView.getText()));
                    sendIntent.setType("text/plain");
                    StatusListAdapter2.this.context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
            });
            this.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ClipboardManager) StatusListAdapter2.this.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("editText", StatusListViewHolder.this.textView.getText().toString()));
                    // The clipboard receives the displayed text, including any local edit.
                    Toast.makeText(StatusListAdapter2.this.context, "Copied", Toast.LENGTH_SHORT).show();
                }
            });
            this.favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores the click when the holder has no adapter position, as while it is
                    // being removed.
                    if (StatusListViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    StatusRecord record = StatusListAdapter2.this.items.get(StatusListViewHolder.this.getAdapterPosition());
                    // "0" switches on: the record becomes "1" and is inserted with text, key and
                    // flag; any other value switches off: it becomes "0" and its row is removed by
                    // key.
                    if (record.gettalan().equals("0")) {
                        record.settalan("1");
                        StatusListAdapter2.this.dbHelper.insert(record.getankit(), record.getprince(), record.gettalan());
                        StatusListViewHolder.this.favButton.setBackgroundResource(R.drawable.fav_red);
                        Toast.makeText(StatusListAdapter2.this.context, "Added to Favorites", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    record.settalan("0");
                    // Removes by getprince, the key onBindViewHolder also searches on.
                    StatusListAdapter2.this.dbHelper.remove(record.getprince());
                    StatusListViewHolder.this.favButton.setBackgroundResource(R.drawable.fav_blank);
                    Toast.makeText(StatusListAdapter2.this.context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Gives SaveStatusListPermissionListener access to this adapter's context.
         */
        final StatusListAdapter2 getAdapter() {
            return StatusListAdapter2.this;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        // Safe cast: onCreateViewHolder creates only StatusListViewHolder instances.
        StatusListViewHolder holder = (StatusListViewHolder) holder2;
        StatusRecord item = this.items.get(position);
        holder.textView.setText(item.getankit());
        // Fetches database rows whose key equals this record's getprince value.
        Cursor cursor = this.dbHelper.find(item.getprince());
        SQLiteDatabase dbR = this.dbHelper.getReadableDatabase();
        try {
            // Reset to blank before reading, since a recycled holder could still show the red icon
            // of the item it held before.
            holder.favButton.setBackgroundResource(R.drawable.fav_blank);
            while (cursor.moveToNext()) {
                String favorite = cursor.getString(cursor.getColumnIndex(StatusDatabase.COLUMN_FAVORITE));
                // Each matching row overwrites the flag and the last one decides, e.g. rows "0"
                // then "1" end with "1" and a red icon; any other value keeps the icon from the
                // row before it.
                item.settalan(favorite);
                if (favorite != null && favorite.equals("1")) {
                    holder.favButton.setBackgroundResource(R.drawable.fav_red);
                } else if (favorite != null && favorite.equals("0")) {
                    holder.favButton.setBackgroundResource(R.drawable.fav_blank);
                }
            }
        } finally {
            // Cursor and readable database are closed in finally, so they are released even if a
            // step above throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            dbR.close();
        }
    }
}
