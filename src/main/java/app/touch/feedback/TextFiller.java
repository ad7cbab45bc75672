/*
 * Contract for filling the given EditText with a supplied string.
 */
package app.touch.feedback;

import android.widget.EditText;

public interface TextFiller {
    void fillField(EditText view, String str);
}
