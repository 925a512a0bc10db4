/*
 * Keeps the favourite images in SQLite. addFavImage writes a row with the name and the Uri in text
 * form, and getAllFavImages reads every row back into FavImages objects, parsing the text into a
 * Uri again.
 */
package mitavik.ocrsdk.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the favourites: one row per image, with its name and the Uri of its copy.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

    public DataBaseHandler(Context context) {
        // This is version 1 of a database file called favImages. onCreate runs the first time the
        // file is opened, and onUpgrade is only reached when this number grows.
        super(context, "favImages", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favImages (id INTEGER PRIMARY KEY, name TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavImage(FavImages favImage) {
        ContentValues values = new ContentValues();
        values.put("name", favImage.getImageName());
        // The Uri is kept in its string form, so a favourite without a Uri throws here.
        values.put("image", favImage.getImagePath().toString());
        getWritableDatabase().insert("favImages", null, values);
    }

    public List<FavImages> getAllFavImages() {
        List<FavImages> favImages = new ArrayList<FavImages>();
        // Sorting by the id that SQLite assigns on insert keeps the saved order, so list positions
        // in MainActivity follow the order in which favourites were added.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT name, image FROM favImages ORDER BY id", null);
        while (cursor.moveToNext())
            favImages.add(new FavImages(cursor.getString(0), Uri.parse(cursor.getString(1))));
        cursor.close();
        return favImages;
    }
}
