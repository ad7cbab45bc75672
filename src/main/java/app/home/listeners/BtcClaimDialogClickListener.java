/*
 * On a tap, builds the coupon claim sheet, shows couponCode in it, wires its copy, redeem and
 * close controls, and stores the sheet in the fragment's resultDialog. Past the network check,
 * nothing is built unless the fragment has studentDetails and couponCode is non-null; a null
 * coupon is only logged. resultDialog acts as a reuse guard: a stored sheet that is showing blocks
 * a rebuild, while a stored sheet that is hidden is dropped and replaced. The header and button
 * texts come from constructor arguments.
 */
package app.home.listeners;

import com.lannevik.dssl.NoInternetActivity;
import timber.log.Timber;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;
import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.uikit.widget.AppButton;
import com.lannevik.uikit.widget.AppTextView;

import app.dialog.sheet.AlertSheet;
import app.common.AndroidUtils;

public final class BtcClaimDialogClickListener implements View.OnClickListener {

    public final String[] pointsBtcDialog;
    public final String btcDialogTitle;
    public final String btcDialogButtonText;
    public final String branchUrl;
    public final String couponCode;
    public final HomeFragment homeFragment;


    public BtcClaimDialogClickListener(HomeFragment homeFragment, String couponCode, String branchUrl, String[] pointsBtcDialog, String btcDialogTitle, String btcDialogButtonText) {
        this.homeFragment = homeFragment;
        this.couponCode = couponCode;
        this.branchUrl = branchUrl;
        this.pointsBtcDialog = pointsBtcDialog;
        this.btcDialogTitle = btcDialogTitle;
        this.btcDialogButtonText = btcDialogButtonText;
    }


    @Override
    public final void onClick(View view) {
        HomeFragment fragment = homeFragment;
        String couponCode = this.couponCode;
        String btcDialogTitle = this.btcDialogTitle;
        String btcDialogBtnText = this.btcDialogButtonText;

        Context context = view.getContext();
        if (!AndroidUtils.isNetworkConnected(context)) {
            NoInternetActivity.start(view.getContext());
        } else {
            // studentDetails is read once, and that same reference is handed to the redeem
            // listener, so redeeming uses the details present when the sheet was built.
            StudentDetails studentDetails = fragment.studentDetails;
            if (studentDetails != null) {
                if (couponCode != null) {
                    boolean hideDialog = false;
                    // Example: if resultDialog is set and showing, hideDialog stays false and the
                    // null check below fails, so nothing is rebuilt. If it is set but not showing,
                    // hideDialog becomes true, the field is cleared and the block below rebuilds
                    // it. If it is null, building proceeds directly.
                    if (fragment.resultDialog != null && !fragment.resultDialog.isShowing()) {
                        hideDialog = true;
                    }


                    if (hideDialog) {
                        Object[] logArgs = new Object[0];
                        Timber.d("hide case", logArgs);
                        fragment.resultDialog = null;
                    }


                    if (fragment.resultDialog == null) {
                        // The view is inflated without a parent and is given to the builder
                        // through customView, which must be assigned before create() is called.
                        View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_btc_claim_dialog, null, false);

                        AlertSheet.Builder builder = new AlertSheet.Builder(fragment.getActivity());
                        builder.customView = dialogView;
                        fragment.resultDialog = builder.create();

                        AppButton redeem_coupon_btn = dialogView.findViewById(R.id.redeem_coupon_btn);
                        ImageView close_btc_dialog = dialogView.findViewById(R.id.close_btc_dialog);
                        LinearLayout redeem_coupon_copy = dialogView.findViewById(R.id.redeem_coupon_copy);
                        AppTextView textView = dialogView.findViewById(R.id.redeem_coupon_code1);
                        TextView txtTopper = dialogView.findViewById(R.id.btc_dialog_header);
                        View for_third_grade = dialogView.findViewById(R.id.for_third_grade);
                        View for_four_ten_grade = dialogView.findViewById(R.id.for_four_ten_grade);
                        txtTopper.setText(btcDialogTitle);
                        redeem_coupon_btn.setText(btcDialogBtnText);
                        // This path always shows the third-grade block and hides the four-to-ten
                        // block; the student's grade is not consulted.
                        for_third_grade.setVisibility(View.VISIBLE);
                        for_four_ten_grade.setVisibility(View.GONE);

                        // The coupon is set on the text view before the copy and redeem listeners
                        // are attached, because both listeners are given the text view, not the
                        // coupon string.
                        textView.setText(couponCode);
                        String couponLog = "Coupon Code :::" + textView.getText();
                        Object[] couponLogArgs = new Object[0];
                        Timber.d(couponLog, couponLogArgs);
                        redeem_coupon_copy.setOnClickListener(new AccessCodeCopyListener(fragment, textView));
                        redeem_coupon_btn.setOnClickListener(new RedeemCodeClickListener(studentDetails, textView, fragment));
                        close_btc_dialog.setOnClickListener(new DismissDialogClickListener(fragment));
                    }

                } else {
                    // A null coupon leaves any stored resultDialog untouched and only writes a
                    // debug log.
                    String message = "text is null..";
                    Object[] logArgs = new Object[0];
                    Timber.d(message, logArgs);
                }
            }

        }
    }
}
