package com.soltavo.scrabblu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A rack or board tile drawn as a view; touches on it select rack tiles, move a selected tile onto
 * a touched cell, or pick tiles for an exchange. Several flags are static, so they are shared by
 * every tile.
 */
public class Lettres extends View implements View.OnTouchListener {

	boolean estDedans = false;

	boolean estJoker = false;
	float taille;
	float posX;
	float posY;
	float tailleinit;
	float posxDep;
	float posyDep;
	float ax = 0, ay = 0;

	/**
	 * Text is the letter followed by its points, e.g. "E1"; "*0" is the joker.
	 */
	String laLettre;
	int valeur;
	boolean selected;
	/**
	 * Static, so one selection at a time across the whole rack; set when a tile is picked and
	 * cleared once it is put down.
	 */
	public static boolean bouge = false;
	public static int numeroJoker = -1;
	boolean place;
	boolean bloque;
	float centerX;
	float centerY;
	Paint painttexte;
	Paint paintfond;
	Paint paintJoke;
	int couleur;
	public static boolean uneSelect = false;

	String alphabet;

	public static boolean lettresChoixEchange = false;
	Context context;

	/**
	 * 1000 marks "no cell"; getAssocieCellule and dissocieCellule rely on that value.
	 */
	int celleAssocie;
	int numero;
	float rectangle;
	boolean exchange;
	boolean zoom = false;
	TextView cellView;

	public Lettres(float xp, float yp, String letex, boolean sel,
			boolean mot, boolean blok, Context context) {
		super(context);
		taille = Premiere.taille;
		// Rack tiles are drawn half again as large as board tiles, e.g. taille 40 gives 60.
		tailleinit = (float) (taille * 1.5);
		posX = xp;
		posxDep = xp;
		posyDep = yp;
		posY = yp;
		laLettre = letex;
		rectangle = taille;
		selected = sel;
		place = mot;
		// The points are everything after the first character, so letex must be at least two
		// characters with a numeric tail, or parseInt throws.
		String str = laLettre.substring(1);
		valeur = Integer.parseInt(str);
		centerX = posX + taille / 2;
		centerY = posY + taille / 2;
		bloque = blok;
		alphabet = "";
		// Starts unassociated, using the 1000 sentinel.
		celleAssocie = 1000;
		couleur = Premiere.couleurLettres;
		exchange = false;
	}

	public Lettres(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setOnTouchListener(this);
		init();
	}

	// on initialise les 7 lettres du rack

	private void init() {

		paintfond = new Paint();
		paintfond.setColor(Premiere.couleurLettres);
		paintfond.setStyle(Paint.Style.FILL);
		paintJoke = new Paint();
		paintJoke.setColor(Premiere.couleurJoker);
		paintJoke.setStyle(Paint.Style.FILL);

		painttexte = new Paint();
		painttexte.setColor(Color.BLACK);
		int taillenor = getResources().getDimensionPixelSize(
				R.dimen.taillePolice);
		painttexte.setTextSize(taillenor);
		painttexte.setStyle(Paint.Style.FILL);

		setFocusable(true);
		setOnTouchListener(this);

		// Paints and the rack list are only built in this path; a tile made with the position
		// constructor has no paints of its own.
		rack = Premiere.renvoieL1();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The rack is reread on every touch because Premiere may have replaced its tiles since the
		// last one.
		rack = Premiere.renvoieL1();
		for (int u = 0; u < Premiere.cellstv.size(); u++) {
			cellView = Premiere.cellstv.get(u);
			// Each touch on a tile reinstalls a listener on every board cell, replacing the
			// previous one.
			cellView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					String s = ((TextView) v).getText().toString();
					// The cell's text holds its index into Premiere.carres, so it must be a plain
					// integer.
					int num = Integer.parseInt(s);

					Cellules c = Premiere.carres.get(num);
					int t = 0;
					for (t = 0; t < rack.size(); t++) {
						rack = Premiere.renvoieL1();
						Lettres L = rack.get(t);
						// on parcourt d'abord le rack pour voir si une lettre
						// est selectionnee

						if (L.selected == true && c.getOccup() == false) {

							// Only a selected tile lands, and only on a free cell; the cell is
							// marked occupied first so a second selected tile hits the occupied
							// branch.
							c.setOccup(true);
							c.AssocieTempLettre(L);
							L.associeCellule(num);
							L.posX = c.X;
							L.posY = c.Y;
							L.centerX = c.cenX;
							L.centerY = c.cenY;

							L.place = true;

							// Added to the played tiles at once, before the word is checked.
							Premiere.tableauPlacesVar.add(L);
							// on ajoute directement la lettre au tableau des
							// lettres jouees

							if (L.getText().equals("*0")) {
								L.estJoker = true;
								// The joker's cell is kept in a static so the letter chosen for it
								// can be attached later.
								numeroJoker = L.getAssocieCellule();
								// on garde le numero de la cellule en memoire
							}

							L.selected = false;
							uneSelect = false;
						}

						else if (L.selected == true && c.getOccup() == true) {
							String data = "CASE OCCUPEE! RECOMMENCEZ!";

							Premiere.mess.setText(data);
							// Putting a tile on an occupied cell sends every tile placed this turn
							// back to its place in the rack and frees its cell.
							reprendLettres();
							uneSelect = false;
						}

					}

					invalidate();
					return true;
				}

			});
		}
		Lettres LL;

		// Raw screen coordinates shifted by one tile size, so the dragged tile is drawn up and to
		// the left of the finger.
		this.ax = event.getRawX() - taille;
		this.ay = event.getRawY() - taille;
		int o = 0;

		// on parcourt les lettres du rack
		for (o = 0; o < rack.size(); o++) {
			LL = rack.get(o);
			float LLY = LL.posY;
			float LLX = LL.posX;

			float XX = LL.posX + tailleinit;
			float YY = LL.posY + tailleinit;

			// on regarde si on a effectivement touche une lettre, si c'est
			// vrai on la selectionnne

			if (!uneSelect && Premiere.echangeEnCours == false && ax >= LLX
					&& ax <= XX && ay >= LLY && ay <= YY) {
				LL.selected = true;
				uneSelect = true;
				System.out.println("est selectionnee!!!!!!!!!!");
			}

			// on regarde si les lettres en mode exchange ont ete selectionnees
			// donc on teste si on a clique dessus

			if (Premiere.echangeEnCours == true && ax >= LLX && ax <= XX
					&& ay >= LLY && ay <= YY) {

				// si oui on place dans la table des Lettres echangees
				if (Premiere.echangeL.size() < Premiere.nbreEchange
						&& LL.exchange == false) {

					Premiere.echangeL.add(LL);
					// et on marque la lettre cliquee comme allant etre
					// echangee
					LL.exchange = true;
					System.out.println("lettres \u00e0 echanger  "
							+ Premiere.echangeL.size() + "==lettre=="
							+ LL.getText());
				}
				// si on a plus de lettres a choisir on positionne le flag pour
				// l'affichage
				if (Premiere.echangeL.size() == Premiere.nbreEchange)
					lettresChoixEchange = true;
			}
		}

		invalidate();
		int p = 0;

		if (event.getAction() == MotionEvent.ACTION_UP) {

			for (p = 0; p < rack.size(); p++) {

				LL = rack.get(p);

				if (LL.selected == true) {
					// Lifting the finger marks the selected tile as placed, but it stays selected
					// until a cell takes it.
					LL.place = true;
					ax = 0;
					ay = 0;
				}
			}
			return true;
		}

		return true;
	}

	ArrayList<Lettres> rack = new ArrayList<Lettres>();

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Nothing is drawn until the game has started.
		boolean depart = Premiere.getDepart();
		taille = Premiere.taille;
		tailleinit = (float) (taille * 1.5);

		// on verifie si le depart est a vrai pour l'affichage

		if (depart == true) {

			painttexte.setTextSize(getResources().getDimensionPixelSize(R.dimen.taillePolice));
			Lettres LL;
			// dessin des lettres deja bloquees sur le plateau
			if (Premiere.tableauBloque.size() > 0) {
				// Tiles locked on the board are drawn at board size; a joker gets its own
				// background colour.
				for (int o = 0; o < (Premiere.tableauBloque.size()); o++) {
					LL = Premiere.tableauBloque.get(o);
					String tx;

					if (LL.estJoker == false) {
						tx = LL.getText();
						canvas.drawRect(LL.posX, LL.posY, LL.posX + taille,
								LL.posY + taille, paintfond);
					} else {
						tx = LL.getText();
						canvas.drawRect(LL.posX, LL.posY, LL.posX + taille,
								LL.posY + taille, paintJoke);
					}

					canvas.drawText(tx, LL.posX + 5, LL.posY + LL.taille / 2,
							painttexte);
				}
			}
			rack = Premiere.renvoieL1();
			if (Premiere.repriseLettres == true)
				invalidate();

			// dessin les lettres du rack ou des lettres selectionnees

			for (int m = 0; m < rack.size(); m++) {
				Lettres L = rack.get(m);

				// tous les cas possibles: les lettres du rack / les lettres
				// qu'on vient de selectionner / les lettres
				// placees par le joueur apres les avoir selectionnees / les
				// lettres choisies pour l'echange
				if (L.selected == false && L.place == false
						&& L.exchange == false) {

					canvas.drawRect(L.posX, L.posY, L.posX + L.tailleinit,
							L.posY + L.tailleinit, paintfond);
					String tx = L.getText();
					painttexte.setTextSize(getResources().getDimensionPixelSize(R.dimen.taillePolice));
					canvas.drawText(tx, L.posX + 5, L.posY + L.taille,
							painttexte);
					invalidate();
				} else if (L.selected == true && L.place == false) {

					// A selected tile is drawn at the touch point, not at its own position.
					canvas.drawRect(this.ax, this.ay, this.ax + L.tailleinit,
							this.ay + L.tailleinit, paintfond);

					String tx = L.getText();
					int taillePolicePetite = getResources()
							.getDimensionPixelSize(R.dimen.taillePolicePetite);
					painttexte.setTextSize(taillePolicePetite);
					canvas.drawText(tx, this.ax + 5, this.ay + L.tailleinit
							/ 2, painttexte);
				} else if (L.selected == false && L.place == true) {

					canvas.drawRect(L.posX, L.posY, L.posX + L.taille, L.posY
							+ L.taille, paintfond);

					String tx = L.getText();
					int taillePolicePetite = getResources()
							.getDimensionPixelSize(R.dimen.taillePolicePetite);
					painttexte.setTextSize(taillePolicePetite);
					canvas.drawText(tx, L.posX + 5, L.posY + L.taille / 2,
							painttexte);
				} else if (L.exchange == true && L.selected == false
						&& L.place == false && lettresChoixEchange) {

					// Exchange tiles swap the two paints so they appear inverted.
					canvas.drawRect(L.posX, L.posY, L.posX + L.tailleinit,
							L.posY + L.tailleinit, painttexte);
					String tx = L.getText();
					int taillePolicePetite = getResources()
							.getDimensionPixelSize(R.dimen.taillePolicePetite);
					painttexte.setTextSize(taillePolicePetite);
					canvas.drawText(tx, L.posX + 5, L.posY + L.taille / 2,
							paintfond);
				}
			}
			// Invalidating from onDraw redraws continuously for as long as the game runs.
			invalidate();
		}

	}

	public void selected() {
		if (this.selected == false) {
			this.selected = true;
		} else
			this.selected = false;
	}

	// fonction pour mettre a false la valeur bloquee de la lettre, c'est a dire que
	// l'on peut la bouger
	public void initBloque() {
		this.bloque = false;
	}

	// fonction appelee pour le bloquage de la lettre
	public void bloque() {
		this.bloque = true;

		int num = getAssocieCellule();
		Cellules c = Premiere.carres.get(num);
		float X = c.getXx();
		float Y = c.getYy();
		posX = X;
		posY = Y;
	}

	// remet les lettres posees a ce tour a leur place dans le rack et libere leurs cases
	public void reprendLettres() {
		for (Lettres p : Premiere.tableauPlacesVar) {
			Cellules cp = Premiere.carres.get(p.getAssocieCellule());
			cp.setOccup(false);
			cp.DissocieTempLettre(p);
			p.dissocieCellule();
			if (p.estJoker)
				p.setText("*0");
		}
		Premiere.tableauPlacesVar.clear();
		uneSelect = false;
		replaceLettres(Premiere.renvoieL1());
	}

	/**
	 * Clears every state flag and lines the given tiles up in a row below the board.
	 */
	public void replaceLettres(ArrayList<Lettres> arr) {
		float ofs = 0;

		System.out.println("j'execute le \u00e0 replacer de Lettres=="
				+ Premiere.renvoieL1());

		for (int e = 0; e < arr.size(); e++) {

			Lettres le = arr.get(e);
			le.setPosX(0);
			le.setPosY(0);
			le.exchange = false;
			le.selected = false;
			le.place = false;
			// Tile e goes at x = taille*(16 + 2.1*e) + 2, e.g. taille 40 puts the third tile at
			// 810, and at y = taille*14.2.
			le.setPosX(taille * 16 + 2 + ofs);
			le.setPosY((float) (taille * 14.2));
			ofs += taille * 2.1;
		}
		// Makes onDraw redraw so the moved tiles appear.
		Premiere.repriseLettres = true;
	}

	public float getPosX() {
		return this.posX;
	}

	public void setPosX(float X) {
		this.posX = X;

	}

	public float getPosY() {
		return this.posY;
	}

	public void setPosY(float Y) {
		this.posY = Y;

	}

	public float getCentreX() {
		return this.centerX;
	}

	public float getCentreY() {
		return this.centerY;
	}

	public String getText() {
		return this.laLettre;

	}

	public void setText(String txt) {
		this.laLettre = txt;

	}

	public int getValeur() {
		return this.valeur;
	}

	public void setValeur(int val) {
		this.valeur = val;

	}

	public void setTaille(float tail) {
		this.taille = tail;

	}

	public void setExchange(boolean choix) {
		if (choix == true)
			this.exchange = true;
		else
			this.exchange = false;

	}

	public void setCouleur(int coul) {
		this.couleur = coul;

	}

	/**
	 * The letter alone, without its points, e.g. "E" from "E1".
	 */
	public String getAlphabet() {
		this.alphabet = this.laLettre.substring(0, 1);
		return this.alphabet;
	}

	public void associeCellule(int numero) {

		this.celleAssocie = numero;
	}

	public void dissocieCellule() {

		this.celleAssocie = 1000;
	}

	int getAssocieCellule() {

		if (this.celleAssocie != 1000) {
			return this.celleAssocie;
		} else
			return 1000;
	}

}
