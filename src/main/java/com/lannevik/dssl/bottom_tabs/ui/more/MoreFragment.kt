/*
 * Hosts the More tab. It applies the saved language before inflating its layout, then wires each
 * menu row to its click listener and logs one view event. The listeners receive the fragment
 * itself. When a returning activity reports a language change under the matching request code, the
 * fragment clears the stored flag and recreates its activity so that the new locale takes effect.
 */
package com.lannevik.dssl.bottom_tabs.ui.more

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.lannevik.dssl.R
import com.lannevik.dssl.common.MoreTabItem

import app.more.clicks.AppLinkClickListener as BtlaLinkClickListener
import app.more.clicks.FaqClickListener
import app.more.clicks.HelpClickListener
import app.more.clicks.ProfileClickListener
import app.more.clicks.SampleTestClickListener
import app.more.clicks.TermsClickListener
import app.more.clicks.WhatsAppClickListener
import app.stats.StatsEvent
import app.stats.StatsPriority
import app.locale.LocaleManager

import java.util.Locale

class MoreFragment : Fragment() {
    // The view lookup that kotlin-android-extensions generates; the Java listeners call it.
    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)


    fun trackEvent(
        element_Id: Long,
        priority: StatsPriority,
        type: String,
        action: String,
        label: String
    ) {
        // Builds a stats event with the fixed kingdom and the given phylum, counter and tribe,
        // then sends it at once. No class or value fields are set.
        StatsEvent.Builder(element_Id, priority)
            .withKingdom("act_dssl")
            .withPhylum(type)
            .withCounter(action)
            .withTribe(label)
            .build()
            .send()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold: request code 556, an OK result and a true extra. Any
        // other result does nothing beyond the base call.
        if (requestCode == 556 && resultCode == Activity.RESULT_OK && data?.getBooleanExtra(
                "LANGUAGE_CHANGED", false
            ) == true
        ) {
            // Recreate the screen so the newly chosen language is applied
            activity?.let {
                val sp = it.getSharedPreferences("dsslPref", Context.MODE_PRIVATE)
                // Resets the stored change flag before recreate(), which tears down and rebuilds
                // the activity together with this fragment.
                sp.edit().putBoolean("LANGUAGE_CHANGED", false).apply()
                it.recreate()
            }
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        context?.let {
            // The language is set before inflation so that the layout's strings resolve in it. A
            // missing preference value falls back to "en".
            LocaleManager.getInstance().setLocale(
                it,
                Locale(
                    it.getSharedPreferences(
                        "dsslPref",
                        Context.MODE_PRIVATE
                    ).getString(
                        "language_key",
                        "en"
                    ) ?: "en"
                )
            )
        }
        return inflater.inflate(R.layout.fragment_more, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.lannevik_app)
            .setOnClickListener(BtlaLinkClickListener(this))
        requireView().findViewById<MoreTabItem>(R.id.more_item_help_and_support)
            .setOnClickListener(HelpClickListener(this))
        requireView().findViewById<MoreTabItem>(R.id.more_item_profile)
            .setOnClickListener(ProfileClickListener(this))
        requireView().findViewById<MoreTabItem>(R.id.more_item_whats_app)
            .setOnClickListener(WhatsAppClickListener(this))
        // The "new" badge becomes invisible, keeping its space, once the sample test has been
        // opened. The flag is read from the same preference file as the language.
        if (activity?.getSharedPreferences("dsslPref", Context.MODE_PRIVATE)?.getBoolean(
                "sample_test_clicked",
                false
            ) == true
        ) requireView().findViewById<AppCompatTextView>(R.id.more_item_new).visibility = View.INVISIBLE
        requireView().findViewById<MoreTabItem>(R.id.more_item_sample)
            .setOnClickListener(SampleTestClickListener(this))
        requireView().findViewById<MoreTabItem>(R.id.more_item_faq)
            .setOnClickListener(FaqClickListener(this))
        requireView().findViewById<MoreTabItem>(R.id.more_item_tnc)
            .setOnClickListener(TermsClickListener(this))

        // Uses the same event id as the about screen's view event; the counter "more" tells the
        // two apart.
        trackEvent(1620460, StatsPriority.LOW, "view", "more", "")
    }

    companion object {
        const val defaultIndex = 0
    }
}
