package com.soltavo.scrabblu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Screen for game options, shown before Avantprem. It passes the player names on unchanged under
 * "array".
 */
public class Fake extends Activity {

	public final static String EXTRA_MESSAGE = "com.soltavo.SCRABBLU.MESSAGE";

	/**
	 * Static, so the time limit and the chrono flag stay readable by the other screens after this
	 * one closes.
	 */
	public static int tempsmax = 0;
	public static boolean chronom = false;
	boolean emploiVisible=false;
	Button buttonchrono, buttonok,buttonemploi;
	ImageView imageemploi;
	ArrayList<String> listeNoms = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fake);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		
		
		// récupération des noms des joueurs sous forme d'ArrayList à partir de
		// l'intent

		Intent intent2 = getIntent();

		listeNoms = intent2.getStringArrayListExtra("array");

		buttonok = (Button) findViewById(R.id.buttonok);

		buttonok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Both branches start Avantprem the same way. The chrono choice travels only
				// through the static fields.
				if (!chronom) {
					Intent intent = new Intent(Fake.this, Avantprem.class);
					intent.putStringArrayListExtra("array", listeNoms);
					startActivity(intent);
				}

				else {

					Intent intent = new Intent(Fake.this, Avantprem.class);
					intent.putStringArrayListExtra("array", listeNoms);
					startActivity(intent);
				}

			}

		});
		
		//bouton pour visualisation de l emploi de l outil
		
		buttonemploi = (Button) findViewById(R.id.buttonemploi);

		buttonemploi.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The help image is shown by this button and hidden again by tapping the image
				// itself.
				if (!emploiVisible) {
					imageemploi = (ImageView) findViewById(R.id.imageemploi);
					imageemploi.setVisibility(View.VISIBLE);
					emploiVisible=true;
				}

				

			}

		});
		
		imageemploi = (ImageView) findViewById(R.id.imageemploi);
		

		imageemploi.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (emploiVisible) {
					imageemploi = (ImageView) findViewById(R.id.imageemploi);
					imageemploi.setVisibility(View.INVISIBLE);
					emploiVisible=false;
				}

				

			}

		});

		buttonchrono = (Button) findViewById(R.id.buttonchron);

		buttonchrono.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Reset first, so cancelling the dialog without a choice leaves no chrono.
				tempsmax = 0;
				chronom = false;
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Fake.this);

				alertDialog.setTitle("CHRONOMETRE?"); // intitlé

				// Setting Dialog Message

				alertDialog.setMessage("Fixer la durée maximale en secondes");

				final EditText input = new EditText(Fake.this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				input.setLayoutParams(lp);
				// Number input allows only digits, but an empty or too long entry still makes
				// parseInt fail.
				input.setInputType(InputType.TYPE_CLASS_NUMBER);
				input.setImeOptions(EditorInfo.IME_ACTION_DONE);

				alertDialog.setView(input);

				// Setting Icon to Dialog

				alertDialog.setIcon(R.drawable.ic_launcher);

				// Setting Positive "Yes" Button

				alertDialog.setPositiveButton("jouer avec un chronometre", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// saisie vide ou invalide : pas de chronometre
						try {
							// Failure turns the chrono off and leaves the button texts unchanged.
							tempsmax = Integer.parseInt(input.getText().toString());
						} catch (NumberFormatException e) {
							chronom = false;
							tempsmax = 0;
							return;
						}
						chronom = true;
						
						buttonchrono.setTextColor(Color.YELLOW);
					
						buttonchrono.setText("Temps chrono limite =" + tempsmax);
						buttonok.setText("GO!");
					}
				});

				// Setting Negative "NO" Button

				alertDialog.setNegativeButton("pas de chronometre", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						chronom = false;
						tempsmax = 0;
						dialog.cancel();
					}
				});

				// Showing Alert Message

				alertDialog.show();
			}
		});

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fake, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}// fin classe
