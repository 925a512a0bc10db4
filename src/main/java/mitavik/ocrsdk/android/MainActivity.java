/*
 * The start screen. A scan first stores a flag in shared preferences and then opens the system
 * image chooser. When the image comes back, onActivityResult copies it into private storage and
 * either opens ResultsActivity on the copy or saves it as a named favourite. showFavImages reloads
 * the favImages field and the list adapter together from the database, so a click can hand the
 * matching entry to SingleFav through the static favImages1. startCompare stores the daily need
 * and target before opening compare.
 */
package mitavik.ocrsdk.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: scans nutrition values or additives, opens manual input and the comparison,
 * and keeps the favourite images.
 */
public class MainActivity extends Activity {

	/**
	 * These are the request codes for startActivityForResult. onActivityResult treats SCAN as a
	 * scan and every other code as saving a favourite.
	 */
	static final int SCAN = 1, FAVORIT = 2;
	// The favourite that SingleFav shows.
	static FavImages favImages1;
	DataBaseHandler dbHandler;
	/**
	 * Holds the rows in the order the adapter shows them; each showFavImages call replaces the
	 * list.
	 */
	List<FavImages> favImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		dbHandler = new DataBaseHandler(this);
		showFavImages();
		((ListView) findViewById(R.id.listFavs)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes favImages directly. This holds because the adapter's names were
				// built from this same list, in the same order.
				favImages1 = favImages.get(position);
				startActivity(new Intent(MainActivity.this, SingleFav.class));
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	public void scanNaehrwerte(View view) {
		scan(false);
	}

	public void scanZusatzstoffe(View view) {
		scan(true);
	}

	private void scan(boolean analyse) {
		// The flag must be stored now, because the chooser's answer reaches onActivityResult with
		// only the request code. The screen that follows reads it later.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("analyse", analyse).apply();
		chooseImage(SCAN);
	}

	public void saveFavorit(View view) {
		chooseImage(FAVORIT);
	}

	private void chooseImage(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled chooser, or an answer without data, changes nothing.
		if (resultCode != RESULT_OK || data == null)
			return;
		try {
			// The chosen image is copied into the app's files, so it stays readable.
			File image = File.createTempFile("image", null, getFilesDir());
			InputStream in = getContentResolver().openInputStream(data.getData());
			// createTempFile has already made an empty file, so without REPLACE_EXISTING,
			// Files.copy would fail with FileAlreadyExistsException.
			Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();
			if (requestCode == SCAN) {
				Intent results = new Intent(this, ResultsActivity.class);
				results.putExtra("IMAGE_PATH", image.getPath());
				results.putExtra("RESULT_PATH", "result.txt");
				startActivity(results);
			} else {
				// The name is read when the image returns, so whatever the field holds then is
				// saved, even an empty string. Each pick adds a new row, even under a name already
				// used.
				String name = ((EditText) findViewById(R.id.favName)).getText().toString();
				dbHandler.addFavImage(new FavImages(name, Uri.fromFile(image)));
				showFavImages();
			}
		} catch (IOException e) {
			Log.e("MainActivity", "Image not readable", e);
		}
	}

	private void showFavImages() {
		favImages = dbHandler.getAllFavImages();
		List<String> names = new ArrayList<String>();
		for (FavImages favImage : favImages)
			names.add(favImage.getImageName());
		((ListView) findViewById(R.id.listFavs)).setAdapter(
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	public void manualInput(View view) {
		startActivity(new Intent(this, manual.class));
	}

	/** Stores the daily need (kcal) and the target that compare reads, then opens compare. */
	public void startCompare(View view) {
		String need = ((EditText) findViewById(R.id.input_gesamtUmsatz)).getText().toString();
		// Unless the diet button is checked, including when none is, the target is stored as
		// muscle.
		boolean diet = ((RadioGroup) findViewById(R.id.target)).getCheckedRadioButtonId() == R.id.target_diet;
		try {
			// parseFloat runs before any put, so an empty or non-numeric field throws with nothing
			// written. The old need and target stay, and compare is not opened. For example,
			// "2000" is stored as 2000.0f.
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putFloat("gesamtUmsatz", Float.parseFloat(need))
					.putString("target", diet ? "diet" : "muscle")
					.apply();
		} catch (NumberFormatException e) {
			Toast.makeText(this, "Tagesbedarf fehlt", Toast.LENGTH_LONG).show();
			return;
		}
		startActivity(new Intent(this, compare.class));
	}
}
