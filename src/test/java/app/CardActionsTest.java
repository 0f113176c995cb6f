/*
 * Robolectric tests of the actions on a status card: copy, share, edit, save as image and delete.
 * cards() builds one card per adapter in ADAPTERS and then appends the second row of a favourites
 * list. Every test except the delete one loops over all those cards, so a failure stops at the
 * first card that misbehaves. cards() rebuilds host for each adapter and leaves it on the
 * favourites host, and the assertions read the clipboard and started intents through that last
 * host.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StatusItem;
import app.model.StatusRecord;
import app.status.list.*;

import com.pritetix.bls21.HostActivity;
import com.pritetix.bls21.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardActionsTest {
    /**
     * The one text every card carries; clipboard contents, share extras and the edit field are all
     * compared against it.
     */
    private static final String TEXT = "Keep going";

    /** Each category adapter, with the SharedPreferences flag that marks its first run done. */
    private static final Object[][] ADAPTERS = {
            {StatusListAdapter2.class, "one", "two"}, {SecondaryStatusAdapter.class, "three", "four"},
            {StatusListAdapter.class, "five", ""}, {StatusAdapter3.class, "seven", "eight"},
            {StatusAdapter2.class, "nine", ""}, {SecondStatusListAdapter.class, "eleven", "twelve"},
            {StatusAdapter.class, "thirteen", "fourteen"}, {StatusAdapter4.class, "hone", ""},
            {FavoriteStatusAdapterAlt.class, "hthree", "hfour"}, {StatusListAdapterAlt.class, "hfive", "hsix"},
            {HeightStatusAdapter.class, "hseven", "height"}, {FavoriteStatusAdapter.class, "hnine", "hten"},
            {ExtendedStatusAdapter.class, "heleven", "htwelve"}, {StatusListAdapter3.class, "hthirteen", "hfourteen"},
    };

    /**
     * Replaced on every pass of cards() and left pointing at the host that shows the favourites
     * list.
     */
    private HostActivity host;
    private RecyclerView favourites;
    /**
     * Kept so the edit test can rebind the favourites rows from their items after editing.
     */
    private app.adapter.StatusAdapter favouritesAdapter;

    /** The card of every adapter, made by its onCreateViewHolder in a list shown by the app, with TEXT on it. */
    private List<View> cards() throws Exception {
        List<View> cards = new ArrayList<>();
        // A fresh HostActivity per adapter, because list() replaces its content view and each card
        // needs its own list.
        for (Object[] adapter : ADAPTERS) {
            host = Robolectric.buildActivity(HostActivity.class).setup().get();
            // Writes false under the key adapter[2] in the preference file named adapter[1] before
            // the adapter is built. commit() stores the value synchronously, so it is in place
            // when the constructor runs. Three entries use an empty key.
            host.getSharedPreferences((String) adapter[1], Context.MODE_PRIVATE).edit().putBoolean((String) adapter[2], false).commit();
            // A mutable ArrayList copy of an immutable List.of, because the constructors take an
            // ArrayList.
            ArrayList<StatusRecord> items = new ArrayList<>(List.of(new StatusRecord(TEXT, "7", "0")));
            RecyclerView list = list();
            // Built reflectively, so every class in ADAPTERS must declare a public (ArrayList,
            // Context) constructor, or getConstructor throws NoSuchMethodException. Only
            // onCreateViewHolder is called, with view type 0, so the card is inflated and wired
            // but never bound.
            View card = ((RecyclerView.Adapter<?>) ((Class<?>) adapter[0]).getConstructor(ArrayList.class, Context.class)
                    .newInstance(items, host)).onCreateViewHolder(list, 0).itemView;
            // their bind reads the favourites table, whose SQL is hidden
            ((TextView) card.findViewById(R.id.text)).setText(TEXT);
            // Puts the card inside the activity's shown content, as a real row would be.
            list.addView(card);
            cards.add(card);
        }
        // the favourites list as faac joins it, with the card that the tests use second in it
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Replaces the menu with the fa layout, which must hold a RecyclerView with id recycler.
        host.setContentView(R.layout.fa);
        favourites = host.findViewById(R.id.recycler);
        // Set before the adapter. In the RecyclerView these tests compile against, each of these
        // calls rebuilds all rows at once, so child 1 exists as soon as setAdapter returns.
        favourites.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.VERTICAL, false));
        // Two items: index 0 is filler and index 1 carries TEXT, so child 1 is the card the tests
        // use. It is the last card in the returned list.
        favouritesAdapter = new app.adapter.StatusAdapter(host, new ArrayList<>(List.of(new StatusItem("Sunrise at six", "6"), new StatusItem(TEXT, "7"))));
        favourites.setAdapter(favouritesAdapter);
        cards.add(favourites.getChildAt(1));
        // Runs any main-looper tasks posted during setup before the tests start clicking.
        shadowOf(Looper.getMainLooper()).idle();
        return cards;
    }

    private RecyclerView list() {
        // Gives onCreateViewHolder a parent that is the current host's content view.
        RecyclerView list = new RecyclerView(host);
        host.setContentView(list);
        return list;
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        for (View card : cards()) {
            card.findViewById(R.id.copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(TEXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("Copied", ShadowToast.getTextOfLatestToast());
            // Clearing the clip stops a card that fails to copy from passing on the previous
            // card's text.
            clipboard.clearPrimaryClip();
        }
    }

    @Test
    public void shareOffersTheTextAsPlainText() throws Exception {
        for (View card : cards()) {
            card.findViewById(R.id.share).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // chooser its own click started.
            Intent chooser = shadowOf(host).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
            // The typed getParcelableExtra overload needs API 33 or later on the SDK the test runs
            // against.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void editShowsTheTextAndSavePutsTheEditOnTheCard() throws Exception {
        for (View card : cards()) {
            card.findViewById(R.id.edit).performClick();
            // getLatestDialog is the last dialog shown anywhere, which is this card's because the
            // click just opened it.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Edit", shadowOf(dialog).getTitle().toString());
            // The dialog's view must be the EditText itself, not a layout that contains one, or
            // this cast fails.
            EditText input = (EditText) shadowOf(dialog).getView();
            assertEquals(TEXT, input.getText().toString());
            input.setText("Edited");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs anything the positive button posted before the card's text is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Edited", ((TextView) card.findViewById(R.id.text)).getText().toString());
        }
        // the favourites list binds its rows again from its items, and the edit stays
        favouritesAdapter.notifyDataSetChanged();
        // Passes only if the edit reached the adapter's item list and not just the row's TextView,
        // since notifyDataSetChanged builds every row again from the items.
        assertEquals("Edited", ((TextView) favourites.getChildAt(1).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void saveWithPermissionWritesTheCardAsAJpegForTheGallery() throws Exception {
        for (View card : cards()) {
            // Grants the permission on the application before each click, so the save goes
            // straight to writing.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            File folder = new File(Environment.getExternalStorageDirectory(), "BestLatestStatus");
            card.findViewById(R.id.down).performClick();
            assertEquals("Saved in gallery", ShadowToast.getTextOfLatestToast());
            // Exactly one file is expected because each pass deletes its image at the end; a
            // leftover would make the count 2.
            File[] images = folder.listFiles();
            assertEquals(1, images.length);
            // The name is Image-, then digits, then .jpg, for example Image-4821.jpg.
            assertTrue(images[0].getName().matches("Image-\\d+\\.jpg"));
            byte[] jpeg = Files.readAllBytes(images[0].toPath());
            // 0xFF 0xD8 is the JPEG start-of-image marker, so this checks the image was compressed
            // as JPEG and not only named .jpg.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
            List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // The last broadcast must be the media scan for exactly this file's URI.
            Intent scan = broadcasts.get(broadcasts.size() - 1);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(Uri.fromFile(images[0]), scan.getData());
            images[0].delete();
            // the card keeps its text for the next copy
            card.findViewById(R.id.copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(TEXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void saveThatCannotWriteTheImageSaysSoAndSendsNoScan() throws Exception {
        for (View card : cards()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // a file stands where the folder goes, so the image can't be written
            File folder = new File(Environment.getExternalStorageDirectory(), "BestLatestStatus");
            // mkdirs creates the storage root if it is missing, so a plain file can take the
            // folder's path. From the second card on that file already exists, hence the isFile
            // fallback.
            folder.getParentFile().mkdirs();
            assertTrue(folder.createNewFile() || folder.isFile());
            // Counts broadcasts before the click, so the check after it proves no scan was sent.
            int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
            card.findViewById(R.id.down).performClick();
            assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
            assertEquals(broadcasts, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        }
    }

    @Test
    public void saveWithoutPermissionAsksForItAndWritesNothing() throws Exception {
        for (View card : cards()) {
            // With the permission denied, the click must only ask for it.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            card.findViewById(R.id.down).performClick();
            assertEquals("Please provide the required permissions", ShadowToast.getTextOfLatestToast());
            // The folder must not exist afterwards, so nothing may be created before the
            // permission is known.
            assertFalse(new File(Environment.getExternalStorageDirectory(), "BestLatestStatus").exists());
        }
    }

    @Test
    public void deleteOnAFavouriteAsksFirstAndStopsAtTheHiddenSql() throws Exception {
        List<View> cards = cards();
        // The favourites row is the last card that cards() adds.
        View card = cards.get(cards.size() - 1);
        card.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm dialog must contain text1. Clicking its text2 view must dismiss it, and
        // text3 is the confirm action.
        assertNotNull(dialog.findViewById(R.id.text1));
        dialog.findViewById(R.id.text2).performClick();
        assertFalse(dialog.isShowing());

        card.findViewById(R.id.delete).performClick();
        View delete = ShadowDialog.getLatestDialog().findViewById(R.id.text3);
        // Confirming reaches the favourites database, which is expected to throw SQLiteException
        // under Robolectric.
        assertThrows(SQLiteException.class, delete::performClick);
    }
}
