/*
 * Shows status records as cards from a shared layout and wires edit, share, copy, favorite and
 * download actions on each card. Creating a holder while the flag in the "five" preferences is
 * still true seeds the status table with 399 rows, then stores the flag as false. Binding loads
 * each item's favorite value from the database into its record and sets the heart. The favorite
 * button toggles that value and persists it through insert or remove. Downloads request storage
 * permission through Dexter and pass the holder to GallerySaveListener.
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
import android.content.SharedPreferences;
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

public class StatusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions from the RecyclerView index directly into this list, and binding updates each
     * record's favorite value in place.
     */
    public ArrayList<StatusRecord> items;
    /**
     * Used for the database, preferences, dialogs, clipboard and intents. The download click casts
     * it to Activity, so it must be an Activity.
     */
    public Context context;
    /**
     * Reassigned to a fresh StatusDatabase each time onCreateViewHolder runs. Binding and favorite
     * toggles depend on it, and a holder is always created before it is bound.
     */
    public StatusDatabase database;

    public StatusListAdapter(ArrayList<StatusRecord> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       database = new StatusDatabase(context);
        SharedPreferences sp = context.getSharedPreferences("five", Context.MODE_PRIVATE);
        boolean first = sp.getBoolean("", true);

        // Seed the table with default rows only on the first run
        if(first == true) {
            SQLiteDatabase db = database.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Keys 801 through 1199 give 399 rows. Reusing one ContentValues works because each
            // put replaces the same two entries before every insert.
            for (int i = 801; i< 1200; i++ ){
                values.put(StatusDatabase.COLUMN_KEY, i);
                values.put(StatusDatabase.COLUMN_FAVORITE, AesUtil.decrypt(new byte[]{}));
                db.insert(StatusDatabase.TABLE_NAME, null, values);
            }
            // Saving false here means seeding happens at most once until the preference is
            // cleared.
            Helpers.saveBooleanPref(context, "five", Context.MODE_PRIVATE, "", false);
        }
        View root = Helpers.inflateView(parent, R.layout.car, parent, false);
        StatusViewHolder holder = new StatusViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Cursor cursor;
        StatusViewHolder holder = (StatusViewHolder) viewHolder;
        StatusRecord currentItem = items.get(position);
        holder.titleView.setText(currentItem.getankit());
        cursor = database.find(currentItem.getprince());
        SQLiteDatabase db = database.getReadableDatabase();
        try {
            // Blank is set first, so a reused holder does not keep the previous item's red heart.
            // Only a "1" row turns it red.
            holder.favoriteButton.setBackgroundResource(R.drawable.fav_blank);
            // The record takes the value of every row in turn, so the last row wins. A null or
            // unknown value leaves the icon unchanged.
            while (cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex(StatusDatabase.COLUMN_FAVORITE));
                currentItem.settalan(value);
                if (value!= null && value.equals("1")){
                    holder.favoriteButton.setBackgroundResource(R.drawable.fav_red);
                }else if(value!= null && value.equals("0")){
                    holder.favoriteButton.setBackgroundResource(R.drawable.fav_blank);
                }
            }

        }finally {
            // Both the cursor and the readable database are closed even if reading fails.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            db.close();
        }
    }

    /**
     * Listeners are attached once, in the constructor, and reused across rebinds. They look up the
     * position or the shown text when clicked instead of holding an item.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView editButton;
        public ImageView favoriteButton;
        public ImageView copyButton;
        public ImageView shareButton;
        public ImageView downloadButton;
        public AlertDialog editDialog;
        public EditText editText;
        public RelativeLayout container;

        public StatusViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.text);
            favoriteButton = view.findViewById(R.id.fav);
            copyButton = view.findViewById(R.id.copy);
            shareButton = view.findViewById(R.id.share);
            editButton = view.findViewById(R.id.edit);
            ImageView background = view.findViewById(R.id.background);
            ImageView quote1 = view.findViewById(R.id.quote1);
            ImageView quote2 = view.findViewById(R.id.quote2);
            container = view.findViewById(R.id.r);
            downloadButton = view.findViewById(R.id.down);

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dexter reports the result to GallerySaveListener, which renders this
                    // holder's container.
                    Dexter.withActivity((Activity) context)
                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new GallerySaveListener(StatusViewHolder.this))
                            .check();
                }
            });

            editDialog  = new AlertDialog.Builder(context).create();
            editText = new EditText(context);
            editDialog.setTitle("Edit");
            editDialog.setView(editText);

            editDialog.setButton(DialogInterface.BUTTON_POSITIVE, "SAVE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The new text goes only to the view. The record is untouched, so rebinding
                    // this position shows getankit() again.
                    titleView.setText(editText.getText());
                }
            });
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is filled with what the card shows now, including any earlier
                    // edit.
                    editText.setText(titleView.getText());
                    editDialog.show();
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text is what the card displays, edits included.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(titleView.getText()));
                    sendIntent.setType("text/plain");
                    Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                    context.startActivity(shareIntent);
                }
            });
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("editText", titleView.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                }
            });
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time. NO_POSITION means the holder has no
                    // bound item, and the click does nothing.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    StatusRecord currentItem = items.get(position);
                    // "0" flips to "1", and the record is inserted with its text and getprince().
                    // Any other value flips to "0", and the row for getprince() is removed. For
                    // example, two clicks on a record bound as "0" go red, then blank.
                    if (currentItem.gettalan().equals("0")){
                        currentItem.settalan("1");
                        database.insert(currentItem.getankit(), currentItem.getprince(), currentItem.gettalan());
                        favoriteButton.setBackgroundResource(R.drawable.fav_red);
                        Toast.makeText(context, "Added to Favorites", Toast.LENGTH_SHORT).show();

                    }else{
                        currentItem.settalan("0");
                        database.remove(currentItem.getprince());
                        favoriteButton.setBackgroundResource(R.drawable.fav_blank);
                        Toast.makeText(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Lets GallerySaveListener reach the adapter's context.
         */
        final StatusListAdapter getAdapter() {
            return StatusListAdapter.this;
        }
    }
}
