/*
 * Touches are collected into pending as the view reports them, and once per frame update moves
 * them into touchEvents, the list screens read, so each touch appears in exactly one frame. Both
 * steps lock on pending, so update never copies the list while the listener is adding to it.
 */
package games.framework.input;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the view's touches as they arrive; update hands those that came since the last frame to
 * this frame, so that each reaches the screen once.
 */
public class Input implements View.OnTouchListener {
	private final List<TouchEvent> pending = new ArrayList<>();
	private final List<TouchEvent> touchEvents = new ArrayList<>();

	public Input(View view) {
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		synchronized (pending) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					add(TouchEvent.TOUCH_DOWN, event, event.getActionIndex());
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_CANCEL:
					add(TouchEvent.TOUCH_UP, event, event.getActionIndex());
					break;
				case MotionEvent.ACTION_MOVE:
					// A move reports every pointer, so each finger still down gives one dragged
					// event.
					for (int i = 0; i < event.getPointerCount(); i++) {
						add(TouchEvent.TOUCH_DRAGGED, event, i);
					}
					break;
			}
		}
		return true;
	}

	private void add(int type, MotionEvent event, int pointer) {
		// Coordinates are truncated to whole surface pixels, with the origin at the top-left.
		pending.add(new TouchEvent(type, (int) event.getX(pointer), (int) event.getY(pointer)));
	}

	public void update() {
		synchronized (pending) {
			// Clearing first drops the last frame's events, so a frame with no new touches gets an
			// empty list.
			touchEvents.clear();
			touchEvents.addAll(pending);
			pending.clear();
		}
	}

	public List<TouchEvent> getTouchEvents() {
		return touchEvents;
	}
}
