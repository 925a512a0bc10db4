/*
 * Reads five numbers typed into text fields, writes them as one space-separated line to a file at
 * the external storage root, and then opens MainActivity. The two save handlers differ only in the
 * file they write: data1.txt or data2.txt. Any exception while parsing or writing shows a toast
 * and keeps the user on this screen.
 */
package mitavik.ocrsdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class manual extends Activity {


    /**
     * Shared by both save handlers and overwritten field by field on each attempt.
     */
    float Brennwert;
    float Kohlenhydrate;
    float Zucker;
    float Fett;
    float Eiweiß;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    // If an id the save handlers look up is absent from this layout, findViewById returns null
	    // and the resulting NullPointerException ends in the failed-save toast.
	    setContentView(R.layout.activity_results);
	    
	    
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	/**
	 * Public, void and taking a View, which is the form an XML onClick handler needs. The view
	 * supplies the context for the next screen.
	 */
	public void save_data_1 (View view) {
		
	    // Empty or non-numeric text throws NumberFormatException here, so nothing is written or
	    // started. Fields parsed before it keep their new values.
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
	  
	    // Write the values space-separated to the file; on an error nothing is saved or started
	    	String FILENAME = "data1.txt";
	    	// Float.toString always adds a decimal point: for example, 250, 3.5, 1, 12 and 8
	    	// become "250.0 3.5 1.0 12.0 8.0", with no trailing newline.
	    	String werte = Brennwert +" "+Kohlenhydrate +" "+ Zucker +" "+ Fett +" "+ Eiweiß;
	    	
	    	
	        String path = Environment.getExternalStorageDirectory() + "/" + FILENAME;
	        File myFile = new File(path);
	        myFile.createNewFile();
	        // createNewFile leaves an existing file in place, but this stream truncates it, so
	        // each save replaces the previous line.
	        FileOutputStream fOut = new FileOutputStream(myFile); 
	        OutputStreamWriter myOutWriter =  
	                                new OutputStreamWriter(fOut);
	        myOutWriter.append(werte);

	        // Closing the writer flushes its buffered text to the file.
	        myOutWriter.close();
	        
	        fOut.close();
	     }
	    catch (Exception e) {
	    	// If the exception has no message, the toast shows the text "null".
	    	Toast.makeText(this, "Nicht gespeichert: " + e.getMessage(), Toast.LENGTH_LONG).show();
	    	return;
	    }
	        
	    Context context = view.getContext();
	    Intent myIntent = new Intent(context, MainActivity.class);
	    // Starts MainActivity with request code 0, using the clicked view's context.
	    this.startActivityForResult(myIntent, 0);
	    
	    
	    
	    
	  }
	
	/**
	 * Runs the same steps as save_data_1 but writes data2.txt, so each handler's file holds only
	 * that handler's latest save.
	 */
	public void save_data_2 (View view) {
		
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
	  
	    // Write the values space-separated to the file; on an error nothing is saved or started
	    	String FILENAME = "data2.txt";
	    	String werte = Brennwert +" "+Kohlenhydrate +" "+ Zucker +" "+ Fett +" "+ Eiweiß;
	    	
	    	
	        String path = Environment.getExternalStorageDirectory() + "/" + FILENAME;
	        File myFile = new File(path);
	        myFile.createNewFile();
	        FileOutputStream fOut = new FileOutputStream(myFile); 
	        OutputStreamWriter myOutWriter =  
	                                new OutputStreamWriter(fOut);
	        myOutWriter.append(werte);

	        myOutWriter.close();
	        
	        fOut.close();
	     }
	    catch (Exception e) {
	    	Toast.makeText(this, "Nicht gespeichert: " + e.getMessage(), Toast.LENGTH_LONG).show();
	    	return;
	    }
	        
	    Context context = view.getContext();
	    Intent myIntent = new Intent(context, MainActivity.class);
	    this.startActivityForResult(myIntent, 0);
	    		
	}
	

}
