/*
 * Plays the game screen through real touches and menu clicks. ouvre builds Premiere with or
 * without names, rack fixes the first tiles of the current rack so scores are predictable, and
 * pose touches a rack letter and then a square found through its transparent view. Each test
 * checks scores, board squares, racks, bag size, turn order, saved-game reprise, the timer or the
 * end of the game through the statics Premiere exposes.
 */
package com.soltavo.scrabblu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** L'ecran de jeu, joue comme un joueur : touches sur le rack et les cases, menu. */
@RunWith(RobolectricTestRunner.class)
public class PremiereTest {

	/**
	 * The screen under test; ouvre replaces it.
	 */
	Premiere act;

	@Before
	public void raz() {
		MainActivity.recommence = false;
		Fake.chronom = false;
		Fake.tempsmax = 0;
	}

	/**
	 * With no names, no "noms" extra is sent, so Premiere takes the reprise path.
	 */
	Premiere ouvre(String... noms) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Premiere.class);
		if (noms.length > 0)
			i.putStringArrayListExtra("noms", new ArrayList<String>(Arrays.asList(noms)));
		act = Robolectric.buildActivity(Premiere.class, i).setup().get();
		// une premiere image, comme a l'ecran : le rack prend sa taille en se dessinant
		act.findViewById(R.id.let).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		return act;
	}

	// donne au joueur dont c'est le tour les premieres lettres de son rack, ex. "E1", "*0"
	static void rack(String... lettres) {
		// Only the first lettres.length tiles change. The value is read from the characters after
		// the first, for example "Z10" gives 10.
		for (int i = 0; i < lettres.length; i++) {
			Lettres L = Premiere.renvoieL1().get(i);
			L.setText(lettres[i]);
			L.setValeur(Integer.parseInt(lettres[i].substring(1)));
		}
	}

	/**
	 * The events go through the activity's dispatchTouchEvent, so Premiere's joker check runs as
	 * it does on screen.
	 */
	void touche(float x, float y) {
		act.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	void toucheRack(int i) {
		Lettres L = Premiere.renvoieL1().get(i);
		touche(L.getPosX() + Premiere.taille + 5, L.getPosY() + Premiere.taille + 5);
	}

	// la lettre i du rack, puis la case n
	void pose(int i, int n) {
		toucheRack(i);
		int[] o = new int[2];
		Premiere.cellstv.get(n).getLocationInWindow(o);
		touche(o[0] + 5, o[1] + 5);
	}

	void menu(int id) {
		shadowOf(act).clickMenuItem(id);
		// Runs pending main-thread work, such as a dialog opened by the menu action.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void saisit(String texte) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(texte);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String message() {
		return Premiere.mess.getText().toString();
	}

	// Ann pose Z et A sur les cases 112 (MD) et 113 et valide : (10 + 1) x 2 = 22
	void premierCoup() {
		rack("Z10", "A1");
		pose(0, 112);
		pose(1, 113);
		menu(R.id.valider);
	}

	@Test
	public void ouvreLePlateauEtDistribue() {
		ouvre("ann", "bob", "cyd");
		assertEquals(225, Premiere.carres.size());
		// Square 112 is the centre and carries "MD"; square 224 is in the last column, 14 squares
		// across.
		assertEquals("MD", Premiere.carres.get(112).getText());
		assertEquals(60.26f * 14, Premiere.carres.get(224).getXx(), 0.01);
		assertEquals(3, Premiere.racks.size());
		for (ArrayList<Lettres> r : Premiere.racks)
			assertEquals(7, r.size());
		// 102 tiles minus three racks of 7 leaves 81.
		assertEquals("Lettres restantes : 81", ((TextView) act.findViewById(R.id.lettresrest)).getText());
		assertEquals("À ANN DE JOUER", ((TextView) act.findViewById(R.id.nomjoueur)).getText());

		// le sac francais, avec les points que donnent les cases
		ArrayList<String> tout = new ArrayList<String>(act.sac);
		for (ArrayList<Lettres> r : Premiere.racks)
			for (Lettres L : r)
				tout.add(L.getText());
		int e = 0, jokers = 0;
		for (String t : tout) {
			e += t.equals("E1") ? 1 : 0;
			jokers += t.equals("*0") ? 1 : 0;
			// Square 0 is reused to look up each letter's points; jokers are skipped because they
			// are worth 0.
			Premiere.carres.get(0).setLettreAssocie(t.substring(0, 1));
			if (!t.equals("*0"))
				assertEquals(t, Premiere.carres.get(0).getValeurLettreAssocie(t), Integer.parseInt(t.substring(1)));
		}
		assertEquals(15, e);
		assertEquals(2, jokers);
	}

	@Test
	public void premierCoupValideCompteEtPasseLaMain() {
		ouvre("ann", "bob");
		Lettres z = Premiere.renvoieL1().get(0);
		premierCoup();
		assertEquals(22, act.scores[0]);
		assertTrue(Premiere.carres.get(112).getBloque());
		assertSame(z, Premiere.carres.get(112).getLettreBloque());
		assertEquals(Premiere.carres.get(112).getXx(), z.getPosX(), 0.01);
		assertEquals(2, Premiere.tableauBloque.size());
		// The rack is refilled to 7: 102 - 14 dealt - 2 drawn leaves 86 in the bag, and the turn
		// passes to Bob.
		assertEquals(7, Premiere.racks.get(0).size());
		assertEquals(1, Premiere.joueur);
		assertEquals("Lettres restantes : 86", ((TextView) act.findViewById(R.id.lettresrest)).getText());
	}

	@Test
	public void coupsRefuses() {
		ouvre("ann", "bob");
		// Each refused move keeps both letters placed: 0 and 1 miss the centre, 112 and 114 leave
		// a gap, and 112 and 128 lie on a diagonal.
		String[][] coups = { { "0", "1", "centrale" }, { "112", "114", "case vide" },
				{ "112", "128", "même ligne" } };
		for (String[] c : coups) {
			pose(0, Integer.parseInt(c[0]));
			pose(1, Integer.parseInt(c[1]));
			menu(R.id.valider);
			assertTrue(message(), message().contains(c[2]));
			assertEquals(2, Premiere.tableauPlacesVar.size());
			menu(R.id.reprendre);
		}
		premierCoup();
		// After the first move, a single letter on square 0 touches nothing and Bob scores
		// nothing.
		pose(0, 0);
		menu(R.id.valider);
		assertTrue(message().contains("toucher"));
		assertEquals(0, act.scores[1]);
	}

	@Test
	public void reprendreLibereLesCases() {
		ouvre("ann", "bob");
		Lettres L = Premiere.renvoieL1().get(1);
		float x = L.getPosX();
		// The letter moves to the square and, after being taken back, returns to its x on the
		// rack.
		pose(1, 112);
		assertEquals(Premiere.carres.get(112).getXx(), L.getPosX(), 0.01);
		menu(R.id.reprendre);
		assertFalse(Premiere.carres.get(112).getOccup());
		assertTrue(Premiere.tableauPlacesVar.isEmpty());
		assertEquals(x, L.getPosX(), 0.01);
	}

	@Test
	public void caseOccupeeRenvoieLesLettres() {
		ouvre("ann", "bob");
		Lettres L = Premiere.renvoieL1().get(0);
		float x = L.getPosX();
		pose(0, 112);
		// A second letter on an occupied square sends every placed letter back; the next free
		// square works again.
		pose(1, 112);
		assertEquals("CASE OCCUPEE! RECOMMENCEZ!", message());
		assertFalse(Premiere.carres.get(112).getOccup());
		assertTrue(Premiere.tableauPlacesVar.isEmpty());
		assertEquals(x, L.getPosX(), 0.01);
		pose(1, 113);
		assertTrue(Premiere.carres.get(113).getOccup());
	}

	@Test
	public void motsCroisesComptes() {
		ouvre("ann", "bob");
		premierCoup();
		// Bob pose E (127) et S (128, LD) sous Z et A : ES 1 + 2, ZE 10 + 1 (MD deja pris), AS 1 + 2
		rack("E1", "S1");
		pose(0, 127);
		pose(1, 128);
		menu(R.id.valider);
		// ES 3 + ZE 11 + AS 3 = 17; the main word is listed first, then the cross words in
		// placement order.
		assertEquals(17, act.scores[1]);
		assertTrue(message(), message().startsWith("bob : ES ZE AS"));
	}

	@Test
	public void jokerGardeZeroPoint() {
		ouvre("ann", "bob");
		rack("*0", "A1");
		pose(0, 112);
		// The joker becomes E worth 0, so the move scores (0 + 1) x 2 = 2 and the locked letter
		// keeps its joker flag.
		saisit("e");
		pose(1, 113);
		menu(R.id.valider);
		assertEquals(2, act.scores[0]);
		Lettres joker = Premiere.carres.get(112).getLettreBloque();
		assertEquals("E0", joker.getText());
		assertTrue(joker.estJoker);
	}

	@Test
	public void feuilleDeMatch() {
		ouvre("ann", "bob");
		premierCoup();
		menu(R.id.feuillematch);
		TextView tv = (TextView) act.findViewById(R.id.tvfdm);
		// The sheet shows the line written for the first move.
		assertTrue(tv.getText().toString().startsWith("ann : ZA : 22 points"));
	}

	@Test
	public void echangeDeuxLettres() {
		ouvre("ann", "bob");
		ArrayList<Lettres> rack = Premiere.renvoieL1();
		Lettres a = rack.get(0), b = rack.get(1), c = rack.get(2);
		menu(R.id.echanger);
		saisit("2");
		toucheRack(0);
		toucheRack(1);
		menu(R.id.confirmer);
		assertFalse(rack.contains(a) || rack.contains(b));
		assertTrue(rack.contains(c));
		assertEquals(7, rack.size());
		// Two tiles out, two drawn, two back: the bag stays at 102 - 14 = 88 and the turn passes.
		assertEquals(88, act.sac.size());
		assertEquals(1, Premiere.joueur);
		assertFalse(Premiere.echangeEnCours);

		// The bag is cut to one tile, so asking for 2 is refused and no exchange starts.
		act.sac.subList(1, act.sac.size()).clear();
		menu(R.id.echanger);
		saisit("2");
		assertTrue(message().startsWith("Échange impossible"));
		assertFalse(Premiere.echangeEnCours);
	}

	@Test
	public void passeGardeLeRack() {
		ouvre("ann", "bob");
		ArrayList<Lettres> avant = new ArrayList<Lettres>(Premiere.renvoieL1());
		pose(0, 112);
		menu(R.id.passer);
		assertEquals(1, Premiere.joueur);
		// Passing returns the placed letter: the rack is the same list in the same order, and the
		// square is free.
		assertEquals(avant, Premiere.racks.get(0));
		assertFalse(Premiere.carres.get(112).getOccup());
	}

	@Test
	public void chronoPasseLeTour() {
		Fake.chronom = true;
		Fake.tempsmax = 5;
		ouvre("ann", "bob");
		pose(0, 112);
		// With 5 seconds, four ticks leave Ann's turn running; after 5.5 seconds the turn has
		// passed and the letter is back on her rack.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(0, Premiere.joueur);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(1, Premiere.joueur);
		assertTrue(message().startsWith("Temps écoulé"));
		assertFalse(Premiere.carres.get(112).getOccup());
		assertEquals(7, Premiere.racks.get(0).size());
	}

	@Test
	public void repriseDeLaPartie() {
		ouvre("ann", "bob");
		premierCoup();
		ArrayList<String> rackBob = new ArrayList<String>();
		for (Lettres L : Premiere.renvoieL1())
			rackBob.add(L.getText());

		// le depart propose la partie sauvee a ses joueurs
		MainActivity debut = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(((TextView) debut.findViewById(R.id.messagesauve)).getText().toString().startsWith("ANN BOB"));

		// "revenir au jeu" de la feuille de match, puis Oui du depart
		menu(R.id.feuillematch);
		act.findViewById(R.id.buttonJeu).performClick();
		Intent retour = shadowOf(act).getNextStartedActivity();
		// The match sheet's way back sends no names, so both runs, with recommence false and then
		// true, resume the save and clear recommence.
		assertFalse(retour.hasExtra("noms"));
		for (int fois = 0; fois < 2; fois++) {
			MainActivity.recommence = fois == 1;
			act = Robolectric.buildActivity(Premiere.class, retour).setup().get();
			assertFalse(MainActivity.recommence);
			assertEquals("Z", Premiere.carres.get(112).getLettreAssocie());
			assertTrue(Premiere.carres.get(113).getBloque());
			assertEquals(22, act.scores[0]);
			assertEquals(1, Premiere.joueur);
			assertEquals(rackBob.get(6), Premiere.renvoieL1().get(6).getText());
		}
	}

	@Test
	public void finDePartie() {
		ouvre("ann", "bob");
		premierCoup();
		act.sac.clear();
		ArrayList<Lettres> r = Premiere.renvoieL1();
		// Bob keeps one tile and the bag is empty, saved, then reopened through the reprise.
		r.subList(1, 7).clear();
		act.sauve();
		MainActivity.recommence = true;
		ouvre();
		rack("S1");
		// S on 114 makes ZAS with no premium, 12 points, so the game ends and Ann wins with 22.
		pose(0, 114);
		menu(R.id.valider);
		assertTrue(message(), message().contains("Gagnant : ann"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "json.txt").exists());
		// After the end, passing is ignored and the turn stays with Bob.
		menu(R.id.passer);
		assertEquals(1, Premiere.joueur);
	}
}
