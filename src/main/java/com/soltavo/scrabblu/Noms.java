/*
 * Collects the players' names before a game. The player count arrives as text in the launching
 * intent, and onCreate shows one name field per player and attaches an IME "done" listener to each
 * visible field. Each listener appends its field's text to the shared listeNoms, increments the
 * shared counter nbreDone, and then detaches itself. When the counter, turned into text, equals
 * the count, the list is sent to Fake under the key "array". Names are stored in the order the
 * fields are confirmed, so list order depends on the user, not on field position.
 */
package com.soltavo.scrabblu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class Noms extends Activity {
	
	/**
	 * Key of the incoming extra that carries the player count as text; onCreate calls equals on
	 * the value directly, so the launching intent must set it.
	 */
	public final static String EXTRA_MESSAGE = "com.soltavo.SCRABBLU.MESSAGE";
	/**
	 * Name fields, one per player slot; et2 to et4 start hidden and are shown according to the
	 * count.
	 */
	EditText et1, et2, et3, et4;
	/**
	 * Labels beside et2 to et4, hidden and shown together with their fields.
	 */
	TextView tx1, tx2, tx3, tx4;
	/**
	 * Counts the fields confirmed with IME "done". A field counts once, and only with a name in it:
	 * its listener is removed once its name is taken.
	 */
	int nbreDone=0;
	/**
	 * Player count as text, compared by exact string equality both to pick the layout and to
	 * decide when to start Fake, so "2" matches but " 2" would not.
	 */
	String nbreJ="";
	/**
	 * Launching intent; inside the listeners a local Intent of the same name hides this field.
	 */
	Intent intent;
	//liste des noms des joueurs
	ArrayList<String>listeNoms= new ArrayList<String>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation is fixed to landscape before the layout is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		setContentView(R.layout.activity_noms);
		et1=(EditText)findViewById(R.id.nom1); 	
		et2=(EditText)findViewById(R.id.nom2);
		tx2=(TextView)findViewById(R.id.nomJ2);
		// Slots 2 to 4 start INVISIBLE, which keeps their layout space, and are made visible below
		// only as far as the count requires.
		et2.setVisibility(View.INVISIBLE);
		tx2.setVisibility(View.INVISIBLE);
		et3=(EditText)findViewById(R.id.nom3);
		tx3=(TextView)findViewById(R.id.nomJ3);
		et3.setVisibility(View.INVISIBLE);
		tx3.setVisibility(View.INVISIBLE);
		et4=(EditText)findViewById(R.id.nom4);
		tx4=(TextView)findViewById(R.id.nomJ4);
		et4.setVisibility(View.INVISIBLE);
		tx4.setVisibility(View.INVISIBLE);
		intent = getIntent();
		nbreJ = intent.getStringExtra(EXTRA_MESSAGE);
		// Each branch reveals slots up to the count; for "1" or any other value only the first
		// field stays visible, and for a value outside "1" to "4" no listener is attached at all.
		if (nbreJ.equals("2")){
			et2.setVisibility(View.VISIBLE);
			tx2.setVisibility(View.VISIBLE);
		}else if (nbreJ.equals("3")){
			et2.setVisibility(View.VISIBLE);
			tx2.setVisibility(View.VISIBLE);
			et3.setVisibility(View.VISIBLE);
			tx3.setVisibility(View.VISIBLE);
		}else if (nbreJ.equals("4")){
			et2.setVisibility(View.VISIBLE);
			tx2.setVisibility(View.VISIBLE);
			et3.setVisibility(View.VISIBLE);
			tx3.setVisibility(View.VISIBLE);
			et4.setVisibility(View.VISIBLE);
			tx4.setVisibility(View.VISIBLE);
		}
	
		//Faire un jeu à 1
		if (nbreJ.equals("1")){
			// One-player game: confirming the single field starts Fake at once, since the counter
			// goes from 0 to 1 and "1" equals the count.
			et1.setOnEditorActionListener(new TextView.OnEditorActionListener(){
	  		    @Override
	  		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
	  		    	// An empty field is ignored and keeps its listener, so the user can type a
	  		    	// name and press done again without the counter moving.
	  		    	if (actionId == EditorInfo.IME_ACTION_DONE && v.length() > 0){
	  		    		nbreDone++;
	  		    		String leNom = et1.getText().toString();
	  		    		listeNoms.add(leNom);
	  		    		v.setOnEditorActionListener(null); // ce champ ne compte qu'une fois
	  		    		// The counter was just incremented from a non-negative start, so this test
	  		    		// holds on every pass; the real decision is the string comparison below.
	  		    		if (nbreDone >= 1){
	  		    			// Fake starts only when the count exactly matches the player count as
	  		    			// text. With 3 players that happens when the third field is confirmed.
	  		    			// No field counts twice, so Fake does not start a second time.
	  		    			if (String.valueOf(nbreDone).equals(nbreJ)){
	  		    				Intent intent=new Intent(Noms.this, Fake.class);
	  		    				// The list sent to Fake holds one name for each field.
	  		    				intent.putStringArrayListExtra("array",listeNoms);
	  		    				startActivity(intent);
	  		    			}
	  		    		}
	  		    	}
	  		    	// Returning false leaves the action unconsumed, so the default handling of
	  		    	// done still runs.
	  		    	return false;
	  		    }
			    });
			}
		//Faire un jeu à 2
		if (nbreJ.equals("2")){
			// Two-player game: both fields feed the same counter and list, so whichever is
			// confirmed second triggers the start. Example: confirm et2 with "B", then et1 with
			// "A"; the counter goes 1 then 2, and Fake receives [B, A].
			et1.setOnEditorActionListener(new TextView.OnEditorActionListener(){
	  		    @Override
	  		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
	  		    	if (actionId == EditorInfo.IME_ACTION_DONE && v.length() > 0){
	  		    		nbreDone++;
	  		    		// The name is read from et1, which is the same view as v in this listener.
	  		    		String leNom = et1.getText().toString();
	  		    		listeNoms.add(leNom);
	  		    		v.setOnEditorActionListener(null); // ce champ ne compte qu'une fois
	  		    		if (nbreDone >= 1){
	  		    			if (String.valueOf(nbreDone).equals(nbreJ)){
	  		    				Intent intent=new Intent(Noms.this, Fake.class);
	  		    				intent.putStringArrayListExtra("array",listeNoms);
	  		    				startActivity(intent);
	  		    			}
	  		    		}
	  		    	}
	  		    	return false;
	  		    }
			    });
			// Same steps as the et1 listener, so the two fields can be confirmed in either order.
			et2.setOnEditorActionListener(new TextView.OnEditorActionListener(){   
				@Override
				    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
				if (actionId == EditorInfo.IME_ACTION_DONE && v.length() > 0){
					    	nbreDone++;
				    		String leNom = et2.getText().toString();
				    		listeNoms.add(leNom);
				    		v.setOnEditorActionListener(null); // ce champ ne compte qu'une fois
				    		if (nbreDone >= 1){
				    			if (String.valueOf(nbreDone).equals(nbreJ)){
				    				Intent intent=new Intent(Noms.this, Fake.class);
				    				intent.putStringArrayListExtra("array",listeNoms);
				    				startActivity(intent);
				    			}
				    		}
				    		// Prints the list gathered so far to standard output each time this
				    		// field is confirmed, whether or not Fake was started.
				    		for (int i = 0; i<listeNoms.size();i++){
					    		System.out.println("lesnoms dans Noms====="+listeNoms.get(i));
					    	}
				    	}

						return false;

			
				}
			});
				
				
				
				}
		//Faire un jeu à 3
		if (nbreJ.equals("3")){
			// Three-player game: the start fires on the third confirmation, whichever field it
			// comes from, and the first two confirmations only add names.
			et1.setOnEditorActionListener(new TextView.OnEditorActionListener(){
	  		    @Override
	  		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
	  		    	if (actionId == EditorInfo.IME_ACTION_DONE && v.length() > 0){
	  		    		nbreDone++;
	  		    		String leNom = et1.getText().toString();
	  		    		listeNoms.add(leNom);
	  		    		v.setOnEditorActionListener(null); // ce champ ne compte qu'une fois
	  		    		if (nbreDone >= 1){
	  		    			if (String.valueOf(nbreDone).equals(nbreJ)){
	  		    				Intent intent=new Intent(Noms.this, Fake.class);
	  		    				intent.putStringArrayListExtra("array",listeNoms);
	  		    				startActivity(intent);
	  		    			}
	  		    		}
	  		    		// Debug output of the list and the counter after this field is confirmed.
	  		    		System.out.println("lesnoms====="+listeNoms);
	  		    		System.out.println("c'est fini3!!!!!!!!!!!!!!!!!!!!!!!!!"+nbreDone);
	  		    	}
	  	    	
	  		    	return false;
	  		    }
	      
			    });
			// Confirming et2 first leaves the counter at 1; confirming it last brings the counter
			// to 3 and starts Fake from here.
			et2.setOnEditorActionListener(new TextView.OnEditorActionListener(){
	  		    @Override
	  		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
	  		    	if (actionId == EditorInfo.IME_ACTION_DONE && v.length() > 0){
	  		    		nbreDone++;
	  		    		System.out.println("c'est fini3!!!!!!!!!!!!!!!!!!!!!!!!!"+nbreDone);
	  		    		String leNom = et2.getText().toString();
	  		    		listeNoms.add(leNom);
	  		    		v.setOnEditorActionListener(null); // ce champ ne compte qu'une fois
	  		    		if (nbreDone >= 1){
	  		    			if (String.valueOf(nbreDone).equals(nbreJ)){
	  		    				Intent intent=new Intent(Noms.this, Fake.class);
	  		    				intent.putStringArrayListExtra("array",listeNoms);
	  		    				startActivity(intent);
	  		    			}
	  		    		}
	  		    	}
	  		    	
	  		    	return false;
	  		    }
	      
			    });
			et3.setOnEditorActionListener(new TextView.OnEditorActionListener(){
	  		    @Override
	  		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
	  		    	if (actionId == EditorInfo.IME_ACTION_DONE && v.length() > 0){
	  		    		nbreDone++;
	  		    		String leNom = et3.getText().toString();
	  		    		listeNoms.add(leNom);
	  		    		v.setOnEditorActionListener(null); // ce champ ne compte qu'une fois
	  		    		System.out.println("c'est fini3!!!!!!!!!!!!!!!!!!!!!!!!!"+nbreDone+"      "+nbreJ);
	  		    		// A start needs the counter to read 3, so this stricter guard gives the
	  		    		// same result as the other listeners.
	  		    		if (nbreDone > 1){
	  		    			if (String.valueOf(nbreDone).equals(nbreJ)){
	  		    				Intent intent=new Intent(Noms.this, Fake.class);
	  		    				intent.putStringArrayListExtra("array",listeNoms);
	  		    				startActivity(intent);
	  		    			}
	  		    		}
	  		    	}
	  		    	
	  		    	return false;
	  		    }
			    });
			
		}
		//Faire un jeu à 4
		if (nbreJ.equals("4")){
			// Four-player game: every listener is removed after use, so the counter can reach 4
			// only once all four fields hold a name.
			et1.setOnEditorActionListener(new TextView.OnEditorActionListener(){
	  		    @Override
	  		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
	  		    	if (actionId == EditorInfo.IME_ACTION_DONE && v.length() > 0){
	  		    		nbreDone++;
	  		    		String leNom = et1.getText().toString();
	  		    		listeNoms.add(leNom);
	  		    		v.setOnEditorActionListener(null); // ce champ ne compte qu'une fois
	  		    		if (nbreDone >= 1){
	  		    			if (String.valueOf(nbreDone).equals(nbreJ)){
	  		    				Intent intent=new Intent(Noms.this, Fake.class);
	  		    				intent.putStringArrayListExtra("array",listeNoms);
	  		    				startActivity(intent);
	  		    			}
	  		    		}
	  		    	}
	  		    	
	  		    	return false;
	  		    }
	      
			    });
			et2.setOnEditorActionListener(new TextView.OnEditorActionListener(){
	  		    @Override
	  		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
	  		    	if (actionId == EditorInfo.IME_ACTION_DONE && v.length() > 0){
	  		    		nbreDone++;
	  		    		String leNom = et2.getText().toString();
	  		    		listeNoms.add(leNom);
	  		    		v.setOnEditorActionListener(null); // ce champ ne compte qu'une fois
	  		    		if (nbreDone >= 1){
	  		    			if (String.valueOf(nbreDone).equals(nbreJ)){
	  		    				Intent intent=new Intent(Noms.this, Fake.class);
	  		    				intent.putStringArrayListExtra("array",listeNoms);
	  		    				startActivity(intent);
	  		    			}
	  		    		}
	  		    	}
	  		    	
	  		    	return false;
	  		    }
	      
			    });
			// Example: confirming fields 1, 2 and 3 moves the counter to 3, which does not equal
			// "4", so nothing starts until et4 is confirmed.
			et3.setOnEditorActionListener(new TextView.OnEditorActionListener(){
	  		    @Override
	  		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
	  		    	if (actionId == EditorInfo.IME_ACTION_DONE && v.length() > 0){
	  		    		nbreDone++;
	  		    		String leNom = et3.getText().toString();
	  		    		listeNoms.add(leNom);
	  		    		v.setOnEditorActionListener(null); // ce champ ne compte qu'une fois
	  		    		if (nbreDone >= 1){
	  		    			if (String.valueOf(nbreDone).equals(nbreJ)){
	  		    				Intent intent=new Intent(Noms.this, Fake.class);
	  		    				intent.putStringArrayListExtra("array",listeNoms);
	  		    				startActivity(intent);
	  		    			}
	  		    		}
	  		    	}
	  		    	
	  		    	return false;
	  		    }
	      
			    });
			// Though et4 is the last field shown, it starts Fake only if the other three were
			// confirmed first; if confirmed earlier, it just adds its name at that point in the
			// order.
			et4.setOnEditorActionListener(new TextView.OnEditorActionListener(){
	  		    @Override
	  		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
	  		    	if (actionId == EditorInfo.IME_ACTION_DONE && v.length() > 0){
	  		    		nbreDone++;
	  		    		String leNom = et4.getText().toString();
	  		    	   		listeNoms.add(leNom);
	  		    	   		v.setOnEditorActionListener(null); // ce champ ne compte qu'une fois
	  		    		if (nbreDone >= 1){
	  		    			if (String.valueOf(nbreDone).equals(nbreJ)){
	  		    				Intent intent=new Intent(Noms.this, Fake.class);
	  		    				intent.putStringArrayListExtra("array",listeNoms);
	  		    				startActivity(intent);
	  		    			}
	  		    		}
	  		    	}
	  		    	
	  		    	return false;
	  		    }
			    });
			
		}
		
	}
   
	
	

	/**
	 * Fills the action bar or options menu from the noms menu resource; returning true lets the
	 * menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.noms, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed here with no further action; any other item goes to the
		// superclass handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
