/*
 * Reads rows from a StatusDatabase table with one SQL query, turns each row's text and key columns
 * into a StatusItem, and shows them in a vertical RecyclerView through StatusAdapter. All of it
 * runs once in onCreate: views are bound, the cursor is read to the end and closed along with the
 * database, and only then does the adapter get the filled list.
 */
package com.pritetix.bls21.fa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.bls21.R;

import app.adapter.StatusAdapter;
import app.adapter.StatusItem;
import app.crypto.AesUtil;
import app.database.StatusDatabase;

import java.util.ArrayList;
import java.util.List;

public class faac extends AppCompatActivity {
    public StatusDatabase favoritesDb;

    public TextView emptyText;
    public StatusAdapter adapter;
    public RecyclerView recyclerView;
    public List<StatusItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fa);

        // Stays as the layout sets it only when the query returns no rows, because the loop below
        // hides it on the first row read.
        emptyText = findViewById(R.id.text);

        favoritesDb = new StatusDatabase(this);

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        if (null != items) {
            items.clear();
        }

        SQLiteDatabase db = favoritesDb.getReadableDatabase();
        // The SQL is joined from three decrypted pieces placed around the table name and the
        // favorite column name, and no arguments are bound, so any filter value must sit inside
        // those pieces.
        Cursor cursor =
                favoritesDb.getReadableDatabase().rawQuery(
                        AesUtil.decrypt(new byte[]{}) + StatusDatabase.TABLE_NAME +
                                AesUtil.decrypt(new byte[]{}) + StatusDatabase.COLUMN_FAVORITE +
                                AesUtil.decrypt(new byte[]{}), null, null);
        try {

            while (cursor.moveToNext()) {
                String text =
                        cursor.getString(cursor.getColumnIndex(
                                StatusDatabase.COLUMN_TEXT));
                String key = cursor.getString(cursor.getColumnIndex(
                        StatusDatabase.COLUMN_KEY));

                StatusItem item = new StatusItem(text, key);
                items.add(item);

                emptyText.setVisibility(View.GONE);
            }
        } finally {
            // Runs even if reading a row throws, and closes the cursor before db.
            if (null != cursor && !cursor.isClosed())
                cursor.close();
            db.close();
        }

        // The adapter receives items only after the query has filled it, so no change notice is
        // needed here.
        adapter = new StatusAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }
}
