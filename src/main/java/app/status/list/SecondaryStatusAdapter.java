/*
 * Binds StatusRecord entries to card views and lets each card be edited, shared, copied, saved as
 * an image, or toggled as a favorite in a StatusDatabase. onCreateViewHolder opens the database
 * into the favorites field and, while a preference flag is still true, seeds it with keys 401 to
 * 799. onBindViewHolder relies on that field to read each record's favorite flag and set the heart
 * icon. Each SecondaryViewHolder wires its buttons once in its constructor, and the download
 * button hands the holder to SecondaryImageSaveListener through a Dexter permission check.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.AesUtil;
import app.database.StatusDatabase;
import app.model.StatusRecord;
import app.util.Helpers;

import com.karumi.dexter.Dexter;
import com.pritetix.bls21.R;

import java.util.ArrayList;

public class SecondaryStatusAdapter extends RecyclerView.Adapter {

    public ArrayList<StatusRecord> items;
    public Context context;
    /**
     * Set in onCreateViewHolder, which replaces it with a new StatusDatabase for every holder, and
     * read in onBindViewHolder, which RecyclerView only calls once a holder exists.
     */
    public StatusDatabase favorites;

    public SecondaryStatusAdapter(ArrayList<StatusRecord> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        SecondaryViewHolder holder = (SecondaryViewHolder) viewHolder;

        StatusRecord currentRecord = items.get(position);

        holder.textView.setText(currentRecord.getankit());

        // The record's getprince() value is the lookup key; the readable database handle is
        // fetched so it can be closed together with the cursor.
        Cursor cursor = favorites.find(currentRecord.getprince());
        SQLiteDatabase db = favorites.getReadableDatabase();

        try {
            // Starting blank means a recycled holder shows red only if a row for this record says
            // "1"; with no rows the icon stays blank and the record's flag is left unchanged.
            holder.favButton.setBackgroundResource(R.drawable.fav_blank);
            while(cursor.moveToNext()){
                String status = cursor.getString(cursor.getColumnIndex(StatusDatabase.COLUMN_FAVORITE));
                // Each row overwrites the record's flag, so with several rows the last one
                // decides; a value other than "1" or "0" is stored but leaves the icon as the
                // previous row set it.
                currentRecord.settalan(status);
                if(status != null && status.equals("1") ){
                    holder.favButton.setBackgroundResource(R.drawable.fav_red);
                    continue;
                }
                if(status != null && status.equals("0") ){
                    holder.favButton.setBackgroundResource(R.drawable.fav_blank);
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        favorites = new StatusDatabase(context);

        SharedPreferences threePref = context.getSharedPreferences("three", Context.MODE_PRIVATE);
        // The flag in preference file three, key four, defaults to true, so seeding runs until it
        // is written back as false.
        boolean firstRun = threePref.getBoolean("four", true);

        // Seed the database once, on first run
        if(firstRun){

            SQLiteDatabase db = favorites.getWritableDatabase();
            ContentValues values=new ContentValues();

            // The same ContentValues is reused, and each pass overwrites both columns before
            // inserting, so i from 401 through 799 gives 399 rows, a range apart from
            // StatusAdapter3's 1201 to 1599.
            for(int i=401; i<800; i++){
                values.put(StatusDatabase.COLUMN_KEY,  i );
                values.put(StatusDatabase.COLUMN_FAVORITE,  AesUtil.decrypt(new byte[]{}));
                db.insert(StatusDatabase.TABLE_NAME, null,values);
            }

            // Saved after the loop, so later holder creations read false and skip the seeding.
            Helpers.saveBooleanPref(context, "three", Context.MODE_PRIVATE, "four", false);
        }

        View view = Helpers.inflateView(parent, R.layout.car, parent, false);

        return new SecondaryViewHolder(view);
    }

    /**
     * Holds one card's views and sets up their click handlers in the constructor; through the
     * inner-class link it uses the adapter's items, context and favorites.
     */
    public class SecondaryViewHolder extends RecyclerView.ViewHolder {

        public ImageView downButton;
        public RelativeLayout container;
        public ImageView editButton;
        public ImageView favButton;
        public ImageView shareButton;
        public ImageView copyButton;
        public TextView textView;
        public EditText editInput;
        public AlertDialog editDialog;

        public SecondaryViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.text);
            favButton = itemView.findViewById(R.id.fav);
            copyButton = itemView.findViewById(R.id.copy);
            shareButton = itemView.findViewById(R.id.share);
            editButton = itemView.findViewById(R.id.edit);
            ImageView b = itemView.findViewById(R.id.background);
            ImageView q1 = itemView.findViewById(R.id.quote1);
            ImageView q2 = itemView.findViewById(R.id.quote2);
            container = itemView.findViewById(R.id.r);
            downButton = itemView.findViewById(R.id.down);

            downButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter context is cast to Activity for Dexter, so the adapter must be
                    // built with an Activity or this click throws ClassCastException.
                    Dexter.withActivity((Activity) getAdapter().context)
                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new SecondaryImageSaveListener(SecondaryViewHolder.this))
                            .check();
                }
            });

            // One dialog and input per holder, created once and reused for every record this
            // holder later shows.
            editDialog = new AlertDialog.Builder(context).create();
            editInput = new EditText(context);

            editDialog.setTitle("Edit");

            editDialog.setView(editInput);
            editDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SAVE", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Only the visible text changes; items and the database are untouched, so the
                    // next bind of this position shows the record's getankit() text again.
                    textView.setText(editInput.getText());
                }
            });

            editButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    editInput.setText(textView.getText());
                    editDialog.show();
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    Intent shareIntent=new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // Shares the text as currently displayed, which includes any edit saved
                    // through the dialog.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(textView.getText()));
                    shareIntent.setType("text/plain");
                    Intent chooser=Intent.createChooser(shareIntent,"Share via");
                    context.startActivity(chooser);
                }
            });

            copyButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("editText",textView.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context,"Copied", Toast.LENGTH_SHORT).show();
                }
            });

            favButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){

                    int position = getAdapterPosition();
                    // NO_POSITION is returned when the holder is no longer tied to an adapter
                    // item, for example after removal, and the click is then ignored.
                    if (position == RecyclerView.NO_POSITION) return;

                    StatusRecord currentRecord = items.get(position);

                    // A flag of "0" becomes "1" and a row with text, key and flag is inserted; any
                    // other value takes the else branch, which sets "0" and removes the row by
                    // key.
                    if(currentRecord.gettalan().equals("0")) {

                        currentRecord.settalan("1");
                        favorites.insert(currentRecord.getankit(), currentRecord.getprince(), currentRecord.gettalan());
                        favButton.setBackgroundResource(R.drawable.fav_red);
                        Toast.makeText(context, "Added to Favorites", Toast.LENGTH_SHORT).show();

                    } else {

                        currentRecord.settalan("0");
                        favorites.remove(currentRecord.getprince());
                        favButton.setBackgroundResource(R.drawable.fav_blank);
                        Toast.makeText(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }

        /**
         * Gives SecondaryImageSaveListener the owning adapter so it can reach the context.
         */
        final SecondaryStatusAdapter getAdapter(){
            return SecondaryStatusAdapter.this;
        }
    }
}
