/*
 * Stand-in for the view accessors that the kotlin-android-extensions compiler plugin (gone from Kotlin 1.8 on)
 * generates for the layout fragment_on_boarding: each name finds the layout's view of that id.
 */
package kotlinx.android.synthetic.main.fragment_on_boarding

import com.lannevik.dssl.R

val androidx.fragment.app.Fragment.lottieOnBoardingV3: com.airbnb.lottie.LottieAnimationView
    get() = view!!.findViewById(R.id.lottieOnBoardingV3)
