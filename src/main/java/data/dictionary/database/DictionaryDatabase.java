/*
 * Keeps a read-only SQLite copy of the bundled word database in a caller-chosen folder and answers
 * listing and prefix searches with raw cursors. createDatabase must run before either query, since
 * only it sets the database field, and the cursors it hands out are the caller's to close.
 */
package data.dictionary.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The word database that ships as the asset dictionary.db: one row a word in the table words,
 * with its details text and its id as the key.
 */
public class DictionaryDatabase {
    private static final String NAME = "dictionary.db";
    private final Context context;
    private final File file;
    private SQLiteDatabase database;

    public DictionaryDatabase(Context context, String dir) {
        this.context = context;
        this.file = new File(dir, NAME);
    }

    /** Copies the shipped database into the folder unless it is there already, then opens it. */
    public void createDatabase() throws IOException {
        // An existing file is opened as it is and never replaced by the asset, so a database
        // placed in the folder beforehand wins.
        if (!file.exists()) {
            InputStream in = context.getAssets().open(NAME);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0)
                    out.write(buffer, 0, length);
            } finally {
                in.close();
                out.close();
            }
        }
        // Opened read-only, so the copy never changes after it is made.
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /** Columns: 0 the word, 1 its details, 2 its key; in word order. */
    public Cursor getAllWords() {
        return database.rawQuery("SELECT word, details, _id FROM words ORDER BY word", null);
    }

    /** Columns: 0 the word, 1 its details; the words that begin with text, in word order. */
    public Cursor searchWords(String text) {
        // text is bound as a parameter, so quotes in it cannot break the SQL, but % and _ in it
        // still act as wildcards; SQLite's LIKE ignores ASCII case, and empty text gives "%",
        // which matches every row.
        return database.rawQuery("SELECT word, details FROM words WHERE word LIKE ? ORDER BY word",
                new String[]{text + "%"});
    }
}
