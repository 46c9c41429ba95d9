/*
 * Robolectric tests of the screens before a game. They cover the player count and saved-game
 * prompt in MainActivity, the name fields in Noms, the timer and help options in Fake, and the
 * draw for first player in Avantprem. Each test acts on the views as a user would, then checks the
 * next intent and its extras. Statics that these screens share are reset before each test so that
 * every test starts from the same values.
 */
package com.soltavo.scrabblu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Les ecrans avant la partie : depart, noms, options, tirage au sort. */
@RunWith(RobolectricTestRunner.class)
public class EcransTest {

	/**
	 * Three distinct names, compared in order in the tests below.
	 */
	static final ArrayList<String> NOMS = new ArrayList<String>(Arrays.asList("ann", "bob", "cyd"));

	@Before
	public void raz() {
		// Each test starts from the same values, whatever the tests before it left in these
		// statics.
		MainActivity.nbreJoueurs = 0;
		MainActivity.recommence = false;
		Fake.chronom = false;
		Fake.tempsmax = 0;
	}

	/**
	 * Builds an intent to the given screen carrying NOMS under the given key.
	 */
	static Intent avecNoms(Class<?> ecran, String cle) {
		return new Intent(RuntimeEnvironment.getApplication(), ecran).putStringArrayListExtra(cle, NOMS);
	}

	@Test
	public void departNouvellePartie() {
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		act.findViewById(R.id.go).performClick();
		// With the picker not yet moved, the button starts nothing.
		assertNull(shadowOf(act).getNextStartedActivity());

		View np = act.findViewById(R.id.np);
		// One step down on the picker, followed by time for its scroll to finish, moves it once;
		// the next screen then receives "2".
		np.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		np.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		np.computeScroll(); // la molette tourne a l'image suivante
		act.findViewById(R.id.go).performClick();
		Intent suite = shadowOf(act).getNextStartedActivity();
		assertEquals(Noms.class.getName(), suite.getComponent().getClassName());
		assertEquals("2", suite.getStringExtra(MainActivity.EXTRA_MESSAGE));
	}

	// le depart, avec json.txt ecrit avant
	static MainActivity departAvec(String json) throws Exception {
		// Written before MainActivity is built, so its start sees the saved game; the path matches
		// the one Premiere reads.
		FileWriter fw = new FileWriter(new File(Environment.getExternalStorageDirectory(), "json.txt"));
		fw.write(json);
		fw.close();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void departPartieSauvee() throws Exception {
		// Only two non-empty names; the prompt starts with them in upper case, and the play button
		// is hidden.
		MainActivity act = departAvec("{\"joueur1\":\"ann\",\"joueur2\":\"bob\",\"joueur3\":\"\",\"joueur4\":\"\"}");
		assertTrue(((TextView) act.findViewById(R.id.messagesauve)).getText().toString().startsWith("ANN BOB vous"));
		assertEquals(View.INVISIBLE, act.findViewById(R.id.go).getVisibility());

		// Oui goes straight to the game screen with recommence set, which makes Premiere load
		// json.txt.
		act.findViewById(R.id.buttonoui).performClick();
		assertEquals(Premiere.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MainActivity.recommence);

		// Non clears recommence and brings back the picker and button, but the button still starts
		// nothing until the picker has moved.
		act.findViewById(R.id.buttonnon).performClick();
		assertFalse(MainActivity.recommence);
		assertEquals(View.VISIBLE, act.findViewById(R.id.np).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.go).getVisibility());
		act.findViewById(R.id.go).performClick(); // la molette n'a pas tourne
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void departPartieIllisible() throws Exception {
		// Truncated JSON: Oui starts nothing, while Non still falls back to choosing a new game.
		MainActivity act = departAvec("{\"joueur1\":");
		act.findViewById(R.id.buttonoui).performClick();
		assertNull(shadowOf(act).getNextStartedActivity());
		act.findViewById(R.id.buttonnon).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.np).getVisibility());
	}

	@Test
	public void nomsOuvrentLesOptions() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Noms.class).putExtra(MainActivity.EXTRA_MESSAGE, "3");
		Noms act = Robolectric.buildActivity(Noms.class, i).setup().get();
		int[] champs = { R.id.nom1, R.id.nom2, R.id.nom3 };
		for (int k = 0; k < 3; k++) {
			EditText et = (EditText) act.findViewById(champs[k]);
			et.setText(NOMS.get(k));
			et.onEditorAction(EditorInfo.IME_ACTION_DONE);
			// Done twice on the first field, then Done on the still-empty third field, must not
			// start the next screen early. The first intent started must be Fake, carrying all
			// three names in order.
			if (k == 0) { // deux fois le meme champ, puis un champ vide
				et.onEditorAction(EditorInfo.IME_ACTION_DONE);
				((EditText) act.findViewById(R.id.nom3)).onEditorAction(EditorInfo.IME_ACTION_DONE);
			}
		}
		Intent suite = shadowOf(act).getNextStartedActivity();
		assertEquals(Fake.class.getName(), suite.getComponent().getClassName());
		assertEquals(NOMS, suite.getStringArrayListExtra("array"));
	}

	/**
	 * Opens the timer dialog, types the text and presses OK, then runs pending main-thread work.
	 */
	static void chrono(Activity act, String saisie) {
		act.findViewById(R.id.buttonchron).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(saisie);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void options() {
		Fake act = Robolectric.buildActivity(Fake.class, avecNoms(Fake.class, "array")).setup().get();
		// Empty input leaves the timer off; "90" turns it on with 90 seconds.
		chrono(act, "");
		assertFalse(Fake.chronom);
		chrono(act, "90");
		assertTrue(Fake.chronom);
		assertEquals(90, Fake.tempsmax);
		assertEquals("GO!", ((TextView) act.findViewById(R.id.buttonok)).getText().toString());

		View image = act.findViewById(R.id.imageemploi);
		// The help image appears on its button and hides when it is tapped.
		act.findViewById(R.id.buttonemploi).performClick();
		assertEquals(View.VISIBLE, image.getVisibility());
		image.performClick();
		assertEquals(View.INVISIBLE, image.getVisibility());

		act.findViewById(R.id.buttonok).performClick();
		Intent suite = shadowOf(act).getNextStartedActivity();
		assertEquals(Avantprem.class.getName(), suite.getComponent().getClassName());
		assertEquals(NOMS, suite.getStringArrayListExtra("array"));
	}

	@Test
	public void tirageAuSort() {
		Avantprem act = Robolectric.buildActivity(Avantprem.class, avecNoms(Avantprem.class, "array")).setup().get();
		assertTrue(((TextView) act.findViewById(R.id.sort)).getText().toString().contains("ann , bob et cyd"));
		// The player drawn to start must be first in the list sent to Premiere. With three
		// distinct names, containsAll plus the size check make the list a reordering of NOMS.
		String premier = act.quiCommence;
		act.findViewById(R.id.start).performClick();
		Intent suite = shadowOf(act).getNextStartedActivity();
		assertEquals(Premiere.class.getName(), suite.getComponent().getClassName());
		ArrayList<String> ordre = suite.getStringArrayListExtra("noms");
		assertEquals(premier, ordre.get(0));
		assertTrue(ordre.containsAll(NOMS) && ordre.size() == 3);
	}
}
