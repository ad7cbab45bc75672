/*
 * Shows one onboarding page as a Lottie animation whose raw resource name comes from the fragment
 * arguments. onActivityCreated reads the arguments, sets the animation and copies the
 * animateLottie flag. When the flag is true, onResume plays the full animation. When it is false,
 * only the tail of the animation plays.
 */
package app.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lannevik.dssl.R
import kotlinx.android.synthetic.main.fragment_on_boarding.*

class OnBoardingFragment : Fragment() {
    var animateLottie = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_on_boarding, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.run {
            val args = arguments

            if (args != null) {
                animateLottie = args.getBoolean("animateLottie")
                val stringResourceID = args.getString("lottieFileName")
                // getIdentifier returns 0 when this package has no raw resource with that name.
                val resourceID = resources.getIdentifier(stringResourceID, "raw", packageName)
                lottieOnBoardingV3.setAnimation(resourceID)
            }

            if (!animateLottie) {
                // Progress runs only from 0.9 to 1.0, so the page shows just the end of the
                // animation.
                lottieOnBoardingV3.setMinAndMaxProgress(0.9f, 1.0f)
                lottieOnBoardingV3.playAnimation()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if(animateLottie) {
            lottieOnBoardingV3.playAnimation()
        }
    }

    companion object {
        /** A page showing the Lottie animation of the raw resource named animationName. */
        fun newInstance(animationName: String) = OnBoardingFragment().apply {
            arguments = Bundle().apply {
                putString("lottieFileName", animationName)
                putBoolean("animateLottie", true)
            }
        }
    }

}
