package onboarding.update;

import com.lannevik.dssl.onboarding.view.OnBoardingActivity;

import e.a.e.ActivityResultCallback;

import i.u.b.Intrinsics;

/**
 * Single shared instance for permission request results. It keeps no state, so one instance serves
 * every request.
 */
public final class PermissionResultCallback implements ActivityResultCallback {
    public static final PermissionResultCallback INSTANCE = new PermissionResultCallback();

    @Override
    public final void a(Object t) {
        Boolean bool = (Boolean) t;
        int i2 = OnBoardingActivity.DEFAULT_PAGE;
        Intrinsics.e(bool, "isGranted");
        boolean booleanValue = bool.booleanValue();
    }
}
