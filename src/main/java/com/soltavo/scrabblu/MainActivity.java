/*
 * Start screen that either sets up a new game or offers to resume a saved one. onCreate first
 * deletes feuilleDeMatch.txt from external storage. verifiePartieSauve then sets sauve from
 * whether json.txt exists there, and that flag picks one of two sets of visible controls. For a
 * new game, a 1–4 picker sets the static nbreJoueurs and Go opens Noms with that count. For a
 * saved game, recupjson1 reads the names and count from json.txt; Yes opens Premiere with
 * recommence set, while No switches to the new-game controls.
 */
package com.soltavo.scrabblu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Intent extra key under which the player count is sent to Noms as a decimal string, such as
	 * "3" for three players.
	 */
	public final static String EXTRA_MESSAGE = "com.soltavo.SCRABBLU.MESSAGE";
	/**
	 * Public and static, so other classes can read it; in this class only Yes sets it to true and
	 * only No sets it back to false.
	 */
	public static boolean recommence = false;
	TextView messages;
	TextView titre;
	/**
	 * Static, so its value outlives this activity instance; it is written by the picker listeners
	 * and recupjson1, and No resets it to zero.
	 */
	public static int nbreJoueurs = 0;

	NumberPicker np;
	TextView tv;
	Button boutonGo;
	Button boutonOui;
	Button boutonNon;
	JSONObject jsonObj;
	/**
	 * Filled by recupjson1 in key order, with joueur1 and only the non-empty later names.
	 */
	ArrayList<String> listeNoms = new ArrayList<String>();
	String nom1 = "";
	String nom2 = "";
	String nom3 = "";
	String nom4 = "";
	/**
	 * Set by verifiePartieSauve before the two branches below read it; No clears it.
	 */
	boolean sauve = false;
	InputMethodManager imm;
	Activity act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		act = this;
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		String dir = new String(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		// A leftover match sheet is removed at each start; verifiePartieSauve deletes the same
		// path again whichever way it goes.
		File filec = new File(dir + "/feuilleDeMatch.txt");
		if (filec.exists())
			delete(filec);

		// on verifie l'existence d'un fichier Json indiquant qu'une partie est
		// sauvegardee
		verifiePartieSauve();

		// Si il n'y a pas de Json, c'est une nouvelle partie
		if (sauve == false) {

			// Affichage des elements relatifs aux choix de nouvelle partie
			messages = (TextView) findViewById(R.id.messagesauve);
			messages.setVisibility(View.INVISIBLE);
			boutonOui = (Button) findViewById(R.id.buttonoui);
			boutonOui.setVisibility(View.INVISIBLE);
			boutonNon = (Button) findViewById(R.id.buttonnon);
			boutonNon.setVisibility(View.INVISIBLE);

			boutonGo = (Button) findViewById(R.id.go);
			boutonGo.setVisibility(View.VISIBLE);

			boutonGo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// The picker reports only changes, so if the wheel is never moved the count
					// can still be zero and the tap does nothing.
					if (nbreJoueurs > 0) {
						Intent intent = new Intent(MainActivity.this,
								Noms.class);
						intent.putExtra(EXTRA_MESSAGE,
								String.valueOf(nbreJoueurs));
						startActivity(intent);
					}
				}
			});

			tv = (TextView) findViewById(R.id.tv);
			tv.setVisibility(View.VISIBLE);

			tv = (TextView) findViewById(R.id.tv);
			tv.setVisibility(View.VISIBLE);
			tv.setTextColor(Color.parseColor("#ffd32b3b"));

			np = (NumberPicker) findViewById(R.id.np);
			// The range matches the four name keys read by recupjson1; wrapping lets the wheel go
			// from 4 straight back to 1.
			np.setMinValue(1);
			np.setMaxValue(4);
			np.setWrapSelectorWheel(true);

			// Blocking descendant focus keeps the picker's text field from taking focus, so the
			// count is chosen by scrolling, not typing.
			np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

			np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal,
						int newVal) {
					nbreJoueurs = newVal;
					tv.setText("NOMBRE DE JOUEURS : " + newVal);

				}
			});
		}

		if (sauve == true) {

			// ouverture du Json sauve
			recupjson1();

			boutonGo = (Button) findViewById(R.id.go);
			boutonGo.setVisibility(View.INVISIBLE);
			tv = (TextView) findViewById(R.id.tv);
			tv.setVisibility(View.INVISIBLE);
			np = (NumberPicker) findViewById(R.id.np);
			np.setVisibility(View.INVISIBLE);

			messages = (TextView) findViewById(R.id.messagesauve);
			messages.setVisibility(View.VISIBLE);

			// A count outside 1 to 4, such as zero after a failed parse, leaves the message with
			// its layout text.
			if (nbreJoueurs == 1) {
				messages.setText(nom1.toUpperCase()
						+ " vous avez une partie en cours "
						+ "vous la poursuivre?");
			} else if (nbreJoueurs == 2) {
				messages.setText(nom1.toUpperCase() + " "
						+ nom2.toUpperCase() + " vous avez une partie en cours "
						+ "vous la poursuivre?");
			} else if (nbreJoueurs == 3) {
				messages.setText(nom1.toUpperCase() + " "
						+ nom2.toUpperCase() + " " + nom3.toUpperCase()
						+ " vous avez une partie en cours "
						+ "vous la poursuivre?");
			} else if (nbreJoueurs == 4) {
				messages.setText(nom1.toUpperCase() + " "
						+ nom2.toUpperCase() + " " + nom3.toUpperCase() + " "
						+ nom4.toUpperCase()
						+ " vous avez une partie en cours "
						+ "vous la poursuivre?");
			}

			boutonOui = (Button) findViewById(R.id.buttonoui);

			boutonOui.setVisibility(View.VISIBLE);

			boutonOui.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (nbreJoueurs >= 1) {
						Intent intent = new Intent(MainActivity.this,
								Premiere.class);

						// The intent carries no extras, so the resumed state reaches other code
						// only through the static recommence.
						recommence = true;

						startActivity(intent);
					}
				}
			});

			boutonNon = (Button) findViewById(R.id.buttonnon);
			boutonNon.setVisibility(View.VISIBLE);

			boutonNon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Refusing the saved game shows the new-game controls again; json.txt itself
					// is left in place, and the count waits for the picker as on a new start.
					sauve = false;
					recommence = false;
					nbreJoueurs = 0;

					messages = (TextView) findViewById(R.id.messagesauve);
					messages.setVisibility(View.INVISIBLE);
					boutonOui = (Button) findViewById(R.id.buttonoui);
					boutonOui.setVisibility(View.INVISIBLE);
					boutonNon = (Button) findViewById(R.id.buttonnon);
					boutonNon.setVisibility(View.INVISIBLE);

					np.setVisibility(View.VISIBLE);

					boutonGo = (Button) findViewById(R.id.go);
					boutonGo.setVisibility(View.VISIBLE);

					// In the saved branch Go was only hidden and never given a listener, so one is
					// attached here with the same behaviour as the new-game Go.
					boutonGo.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							if (nbreJoueurs > 0) {
								Intent intent = new Intent(MainActivity.this,
										Noms.class);
								intent.putExtra(EXTRA_MESSAGE,
										String.valueOf(nbreJoueurs));
								startActivity(intent);
							}
						}
					});

					tv = (TextView) findViewById(R.id.tv);
					tv.setVisibility(View.VISIBLE);
					tv.setTextColor(Color.parseColor("#ffd32b3b"));

					// The picker was left unconfigured in the saved branch, so its range, wrap,
					// focus rule and listener are set here as in the new-game branch.
					np.setMinValue(1);
					np.setMaxValue(4);
					np.setWrapSelectorWheel(true);

					np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

					np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
						@Override
						public void onValueChange(NumberPicker picker,
								int oldVal, int newVal) {
							nbreJoueurs = newVal;
							tv.setText("NOMBRE DE JOUEURS : " + newVal);

						}
					});

				}

			});

		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The boolean result of File.delete is ignored, so a missing or undeletable file passes with
	 * only the printed path.
	 */
	public void delete(File file) {
		System.out.println("Deleting file : " + file.getPath());
		file.delete();
	}

	/**
	 * Each name key has its own try, so a missing key skips only that name. Example: joueur1 "A",
	 * joueur2 "B", joueur3 "" and no joueur4 give a count of 2 and listeNoms holding A and B.
	 */
	public void recupjson1() {
		String dir = new String(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		File filec = new File(dir + "/json.txt");
		StringBuilder text = new StringBuilder();
		String json = "";

		// A read failure is printed and leaves json empty, so the parse below fails.
		try {
			BufferedReader br = new BufferedReader(new FileReader(filec));
			String line;

			// readLine drops the line ends, so a newline is appended after each line to keep the
			// text as it was in the file.
			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}

			json = text.toString();

			br.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// If parsing fails, no name is read and the player count stays as it was.
			jsonObj = new JSONObject(json);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		// When joueur1 is present, the count is set to 1 rather than incremented, so the later
		// increments start from a known value even if the static count held an old one.
		try {
			nom1 = jsonObj.getString("joueur1");
			System.out.println("joueur1==" + nom1);
			nbreJoueurs = 1;
			listeNoms.add(nom1);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			nom2 = jsonObj.getString("joueur2");
			System.out.println("joueur2==" + nom2);
			// An empty name marks an unused seat and is neither counted nor listed; joueur3 and
			// joueur4 follow the same rule.
			if (!nom2.equals("")) {
				nbreJoueurs++;
				listeNoms.add(nom2);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			nom3 = jsonObj.getString("joueur3");
			System.out.println("joueur3==" + nom3);
			if (!nom3.equals("")) {
				listeNoms.add(nom3);
				nbreJoueurs++;
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			nom4 = jsonObj.getString("joueur4");
			System.out.println("joueur4==" + nom4);
			if (!nom4.equals("")) {
				listeNoms.add(nom4);
				nbreJoueurs++;
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * hideSoftInputFromWindow needs a window token, so when nothing has focus a new View is
	 * created to supply one.
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = new View(activity);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Sets sauve and returns the same value, though onCreate uses only the field; the match sheet
	 * is deleted in both cases.
	 */
	public boolean verifiePartieSauve() {
		boolean result = false;

		File file = new File(Environment.getExternalStorageDirectory(),
				"json.txt");

		// si on ne trouve pas le Json, il n'y a pas de partie sauvegardee
		if (!file.exists()) {
			sauve = false;

			String dir = new String(Environment.getExternalStorageDirectory()
					.getAbsolutePath());
			File filec = new File(dir + "/feuilleDeMatch.txt");
			delete(filec);

			result = false;
		} else {
			sauve = true;
			String dir = new String(Environment.getExternalStorageDirectory()
					.getAbsolutePath());
			File filec = new File(dir + "/feuilleDeMatch.txt");
			delete(filec);
			result = true;
			return true;
		}
		return result;
	}

}
