/*
 * Shows StatusRecord texts in a RecyclerView and keeps each row's favorite mark in step with the
 * StatusDatabase table. onCreateViewHolder opens the helper, seeds ids 4001 to 4399 once under a
 * preferences flag, and builds a HeightViewHolder. onBindViewHolder reads the favorite column for
 * the row's key to set the heart icon and the record's flag. Each holder wires save-as-image,
 * edit, share, copy and favorite buttons. The favorite button writes back to the database, and all
 * holders share the adapter's items and context.
 */
package app.status.list;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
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

public class HeightStatusAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation, dialogs, intents and toasts. The download button casts it to Activity,
     * so it must be one for that path.
     */
    public Context context;
    /**
     * Set, and replaced, on every onCreateViewHolder call. Binds and favorite clicks rely on
     * RecyclerView creating a holder before binding it.
     */
    public StatusDatabase dbHelper;

    public ArrayList<StatusRecord> items;

    public HeightStatusAdapter(ArrayList<StatusRecord> items, Context context) {
        this.items = items;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeightViewHolder viewHolder = (HeightViewHolder) holder;
        StatusRecord item = items.get(position);
        viewHolder.textView.setText(item.getankit());

        final Cursor query = dbHelper.find(item.getprince());
        final SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        try {
            // The icon is reset to blank first because holders are reused. With no rows, or with a
            // value other than '1' or '0', it stays blank. With several rows, the last one decides
            // both the icon and the value given to settalan.
            viewHolder.favButton.setBackgroundResource(R.drawable.fav_blank);
            while (query.moveToNext()) {
                String str_fav = query.getString(query.getColumnIndex(StatusDatabase.COLUMN_FAVORITE));
                // Storing the column in the record lets the favorite click toggle from the saved
                // state.
                item.settalan(str_fav);
                if (str_fav != null && str_fav.equals("1")) {
                    viewHolder.favButton.setBackgroundResource(R.drawable.fav_red);
                } else if (str_fav != null && str_fav.equals("0")) {
                    viewHolder.favButton.setBackgroundResource(R.drawable.fav_blank);
                }
            }
        } finally {
            if (query != null && !query.isClosed())
                query.close();
            writableDatabase.close();
        }

    }

    @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        dbHelper = new StatusDatabase(context);

        // seed the rows for this range once
        if (context.getSharedPreferences("hseven", Context.MODE_PRIVATE).getBoolean("height", true)) {
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The upper bound is exclusive: 4001 through 4399 gives 399 inserts. The same
            // ContentValues is reused, and each put replaces the previous id and value.
            for (int id = 4001; id < 4400; id++) {
                values.put(StatusDatabase.COLUMN_KEY, id);
                values.put(StatusDatabase.COLUMN_FAVORITE, AesUtil.decrypt(new byte[]{}));
                writableDatabase.insert(StatusDatabase.TABLE_NAME, null, values);
            }
            Helpers.saveBooleanPref(context, "hseven", Context.MODE_PRIVATE, "height", false);
        }

        View view = Helpers.inflateView(parent, R.layout.car, parent, false);

        return new HeightViewHolder(view);
    }

    /**
     * Installs every click handler once, at creation. Row data is read at click time through
     * getAdapterPosition, so a recycled holder acts on its current row.
     */
    public class HeightViewHolder extends RecyclerView.ViewHolder {

        public ImageView downButton, copyButton, shareButton, editButton, favButton;
        public TextView textView;
        public RelativeLayout container;
        public EditText editText;
        public AlertDialog editDialog;

        public HeightStatusAdapter adapter;

        public HeightViewHolder(View view) {

            super(view);

            this.adapter = HeightStatusAdapter.this;

            container = view.findViewById(R.id.r);

            downButton = view.findViewById(R.id.down);
            textView = view.findViewById(R.id.text);
            favButton = view.findViewById(R.id.fav);

            copyButton = view.findViewById(R.id.copy);
            shareButton = view.findViewById(R.id.share);
            editButton = view.findViewById(R.id.edit);
            ImageView background = view.findViewById(R.id.background);
            ImageView quote1 = view.findViewById(R.id.quote1);
            ImageView quote2 = view.findViewById(R.id.quote2);



            downButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dexter checks WRITE_EXTERNAL_STORAGE and hands the result to
                    // HeightSaveImageListener, which saves the container only on grant.
                    Dexter.withActivity((Activity) context)
                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new HeightSaveImageListener(HeightViewHolder.this))
                            .check();
                }
            });



            // One dialog per holder is reused for every edit. SAVE changes only the shown text,
            // not the record, so a rebind shows getankit's text again. Share and copy read the
            // shown text, so they use the edited version until then.
            editDialog = new AlertDialog.Builder(context).create();
            editText = new EditText(context);
            editDialog.setTitle("Edit");
            editDialog.setView(editText);
            editDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SAVE", (dialog, which) -> textView.setText(editText.getText()));


            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editText.setText(textView.getText());
                    editDialog.show();
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(textView.getText()));
                    sendIntent.setType("text/plain");
                    Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                    context.startActivity(shareIntent);
                }
            });

            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("editText", textView.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                }
            });

            favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // NO_POSITION is returned after the holder's item was removed or before a
                    // pending layout. The click is ignored then.
                    if (pos == RecyclerView.NO_POSITION) return;
                    StatusRecord item = items.get(pos);
                    String fav = item.gettalan();
                    // '0' means not a favorite: it becomes '1', and the text, key and flag are
                    // inserted. Any other flag takes the removal branch, which deletes by key and
                    // sets '0'.
                    if (fav.equals("0")) {
                        item.settalan("1");
                        dbHelper.insert(item.getankit(), item.getprince(), item.gettalan());
                        favButton.setBackgroundResource(R.drawable.fav_red);
                        Toast.makeText(context, "Added to Favorites", Toast.LENGTH_SHORT).show();
                    } else {
                        item.settalan("0");
                        dbHelper.remove(item.getprince());
                        favButton.setBackgroundResource(R.drawable.fav_blank);
                        Toast.makeText(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }



}
