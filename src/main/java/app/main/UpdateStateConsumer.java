/*
 * Handles each app-update state delivered to MainActivity. For a ManualUpdate it creates an
 * AlertSheet from dialog_manual_update, fills in the title and subtitle, and wires the buttons.
 * Any other state is ignored. The activity's dialog field is shared with UpdateCloseListener: a
 * dialog that exists but is no longer showing is discarded first, and a new sheet is built only
 * when the field is null. A ManualUpdate that arrives while a sheet is on screen therefore leaves
 * that sheet unchanged.
 */
package app.main;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.dialog.sheet.AlertSheet;
import app.inappupdate.AppUpdateState;

import com.lannevik.dssl.MainActivity;

import io.reactivex.functions.Consumer;
import com.lannevik.dssl.R;
import com.lannevik.uikit.widget.AppButton;
import com.lannevik.uikit.widget.AppGradientTextView;
import com.lannevik.uikit.widget.AppTextView;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateStateConsumer implements Consumer<Object> {
    public final MainActivity activity;

    public UpdateStateConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void accept(Object obj) {
        MainActivity mainActivity = this.activity;
        // Every emitted object must be an AppUpdateState, otherwise the cast throws
        // ClassCastException.
        AppUpdateState appUpdateState = (AppUpdateState) obj;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        if (appUpdateState instanceof AppUpdateState.ManualUpdate) {
            Dialog dialog = mainActivity.dialog;
            boolean closed = true;
            // closed ends up true only when a dialog exists and is not showing. A null field or a
            // visible dialog keeps it false.
            if (dialog == null || dialog.isShowing()) {
                closed = false;
            }
            if (closed) {
                mainActivity.dialog = null;
            }
            AppUpdateState.ManualUpdate manualUpdate = (AppUpdateState.ManualUpdate) appUpdateState;
            // For example, a null field or a hidden dialog that was just discarded leads to a new
            // sheet, while a visible sheet skips the whole block.
            if (mainActivity.dialog == null) {
                // The view is inflated with no parent and is not attached, because the builder
                // takes it as its custom view.
                View view = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_manual_update, null, false);
                AlertSheet.Builder builder = new AlertSheet.Builder(mainActivity);
                builder.customView = view;
                AlertSheet create = builder.create();
                mainActivity.dialog = create;
                // Touches outside the sheet do not close it, so only its own controls dismiss it.
                create.setCanceledOnTouchOutside(false);
                AppButton updateButton = (AppButton) view.findViewById(R.id.btUpdate);
                AppGradientTextView titleText = (AppGradientTextView) view.findViewById(R.id.tvTitle);
                AppTextView subTitleText = (AppTextView) view.findViewById(R.id.tvSubTitle);
                AppGradientTextView cancelText = (AppGradientTextView) view.findViewById(R.id.tvCancel);
                AppCompatImageView closeButton = (AppCompatImageView) view.findViewById(R.id.updateCloseBtn);
                if (manualUpdate != null) {
                    titleText.setText(manualUpdate.title);
                    subTitleText.setText(manualUpdate.subTitle);
                    // A forced update hides the cancel option.
                    if (manualUpdate.isForceUpdate) {
                        cancelText.setVisibility(View.GONE);
                    } else {
                        cancelText.setVisibility(View.VISIBLE);
                    }
                    // Only in this case do the update button and cancel text get touch actions
                    // here and the cancel label set from R.string.cancel. Otherwise they keep
                    // whatever the layout gives them.
                    if (manualUpdate.shouldRedirectToPlayStore) {
                        updateButton.setOnTouchListener(new PlayStoreUpdateAction(mainActivity, manualUpdate));
                        cancelText.setText(mainActivity.getResources().getText(R.string.cancel));
                        cancelText.setOnTouchListener(new DismissDialogAction(mainActivity, manualUpdate));
                    }
                    // The close button is wired for every ManualUpdate, whatever the redirect flag
                    // says.
                    closeButton.setOnClickListener(new UpdateCloseListener(mainActivity, manualUpdate));
                    return;
                }
                throw new RuntimeException("Set Non PlayStore Update Data");
            }
        }
    }
}
