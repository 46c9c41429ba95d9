/*
 * Holds one formed word: its text, its direction string, its board cell numbers and its tiles. The
 * constructor copies both lists item by item, so later changes to the caller's lists don't reach
 * it; longueur counts the text's characters.
 */
package com.soltavo.scrabblu;

import java.util.ArrayList;

 class Mots {

	ArrayList<Integer> cellules = new ArrayList<Integer>();
	ArrayList<Lettres> leslettres = new ArrayList<Lettres>();
	String	sens;
	String	leMot;
	int		longueur;

	Mots(ArrayList<Integer> cel, ArrayList<Lettres> let, String mo, String s) {
		this.sens=s;
		this.leMot = mo;
		for (int i = 0; i < cel.size(); i++)
			cellules.add(cel.get(i));

		for (int z = 0; z < let.size(); z++) {
			leslettres.add(let.get(z));
		}

		this.longueur = this.leMot.length();

	}
 public String getSens(){
	 return this.sens;
 }
 
 public void setSens(String s){
	 this.sens=s;
	
 }

	int getLongueur() {
		return this.longueur;
	}

	String getLeMot() {
		return this.leMot;
	}


	/**
	 * The argument plays no part in the result; the stored list itself is returned, not a copy.
	 */
	ArrayList<Integer> getCellulesMot(String nom) {
		nom = this.leMot;
		return this.cellules;
	}

	void setCellulesMot(ArrayList<Integer> cel) {
		this.cellules = cel;
	}
	ArrayList<Lettres> getLettres(){
		return this.leslettres;
	}

}
