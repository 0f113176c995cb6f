/*
 * Shows a list of StatusRecord items in RecyclerView rows with save-as-image, edit, share, copy
 * and favorite actions. onCreateViewHolder creates the StatusDatabase the adapter keeps. While a
 * shared-preference flag is still true, it also seeds that database with a block of keys before
 * inflating the row. onBindViewHolder then reads each record's favorite code from the database,
 * and the favorite button writes it back. Saving a row as an image goes through a Dexter
 * permission check handled by ImageSaveListener2.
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

public class StatusListAdapter3 extends RecyclerView.Adapter {

    public ArrayList<StatusRecord> items;
    public Context context;
    /**
     * This is set in onCreateViewHolder. A holder is always created before it is bound, so binding
     * finds it set.
     */
    public StatusDatabase database;

    public StatusListAdapter3(ArrayList<StatusRecord> list, Context context) {
        this.items = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusViewHolder statusViewHolder = (StatusViewHolder) holder;
        StatusRecord data = items.get(position);
        // The text is reset from the record on every bind, which replaces any text changed through
        // the edit dialog.
        statusViewHolder.titleText.setText(data.getankit());
        Cursor cursor = database.find(data.getprince());
        SQLiteDatabase database1 = database.getReadableDatabase();
        try {
            // The icon is reset to blank first because holders are recycled; otherwise a row
            // without a stored code could keep the previous item's red icon.
            statusViewHolder.favoriteButton.setBackgroundResource(R.drawable.fav_blank);
            // Each row found for getprince() passes its code to settalan, so with several rows the
            // last one decides. Codes other than "1" and "0" leave the icon unchanged, and with no
            // rows the record keeps its earlier code.
            while (cursor.moveToNext()) {
                String code =
                        cursor.getString(cursor.getColumnIndex(StatusDatabase.COLUMN_FAVORITE));
                data.settalan(code);
                if (code != null && code.equals("1")) {
                    statusViewHolder.favoriteButton.setBackgroundResource(R.drawable.fav_red);
                }
                else if (code != null && code.equals("0")) {
                    statusViewHolder.favoriteButton.setBackgroundResource(R.drawable.fav_blank);
                }
            }
        } catch (Throwable e) {
            // On failure, the cursor and the database are both closed before the error is
            // rethrown.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            database1.close();
            throw e;
        }

        if (!cursor.isClosed()) cursor.close();
        database1.close();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Each holder creation replaces this field with a new StatusDatabase, so every holder uses
        // the latest one.
        database = new StatusDatabase(context);

        // The flag defaults to true, so seeding runs until the flag is saved as false after the
        // loop. If the loop throws, seeding runs again on the next holder creation.
        if (context.getSharedPreferences(



                "hthirteen", Context.MODE_PRIVATE).getBoolean("hfourteen", true)) {

            SQLiteDatabase database1 = database.getWritableDatabase();
            ContentValues values = new ContentValues();

            // This makes 399 inserts, keys 5201 to 5599. The single ContentValues can be reused
            // because each put replaces the previous values.
            for (int j = 5201; j < 5600; j++) {
                values.put(StatusDatabase.COLUMN_KEY, j);
                values.put(StatusDatabase.COLUMN_FAVORITE, AesUtil.decrypt(new byte[]{

                }));
                database1.insert(StatusDatabase.TABLE_NAME, null, values);
            }
            Helpers.saveBooleanPref(context, "hthirteen", Context.MODE_PRIVATE, "hfourteen", false);
        }

        View view = Helpers.inflateView(viewGroup, R.layout.car, viewGroup, false);

        return new StatusViewHolder(view);
    }

    /**
     * The class is non-static so its listeners can reach the adapter's items, database and
     * context. The listeners and the edit dialog are built once per holder and keep working after
     * the holder is rebound.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView downButton, copyButton, shareButton, editButton, favoriteButton;
        public RelativeLayout relativeLayout;
        public AlertDialog editDialog;
        public EditText editInput;

        public StatusViewHolder(View v) {
            super(v);
            relativeLayout = v.findViewById(R.id.r);
            downButton = v.findViewById(R.id.down);
            titleText = v.findViewById(R.id.text);
            favoriteButton = v.findViewById(R.id.fav);
            copyButton = v.findViewById(R.id.copy);
            shareButton = v.findViewById(R.id.share);
            editButton = v.findViewById(R.id.edit);
            ImageView backImageView = v.findViewById(R.id.background);
            ImageView qu1ImageView = v.findViewById(R.id.quote1);
            ImageView qu2ImageView = v.findViewById(R.id.quote2);
            downButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's context to be an Activity. Dexter then
                    // reports the result to a new ImageSaveListener2.
                    Dexter.withActivity((Activity) getAdapter().context)
                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new ImageSaveListener2(StatusViewHolder.this)).check();
                }
            });
            editDialog = new AlertDialog.Builder(context).create();
            editInput = new EditText(context);
            editDialog.setTitle("Edit");
            editDialog.setView(editInput);
            editDialog.setButton(DialogInterface.BUTTON_POSITIVE, "SAVE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // SAVE changes only the shown text; the record keeps its own text, so a later
                    // bind shows the stored text again.
                    titleText.setText(editInput.getText());
                }
            });

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The input starts with the text currently shown.
                    editInput.setText(titleText.getText());
                    editDialog.show();

                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is shared as shown, including dialog edits, through the system
                    // chooser.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT,
                            String.valueOf(titleText.getText()));
                    intent.setType("text/plain");

                    Intent chooser = Intent.createChooser(intent, "Share via");
                    context.startActivity(chooser);

                }
            });

            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clipData = android.content.ClipData.newPlainText("editText", titleText.getText().toString());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                }
            });

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no current item, for example just after its
                    // item was removed; returning here avoids calling items.get(-1).
                    if (position == RecyclerView.NO_POSITION) return;
                    StatusRecord data = items.get(position);
                    // A code of "0" becomes "1", is inserted with the text and key, and turns the
                    // icon red. Any other code becomes "0", removes the row for getprince() and
                    // blanks the icon. For example, a row bound with "1" flips to "0" on one tap.
                    if (data.gettalan().equals("0")) {
                        data.settalan("1");
                        database.insert(data.getankit(), data.getprince(), data.gettalan());
                        favoriteButton.setBackgroundResource(R.drawable.fav_red);
                        Toast.makeText(context, "Added to Favorites", Toast.LENGTH_SHORT).show();
                    } else {
                        data.settalan("0");
                        database.remove(data.getprince());
                        favoriteButton.setBackgroundResource(R.drawable.fav_blank);
                        Toast.makeText(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        /**
         * This lets ImageSaveListener2 reach the adapter's context through the holder.
         */
        final StatusListAdapter3 getAdapter() {
            return StatusListAdapter3.this;
        }

    }

}
