/*
 * Shows and hides the soft keyboard through the InputMethodManager system service. showKeyboard
 * focuses the field first, and touchToHide sets a touch listener that hides the keyboard on every
 * touch of the given view without consuming the event.
 */
package com.talnevia.processcalculator.generalproperties;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows the soft keyboard for an input field, and hides it when the screen's root view is touched.
 */
public class EnableDisableKeyboard {

    public static void showKeyboard(EditText editText, Context context) {
        // Focus comes before showSoftInput, because the input method shows only for the view that
        // currently has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of any view in the window is enough to identify it, and flags 0 hides
        // the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void touchToHide(View view, final Context context) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v, context);
                // Returning false leaves the event unconsumed, so the touched view still handles
                // its own clicks and scrolling.
                return false;
            }
        });
    }
}
