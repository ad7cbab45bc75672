/*
 * Switches the offline sign-in form to result key entry. rb_resultkey is checked and both school
 * form buttons are unchecked, and the result_key field is enabled and focused. The city, school
 * and class fields are cleared and disabled, and the proceed button is disabled last.
 */
package app.offline;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import com.lannevik.dssl.R;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SchoolFormClickListener implements View.OnClickListener {

    public final SignInWithOfflineKeyActivity activity;

    public SchoolFormClickListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((RadioButton) activity._$_findCachedViewById(R.id.rb_school_form)).setChecked(false);
        ((RadioButton) activity._$_findCachedViewById(R.id.rb_resultkey)).setChecked(true);
        ((RadioButton) activity._$_findCachedViewById(R.id.rb_school_form_1)).setChecked(false);
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.result_key)).setEnabled(true);
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.result_key)).requestFocus();
        // The primary tint is applied only if requestFocus really gave the field focus;
        // requestFocus fails, for example, on a view that is not focusable or not shown.
        if (((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.result_key)).isFocused()) {
            ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.result_key)).setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.ColorPrimary));
        }
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.city_name)).setText("");
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school_name)).setText("");
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.class_spinner)).setText("");
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.city_name)).setEnabled(false);
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school_name)).setEnabled(false);
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.class_spinner)).setEnabled(false);
        // Runs after the city, school and class fields are cleared and disabled, so no earlier
        // choice carries over. Proceed stays off until other code enables it again.
        activity.disableProceedButton();
    }

}
