/*
 * Starts MainActivity in Robolectric, draws its whole window into a bitmap and writes it to
 * target/demarrage.png. There is no assertion, so the test fails only if setup, drawing or writing
 * throws.
 */
package com.soltavo.scrabblu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Le demarrage de l'application : lance MainActivity dans Robolectric et enregistre ce qu'elle
 * montre dans target/demarrage.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Demarrage {

	@Test
	public void demarre() throws Exception {
		Activity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		View v = act.getWindow().getDecorView();
		// The bitmap takes the window's laid-out size after setup; with the native graphics mode,
		// drawing produces real pixels.
		Bitmap image = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(image));
		FileOutputStream out = new FileOutputStream("target/demarrage.png");
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
