package com.calvavel.carmadate.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a view inside a map info window (which the map does not
 * click by itself): a press released within the view confirms a click on it
 * for the marker whose window it is.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {
    private final View view;
    private Marker marker;
    private boolean pressed = false;

    public OnInfoWindowElemTouchListener(View view) {
        this.view = view;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean inside = event.getX() >= 0 && event.getX() <= view.getWidth()
                && event.getY() >= 0 && event.getY() <= view.getHeight();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            setPressed(inside);
            break;
        case MotionEvent.ACTION_MOVE:
            if (!inside)
                setPressed(false);
            break;
        case MotionEvent.ACTION_UP:
            boolean confirmed = pressed && inside;
            setPressed(false);
            if (confirmed)
                onClickConfirmed(view, marker);
            break;
        case MotionEvent.ACTION_CANCEL:
            setPressed(false);
            break;
        }
        return true;
    }

    private void setPressed(boolean pressed) {
        this.pressed = pressed;
        view.setPressed(pressed);
    }

    protected abstract void onClickConfirmed(View v, Marker marker);
}
