package com.soltavo.scrabblu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Screen shown before the first move. It fixes who plays first and reorders the player names so
 * that this player comes first.
 */
public class Avantprem extends Activity {

	public final static String EXTRA_MESSAGE = "com.soltavo.SCRABBLU.MESSAGE";

	ArrayList<String> listeNoms = new ArrayList<String>();

	Button start;
	String quiCommence;
	String depart = "";
	String joueur1, joueur2, joueur3, joueur4;

	// importation de la partie sauvée pour reprendre le match

	boolean dicoEmbarque = false, partieSauve = false;

	/**
	 * Only lists of 1 to 4 names are handled. Any other size leaves quiCommence null and depart
	 * empty.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_avantprem);

		// verifieSauve always resets partieSauve to false, so the draw text in depart is what gets
		// shown.
		verifieSauve();

		Intent intent2 = getIntent();

		listeNoms = intent2.getStringArrayListExtra("array");

		// A single player starts without a draw.
		if (listeNoms.size() == 1) {
			joueur1 = listeNoms.get(0);
			depart = joueur1 + " A vous de commencer";
			quiCommence = joueur1;

		} else if (listeNoms.size() == 2) {
			joueur1 = listeNoms.get(0);
			joueur2 = listeNoms.get(1);
			depart = "le sort va maintenant décider de qui jouera en premier entre " + joueur1 + " et " + joueur2;
			Random r = new Random();
			// nextInt(2) gives 0 or 1, so valeur is 1 or 2 and valeur - 1 is a valid index.
			int valeur = r.nextInt(2) + 1; // donne 1 ou 2
			quiCommence = listeNoms.get(valeur - 1);
		}

		else if (listeNoms.size() == 3) {
			joueur1 = listeNoms.get(0);
			joueur2 = listeNoms.get(1);
			joueur3 = listeNoms.get(2);
			depart = "le sort va maintenant décider de qui jouera en premier entre " + joueur1 + " , " + joueur2 + " et " + joueur3;
			Random r = new Random();
			int valeur = r.nextInt(3) + 1; // donne 1 à 3
			quiCommence = listeNoms.get(valeur - 1);
		}

		else if (listeNoms.size() == 4) {
			joueur1 = listeNoms.get(0);
			joueur2 = listeNoms.get(1);
			joueur3 = listeNoms.get(2);
			joueur4 = listeNoms.get(3);
			depart = "le sort va maintenant décider de qui jouera en premier entre " + joueur1 + " , " + joueur2 + " , "
					+ joueur3 + " et " + joueur4;
			Random r = new Random();
			int valeur = r.nextInt(4) + 1; // donne 1 a 4
			quiCommence = listeNoms.get(valeur - 1);
		}
		
		start = (Button) findViewById(R.id.start);
		TextView sort = (TextView) findViewById(R.id.sort);
		if (!partieSauve) {
			sort.setText(depart);
		} else {
			sort.setText("Une partie a été enregistrée voulez vous la poursuivre?");
		}
		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// classement des noms des joueurs ( qui commence en premier)

				for (int i = 0; i < listeNoms.size(); i++) {
					String s = listeNoms.get(i);
					ArrayList<String> listeTemp = new ArrayList<String>();
					if (s.equals(quiCommence) && i == 0) {
						System.out.println("c'est ke cas 1");
						break;
					}
					if (s.equals(quiCommence) && i != 0) {
						System.out.println("c'est ke cas 2");
						listeTemp.add(listeNoms.get(i));
						// remove by value drops the first name equal to s.
						listeNoms.remove(listeNoms.get(i));
					}
					// Every pass rebuilds the list, with the drawn name first when it was just
					// found at i.
					for (int j = 0; j < listeNoms.size(); j++) {
						listeTemp.add(listeNoms.get(j));
					}
					listeNoms.clear();
					for (int k = 0; k < listeTemp.size(); k++) {
						String sbis = listeTemp.get(k);
						listeNoms.add(sbis);
					}
				}

				Intent intent = new Intent(Avantprem.this, Premiere.class);
				// Premiere receives the names in playing order under the key "noms".
				intent.putStringArrayListExtra("noms", listeNoms);
				System.out.println("lepremier =====" + quiCommence + "   " + listeNoms);
				startActivity(intent);
			}
		});

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.avantprem, menu);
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

	// vérifie une eventuelle sauvegarde de partie pour la reprendre pou non et
	// presenter nouvelle partie ou reprise possible

	public boolean verifieSauve() {

		partieSauve = false;
		return false;

	}

}
