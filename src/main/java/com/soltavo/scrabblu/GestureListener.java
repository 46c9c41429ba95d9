package com.soltavo.scrabblu;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture state is kept in static fields that other classes read. Only one gesture state exists at
 * a time for the whole app.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

	// pour savoir si l'appel dun on... concerne un tap,un pinch et un down

	public static boolean isMoving = false; // drag permanent
	public static boolean gestTypeTap = false; // tap

	static String currentGestureDetected;
	static boolean gestTypeScroll = false;
	static boolean gestTypeDown = false;

	public static float xScroll = 0.0f; // drag x
	static float yScroll = 0.0f; // drag y

	public static float xTap = 0.0f; // Tap x
	static float yTap = 0.0f; // Tap y

	@Override
	public boolean onSingleTapUp(MotionEvent ev) {
		gestTypeTap = true;
		xTap = ev.getX();// savoir si tap autour du millieu ou sur le layout
		yTap = ev.getY();

		// Returning false leaves the tap unconsumed, so other handlers still see it.
		return false;// toujours transmettre même si tap sur case
	}

	@Override
	public void onShowPress(MotionEvent ev) {

	}

	@Override
	public void onLongPress(MotionEvent ev) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		gestTypeScroll = true;
		// isMoving is never reset here, so it stays true after the scroll ends.
		isMoving = true;// scroll sur le plateau et permanent au lieu d'être
						// fugitif

		System.out.println("x de e2===" + e2.getX());

		xScroll = e2.getX();
		yScroll = e2.getY();
		System.out.println("je scrolle GL");

		return true;
	}

	@Override
	public boolean onDown(MotionEvent ev) {
		gestTypeDown = true;
		System.out.println("je down down" + Cellules.eX);
		// Returning true consumes the down event, so the detector goes on to report the scroll and
		// tap that follow.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		System.out.println("je flingue");
		return false;
	}

}
