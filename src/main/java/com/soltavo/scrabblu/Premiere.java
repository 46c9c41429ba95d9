/*
 * Runs one word-game match on a 15 by 15 board. onCreate first resets every static list and flag,
 * then builds the 225 squares. It then either deals a fresh bag and racks from the "noms" extra or
 * rebuilds the whole game from json.txt. Each menu move works on the static lists that Cellules
 * and Lettres also read and write. A move that ends the turn goes through tourSuivant, which hands
 * play to the next player, saves the game, redraws and restarts the timer. Scored moves, passes,
 * exchanges and time-outs are also appended to feuilleDeMatch.txt.
 */
package com.soltavo.scrabblu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ecran de jeu : le plateau de 15 x 15 cases, le rack du joueur dont c'est le tour, le sac, les
 * scores et les coups (poser, reprendre, valider, joker, echange, passe, chrono, feuille de match).
 * La partie est sauvee dans json.txt apres chaque tour et reprise de ce fichier quand MainActivity
 * le demande (recommence) ou quand l'ecran est ouvert sans "noms" (retour de la feuille de match).
 */
public class Premiere extends Activity {

	// statiques, car Cellules et Lettres les lisent
	public static ArrayList<Cellules> carres = new ArrayList<Cellules>();
	/**
	 * One transparent view per square, indexed by square number, placed at the square's position
	 * so that the square has a location in the window.
	 */
	public static ArrayList<TextView> cellstv = new ArrayList<TextView>();
	/**
	 * Letters put on the board this turn but not yet validated; valide reads their squares, locks
	 * them and then clears the list.
	 */
	public static ArrayList<Lettres> tableauPlacesVar = new ArrayList<Lettres>();
	/**
	 * Locked letters in the order they were locked. When it is empty, the next move is the first
	 * one: it must cover square 112 and need not touch anything. Saved as "plateau".
	 */
	public static ArrayList<Lettres> tableauBloque = new ArrayList<Lettres>();
	/**
	 * Letters marked for exchange; echange takes them out of the rack and puts them back in the
	 * bag, and tourSuivant clears the list.
	 */
	public static ArrayList<Lettres> echangeL = new ArrayList<Lettres>();
	/**
	 * Side of one square in pixels; square n sits at x = (n % 15) * taille and y = (n / 15) *
	 * taille.
	 */
	public static float taille = 60.26f;
	public static int displayW;
	public static int couleurLettres = Color.rgb(250, 230, 170);
	public static int couleurJoker = Color.rgb(255, 150, 50);
	public static TextView mess;
	/**
	 * Set by the exchange dialog once a valid count is entered and reset by tourSuivant; echange
	 * refuses to run while it is false.
	 */
	public static boolean echangeEnCours = false;
	public static int nbreEchange = 0;
	public static boolean repriseLettres = false;
	/**
	 * True once racks exist. Until then renvoieL1 hands out a throwaway empty list and onCreate
	 * skips affiche.
	 */
	static boolean depart = false;
	/**
	 * One rack per player, in the same order as noms and scores.
	 */
	static ArrayList<ArrayList<Lettres>> racks = new ArrayList<ArrayList<Lettres>>();
	/**
	 * Index into noms, racks and scores of the player whose turn it is.
	 */
	static int joueur = 0;

	// cases primes du quart de plateau (lignes et colonnes 0 a 7), le reste par symetrie :
	// T mot compte triple, D mot compte double, t lettre compte triple, d lettre compte double
	static final String PRIMES = "T..d...T" + ".D...t.." + "..D...d." + "d..D...d" + "....D..."
			+ ".t...t.." + "..d...d." + "T..d...D";
	/**
	 * Indexed in the same order as the string "TDtd." that onCreate searches, and passed to
	 * Cellules.update together with the matching colour from COULEURS.
	 */
	static final int[] VALEURS = { 3, 2, 30, 20, 0 };
	static final int[] COULEURS = { Color.rgb(220, 50, 50), Color.rgb(245, 170, 170),
			Color.rgb(70, 120, 220), Color.rgb(160, 200, 245), Color.rgb(200, 230, 200) };

	// le sac francais : 102 lettres, avec leur nombre et leurs points
	static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ*";
	/**
	 * Number of tiles for each character of ALPHABET, read at the same index; the counts add up to
	 * 102.
	 */
	static final int[] NOMBRE = { 9, 2, 2, 3, 15, 2, 2, 2, 8, 1, 1, 5, 3, 6, 6, 2, 1, 6, 6, 6, 6, 2, 1,
			1, 1, 1, 2 };
	/**
	 * Points for each character of ALPHABET. A bag entry joins the letter and its points, for
	 * example "E1" or "*0".
	 */
	static final int[] POINTS = { 1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 10, 1, 2, 1, 1, 3, 8, 1, 1, 1, 1, 4,
			10, 10, 10, 10, 0 };

	ArrayList<String> noms;
	/**
	 * Tiles not yet drawn, as letter-plus-points strings; complete draws from it at random, and
	 * echange puts tiles back.
	 */
	ArrayList<String> sac = new ArrayList<String>();
	/**
	 * Parallel to noms; its length is the number of players when a game is resumed.
	 */
	int[] scores;
	/**
	 * Set by fin or by a failed reprise; it stops the timer from starting and blocks every menu
	 * move except the match sheet.
	 */
	boolean finie = false;
	/**
	 * Seconds left in the current turn; tick counts it down.
	 */
	int restant;
	Lettres let;
	Cellules board;
	TextView nomjoueur, lettresrest, chrono;
	TextView[] tvScores = new TextView[4];
	Random hasard = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Landscape is forced so the board fits on screen.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// chaque ecran de jeu repart de listes vides
		depart = false;
		// The statics outlive any one activity, so without this reset a new screen would add 225
		// more squares and more racks to the previous game's lists.
		joueur = 0;
		racks = new ArrayList<ArrayList<Lettres>>();
		carres = new ArrayList<Cellules>();
		cellstv = new ArrayList<TextView>();
		tableauPlacesVar = new ArrayList<Lettres>();
		tableauBloque = new ArrayList<Lettres>();
		echangeL = new ArrayList<Lettres>();
		echangeEnCours = false;
		nbreEchange = 0;
		Lettres.uneSelect = false;
		Lettres.numeroJoker = -1;
		Lettres.lettresChoixEchange = false;
		// Screen width in pixels, stored for other classes to read.
		displayW = getResources().getDisplayMetrics().widthPixels;

		setContentView(R.layout.activity_premiere);
		board = (Cellules) findViewById(R.id.board);
		let = (Lettres) findViewById(R.id.let);
		let.setTaille(taille);
		mess = (TextView) findViewById(R.id.message);
		nomjoueur = (TextView) findViewById(R.id.nomjoueur);
		lettresrest = (TextView) findViewById(R.id.lettresrest);
		chrono = (TextView) findViewById(R.id.chrono);
		tvScores[0] = (TextView) findViewById(R.id.score1);
		tvScores[1] = (TextView) findViewById(R.id.score2);
		tvScores[2] = (TextView) findViewById(R.id.score3);
		tvScores[3] = (TextView) findViewById(R.id.score4);

		// les 225 cases, numerotees ligne par ligne, et leur TextView posee dessus
		FrameLayout fond = (FrameLayout) findViewById(R.id.prems);
		// Squares are numbered row by row: row = n / 15 and column = n % 15.
		for (int n = 0; n < 225; n++) {
			// Rows and columns are folded onto 0..7 with min(i, 14 - i), so one 8 by 8 quarter
			// gives all four corners. For example, n = 112 is row 7, column 7, so it reads PRIMES
			// at 63, which is 'D', and k = 1. n = 128 folds to row 6, column 6, reads 54, which is
			// 'd', and k = 3.
			int k = "TDtd.".indexOf(PRIMES.charAt(Math.min(n / 15, 14 - n / 15) * 8
					+ Math.min(n % 15, 14 - n % 15)));
			Cellules c = new Cellules((n % 15) * taille, (n / 15) * taille, COULEURS[k], "", false, n,
					null, this);
			c.update(COULEURS[k], VALEURS[k]);
			carres.add(c);

			// The text is the square number, made transparent so that it is never seen.
			TextView tv = new TextView(this);
			tv.setText(String.valueOf(n));
			tv.setTextColor(Color.TRANSPARENT);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) taille, (int) taille);
			lp.leftMargin = (int) c.getXx();
			lp.topMargin = (int) c.getYy();
			fond.addView(tv, lp);
			cellstv.add(tv);
		}

		// The "noms" extra is absent when the screen is reopened from the match sheet, and then
		// the saved game is loaded.
		noms = getIntent().getStringArrayListExtra("noms");
		if (MainActivity.recommence || noms == null) {
			reprendPartie();
		} else {
			nouvellePartie();
		}
		// Cleared so that a later screen opened with names starts a new game instead of reloading.
		MainActivity.recommence = false;
		// Set after the reprise, because reprendPartie can overwrite Fake.tempsmax with the saved
		// value.
		restant = Fake.tempsmax;
		// After a failed reprise, noms is null and depart is false, so affiche must not run.
		if (depart)
			affiche();
	}

	/**
	 * Returns the current player's rack list itself, not a copy, so removals and refills made
	 * through it change the player's rack. Before depart, each call returns a new empty list, so
	 * changes made to it are lost.
	 */
	public static ArrayList<Lettres> renvoieL1() {
		if (!depart)
			return new ArrayList<Lettres>();
		return racks.get(joueur);
	}

	public static boolean getDepart() {
		return depart;
	}

	/**
	 * Fills the bag in ALPHABET order, for example 15 copies of "E1". It then gives each player,
	 * in noms order, a random rack of 7 tiles and saves at once so that json.txt exists from the
	 * first turn.
	 */
	void nouvellePartie() {
		for (int i = 0; i < ALPHABET.length(); i++)
			for (int k = 0; k < NOMBRE[i]; k++)
				sac.add(ALPHABET.charAt(i) + "" + POINTS[i]);
		scores = new int[noms.size()];
		for (int j = 0; j < noms.size(); j++) {
			racks.add(new ArrayList<Lettres>());
			complete(racks.get(j));
		}
		depart = true;
		sauve();
	}

	// reprise de la partie sauvee dans json.txt
	void reprendPartie() {
		try {
			// Any missing file, unreadable JSON or missing key lands in the catch below; depart is
			// set only when everything has loaded.
			JSONObject json = new JSONObject(new String(Files.readAllBytes(fichier("json.txt").toPath())));
			JSONArray js = json.getJSONArray("scores");
			noms = new ArrayList<String>();
			// The number of players is the length of "scores", not the count of non-empty joueurN
			// names.
			scores = new int[js.length()];
			for (int j = 0; j < scores.length; j++) {
				noms.add(json.getString("joueur" + (j + 1)));
				scores[j] = js.getInt(j);
				JSONArray jr = json.getJSONArray("racks").getJSONArray(j);
				racks.add(new ArrayList<Lettres>());
				for (int k = 0; k < jr.length(); k++)
					racks.get(j).add(new Lettres(0, 0, jr.getString(k), false, false, false, this));
				let.replaceLettres(racks.get(j));
			}
			JSONArray jsac = json.getJSONArray("sac");
			for (int k = 0; k < jsac.length(); k++)
				sac.add(jsac.getString(k));
			JSONArray jp = json.getJSONArray("plateau");
			// Each entry is [square, text, joker flag]. verrouille marks the square and refills
			// tableauBloque, so the first-move rules stay off for a resumed game.
			for (int k = 0; k < jp.length(); k++) {
				JSONArray t = jp.getJSONArray(k);
				Lettres L = new Lettres(0, 0, t.getString(1), false, true, true, this);
				L.estJoker = t.getBoolean(2);
				L.associeCellule(t.getInt(0));
				verrouille(L);
			}
			joueur = json.getInt("joueur");
			// The saved timer settings replace the ones currently in Fake.
			Fake.chronom = json.getBoolean("chrono");
			Fake.tempsmax = json.getInt("tempsmax");
			depart = true;
		} catch (Exception e) {
			mess.setText("Pas de partie sauvegardée");
			// finie blocks all moves; the screen shows only the message.
			finie = true;
		}
	}

	/**
	 * Writes the full game state to json.txt, replacing the old file. It is called after dealing
	 * and after each turn change.
	 */
	void sauve() {
		try {
			JSONObject json = new JSONObject();
			// Always writes four name keys and leaves unused ones empty, so the start screen can
			// read joueur1 to joueur4.
			for (int j = 0; j < 4; j++)
				json.put("joueur" + (j + 1), j < noms.size() ? noms.get(j) : "");
			JSONArray jr = new JSONArray();
			for (ArrayList<Lettres> r : racks) {
				JSONArray t = new JSONArray();
				for (Lettres L : r)
					t.put(L.getText());
				jr.put(t);
			}
			JSONArray jp = new JSONArray();
			// Saved in lock order, so a reprise locks the letters again in the same order.
			for (Lettres L : tableauBloque)
				jp.put(new JSONArray().put(L.getAssocieCellule()).put(L.getText()).put(L.estJoker));
			json.put("racks", jr).put("plateau", jp).put("sac", new JSONArray(sac));
			json.put("scores", new JSONArray(scores)).put("joueur", joueur);
			json.put("chrono", Fake.chronom).put("tempsmax", Fake.tempsmax);
			ecris("json.txt", json.toString(), false);
		} catch (Exception e) {
			// A failed save changes only the message; play goes on.
			mess.setText("Sauvegarde impossible");
		}
	}

	File fichier(String nom) {
		// Files live at the root of external storage; the tests write json.txt in the same place.
		return new File(Environment.getExternalStorageDirectory(), nom);
	}

	/**
	 * ajout true appends to the file; false replaces its contents.
	 */
	void ecris(String nom, String texte, boolean ajout) throws IOException {
		FileWriter fw = new FileWriter(fichier(nom), ajout);
		fw.write(texte);
		fw.close();
	}

	// une ligne sur la feuille de match, montree aussi dans le message
	void ecrisFeuille(String ligne) {
		mess.setText(ligne);
		try {
			// Appends one line, so the sheet keeps every line written until the file is removed.
			ecris("feuilleDeMatch.txt", ligne + "\n", true);
		} catch (IOException e) {
			mess.setText("Feuille de match impossible à écrire");
		}
	}

	// tire au hasard dans le sac de quoi remettre le rack a 7 lettres
	void complete(ArrayList<Lettres> rack) {
		// Each draw removes the tile from the bag, so a tile is never drawn twice. For example, a
		// rack of 5 with 1 tile left in the bag ends with 6 tiles and an empty bag.
		while (rack.size() < 7 && !sac.isEmpty())
			rack.add(new Lettres(0, 0, sac.remove(hasard.nextInt(sac.size())), false, false, false, this));
		let.replaceLettres(rack);
	}

	void affiche() {
		// The player's name is shown in upper case, for example "À ANN DE JOUER".
		nomjoueur.setText("À " + noms.get(joueur).toUpperCase() + " DE JOUER");
		// Four score lines; slots beyond the number of players are blanked.
		for (int j = 0; j < 4; j++)
			tvScores[j].setText(j < noms.size() ? noms.get(j) + " : " + scores[j] + " points" : "");
		lettresrest.setText("Lettres restantes : " + sac.size());
		let.invalidate();
		board.invalidate();
	}

	/**
	 * Ends the current turn and starts the next one; valide, echange, the menu's pass and the
	 * timer all end a turn through here.
	 */
	void tourSuivant() {
		// Exchange state is dropped so the next player does not inherit marked letters.
		echangeL.clear();
		echangeEnCours = false;
		nbreEchange = 0;
		Lettres.lettresChoixEchange = false;
		Lettres.uneSelect = false;
		// Wraps to 0 after the last player.
		joueur = (joueur + 1) % noms.size();
		// Saved after joueur moves on, so a reprise resumes with the player who is next to play.
		sauve();
		affiche();
		// The next player gets the full time again.
		restant = Fake.tempsmax;
		demarreChrono();
	}

	// les cases du mot qui passe par la case n, dans le sens du pas (1 : ligne, 15 : colonne)
	Mots mot(int n, int pas) {
		// Steps back over occupied squares to the start of the word before collecting forward. For
		// example, with Z on 112 and A on 113, mot(113, 1) starts at 112 and returns cases [112,
		// 113] and text "ZA".
		while (voisine(n, -pas))
			n -= pas;
		ArrayList<Integer> cases = new ArrayList<Integer>();
		ArrayList<Lettres> lettres = new ArrayList<Lettres>();
		String texte = "";
		cases.add(n);
		while (voisine(n, pas)) {
			n += pas;
			cases.add(n);
		}
		for (int c : cases) {
			Cellules cel = carres.get(c);
			// A locked square gives its locked letter; otherwise the letter placed this turn is
			// used.
			Lettres L = cel.getBloque() ? cel.getLettreBloque() : cel.quelleLettre();
			lettres.add(L);
			texte += L.getAlphabet();
		}
		return new Mots(cases, lettres, texte, pas == 1 ? "horizontal" : "vertical");
	}

	// la case voisine de n dans la direction d est-elle sur le plateau et occupee ?
	boolean voisine(int n, int d) {
		int v = n + d;
		// For a horizontal step, the neighbour must be in the same row. For example, n = 14 with d
		// = 1 gives v = 15, which is in row 1, so it is not treated as a neighbour. Vertical steps
		// are bounded only by the 0..224 range.
		if (v < 0 || v > 224 || (Math.abs(d) == 1 && v / 15 != n / 15))
			return false;
		return carres.get(v).getOccup();
	}

	// points d'un mot : les primes ne comptent que sous les lettres posees a ce tour
	int points(Mots m) {
		// The letter premiums go into each letter's value, while the word premiums multiply
		// together into multi, which is applied once to the sum.
		int somme = 0, multi = 1;
		ArrayList<Integer> cases = m.getCellulesMot(m.getLeMot());
		for (int i = 0; i < cases.size(); i++) {
			Cellules c = carres.get(cases.get(i));
			int v = m.getLettres().get(i).getValeur();
			// A square locked on an earlier turn gives no premium. valide scores before it locks
			// this turn's letters, so the new squares still count. For example, Z (10) on 112,
			// which is "MD", plus A (1) gives (10 + 1) x 2 = 22.
			if (!c.getBloque() && c.getText().startsWith("L"))
				v *= c.getMulti();
			if (!c.getBloque() && c.getText().startsWith("M"))
				multi *= c.getMulti();
			somme += v;
		}
		return somme * multi;
	}

	/**
	 * Checks the placed letters, then scores the main word and each cross word. On success it
	 * locks the letters, refills the rack, and then ends either the game or the turn. On a refusal
	 * only the message changes: the letters stay on the board and the turn does not move.
	 */
	void valide() {
		ArrayList<Integer> poses = new ArrayList<Integer>();
		for (Lettres L : tableauPlacesVar)
			poses.add(L.getAssocieCellule());
		// Sorted so that premier and dernier are the ends of the move.
		Collections.sort(poses);
		if (poses.isEmpty()) {
			mess.setText("Posez des lettres avant de valider");
			return;
		}
		int premier = poses.get(0), dernier = poses.get(poses.size() - 1);
		boolean colonne = true;
		for (int n : poses)
			colonne &= n % 15 == premier % 15;
		int pas;
		// Because the list is sorted, equal rows for the first and last square put every placed
		// square in that row. A single letter counts as horizontal only if it forms a horizontal
		// word. Otherwise a single letter passes the column test and is read vertically.
		if (premier / 15 == dernier / 15 && (poses.size() > 1 || mot(premier, 1).getLongueur() > 1)) {
			pas = 1;
		} else if (colonne) {
			pas = 15;
		} else {
			mess.setText("Les lettres doivent être sur une même ligne ou une même colonne");
			return;
		}
		// Every square between the ends must be occupied, either this turn or earlier. For
		// example, 112 and 114 with 113 empty is refused.
		for (int n = premier; n <= dernier; n += pas) {
			if (!carres.get(n).getOccup()) {
				mess.setText("Il ne doit pas y avoir de case vide entre les lettres");
				return;
			}
		}
		// Square 112 is row 7, column 7, the centre of the board.
		if (tableauBloque.isEmpty() && !poses.contains(112)) {
			mess.setText("Le premier mot doit passer par la case centrale");
			return;
		}

		// le mot principal et chaque mot croise
		ArrayList<Mots> mots = new ArrayList<Mots>();
		mots.add(mot(premier, pas));
		for (int n : poses) {
			// 16 - pas turns 1 into 15 and 15 into 1, giving the other direction; single letters
			// are not counted as cross words.
			Mots croise = mot(n, 16 - pas);
			if (croise.getLongueur() > 1)
				mots.add(croise);
		}
		boolean touche = false;
		int total = 0;
		String texte = "";
		for (Mots m : mots) {
			for (int n : m.getCellulesMot(m.getLeMot()))
				touche |= carres.get(n).getBloque();
			total += points(m);
			texte += m.getLeMot() + " ";
		}
		if (!tableauBloque.isEmpty() && !touche) {
			mess.setText("Le mot doit toucher une lettre déjà posée");
			return;
		}
		// Putting down all 7 letters of a rack adds a 50-point bonus.
		if (poses.size() == 7)
			total += 50;

		// Locking after scoring keeps this turn's premiums; each letter also leaves the player's
		// rack.
		for (Lettres L : tableauPlacesVar) {
			verrouille(L);
			renvoieL1().remove(L);
		}
		tableauPlacesVar.clear();
		scores[joueur] += total;
		ecrisFeuille(noms.get(joueur) + " : " + texte + ": " + total + " points");
		complete(renvoieL1());
		// The game ends when the bag is empty and the player who just moved has no letters left.
		if (sac.isEmpty() && renvoieL1().isEmpty()) {
			fin();
		} else {
			tourSuivant();
		}
	}

	// bloque une lettre sur sa case
	void verrouille(Lettres L) {
		// Also used by reprendPartie to rebuild the board.
		Cellules c = carres.get(L.getAssocieCellule());
		L.bloque();
		c.setOccup(true);
		c.setBloque(true);
		c.setLettreAssocie(L.getAlphabet());
		c.setLettreBloque(L);
		tableauBloque.add(L);
	}

	/**
	 * Stops the timer and shows the final scores. It writes the result line and deletes json.txt,
	 * so the start screen no longer offers this game.
	 */
	void fin() {
		finie = true;
		chrono.removeCallbacks(tick);
		affiche();
		nomjoueur.setText("PARTIE TERMINÉE");
		int gagnant = 0;
		String s = "Partie terminée ! ";
		for (int j = 0; j < noms.size(); j++) {
			s += noms.get(j) + " : " + scores[j] + "  ";
			// A strict comparison, so a tie goes to the player listed first.
			if (scores[j] > scores[gagnant])
				gagnant = j;
		}
		ecrisFeuille(s + "Gagnant : " + noms.get(gagnant));
		fichier("json.txt").delete();
	}

	// demande combien de lettres echanger ; Lettres marque ensuite celles que le joueur touche
	void demandeEchange() {
		// Letters placed this turn go back to the rack before the exchange.
		let.reprendLettres();
		final EditText saisie = new EditText(this);
		saisie.setInputType(InputType.TYPE_CLASS_NUMBER);
		new AlertDialog.Builder(this).setTitle("ÉCHANGE").setMessage("Combien de lettres échanger ?")
				.setView(saisie).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						int n;
						try {
							n = Integer.parseInt(saisie.getText().toString());
						} catch (NumberFormatException e) {
							// Empty or non-numeric input becomes 0 and is refused below.
							n = 0;
						}
						// The count must be from 1 to 7 and no more than the tiles left in the
						// bag; for example, 2 is refused when the bag holds 1.
						if (n < 1 || n > 7 || n > sac.size()) {
							mess.setText("Échange impossible : de 1 à 7 lettres, et " + sac.size()
									+ " dans le sac");
							return;
						}
						nbreEchange = n;
						echangeEnCours = true;
						mess.setText("Touchez les " + n + " lettres à échanger, puis confirmez l'échange");
					}
				}).setNegativeButton("Annuler", null).show();
	}

	void echange() {
		// Both the dialog and the marking in Lettres must have happened.
		if (!echangeEnCours || !Lettres.lettresChoixEchange) {
			mess.setText("Choisissez d'abord les lettres à échanger");
			return;
		}
		ArrayList<Lettres> rack = renvoieL1();
		for (Lettres L : echangeL) {
			L.setExchange(false);
			rack.remove(L);
		}
		// The rack is refilled before the old tiles go back into the bag, so the player cannot
		// draw back the tiles just returned.
		complete(rack);
		for (Lettres L : echangeL)
			sac.add(L.getText());
		ecrisFeuille(noms.get(joueur) + " échange " + nbreEchange + " lettres");
		tourSuivant();
	}

	/**
	 * Runs once a second and posts itself again while time remains. For example, with tempsmax 5
	 * it shows 4 after one second, and after five seconds it returns the placed letters and passes
	 * the turn.
	 */
	Runnable tick = new Runnable() {
		public void run() {
			restant--;
			chrono.setText("Temps : " + restant);
			if (restant > 0) {
				chrono.postDelayed(this, 1000);
			} else {
				let.reprendLettres();
				ecrisFeuille("Temps écoulé ! " + noms.get(joueur) + " passe son tour");
				tourSuivant();
			}
		}
	};

	void demarreChrono() {
		// Any pending tick is removed first, so two ticks never run at once.
		chrono.removeCallbacks(tick);
		// restant is not reset here, so onResume continues the countdown from where onPause
		// stopped it.
		if (Fake.chronom && !finie) {
			chrono.setText("Temps : " + restant);
			chrono.postDelayed(tick, 1000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		demarreChrono();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The countdown is frozen while the screen is not in front.
		chrono.removeCallbacks(tick);
	}

	// un joker vient d'etre pose (Lettres garde sa case) : on demande la lettre qu'il remplace
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The touch is handled first, since the handling is what records in Lettres.numeroJoker
		// the square where a joker was just placed.
		boolean rendu = super.dispatchTouchEvent(ev);
		if (Lettres.numeroJoker != -1) {
			final Lettres joker = carres.get(Lettres.numeroJoker).quelleLettre();
			// Cleared at once so that the dialog opens only once for this joker.
			Lettres.numeroJoker = -1;
			final EditText saisie = new EditText(this);
			new AlertDialog.Builder(this).setTitle("JOKER").setMessage("Quelle lettre remplace le joker ?")
					.setView(saisie).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String l = saisie.getText().toString().toUpperCase();
							// Only a single letter from A to Z, after upper-casing, is accepted;
							// "e" becomes "E0", so the joker keeps 0 points. Any other input
							// leaves the joker unchanged.
							if (l.matches("[A-Z]"))
								joker.setText(l + "0");
						}
					}).show();
		}
		return rendu;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.premiere, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The match sheet opens into the "feuille" container and stays available after the game
		// has ended.
		if (id == R.id.feuillematch) {
			getFragmentManager().beginTransaction().replace(R.id.feuille, new Feuillefragment()).commit();
		} else if (finie) {
			// partie finie : plus aucun coup
		} else if (id == R.id.valider) {
			valide();
		} else if (id == R.id.reprendre) {
			let.reprendLettres();
		} else if (id == R.id.passer) {
			// Placed letters return to the rack before the turn passes.
			let.reprendLettres();
			ecrisFeuille(noms.get(joueur) + " passe son tour");
			tourSuivant();
		} else if (id == R.id.echanger) {
			demandeEchange();
		} else if (id == R.id.confirmer) {
			echange();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
