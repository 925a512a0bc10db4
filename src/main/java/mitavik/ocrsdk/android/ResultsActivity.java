/*
 * Runs OCR on an image passed by intent, then either pulls five nutrient values from the
 * recognized text into editable fields or looks up additives word by word in a database and lists
 * them coloured by danger. onCreate reads IMAGE_PATH and RESULT_PATH and starts AsyncProcessTask
 * with them. updateResults later reads the text from outputPath, and the shared "analyse"
 * preference picks the branch; an additive scan resets it to false. analytics finds each nutrient
 * value by a loose key match, and save_data_1 or save_data_2 write the edited values to external
 * storage before opening MainActivity.
 */
package mitavik.ocrsdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ResultsActivity extends Activity  {
	TextView tv;
	/**
	 * Name of the file the OCR result goes to; updateResults reads it back with openFileInput, so
	 * it must be a plain file name in the app's private storage.
	 */
	String outputPath;
	/**
	 * Nutrient values from analytics or from the edit fields; -10 marks a value analytics could
	 * not find or parse.
	 */
	float Brennwert, Fett, Kohlenhydrate, Zucker, Eiweiß;
	DataBaseHandlerZusatzstoffe dbHandler;
	/**
	 * Backing list of the additive adapter: every ZusatzstoffeListAdapter built by populateList
	 * reads this same list, so additions show on the next populateList call.
	 */
	List<Zusatzstoffe> Zusatzstoffe = new ArrayList<Zusatzstoffe>();
	/**
	 * Scratch list for one word's database matches; it is emptied after each word so earlier
	 * matches are not added again.
	 */
	List<Zusatzstoffe> ZusatzstoffeCompare= new ArrayList<Zusatzstoffe>();
    ArrayAdapter<Zusatzstoffe> zusatzAdapter;
	ListView zusatzListView;
    /**
     * Used by the list adapter to get its LayoutInflater.
     */
    final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_results);
		// The results layout is replaced at once by a bare TextView; updateResults sets a real
		// layout once the text has been read.
		tv = new TextView(this);
	  	setContentView(tv);  
	  	
	  	// Stays "unknown" when the intent has no extras, and outputPath then stays null.
	  	String imageUrl = "unknown";
	  	Intent intent = getIntent();
		Bundle extras = intent.getExtras();		
		if (extras != null) {
			imageUrl = extras.getString("IMAGE_PATH");
			outputPath = extras.getString("RESULT_PATH");
		}
	  	
		//Start OCR
        AsyncProcessTask task = new AsyncProcessTask(ResultsActivity.this);
        // Passes the image path first and the output file name second.
        task.execute( imageUrl, outputPath);
        
		dbHandler = new DataBaseHandlerZusatzstoffe(getApplicationContext());
        
	}
	
	/**
	 * Reads the recognized text from the private file at outputPath and fills one of two layouts.
	 * Any exception is shown as a message.
	 */
	public void updateResults( Boolean success)
	{
	    if (success) {
	    	try{
		        // Resulting text is recognized, data is extracted

	    		StringBuffer contents = new StringBuffer();

	    		// Reads from app-private storage; a missing file throws and ends in the toast
	    		// below.
	    		FileInputStream fis = openFileInput(outputPath);
	    		try {
	    			Reader reader = new InputStreamReader(fis, "UTF-8");
	    			BufferedReader bufReader = new BufferedReader(reader);

	    			String text = null;
	    			while (( text = bufReader.readLine()) != null) {
	    				// Lines are rejoined with the platform separator, so the later splits on
	    				// newline still separate words across lines.
	    				contents.append(text).append(System.getProperty("line.separator"));
	    			}
	    		} finally {
	    			fis.close();
	    		}
	    		// Load the "analyse" boolean setting
		    	   SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		    	   // Defaults to false, so without an explicit setting the nutrient branch runs.
		    	   Boolean analyse = mPrefs.getBoolean("analyse", false);  
		    	   SharedPreferences.Editor mEditor = mPrefs.edit();
		    	   mEditor.apply();
	    		
			    if ( !analyse ) {
		    	   Brennwert = analytics( contents.toString(), "brennwert", 0);
		    	   // -10 is the not-found value of analytics, so labels that read "Energie"
		    	   // instead of "Brennwert" are tried next.
		    	   if (Brennwert == -10)
		    		   Brennwert = analytics( contents.toString(), "energie", 0);
		    	   Fett = analytics( contents.toString(), "fett", 0);
		    	   // Tolerance 1 lets one key letter be missing, e.g. an OCR misread
		    	   // "kohlenhvdrate" still matches because only "y" is left over.
		    	   Kohlenhydrate = analytics( contents.toString(), "kohlenhydrate", 1);
		    	   Zucker = analytics( contents.toString(),"zucker", 0);
		    	   Eiweiß = analytics( contents.toString(), "eiweiß", 1);  
		    	   
		    	   setContentView(R.layout.activity_results);
		    	   
		    	   EditText ed = (EditText) findViewById(R.id.input_brennwert);
		    	   // Float text such as "12.5", or "-10.0" when nothing was found; save_data_1 and
		    	   // save_data_2 parse these fields back.
		    	   ed.setText(""+Brennwert);
	
		    	   ed = (EditText) findViewById(R.id.input_kohlenhydrate);
		    	   ed.setText(""+Kohlenhydrate);
		    	   
		    	   ed = (EditText) findViewById(R.id.input_zucker);
		    	   ed.setText(""+Zucker);
		    	   
		    	   ed = (EditText) findViewById(R.id.input_fette);
		    	   ed.setText(""+Fett);
		    	   
		    	   ed = (EditText) findViewById(R.id.input_eiweise);
		    	   ed.setText(""+Eiweiß);
			    }
		        
		        
		        // Additives scanning - analyse
			    else if ( analyse ) {
			    	// populateList needs zusatzListView, so this layout must be set and the list
			    	// found before it is called.
			    	setContentView(R.layout.activity_analyse);   // The layout for the search function
			    	zusatzListView = (ListView) findViewById(R.id.listZusatzstoffe);
			    	populateList();
		
			            String complete = contents.toString();
			        	StringBuilder bld = new StringBuilder(); 
			            // Splits on space, tab, newline and comma; consecutive delimiters give
			            // empty pieces, which are looked up too.
			            String[] pieces = complete.split("[ \t\n\\ ,]");
			            
			            for( int x = 0; x < pieces.length; x++) {
			            	if(  dbHandler.getZusatzCount() != 0 )
		            		{
			            		Log .e( "Test1", "Hallo");
			            		// Each piece is queried on its own, so an additive named in two
			            		// pieces is listed twice.
			            		ZusatzstoffeCompare.addAll( dbHandler.getAllZusatz(pieces[x]) );
			            		Log .e( "Test2", "Hallo");
			            	
			            	
				            	if( ZusatzstoffeCompare != null ) {
				            		Log .e( "Test2", pieces[x]);
				            		if( dbHandler.getZusatzCount() != 0 )
				            			Zusatzstoffe.addAll(ZusatzstoffeCompare);
				            		// Attaching a new adapter redraws the list with everything
				            		// matched so far.
				            		populateList( );
				            		Log .v( "Test-endgültig0", pieces[x]);
				            		ZusatzstoffeCompare.clear();
				            		Log .v( "Test-endgültig", pieces[x]);
				            	}
		            		}
			            }
			                
		            	populateList( );
		            	
		            	
		            	// Resets the mode so the next result goes to the nutrient branch unless
		            	// the setting is turned on again.
		            	mEditor.putBoolean("analyse",false);
		            	mEditor.apply();
			    }
	    	} catch (Exception ex){
	    		Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
	    	}
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_results, menu);
		return true;
	}
	
	// Brennwert, Fett, Kohlenhydrate, Zucker, Eiweiß
	public Float analytics( String text, String key, int tolerance) // tolerance: number of key characters that may stay unmatched
	{
        // Returns the number after the first word matching key, or -10 when there is no match, no
        // digits or an unparsable number; text is lowercased, so key must be lowercase. Example:
        // "Brennwert 1500 kJ" with key "brennwert" gives 1500.0.
        Float werte;
        text = text.toLowerCase();
	   try {
           StringBuilder sum = new StringBuilder(); 
           String[] pieces = text.split("[ \t\n\\ ]");

           for( int x = 0, current = 0; x < pieces.length; x++) {
          	 // Each character found in the piece is removed from the key; what remains counts the
          	 // key letters the piece lacks, so order and extra letters are ignored: "fettsäuren"
          	 // matches "fett" with nothing left over.
          	 String [] piecechar = pieces[x].split("");
          	 String chars = key;
          	 for( int k = 0; k<piecechar.length;k++)
          		 chars = chars.replace(piecechar[k], "");
          	 if ( chars.length() <= tolerance ) {
          		 current++;
          		 int y;
            	 // Skips empty pieces after the key; running past the end throws, which gives -10.
            	 for( y = x+1; pieces[y].length() == 0; y++ ) { 
             	}     // skip empty pieces after the key
          	 	 String [] clean = pieces[y].split("");
          	 	 Log.e("if match: ", String.valueOf(pieces));
            	 for( int c = 0; c < clean.length; c++ ) {
		             // Keeps digits, turns a comma or dot into a dot and drops everything else:
		             // "12,5g" becomes "12.5".
		             if( !(clean[c].equals("1")||clean[c].equals("2")||clean[c].equals("3")||clean[c].equals("4")||clean[c].equals("5")||clean[c].equals("6")||clean[c].equals("7")||clean[c].equals("8")||clean[c].equals("9")||clean[c].equals("0")))
		            	 if(	clean[c].equals(",")||clean[c].equals("."))
		            		 clean[c]=".";
		            	 else
		            		 clean[c]="";
		             sum.append(clean[c]);
	             	 Log.e("clean: ", String.valueOf(clean[c]));
            	 }
	             
            	 // If the next piece had no digits, the piece after it is tried, this time without
            	 // skipping empty pieces.
            	 if ( sum.length() == 0)
            	 {
                  	 clean = pieces[y+1].split("");
        		 	 for( int c = 0; c < clean.length; c++ ) {
        		             if(	!(clean[c].equals("1")||clean[c].equals("2")||clean[c].equals("3")||clean[c].equals("4")||clean[c].equals("5")||clean[c].equals("6")||clean[c].equals("7")||clean[c].equals("8")||clean[c].equals("9")||clean[c].equals("0")))
        		            	 if(	clean[c].equals(",")||clean[c].equals("."))
        		            		 clean[c]=".";
        		            	 else
        		            		 clean[c]="";
        		             sum.append(clean[c]);
                 		}
            	 }
            	 // Ends the loop so only the first matching word is used.
            	 x = pieces.length;
          	 }
           }
           // Parsing "1.2.3" or a lone "." throws and also gives -10.
           if( sum.length() != 0)
        	   werte = Float.parseFloat(sum.toString());
       	   else
    		   werte = -10f; 
	   
	   } catch (Exception ex){
		   werte = -10f; 
	   }
	   return werte;
	}
	
	
	/**
	 * Saves the edited values into data1.txt, then opens MainActivity. Non-numeric input or a failed
	 * write saves nothing and stays here.
	 */
	public void save_data_1(View view) {
		try{
		EditText temp = (EditText) findViewById(R.id.input_brennwert);
    	Brennwert = Float.parseFloat(temp.getText().toString());
    	
    	temp = (EditText) findViewById(R.id.input_kohlenhydrate);
    	Kohlenhydrate = Float.parseFloat(temp.getText().toString());
    	
    	temp = (EditText) findViewById(R.id.input_zucker);
    	Zucker = Float.parseFloat(temp.getText().toString());
    	
    	temp = (EditText) findViewById(R.id.input_fette);
    	Fett = Float.parseFloat(temp.getText().toString());
    	
    	temp = (EditText) findViewById(R.id.input_eiweise);
    	Eiweiß = Float.parseFloat(temp.getText().toString());
    	
			String FILENAME = "data1.txt";
			// Space-separated in the order Brennwert, Kohlenhydrate, Zucker, Fett, Eiweiß, e.g.
			// "360.0 12.5 3.0 1.2 4.0".
			String werte = Brennwert + " " + Kohlenhydrate + " " + Zucker + " " + Fett + " " + Eiweiß;
			String path = Environment.getExternalStorageDirectory() + "/" + FILENAME;
			File myFile = new File(path); 
			   
			myFile.createNewFile(); 
			// Opened without append, so earlier contents are replaced.
			FileOutputStream fOut = new FileOutputStream(myFile); 
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.append(werte);
			myOutWriter.close(); 
			fOut.close();
		} catch (Exception e) {
			Toast.makeText(this, "Nicht gespeichert: " + e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		Context context = view.getContext();
		Intent myIntent = new Intent(context,MainActivity.class);
		// Opens MainActivity with request code 0; this activity is not finished and stays on the
		// back stack.
		startActivityForResult(myIntent, 0);
	}

	/**
	 * Same steps as save_data_1 but writes data2.txt, so the two buttons keep two separate value
	 * sets in the same format.
	 */
	public void save_data_2(View view) {
		try {
		EditText temp = (EditText) findViewById(R.id.input_brennwert);
    	Brennwert = Float.parseFloat(temp.getText().toString());
    	
    	temp = (EditText) findViewById(R.id.input_kohlenhydrate);
    	Kohlenhydrate = Float.parseFloat(temp.getText().toString());
    	
    	temp = (EditText) findViewById(R.id.input_zucker);
    	Zucker = Float.parseFloat(temp.getText().toString());
    	
    	temp = (EditText) findViewById(R.id.input_fette);
    	Fett = Float.parseFloat(temp.getText().toString());
    	
    	temp = (EditText) findViewById(R.id.input_eiweise);
    	Eiweiß = Float.parseFloat(temp.getText().toString());
    	
			String FILENAME = "data2.txt";
			String werte = Brennwert + " " + Kohlenhydrate + " " + Zucker + " " + Fett + " " + Eiweiß;
			String path = Environment.getExternalStorageDirectory() + "/" + FILENAME;
			File myFile = new File(path); 
			   
			myFile.createNewFile(); 
			FileOutputStream fOut = new FileOutputStream(myFile); 
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.append(werte); 
			myOutWriter.close(); 
			fOut.close();
		} catch (Exception e) {
			Toast.makeText(this, "Nicht gespeichert: " + e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		Context context = view.getContext();
		Intent myIntent = new Intent(context,MainActivity.class);
		startActivityForResult(myIntent, 0);
	}
	
	
    /**
     * Keeps a row's three TextViews so a reused row needs no findViewById; stored as the row
     * view's tag.
     */
    static class ViewHolder {
        TextView eNumTextView;
        TextView nameTextView;
        TextView causeTextView;
        int position;
    }
	
    /**
     * Shows the Zusatzstoffe field list, one row per matched additive, with the E-number coloured
     * by danger level.
     */
    private class ZusatzstoffeListAdapter extends ArrayAdapter<Zusatzstoffe> {
        private LayoutInflater mInflater = LayoutInflater.from(context);

        public ZusatzstoffeListAdapter() {
            super(ResultsActivity.this, R.layout.listview_item_zusatz, Zusatzstoffe);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // When convertView is not null, we can reuse it directly, there is no need to re-inflate it.
            // We only inflate a new View when the convertView supplied by ListView is null.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listview_item_zusatz, parent, false);

                // Creates a ViewHolder and store references to the three children views
                // we want to bind data to.
                holder = new ViewHolder();
                holder.eNumTextView = (TextView) convertView.findViewById(R.id.eNumber);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                holder.causeTextView = (TextView) convertView.findViewById(R.id.causes);


                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews
                holder = (ViewHolder) convertView.getTag();
            }

            // position indexes the shared Zusatzstoffe list, which is this adapter's data.
            final Zusatzstoffe currentZusatz = Zusatzstoffe.get(position);

            // The danger level decides the colour of the E-number
            // Danger level 0, 1 or 2 maps to yellow, orange or red. Any other value sets nothing
            // on the row.
            switch ( currentZusatz.getDangers() ){
                case 0 :
                	holder.eNumTextView.setText(currentZusatz.getEName());
                	holder.eNumTextView.setTextColor(getResources().getColor(R.color.yellow));
                	holder.nameTextView.setText(currentZusatz.getName());
                	holder.causeTextView.setText(currentZusatz.getCauses());
                    break;
                case 1 :
                	holder.eNumTextView.setText(currentZusatz.getEName());
                	holder.eNumTextView.setTextColor(getResources().getColor(R.color.orange));
                	holder.nameTextView.setText(currentZusatz.getName());
                	holder.causeTextView.setText(currentZusatz.getCauses());
                    break;
                case 2 :
                	holder.eNumTextView.setText(currentZusatz.getEName());
                	holder.eNumTextView.setTextColor(getResources().getColor(R.color.red));
                	holder.nameTextView.setText(currentZusatz.getName());
                	holder.causeTextView.setText(currentZusatz.getCauses());
                    break;
            }
            return convertView;
        }
    }

    /**
     * Builds a fresh adapter over the same list on each call; zusatzListView must already be found
     * or this throws a NullPointerException.
     */
    private void populateList() {
        zusatzAdapter = new ZusatzstoffeListAdapter();
        zusatzListView.setAdapter(zusatzAdapter);
    }
    
}
