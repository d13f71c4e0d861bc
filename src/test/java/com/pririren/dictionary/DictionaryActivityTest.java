/*
 * Robolectric tests that drive Dictionary_Activity end to end. openWith writes a words table where
 * createDatabase will find and keep it, open builds the activity, and settle pumps the main looper
 * until the progress dialog closes. The tests then read the activity's package-visible fields
 * (adapter, recyclerView, text views, layouts, and the static titles, keys and details lists) to
 * check paging, prefix search, the detail screen with previous and next, and back navigation.
 */
package com.pririren.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririren.medicaldictionary.Launcher_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import data.dictionary.database.DictionaryDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {
    /**
     * Inserted out of word order, so the list's order (Angina, Asthma, Bronchitis, Cyst) shows the
     * sort. Cyst's details are not JSON, Asthma's only definition is empty, and Angina has no
     * pronunciation or synonyms, and the detail tests rely on these cases.
     */
    static final String[][] WORDS = {
            {"Cyst", "not details"},
            {"Bronchitis", "{\"p\":\"brong-KY-tis\",\"d\":[\"Inflamed airways;A lasting cough\"],\"s\":\"chest cold,bronchial catarrh\"}"},
            {"Asthma", "{\"p\":\"AZ-muh\",\"d\":[\"\"],\"s\":\"wheeze\"}"},
            {"Angina", "{\"p\":\"\",\"d\":[\"Chest pain\"],\"s\":\"\"}"}};

    /** Opens the dictionary on these rows, put where createDatabase() finds them and leaves them. */
    static Dictionary_Activity openWith(String[]... rows) throws InterruptedException {
        // The activity hands DictionaryDatabase the same file name and folder, and because this
        // file exists before the activity starts, createDatabase skips the asset copy.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dictionary.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // _id is an INTEGER PRIMARY KEY, so SQLite numbers rows in insertion order, which here
        // differs from word order.
        db.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY, word TEXT, details TEXT)");
        // One transaction, so the 2500 inserts of words() commit once rather than each on its own.
        db.beginTransaction();
        for (String[] row : rows)
            db.execSQL("INSERT INTO words (word, details) VALUES (?, ?)", row);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return open();
    }

    static Dictionary_Activity open() throws InterruptedException {
        // Each task's background part runs on a thread of its own and is waited for, so where a
        // page's result lands among the frames doesn't hang on this machine's speed.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread thread = new Thread(task);
            thread.start();
            try {
                // Waiting here makes execute return only after the background part has finished,
                // so its result is already queued on the main looper when settle idles it.
                thread.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        return settle(Robolectric.buildActivity(Dictionary_Activity.class).setup().get());
    }

    /** Runs the main looper until the task behind the "Please Wait..." dialog has finished. */
    static Dictionary_Activity settle(Dictionary_Activity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // pd is the activity's progress dialog. The loop allows at most 1000 rounds of 10 ms,
        // about ten seconds, before the assertion below fails the test.
        for (int i = 0; i < 1000 && activity.pd.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.pd.isShowing());
        return activity;
    }

    static void tap(Dictionary_Activity activity, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // positions on screen can be tapped.
        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void scrollToEnd(Dictionary_Activity activity) throws InterruptedException {
        // Showing the last row is what makes the activity fetch its next page, and settle then
        // waits for that page.
        activity.recyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
        settle(activity);
    }

    @Test
    public void appOpensAtLauncherWhoseButtonOpensDictionary() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launch intent, so this also checks which activity the app starts at.
        Activity launcher = Start.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(launcher instanceof Launcher_Activity);
        launcher.findViewById(com.pririren.medicaldictionary.R.id.open_dictionary).performClick();
        assertEquals(Dictionary_Activity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shippedDatabaseIsCopiedAndListed() throws Exception {
        // No file was prepared, so createDatabase copies the asset; 43 and Abscess are the shipped
        // asset's row count and first word.
        Dictionary_Activity activity = open();
        assertTrue(new File(activity.getFilesDir(), "dictionary.db").exists());
        assertEquals(43, activity.adapter.getItemCount());
        assertEquals("Abscess", Dictionary_Activity.titles.get(0));
    }

    /** 2500 words, w0000 to w2499, put in backwards. */
    static String[][] words() {
        String[][] rows = new String[2500][];
        for (int i = 0; i < rows.length; i++)
            rows[i] = new String[]{String.format("w%04d", rows.length - 1 - i), "{}"};
        return rows;
    }

    @Test
    public void listShowsFirstThousandWordsInWordOrder() throws Exception {
        Dictionary_Activity activity = openWith(words());
        assertEquals(1000, activity.adapter.getItemCount());
        // w0000 was inserted last yet comes first, so the query's word order wins over insertion
        // order.
        assertEquals("w0000", ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("w0999", Dictionary_Activity.titles.get(999));
        assertEquals(1000, Dictionary_Activity.keys.size());
    }

    @Test
    public void scrollingToEndAppendsPagesUpToTotalCount() throws Exception {
        Dictionary_Activity activity = openWith(words());
        boolean[] offMainThread = {false}, pastShownRows = {false};
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                offMainThread[0] |= Looper.myLooper() != Looper.getMainLooper();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // True if an insert notice named rows past the count that the adapter reports at
                // that moment.
                pastShownRows[0] |= positionStart + itemCount > activity.adapter.getItemCount();
            }
        });
        // Each scroll to the end adds a page of 1000 until the 2500 rows run out, and the third
        // scroll finds no more.
        int[] expected = {2000, 2500, 2500};
        for (int count : expected) {
            scrollToEnd(activity);
            assertEquals(count, activity.adapter.getItemCount());
            assertEquals(count, Dictionary_Activity.details.size());
            assertEquals(String.format("w%04d", count - 1), Dictionary_Activity.titles.get(count - 1));
            assertFalse(activity.loading);
        }
        assertFalse(offMainThread[0]);
        // A full page of search results, scrolled to its end, gets its loading row in the list shown.
        activity.recyclerView.scrollToPosition(0);
        // Every word begins with w, so this search matches all 2500.
        activity.searchEdit.setText("w");
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(activity);
        assertEquals(2500, activity.adapter.getItemCount());
        assertEquals(2500, Dictionary_Activity.titles.size());
        assertFalse(pastShownRows[0]);
        // A search typed while a page loads keeps all its rows.
        ArrayList<Runnable> held = new ArrayList<Runnable>();
        // From here on tasks are held rather than run, so the next page load stays pending.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        activity.searchEdit.setText("");
        activity.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.scrollToPosition(2499);
        shadowOf(Looper.getMainLooper()).idle();
        activity.searchEdit.setText("w1");
        // Only the page load was queued; the search ran without a task.
        assertEquals(1, held.size());
        // Runs the held page load's background part on this thread, so its result arrives after
        // the search has replaced the list.
        held.get(0).run();
        settle(activity);
        // The 1000 matches of w1, w1000 to w1999, survive the late page's result.
        assertEquals(1000, activity.adapter.getItemCount());
    }

    @Test
    public void searchListsWordsBeginningWithText() throws Exception {
        Dictionary_Activity activity = openWith(WORDS);
        Cursor[] searched = new Cursor[1];
        // Wraps the query to keep its cursor, so the test can see that the activity closes it.
        activity.db = new DictionaryDatabase(activity, activity.getFilesDir().getPath()) {
            @Override
            public Cursor searchWords(String text) {
                return searched[0] = super.searchWords(text);
            }
        };
        // The new object has no database open until this runs; the file already exists, so nothing
        // is copied.
        activity.db.createDatabase();
        activity.searchEdit.setText("As");
        // No looper idling was needed, so the search fills the list at once; "As%" leaves out
        // Angina.
        assertEquals(Arrays.asList("Asthma"), activity.adapter.titles);
        assertTrue(searched[0].isClosed());
        activity.searchEdit.setText("x");
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void tapShowsWordDetails() throws Exception {
        Dictionary_Activity activity = openWith(WORDS);
        // Position 2 is Bronchitis in word order, though it was inserted second.
        tap(activity, 2);
        assertEquals(View.VISIBLE, activity.detailLayout.getVisibility());
        assertEquals(View.GONE, activity.listLayout.getVisibility());
        assertEquals("Bronchitis", activity.titleText.getText().toString());
        assertEquals("brong-KY-tis", activity.pronunciationText.getText().toString());
        assertEquals("1: Inflamed airways\n2: A lasting cough\n", activity.definitionText.getText().toString());
        assertEquals("chest cold\nbronchial catarrh\n", activity.synonymsText.getText().toString());
    }

    @Test
    public void emptySectionsAreHiddenAndBadDetailsToast() throws Exception {
        Dictionary_Activity activity = openWith(WORDS);
        // Angina's empty pronunciation and synonyms are hidden and its definition is shown.
        tap(activity, 0);
        assertEquals(View.GONE, activity.pronunciationLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.definitionLayout.getVisibility());
        assertEquals(View.GONE, activity.synonymsLayout.getVisibility());
        activity.nextButton.performClick();
        // Asthma's only definition is an empty string, so that section hides, and these valid but
        // empty parts raise no toast.
        assertEquals(View.VISIBLE, activity.pronunciationLayout.getVisibility());
        assertEquals(View.GONE, activity.definitionLayout.getVisibility());
        assertNull(ShadowToast.getLatestToast());
        tap(activity, 3);
        // Cyst's details are not JSON.
        assertEquals("Invalid Operation", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previousAndNextHoldAtEndsOfListShown() throws Exception {
        Dictionary_Activity activity = openWith(WORDS);
        tap(activity, 0);
        activity.previousButton.performClick();
        assertEquals("Angina", activity.titleText.getText().toString());
        // Four steps from Angina reach Cyst, the last row, and stay there.
        for (int i = 0; i < 4; i++)
            activity.nextButton.performClick();
        assertEquals("Cyst", activity.titleText.getText().toString());
        activity.previousButton.performClick();
        assertEquals("Bronchitis", activity.titleText.getText().toString());

        activity.onBackPressed();
        // Filters to Angina and Asthma, and next and previous then move only within these two.
        activity.searchEdit.setText("A");
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity, 1);
        activity.nextButton.performClick();
        assertEquals("Asthma", activity.titleText.getText().toString());
        activity.previousButton.performClick();
        assertEquals("Angina", activity.titleText.getText().toString());
    }

    @Test
    public void backLeavesDetailThenOpensLauncher() throws Exception {
        Dictionary_Activity activity = openWith(WORDS);
        tap(activity, 1);
        // Back from the detail screen returns to the list without starting any activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.listLayout.getVisibility());
        assertEquals(View.GONE, activity.detailTopPanel.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(activity, 1);
        activity.backButton.performClick();
        assertEquals(View.VISIBLE, activity.listLayout.getVisibility());
        assertEquals(View.GONE, activity.detailLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(Launcher_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondOpeningShowsEachWordOnce() throws Exception {
        openWith(WORDS);
        Dictionary_Activity activity = open();
        // The second opening reuses the file and does not add its rows to the static lists a
        // second time.
        assertEquals(Arrays.asList("Angina", "Asthma", "Bronchitis", "Cyst"), activity.adapter.titles);
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing());
    }
}
