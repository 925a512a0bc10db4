/*
 * Tests of ResultsActivity, the additives database and the request settings against a real HTTP
 * server. OcrServer runs on a free port for the whole class, and each test points serverUrl at it,
 * so AsyncProcessTask posts the test images there and tesseract reads them. recognise starts the
 * activity with the extras MainActivity sends, then waits for the background result to appear on
 * screen.
 */
package mitavik.ocrsdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitavik.ocrsdk.BarcodeSettings;
import com.mitavik.ocrsdk.TextFieldSettings;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.List;

import ocrserver.OcrServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OCR through the server's stand-in, the nutrition parsing and the additives look-up. */
@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    static HttpServer server;
    SharedPreferences prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress later reports.
        server = OcrServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void pointAtServer() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the URL is in place before the activity's task reads it.
        prefs.edit().putString("serverUrl", "http://localhost:" + server.getAddress().getPort()).commit();
    }

    /** Starts ResultsActivity as MainActivity does and waits until the view with the given id shows. */
    ResultsActivity recognise(String image, int shownId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultsActivity.class)
                .putExtra("IMAGE_PATH", new File(getClass().getResource(image).toURI()).getPath())
                .putExtra("RESULT_PATH", "result.txt");
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
        // The wait is at most 300 rounds of 100 ms, about 30 s, and it ends early once the view
        // appears. If the view never appears, the activity is returned anyway, and the first
        // findViewById on that id yields null.
        for (int i = 0; i < 300 && activity.findViewById(shownId) == null; i++) {
            Thread.sleep(100);
            // Idling the main looper runs whatever the background task posted to the main thread,
            // including onPostExecute and the layout change that adds the view.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    String text(ResultsActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void nutritionTableShowsItsFiveValues() throws Exception {
        ResultsActivity activity = recognise("/naehrwerte.png", R.id.input_brennwert);
        assertEquals("1500.0", text(activity, R.id.input_brennwert));
        assertEquals("12.5", text(activity, R.id.input_fette));
        assertEquals("60.0", text(activity, R.id.input_kohlenhydrate));
        assertEquals("22.0", text(activity, R.id.input_zucker));
        assertEquals("7.5", text(activity, R.id.input_eiweise));
        // a failed write or an empty field saves nothing and stays on the screen
        assertTrue(new File(Environment.getExternalStorageDirectory(), "data1.txt").mkdir());
        MainActivityTest.click(activity, "Als Produkt 1 speichern");
        MainActivityTest.type(activity, R.id.input_fette, "");
        MainActivityTest.click(activity, "Als Produkt 2 speichern");
        // Neither the failed write nor the empty fat field started another activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ingredientListShowsItsAdditivesColouredByDanger() throws Exception {
        // The flag must be set before the activity starts, as scan does in MainActivity.
        prefs.edit().putBoolean("analyse", true).commit();
        ResultsActivity activity = recognise("/zutaten.png", R.id.listZusatzstoffe);
        ListView list = (ListView) activity.findViewById(R.id.listZusatzstoffe);
        ListAdapter adapter = list.getAdapter();
        String[] eNumbers = { "E330", "E621", "E102" };
        int[] colours = { R.color.yellow, R.color.orange, R.color.red };
        assertEquals(eNumbers.length, adapter.getCount());
        for (int i = 0; i < eNumbers.length; i++) {
            // getView with no view to reuse inflates a fresh row, so its text colour comes
            // straight from the adapter.
            TextView eNumber = (TextView) adapter.getView(i, null, list).findViewById(R.id.eNumber);
            assertEquals(eNumbers[i], eNumber.getText().toString());
            assertEquals(activity.getResources().getColor(colours[i]), eNumber.getCurrentTextColor());
        }
        // After the analysis the flag is back to false, so the next scan is a nutrition scan
        // unless the flag is set again.
        assertFalse(prefs.getBoolean("analyse", true));
    }

    @Test
    public void analyticsRules() {
        ResultsActivity activity = new ResultsActivity();
        String energie = "Energie 1200 kJ\nFett 3,5 g";
        // -10 is what analytics returns when the key is not in the text.
        assertEquals(-10f, activity.analytics(energie, "brennwert", 0), 0);
        // The key matches regardless of case, and the comma in 3,5 is read as a decimal point.
        assertEquals(1200f, activity.analytics(energie, "energie", 0), 0);
        assertEquals(3.5f, activity.analytics(energie, "fett", 0), 0);
        // the value one word after the key
        assertEquals(1500f, activity.analytics("Brennwert kJ 1500", "brennwert", 0), 0);
        // ß read as s
        assertEquals(7.5f, activity.analytics("Eiweis 7,5 g", "eiweiß", 1), 0);
    }

    @Test
    public void additivesAreFoundByENumberOrNameInAnyCase() {
        DataBaseHandlerZusatzstoffe db = new DataBaseHandlerZusatzstoffe(RuntimeEnvironment.getApplication());
        // Counting opens the database and runs the import, so a count of zero would mean the raw
        // file loaded nothing.
        assertTrue(db.getZusatzCount() > 0);
        List<Zusatzstoffe> found = db.getAllZusatz("e330");
        assertEquals(1, found.size());
        // Lower-case e330 still finds the E330 row, and its name comes back with the umlaut
        // intact.
        assertEquals("Citronensäure", found.get(0).getName());
        assertEquals("E102", db.getAllZusatz("TARTRAZIN").get(0).getEName());
        // A word that is neither an E-number nor a name in the table yields an empty list, not
        // null.
        assertTrue(db.getAllZusatz("Wasser").isEmpty());
    }

    @Test
    public void settingsGiveTheRequestParameters() {
        TextFieldSettings text = new TextFieldSettings();
        // Without setLanguage the settings send English, and textType is the same in both forms.
        assertEquals("language=English&textType=normal,handprinted", text.asUrlParams());
        text.setLanguage("German");
        assertEquals("language=German&textType=normal,handprinted", text.asUrlParams());
        BarcodeSettings barcode = new BarcodeSettings();
        assertEquals("barcodeType=autodetect", barcode.asUrlParams());
        barcode.setType("qrCode");
        assertEquals("barcodeType=qrCode", barcode.asUrlParams());
    }
}
