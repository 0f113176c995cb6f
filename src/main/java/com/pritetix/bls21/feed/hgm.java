/*
 * Lists StatusRecord entries through StatusListAdapterAlt in a vertical RecyclerView. onCreate
 * builds options from the decrypted databaseUrl, apiKey and applicationId strings, registers app
 * under a random name, and derives queryRef from another decrypted string. It then attaches a
 * listener whose b method appends each received child, converted to StatusRecord, to items.
 * onDestroy deletes app.
 */
package com.pritetix.bls21.feed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.bls21.R;

import app.crypto.AesUtil;
import app.model.StatusRecord;
import app.status.list.StatusListAdapterAlt;

import d.c.b.a.a.w.b.l0;
import d.c.d.g;
import d.c.d.l.a$a;
import d.c.d.l.a$a$a;
import d.c.d.l.l;
import d.c.d.l.n;

import java.security.SecureRandom;
import java.util.ArrayList;

public class hgm extends AppCompatActivity {
    public RecyclerView recyclerView;

    public ArrayList<StatusRecord> items;
    public StatusListAdapterAlt adapter;
    public d.c.d.a app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lo);

        SecureRandom random = new SecureRandom();
        String databaseUrl = AesUtil.decrypt(new byte[]{});
        String apiKey = AesUtil.decrypt(new byte[]{});
        l0.f(apiKey, "ApiKey must be set.");
        String applicationId = AesUtil.decrypt(new byte[]{});
        l0.f(applicationId, "ApplicationId must be set.");
        g options = new g(applicationId, apiKey, databaseUrl, null, null, null, null);
        // the instance is registered under a random name
        String tmp = String.valueOf(random.nextInt());
        // tmp is also passed to d.c.d.a.d on the next line, so both calls use the same name;
        // nextInt may be negative, for example -48213 becomes the text "-48213".
        app = d.c.d.a.g(this, options, tmp);
        d.c.d.l.g database = d.c.d.l.g.a(d.c.d.a.d(tmp));
        l queryRef = database.b().b(AesUtil.decrypt(new byte[]{}));

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        items = new ArrayList<>();
        // The adapter holds this same items list, so records the listener adds appear once
        // notifyDataSetChanged runs.
        adapter = new StatusListAdapterAlt(items, this);
        recyclerView.setAdapter(adapter);

        queryRef.a(new n() {
            @Override
            public void b(d.c.d.l.a dataSnapshot) {
                a$a children = dataSnapshot.a();
                a$a$a iterator = new a$a$a(children);
                // Children are appended after whatever items already holds and nothing clears the
                // list, so two callbacks of 3 children each leave 6 entries.
                while (iterator.hasNext()) {
                    StatusRecord status = d.c.d.l.r.v0.l.a.b(
                            iterator.next().a_4.d_4.getValue(), StatusRecord.class);

                    items.add(status);
                }

                // refresh the list
                adapter.notifyDataSetChanged();
            }

            @Override
            public void a(d.c.d.l.b_2 databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the instance that onCreate registered ends with this
        // activity.
        app.delete();
        super.onDestroy();
    }
}
