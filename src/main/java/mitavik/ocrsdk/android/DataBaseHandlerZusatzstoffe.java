/*
 * Looks up food additives in a SQLite table that is built and filled from a raw text resource the
 * first time the database is opened. After that, the rows are only read. getAllZusatz matches one
 * word against E-number or name and turns each hit into a Zusatzstoffe object.
 */
package mitavik.ocrsdk.android;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The additives table, filled on creation from res/raw/zusatzstoffe.txt, one additive a line:
 * E-number;name;causes;danger.
 */
public class DataBaseHandlerZusatzstoffe extends SQLiteOpenHelper {

    private final Context context;

    public DataBaseHandlerZusatzstoffe(Context context) {
        super(context, "zusatzstoffe", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE zusatzstoffe (id INTEGER PRIMARY KEY, name TEXT, eName TEXT, causes TEXT, dangers INTEGER)");
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.zusatzstoffe), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // A line with fewer than four fields, such as an empty line, throws
                // ArrayIndexOutOfBoundsException. A non-numeric fourth field throws
                // NumberFormatException. Neither is caught here, so both leave onCreate.
                String[] fields = line.split(";");
                // The file gives the E-number first and the name second, while the table declares
                // name before eName. The column list here must therefore follow the file's order.
                db.execSQL("INSERT INTO zusatzstoffe (eName, name, causes, dangers) VALUES (?, ?, ?, ?)",
                        new Object[] { fields[0], fields[1], fields[2], Integer.parseInt(fields[3]) });
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getZusatzCount() {
        // Counting opens the database, so on first use it also triggers onCreate and the whole
        // import.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "zusatzstoffe");
    }

    /** The additives whose E-number or name is the word, ignoring case. */
    public List<Zusatzstoffe> getAllZusatz(String word) {
        List<Zusatzstoffe> zusatzstoffe = new ArrayList<Zusatzstoffe>();
        // SQLite's NOCASE folds only ASCII letters: "e330" finds E330 and "TARTRAZIN" finds the
        // name in any ASCII case, but a difference in umlaut case does not match. There is no
        // ORDER BY, so the order of hits is left to SQLite.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name, eName, causes, dangers FROM zusatzstoffe"
                + " WHERE eName = ? COLLATE NOCASE OR name = ? COLLATE NOCASE", new String[] { word, word });
        while (cursor.moveToNext())
            zusatzstoffe.add(new Zusatzstoffe(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getInt(4)));
        cursor.close();
        return zusatzstoffe;
    }
}
