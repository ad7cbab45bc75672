/*
 * Handles a permission request's result as a shared singleton callback, checking that the boxed
 * granted flag is non-null and unwrapping it to a primitive boolean.
 */
package onboarding.update;

import com.lannevik.dssl.onboarding.view.OnBoardingActivity;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public static final PermissionResultCallback INSTANCE = new PermissionResultCallback();

    @Override
    public final void onActivityResult(Boolean t) {
        Boolean bool = (Boolean) t;
        Intrinsics.checkNotNullExpressionValue(bool, "isGranted");
        boolean booleanValue = bool.booleanValue();
    }
}
