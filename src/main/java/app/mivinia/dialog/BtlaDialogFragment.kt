/*
 * Shows a bottom sheet whose title, description and button text are picked from an integer type
 * argument, and logs view and click events tagged with a page name derived from that type.
 * onCreateDialog attaches the transparent-background show listener, onCreateView inflates the
 * layout, and onViewCreated fills the texts, sends both events and wires the button. The companion
 * fields are static, so every instance shares them.
 */
package app.mivinia.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lannevik.dssl.R
import com.lannevik.uikit.widget.AppButton
import com.lannevik.uikit.widget.AppTextView
import app.stats.StatsEvent
import app.stats.StatsPriority
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BtlaDialogFragment : BottomSheetDialogFragment() {
    /**
     * Caches view lookups by id for the current view hierarchy; onDestroyView clears it.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    companion object {
       // Shared by all instances: set false once state is saved and true again in onStart.
       @JvmField
       var isResumed: Boolean = true
        @JvmField
        var dismissCallback: (() -> Unit)? = null
    }

    /**
     * Sends an event with the fixed kingdom "act_dssl", using the tribe slot for the page name.
     */
    private fun logEvent(eventId: Long, priority: StatsPriority, phylum: String, counter: String, tribe: String, family: String? =""){
        StatsEvent.Builder(eventId, priority).apply {
            kingdom = "act_dssl"
            this.phylum = phylum
            this.counter = counter
            withTribe(tribe)
            withFamily(family)
            build().send()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    private fun <T : View> findCachedView(id: Int) : T? {
        // Because getOrPut treats a stored null as absent, a failed lookup is retried on the next
        // call rather than cached.
        return viewCache.getOrPut(id) { view?.findViewById(id) } as? T
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_btla_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing is required because a recreated view would otherwise receive views from the
        // destroyed hierarchy.
        viewCache.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks the fragment as no longer resumed once its state is saved; onStart resets the
        // flag.
        BtlaDialogFragment.isResumed = false
    }

    override fun onStart() {
        super.onStart()
        BtlaDialogFragment.isResumed = true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Missing arguments or a missing key both give type 0.
        val type = arguments?.getInt("BtiaDialogType", 0) ?: 0
         // Types 0 and 4 keep this default; type 2 gives "book_live_class"; any type outside 0 to
         // 5 leaves the texts unchanged and logs an empty page name.
         var pageName = "main_test_analysis"
         when(type){
             0 ->{
                 findCachedView<AppTextView>(R.id.btla_dialog_title)?.text = getString(R.string.analyse_btla_title)
                 findCachedView<AppTextView>(R.id.btla_dialog_description)?.text = getText(R.string.to_view_your_test_analysis)
                 findCachedView<AppButton>(R.id.btla_dialog_btn)?.text = getText(R.string.download_now_for_free)
             }
             1 ->{
                 findCachedView<AppTextView>(R.id.btla_dialog_title)?.text = getString(R.string.scholarship_title)
                 findCachedView<AppTextView>(R.id.btla_dialog_description)?.text = getText(R.string.to_claim_your_scholarship)
                 findCachedView<AppButton>(R.id.btla_dialog_btn)?.text = getText(R.string.download_now_for_free)
                 pageName = "claim_scholarship"
             }
             2 ->{
                 findCachedView<AppTextView>(R.id.btla_dialog_title)?.text = getString(R.string.book_class_btla_title)
                 findCachedView<AppTextView>(R.id.btla_dialog_description)?.text = getText(R.string.to_book_live_classes)
                 findCachedView<AppButton>(R.id.btla_dialog_btn)?.text = getText(R.string.download_now_for_free)
                 pageName = "book_live_class"
             }
             3 ->{
                 findCachedView<AppTextView>(R.id.btla_dialog_title)?.text = getString(R.string.book_class_btla_title)
                 findCachedView<AppTextView>(R.id.btla_dialog_description)?.text = getText(R.string.to_book_live_classes)
                 findCachedView<AppButton>(R.id.btla_dialog_btn)?.text = getText(R.string.download_now_for_free)
                 pageName = "lannevik_live_classes"
             }
             4 ->{
                 findCachedView<AppTextView>(R.id.btla_dialog_title)?.text = getString(R.string.analyse_btla_title)
                 findCachedView<AppTextView>(R.id.btla_dialog_description)?.text = getText(R.string.to_view_your_test_analysis)
                 findCachedView<AppButton>(R.id.btla_dialog_btn)?.text = getText(R.string.download_now_for_free)
             }
             5 ->{
                 findCachedView<AppTextView>(R.id.btla_dialog_title)?.text = getString(R.string.analyse_btla_title)
                 findCachedView<AppTextView>(R.id.btla_dialog_description)?.text = getText(R.string.to_view_your_test_analysis)
                 findCachedView<AppButton>(R.id.btla_dialog_btn)?.text = getText(R.string.download_now_for_free)
                 pageName = "sample_test_analysis"
             }
             else ->{
                 pageName = ""
             }

         }
        // Both events are sent on every onViewCreated with the same page name, including the empty
        // one.
        logEvent(1621199L, StatsPriority.HIGH, "view", "view_download_btla_app", pageName)
        logEvent(1620550L, StatsPriority.HIGH, "click", "click_btla_link", pageName)
        findCachedView<AppButton>(R.id.btla_dialog_btn)?.setOnClickListener(ActionClickListener(this))
    }
}
