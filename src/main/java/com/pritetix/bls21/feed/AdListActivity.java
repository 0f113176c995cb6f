/*
 * Fills a vertical list with StatusRecord entries delivered to a listener on a database reference.
 * onCreate must run registerApp first, because the returned name selects the app used for the
 * database lookup. It then wires the RecyclerView, the shared items list and the adapter, and
 * listens on a child path whose name comes from AesUtil.decrypt. onDestroy deletes the app that
 * registerApp stored in the app field.
 */
package com.pritetix.bls21.feed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.StatusRecord;
import app.status.list.FavoriteStatusAdapterAlt;
import app.crypto.AesUtil;
import app.util.Helpers;

import com.pritetix.bls21.R;

import d.c.b.a.a.w.b.l0;
import d.c.d.g;
import d.c.d.l.a$a;
import d.c.d.l.a$a$a;
import d.c.d.l.l;
import d.c.d.l.n;

import java.security.SecureRandom;
import java.util.ArrayList;

public class AdListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public FavoriteStatusAdapterAlt adapter;
    public ArrayList<StatusRecord> items;
    public d.c.d.a app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lo);
        String appName = registerApp();

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);

        // items is the same list object that the adapter receives, so adding to it and then
        // calling notifyDataSetChanged updates the screen.
        items = Helpers.setupLinearLayout(RecyclerView.VERTICAL, false, recyclerView);
        adapter = new FavoriteStatusAdapterAlt(items, this);
        recyclerView.setAdapter(adapter);

        // create database reference

        l database = d.c.d.l.g.a(d.c.d.a.d(appName)).b();

        l ref = database.b(AesUtil.decrypt(new byte[]{}));
        ref.a(new n() {
            @Override
            public void b(d.c.d.l.a dataSnapshot) {

                a$a children = dataSnapshot.a();
                a$a$a iterator = new a$a$a(children);
                while (iterator.hasNext()) {

                    // Each child value is converted by b into a StatusRecord and appended to items
                    // in iteration order.
                    StatusRecord record = d.c.d.l.r.v0.l.a.b(iterator.next().a_4.d_4.getValue(), StatusRecord.class);
                    items.add(record);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void a(d.c.d.l.b_2 error) {

            }
        });
    }

    // Registers a Firebase app under a random name and returns that name.
    private String registerApp() {

        String apiKey = AesUtil.decrypt(new byte[]{});
        l0.f(apiKey, "ApiKey must be set.");

        String dataBaseUrl = AesUtil.decrypt(new byte[]{});

        String appId = AesUtil.decrypt(new byte[]{});
        l0.f(appId, "ApplicationId must be set.");
        // The name is a random int written as decimal text, which may be negative, for example
        // "-482".
        String id = String.valueOf(new SecureRandom().nextInt());

        g options = new g(
                appId,
                apiKey,
                dataBaseUrl, null, null, null, null
        );

        // The app is kept in a field so onDestroy can delete it.
        app = d.c.d.a.g(this, options, id);
        return id;
    }

    @Override
    protected void onDestroy() {
        // app is set in registerApp, which onCreate runs before anything else, and it is deleted
        // before super.onDestroy runs.
        app.delete();
        super.onDestroy();
    }
}
