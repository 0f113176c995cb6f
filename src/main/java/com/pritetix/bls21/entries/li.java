/*
 * Loads StatusRecord entries from a remote store and shows them top to bottom through a
 * StatusAdapter2. The URL, key, application id and child path are each strings from
 * AesUtil.decrypt. onCreate packs the first three into an options object, registers an app
 * instance under a random name, and builds a reference from the instance looked up with that name
 * and the path. A listener fills items and notifies the adapter. onDestroy deletes that instance,
 * pairing each screen's creation with its removal.
 */
package com.pritetix.bls21.entries;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.bls21.R;

import app.crypto.AesUtil;
import app.model.StatusRecord;
import app.status.list.StatusAdapter2;

import d.c.b.a.a.w.b.l0;
import d.c.d.l.a$a;
import d.c.d.l.a$a$a;
import d.c.d.l.n;

import java.security.SecureRandom;
import java.util.ArrayList;

public class li extends AppCompatActivity {
    public RecyclerView recyclerView;
    public StatusAdapter2 adapter;
    public ArrayList<StatusRecord> items;
    /**
     * Holds the instance registered in onCreate so onDestroy can delete the same one.
     */
    public d.c.d.a app;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // findViewById for the recycler view only finds it after this layout is set.
        setContentView(R.layout.lo);

        SecureRandom ran = new SecureRandom();
        String databaseUrl = AesUtil.decrypt(new byte[]{});
        String apiKey = AesUtil.decrypt(new byte[]{});
        l0.f(apiKey, "ApiKey must be set.");
        String applicationId = AesUtil.decrypt(new byte[]{});
        l0.f(applicationId, "ApplicationId must be set.");
        d.c.d.g options = new d.c.d.g(applicationId, apiKey, databaseUrl, null, null, null, null);

        // Each screen registers its own app instance under a random name
        String name = String.valueOf(ran.nextInt());
        // name is passed again to the lookup just below, so the reference comes from this
        // registration; e.g. a draw of -7 becomes "-7".
        app = d.c.d.a.g(this, options, name);

        d.c.d.l.l myRef = d.c.d.l.g.a(d.c.d.a.d(name)).b()
                .b(AesUtil.decrypt(new byte[]{}));

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        // Vertical and not reversed, so records show in the order they were appended.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<StatusRecord>();
        // items is shared with the listener, which appends to it and then calls
        // notifyDataSetChanged on this adapter.
        adapter = new StatusAdapter2(items, this);
        recyclerView.setAdapter(adapter);

        // Adds every child record to the list, then refreshes the adapter
        myRef.a(new n(){

            @Override
            public void b(d.c.d.l.a dataSnapshot) {

                a$a children = dataSnapshot.a();
                a$a$a objectIterator = new a$a$a(children);
                // An empty snapshot makes hasNext false at once, leaving items unchanged before
                // the notify.
                while(objectIterator.hasNext()){
                    StatusRecord rec = d.c.d.l.r.v0.l.a.b(objectIterator.next().a_4.d_4.getValue(), StatusRecord.class);

                    items.add(rec);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void a(d.c.d.l.b_2 error) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Deletes the instance stored in app ahead of the superclass teardown.
        app.delete();
        super.onDestroy();
    }
}
