package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard, at once or whenever a view is touched.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A touch on view hides the keyboard; the touch itself goes on as usual.
     */
    public static void hideKeyboardOnTouch(final View view, final Activity activity) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v, activity);
                return false;
            }
        });
    }

    /**
     * A touch on any view of the tree under root that is not a text field hides the keyboard.
     */
    public static void hideKeyboardOnTouchOutside(View root, Activity activity) {
        if (!(root instanceof EditText)) {
            hideKeyboardOnTouch(root, activity);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                hideKeyboardOnTouchOutside(group.getChildAt(i), activity);
            }
        }
    }
}
