/*
 * Shows status records in a vertical RecyclerView through ExtendedStatusAdapter. onCreate turns
 * three decrypted strings into a settings object, registers an instance under a random name and
 * builds a query chain from it. A listener then appends every received child as a StatusRecord and
 * refreshes the list. onDestroy calls delete on the instance that onCreate registered.
 */
package com.pritetix.bls21.feed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.bls21.R;

import app.crypto.AesUtil;
import app.model.StatusRecord;
import app.status.list.ExtendedStatusAdapter;
import app.util.Helpers;

import d.c.b.a.a.w.b.l0;
import d.c.d.l.a$a;
import d.c.d.l.a$a$a;
import d.c.d.l.l;
import d.c.d.l.n;

import java.security.SecureRandom;
import java.util.ArrayList;

public class hmoti extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ArrayList<StatusRecord> statusRecords;
    public ExtendedStatusAdapter adapter;
    /**
     * Set once in onCreate and used again only in onDestroy.
     */
    public d.c.d.a app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lo);

        SecureRandom rand = new SecureRandom();
        String databaseUrl = AesUtil.decrypt(new byte[]{});
        String ApiKey = AesUtil.decrypt(new byte[]{});
        l0.f(ApiKey, "ApiKey must be set.");
        String ApplicationId = AesUtil.decrypt(new byte[]{});
        l0.f(ApplicationId, "ApplicationId must be set.");
        // The order is ApplicationId, ApiKey, databaseUrl, then four nulls, which differs from the
        // order of the declarations above.
        d.c.d.g settings = new d.c.d.g(ApplicationId, ApiKey, databaseUrl, null, null, null, null);
        int randomInt = rand.nextInt();
        String name = String.valueOf(randomInt);
        // register a separate app instance under a random name for this screen
        app = d.c.d.a.g(this, settings, name);
        // Begins from d.c.d.a.d with the name just registered; the chain's last argument is
        // another decrypted string.
        l queryRef = d.c.d.l.g.a(d.c.d.a.d(name)).b().b(AesUtil.decrypt(new byte[]{}));

        recyclerView=findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        // The returned list is shared: the adapter receives it and the callback below appends to
        // it.
        statusRecords= Helpers.setupLinearLayout(RecyclerView.VERTICAL,false,recyclerView);
        adapter=new ExtendedStatusAdapter(statusRecords, this);
        recyclerView.setAdapter(adapter);

        // The listener is attached last, once the list and adapter it touches are ready.
        queryRef.a(new n() {
            @Override
            public void a(d.c.d.l.b_2 databaseError) {

            }

            @Override
            public void b(d.c.d.l.a task) {
                a$a dataHash = task.a();
                a$a$a dataValue = new a$a$a(dataHash);

                while (dataValue.hasNext()){
                    d.c.d.l.a data = dataValue.next();
                    Object next = data.a_4.d_4.getValue();
                    StatusRecord statusRecord = d.c.d.l.r.v0.l.a.b(next, StatusRecord.class);
                    statusRecords.add(statusRecord);
                }
                // Refreshes after the whole loop; repeated deliveries keep appending to the
                // existing list.
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onDestroy() {
        app.delete();
        super.onDestroy();
    }
}
