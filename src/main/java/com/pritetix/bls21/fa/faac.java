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
    public StatusDatabase cacheDb;

    public TextView emptyText;
    public StatusAdapter adapter;
    public RecyclerView recyclerView;
    public List<StatusItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fa);

        emptyText = findViewById(R.id.text);

        cacheDb = new StatusDatabase(this);

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        if (null != items) {
            items.clear();
        }

        SQLiteDatabase dbTmp = cacheDb.getReadableDatabase();
        Cursor cursorTmp =
                cacheDb.getReadableDatabase().rawQuery(
                        AesUtil.decrypt(new byte[]{}) + StatusDatabase.TABLE_NAME +
                                AesUtil.decrypt(new byte[]{}) + StatusDatabase.COLUMN_THIRD +
                                AesUtil.decrypt(new byte[]{}), null, null);
        try {

            while (cursorTmp.moveToNext()) {
                String first =
                        cursorTmp.getString(cursorTmp.getColumnIndex(
                                StatusDatabase.COLUMN_FIRST));
                String second = cursorTmp.getString(cursorTmp.getColumnIndex(
                        StatusDatabase.COLUMN_SECOND));

                StatusItem cacheItem = new StatusItem(first, second);
                items.add(cacheItem);

                emptyText.setVisibility(View.GONE);
            }
        } finally {
            if (null != cursorTmp && !cursorTmp.isClosed())
                cursorTmp.close();
            dbTmp.close();
        }

        adapter = new StatusAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }
}
