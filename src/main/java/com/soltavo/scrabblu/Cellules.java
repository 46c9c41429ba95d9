package com.soltavo.scrabblu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class Cellules extends View { // cellule ou carré

	/**
	 * Cell side in pixels. It is used for drawing and for the centre.
	 */
	float taille = 60.26f;

	int numero; // numero de case de gauche à droite, de haut en bas
	int multi; // multiplicateur de la case
	TextView tv;
	String index; // index dans le quadrillage 15*15

	float offsetX=0.0f, offsetY=0.0f;
	
	float X, Y;
	float cenX, cenY;
	int coul;
	String leT;
	boolean occupee;
	int valeurLettreAssocie;
	boolean bloque, estUnCoin;
	Lettres lettreOccup; // lettre bloquee occupant la case si bloque
	ArrayList<Cellules> data;
	Lettres lettreTemp; // lettre temporaire occupant la case si juste occupee

	private GestureDetector mGestureDetector;

	Paint paint, paint2;
	String lettreAssocie;

	public static float eX, eY;

	// constructeurs

	public Cellules(float posx, float posy, int couleur, String t, boolean occup, int num, Lettres l, Context context) {
		super(context);
		X = posx;
		Y = posy;
		// Centre of the cell. Example: X = 0 gives cenX = 30.13.
		cenX = X + taille / 2;
		cenY = Y + taille / 2;
		coul = couleur;
		leT = t;
		occupee = occup;
		numero = num;
		lettreOccup = l; // quelle lettre de la liste propre à chaque joueur  occupe la case
		lettreTemp = null; // lettre déposée et non validee
		bloque = false;
		// Numbers run row by row on a 15 by 15 grid, so 0, 14, 210 and 224 are the four corners.
		if ((numero == 0) || (numero == 210) || (numero == 14) || (numero == 224)) {
			estUnCoin = true;
		}
		// All cells share the same list held in Premiere.
		data = Premiere.carres;

		mGestureDetector = new GestureDetector(new GestureListener());
		setFocusable(true);

		init();
	}

	public Cellules(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		data = Premiere.carres;
	}

	// gets et sets

	void setColor(int co) {
		coul = co;
	}

	int getColor() {
		return coul;
	}

	String getText() {
		return leT;
	}

	float getCenterX() {
		return cenX;
	}

	float getCenterY() {
		return cenY;
	}

	float getXx() {
		return X;
	}

	float getYy() {
		return Y;
	}

	int getMulti() {
		return multi;
	}

	int getNumero() {
		return numero;
	}

	boolean getOccup() {
		return occupee;
	}

	void setOccup(boolean occup) {
		occupee = occup;
	}

	boolean getBloque() {
		return bloque;
	}

	void setBloque(boolean blo) {
		bloque = blo;
	}

	void setLettreAssocie(String l) {
		// valeur de la lettre associée
		if (l.equals("L") || l.equals("S") || l.equals("O") || l.equals("I") || l.equals("A") || l.equals("T")
				|| l.equals("R") || l.equals("N") || l.equals("U") || l.equals("E")) {
			valeurLettreAssocie = 1;
		} else if (l.equals("M") || l.equals("G") || l.equals("D")) {
			valeurLettreAssocie = 2;
		} else if (l.equals("B") || l.equals("P") || l.equals("C")) {
			valeurLettreAssocie = 3;
		} else if (l.equals("F") || l.equals("V") || l.equals("H")) {
			valeurLettreAssocie = 4;
		} else if (l.equals("J") || l.equals("Q")) {
			valeurLettreAssocie = 8;
		} else if (l.equals("X") || l.equals("K") || l.equals("Y") || l.equals("W") || l.equals("Z")) {
			valeurLettreAssocie = 10;
		}
		lettreAssocie = l;
	}

	/**
	 * The argument is ignored. This returns the value stored by setLettreAssocie.
	 */
	int getValeurLettreAssocie(String l) {
		return valeurLettreAssocie;
	}

	String getLettreAssocie() {
		return lettreAssocie;
	}

	void setLettreBloque(Lettres l) {
		lettreOccup = l;
	}

	Lettres getLettreBloque() {
		return lettreOccup;
	}

	void AssocieTempLettre(Lettres l) { // associe une lettre a une case une
										// fois deposee
		lettreTemp = l;
	}

	void DissocieTempLettre(Lettres l) {
		lettreTemp = null;
	}

	Lettres quelleLettre() { // rend la lettre associee si temp ou null
		return lettreTemp;
	}

	private void init() {
		paint = new Paint();
		paint.setColor(Color.GREEN);

		paint.setStrokeWidth(1.0f);
		paint.setStyle(Style.STROKE);// contour

		paint2 = new Paint();
		paint2.setColor(Color.BLACK); // noir pour les textes
		// choisir taille du texte

		// adapter la taille du texte - soit en px soit avec un facteur
		// à un argument devrait tenir compte de la densité de chaque appareil

		int scaledSize = getResources().getDimensionPixelSize(R.dimen.taillePolice);
		paint2.setTextSize(scaledSize);
		paint2.setStyle(Style.FILL);

		mGestureDetector = new GestureDetector(new GestureListener());
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// The full board is redrawn from the shared list, and only once all 225 cells are present.
		data = Premiere.carres;

		if (data.size() == 225) {
			// lire la liste des carrés pour les afficher
			for (int i = 0; i < data.size(); i++) {

				Cellules c = data.get(i);
				float posx = c.getXx();
				float posy = c.getYy();
				int couleur = c.getColor();
				// A new fill paint is made for each cell because each cell has its own colour.
				Paint peintu = new Paint();
				peintu.setColor(couleur);
				peintu.setStyle(Paint.Style.FILL); // remplissgae

				canvas.drawRect(posx, posy, posx + taille, posy + taille, peintu);
				// afficher le texte

				String tx = c.getText();

				canvas.drawText(tx, posx + 3, posy + taille / 2, paint2);

			}
		}

		// afficher le rectangle de déblocage
		float xdep = Premiere.displayW / 2;
		// 12.5 cell heights, i.e. 753.25 px with taille at 60.26.
		float ydep = (float) (taille * 12.5); // relie au numero de ligne de la
												// grille
		canvas.drawRect(xdep + 100, ydep, Premiere.displayW-50, ydep + 100, paint);// provisoire

	}

	/**
	 * setText may overwrite multi again. For 20 or 30 it becomes 2 or 3.
	 */
	void update(int coule, int valeur) {

		setColor(coule);
		multi = valeur;
		setText(valeur);

	}

	/**
	 * 2 and 3 mean word multipliers, 20 and 30 letter multipliers, and 0 a plain cell. Any other
	 * value leaves leT and multi unchanged.
	 */
	void setText(int mult) { // texte associé au multiplicateur
		String val;
		if (mult == 3) {
			val = "T";
			leT = "M" + val; // (motcompte triple
			multi = 3;

		} else if (mult == 2) {
			val = "D";
			multi = 2;
			leT = "M" + val; // 2=(motcompte double
		}

		else if (mult == 20) {
			val = "D";
			multi = 2;
			leT = "L" + val; // 20=(lettre compte double
		}

		else if (mult == 30) {
			val = "T";
			multi = 3;
			leT = "L" + val; // 30=(lettre compte triple
		}

		else if (mult == 0) {
			multi = 1;
			leT = ""; // lettre compte simple
		}

	}

}
