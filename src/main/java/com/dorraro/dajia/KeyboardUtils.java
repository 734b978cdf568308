/*
 * Hides or shows the soft keyboard for one EditText. Hiding clears the field's focus, then asks
 * the input method manager to hide the keyboard using the field's window token. Showing requests
 * focus first, then calls showSoftInput.
 */
package com.dorraro.dajia;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideKeyboard(Context context, EditText editText) {
        editText.clearFocus();
        ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0);

    }

}
