/*
 * Asks the user to confirm linking a result key, passed in the Intent together with a student
 * name, to the current number. onCreate fills the prompt text and wires the back, confirm and
 * not-me controls to listener objects that receive this activity. showBottomSheet builds a
 * response sheet that reports an outcome. It sends call-us, close and confirm clicks on to further
 * listeners of the same kind. The sheet it builds is kept in bottomSheetDialog, and a sheet that
 * is already showing blocks a new one.
 */
package com.lannevik.dssl.offline_to_online

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.lannevik.dssl.R
import com.lannevik.uikit.widget.AppButton
import com.lannevik.uikit.widget.AppTextView

import app.common.CommonUtils
import app.dialog.sheet.AlertSheet
import app.offline.BackPressClickListener
import app.offline.CallUsClickListener
import app.offline.DialogDismissClickListener
import app.offline.MainNavigateListener
import app.offline.ResultKeyAttachClickListener
import app.offline.SignInNavigateListener
import app.signin.offlineresultkey.SignInWithOfflineResultKeyViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class OfflineResultKeyConfirmationActivity : AppCompatActivity() {

    /**
     * NONE skips locking, so the first read of viewModel must come from a single thread. Koin
     * resolves the view model only at that first read.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SignInWithOfflineResultKeyViewModel>()
    }
    @JvmField var pendingText: String = ""
    @JvmField var pendingCount: Int = 0
    @JvmField var pendingNote: String? = null
    private lateinit var studentName: String
    @JvmField var resultKey: String = ""
    @JvmField var bottomSheetDialog: AlertSheet? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_result_key_confirmation)
        CommonUtils.setTransparentStatusBar(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(BackPressClickListener(this))
        // A missing extra becomes the text "null" through toString, so studentName and resultKey
        // are never null.
        studentName = intent.getStringExtra("studentName").toString()
        resultKey = intent.getStringExtra("resultKey").toString()
        // The key is wrapped in a bold tag inside curly quotes, and the text goes through
        // CommonUtils.fromHtml2 before it is set on the view.
        findViewById<AppCompatTextView>(R.id.offline_user_desc).text =
            CommonUtils.fromHtml2("Hi $studentName, do you want to associate the result key <b>“$resultKey”</b> with the current number?")
        findViewById<AppButton>(R.id.confirm_result_key).setOnClickListener(
            ResultKeyAttachClickListener(
                this
            )
        )
        findViewById<AppCompatTextView>(R.id.not_me_btn)
            .setOnClickListener(SignInNavigateListener(this))
    }

    /**
     * drawable is an image resource id placed in the sheet. heading fills the title, while message
     * and result fill the first and second subtitle lines.
     */
    fun showBottomSheet(drawable: Int, heading: String, message: String, result: String) {
        // A new sheet is built and configured unless one is still showing; a showing sheet keeps
        // what it shows.
        if (bottomSheetDialog?.isShowing != true) {
            // The layout is inflated with no parent and then handed to the builder as its custom
            // view.
            val factory = LayoutInflater.from(this)
            val bottomSheetView: View =
                factory.inflate(R.layout.bottom_sheet_offline_result_key_response, null, false)
            val builder = AlertSheet.Builder(this)
            builder.customView = bottomSheetView
            bottomSheetDialog = builder.create()
            val cardView: ImageView? = bottomSheetView.findViewById<ImageView>(R.id.btn_close)
            val image: ImageView? = bottomSheetView.findViewById<ImageView>(R.id.iv_result_key_image)
            val title: AppCompatTextView? =
                bottomSheetView.findViewById<AppCompatTextView>(R.id.bs_title)
            val subTitle1: AppTextView? = bottomSheetView.findViewById(R.id.bs_subtitle_1)
            val subTitle2: AppCompatTextView? = bottomSheetView.findViewById(R.id.bs_subtitle_2)
            val needHelpLl = bottomSheetView.findViewById<LinearLayoutCompat>(R.id.ll_need_help)
            val callUs: AppCompatTextView? = bottomSheetView.findViewById(R.id.call_us_text)
            // Only the exact heading "Oh oh!" reveals the need-help row that holds the call-us
            // link. Any other heading hides that row.
            if (heading == "Oh oh!") {
                needHelpLl.visibility = View.VISIBLE
            } else {
                needHelpLl.visibility = View.GONE
            }
            image?.setImageResource(drawable)
            title?.text = heading
            subTitle1?.text = message
            subTitle2?.text = result
            // The close icon is hidden only when the first subtitle, just set from message, reads
            // exactly "Congrats!".
            if (subTitle1?.text == "Congrats!") {
                cardView?.visibility = View.GONE
            }
            val confirmBtn: AppCompatButton? = bottomSheetView.findViewById(R.id.confirm_response)
            callUs?.setOnClickListener(CallUsClickListener(this))
            cardView?.setOnClickListener(DialogDismissClickListener(this))
            confirmBtn?.setOnClickListener(MainNavigateListener(this))
            // Taps outside the sheet do not dismiss it.
            bottomSheetDialog?.setCanceledOnTouchOutside(false)
        }
    }
}
