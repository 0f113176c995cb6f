/*
 * Lists status texts in a RecyclerView and gives each row copy, share, edit, delete and download
 * actions. The adapter keeps the list it is given, so removals and edits made here change that
 * same list for the caller. Each StatusViewHolder wires its buttons once in its constructor and
 * reaches the adapter's context, items and database through the enclosing instance; binding only
 * sets the row's text. Deleting removes the entry from StatusDatabase by key and then from the
 * list, and downloading hands the row to SaveImageListener after a Dexter permission check.
 */
package app.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.database.StatusDatabase;
import app.util.Helpers;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.Dexter;
import com.pritetix.bls21.R;

import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter {
    /**
     * Must be an Activity, because the download button casts it before the permission check; it
     * also backs every dialog, toast and started activity.
     */
    public Context context;
    public List<StatusItem> items;
    /**
     * Null until the first onCreateViewHolder call, which comes before any row exists to be
     * tapped; each later call replaces it with a fresh StatusDatabase.
     */
    public StatusDatabase database;

    public StatusAdapter(Context context, List<StatusItem> i) {
        this.context = context;
        this.items = i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates StatusViewHolder instances.
        StatusViewHolder statusViewHolder=(StatusViewHolder)holder;
        statusViewHolder.titleText.setText(items.get(position).text);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = Helpers.inflateView(parent, R.layout.facar, parent,false);
        database=new StatusDatabase(context);
        return new StatusViewHolder(view);

    }

    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView  copyButton, shareButton, editButton,deleteButton,downloadButton;
        public AlertDialog editDialog;
        public EditText editText;
        public RelativeLayout container;
        public TextView titleText;

        public StatusViewHolder(@NonNull final View itemView) {
            super(itemView);
            titleText=itemView.findViewById(R.id.text);
            deleteButton=itemView.findViewById(R.id.delete);
            copyButton=itemView.findViewById(R.id.copy);
            shareButton=itemView.findViewById(R.id.share);
            editButton=itemView.findViewById(R.id.edit);
            ImageView back=itemView.findViewById(R.id.background);
            ImageView im1=itemView.findViewById(R.id.quote1);
            ImageView im2=itemView.findViewById(R.id.quote2);
            container=itemView.findViewById(R.id.r);
            downloadButton =itemView.findViewById(R.id.down);
            downloadButton.setOnClickListener(view ->
                    Dexter.withActivity((Activity)getAdapter().context)
                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new SaveImageListener(StatusViewHolder.this))
                            .check());
            // One edit dialog and one EditText are built per holder and reused for every edit of
            // whatever item the row shows at that moment.
            editDialog=new AlertDialog.Builder(context).create();
            editText=new EditText(context);
            editDialog.setTitle("Edit");
            editDialog.setView(editText);
            editDialog.setButton(DialogInterface.BUTTON_POSITIVE, "SAVE", (dialogInterface, i) -> {
                // the item keeps the edit, so that the row shows it again when it is bound again
                if (getAdapterPosition() != RecyclerView.NO_POSITION) items.get(getAdapterPosition()).text = editText.getText().toString();
                titleText.setText(editText.getText());
            });

            editButton.setOnClickListener(view -> {
                // The field is refilled from the row each time, so a cancelled edit leaves nothing
                // behind for the next one.
                editText.setText(titleText.getText());
                editDialog.show();
            });
            // Asks for confirmation before deleting the status
            deleteButton.setOnClickListener(view -> {
                AlertDialog.Builder builder=new AlertDialog.Builder(context);

                AlertDialog dialog;
                TextView cancel,delete;
                LayoutInflater layoutInflater=LayoutInflater.from(context);
                View view1=layoutInflater.inflate(R.layout.fadel,null);
                view1.findViewById(R.id.text1);
                cancel=view1.findViewById(R.id.text2);
                delete=view1.findViewById(R.id.text3);
                builder.setView(view1);
                dialog=builder.create();
                // A tap outside leaves the dialog open, so the user has to pick cancel or delete.
                dialog.setCanceledOnTouchOutside(false);
                cancel.setOnClickListener(view12 -> dialog.cancel());
                delete.setOnClickListener(view13 -> {
                    // The position is read at tap time because rows above may have been removed
                    // since the dialog opened; NO_POSITION means the holder no longer maps to an
                    // item, and nothing is deleted.
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    StatusItem statusItem=items.get(position);
                    // The database row goes first, by key, and then the list entry at the same
                    // position.
                    database.remove(statusItem.key);
                    getAdapter().items.remove(position);
                    // Removing position 2 of 5 items leaves 4, so this notifies one removal at 2
                    // and then a change from 2 with count 4, which lets later rows rebind to their
                    // new positions.
                    getAdapter().notifyItemRangeRemoved(position,1);
                    getAdapter().notifyItemRangeChanged(position,getAdapter().items.size());
                    dialog.dismiss();
                    Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT)
                            .show();
                });


                dialog.show();
            });
            shareButton.setOnClickListener(view -> {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(titleText.getText()));
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                context.startActivity(shareIntent);


            });
            copyButton.setOnClickListener(view -> {
                ClipboardManager cd= (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the row's visible text is copied, under the label editText.
                ClipData clipData=ClipData.newPlainText("editText", titleText.getText().toString());
                cd.setPrimaryClip(clipData);
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
            });



        }



        /**
         * Returns the enclosing adapter; the click lambdas and SaveImageListener use it to reach
         * context and items.
         */
        StatusAdapter getAdapter() {
            return StatusAdapter.this;
        }
    }


}
