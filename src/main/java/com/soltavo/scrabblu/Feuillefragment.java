/*
 * Loads the first characters of feuilleDeMatch.txt from the external storage root and shows them
 * in a TextView, with a button that starts Premiere again.
 */
package com.soltavo.scrabblu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.InputStreamReader;

public class Feuillefragment extends Fragment {

	TextView tvf;
	Activity act;

	Button ret;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.feuillefrag, null);

		String s = lireFichier();

		tvf = (TextView) v.findViewById(R.id.tvfdm);
		tvf.setText(s);

		ret = (Button) v.findViewById(R.id.buttonJeu);
		ret.setText("revenir au jeu");

		ret.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {


				act = getActivity();

				// Starts a new Premiere activity instead of just closing this fragment.
				Intent intent = new Intent(act, Premiere.class);
				startActivity(intent);
			}
		});

		return v;

	}

	public String lireFichier() {
		String directory;
		FileInputStream fIn;


		// One read call fills this buffer, so at most 255 characters of the file are shown.
		char[] inputBuffer = new char[255];
		String data = null;

		try {
			directory = new String(Environment.getExternalStorageDirectory().getAbsolutePath());
			fIn = new FileInputStream(directory + "/feuilleDeMatch.txt");
			InputStreamReader isr = new InputStreamReader(fIn);
			int lus = isr.read(inputBuffer);
			isr.close();
			// Only the characters read are kept.
			data = new String(inputBuffer, 0, lus);

		}

		catch (Exception e) {

		}

		// Stays null if the file is missing or unreadable, or if it is empty: read then returns
		// -1, the String constructor throws, and the catch swallows it.
		return data;
	}

}// fin classe
