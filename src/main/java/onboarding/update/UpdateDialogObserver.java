/*
 * Takes app update states from an RxJava stream and, for a ManualUpdate state, prepares the manual
 * update bottom sheet on the activity. The activity's updateSheet field is shared state: a sheet
 * that is not showing is cleared, and a new one is built only when the field is null. The sheet is
 * inflated from dialog_manual_update, made non-cancelable and filled with the state's title and
 * subtitle. Its cancel text is hidden for forced updates. Any other state is ignored.
 */
package onboarding.update;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.inappupdate.AppUpdateState;
import app.dialog.sheet.AlertSheet;

import com.lannevik.dssl.R;
import com.lannevik.dssl.onboarding.view.OnBoardingActivity;
import com.lannevik.uikit.widget.AppButton;
import com.lannevik.uikit.widget.AppGradientTextView;
import com.lannevik.uikit.widget.AppTextView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateDialogObserver implements Consumer {
    public final OnBoardingActivity activity;

    public UpdateDialogObserver(OnBoardingActivity onBoardingActivity) {
        this.activity = onBoardingActivity;
    }

    @Override
    public final void accept(Object t) {
        OnBoardingActivity onBoardingActivity = this.activity;
        AppUpdateState appUpdateState = (AppUpdateState) t;
        Intrinsics.checkNotNullParameter(onBoardingActivity, "this$0");
        if (appUpdateState instanceof AppUpdateState.ManualUpdate) {
            Dialog dialog = onBoardingActivity.updateSheet;
            // a dialog that is no longer showing is dropped so that a new one gets built
            if (dialog != null && !dialog.isShowing()) {
                onBoardingActivity.updateSheet = null;
            }
            AppUpdateState.ManualUpdate manualUpdate = (AppUpdateState.ManualUpdate) appUpdateState;
            // A sheet that is still showing blocks the rebuild, so a second ManualUpdate that
            // arrives while it is visible changes nothing.
            if (onBoardingActivity.updateSheet == null) {
                View view = LayoutInflater.from(onBoardingActivity).inflate(R.layout.dialog_manual_update, null, false);
                AlertSheet.Builder builder = new AlertSheet.Builder(onBoardingActivity);
                builder.customView = view;
                (onBoardingActivity.updateSheet = builder.create()).setCanceledOnTouchOutside(false);
                BottomSheetDialog sheet = onBoardingActivity.updateSheet;
                if (sheet != null) {
                    sheet.setCancelable(false);
                }
                Button updateButton = (AppButton) view.findViewById(R.id.btUpdate);
                TextView titleText = (AppGradientTextView) view.findViewById(R.id.tvTitle);
                TextView subTitleText = (AppTextView) view.findViewById(R.id.tvSubTitle);
                TextView cancelText = (AppGradientTextView) view.findViewById(R.id.tvCancel);
                ((AppCompatImageView) view.findViewById(R.id.updateCloseBtn)).setVisibility(View.GONE);
                if (manualUpdate == null) {
                    throw new RuntimeException("Set Non PlayStore Update Data");
                }
                titleText.setText(manualUpdate.title);
                subTitleText.setText(manualUpdate.subTitle);
                // For example, a forced update hides the cancel text and leaves the update button
                // as the only choice.
                if (manualUpdate.isForceUpdate) {
                    cancelText.setVisibility(View.GONE);
                } else {
                    cancelText.setVisibility(View.VISIBLE);
                }
                // Touch handlers are attached only when shouldRedirectToPlayStore is set;
                // otherwise the buttons get no handler here.
                if (manualUpdate.shouldRedirectToPlayStore) {
                    updateButton.setOnTouchListener(new PlayStoreUpdateAction(onBoardingActivity, manualUpdate));
                    cancelText.setText(onBoardingActivity.getResources().getText(R.string.cancel));
                    cancelText.setOnTouchListener(new DismissDialogAction(onBoardingActivity, manualUpdate));
                }
            }
        }
    }
}
