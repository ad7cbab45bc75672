/*
 * After a local save succeeds, stores the saved student's id as the active profile, builds a
 * user-profile map from the stored phone number and the student's fields, sends it to CleverTap as
 * a login, adds a Product tag, and sets SUCCESS on saveStatusSource. The final setValue relies on
 * running on the main thread, as the ui observeOn arranges.
 */
package app.profile.setup

import android.content.Context
import android.util.Log
import app.common.Resource
import app.common.ResourceStatus
import com.lannevik.dssl.data.models.local.StudentDetails
import com.clevertap.android.sdk.CleverTapAPI
import timber.log.Timber

class SaveProfileSuccessHandler(private val viewModel: SetUpProfileViewModel, private val studentDetails: StudentDetails, private val context: Context) : (Long) -> Unit {

    override fun invoke(id: Long) {
        Log.d("FAFA", "Save profile to local db : $id")
        viewModel.sharedPrefUtil.setInt("activeProfileId", studentDetails.id)


        val map = HashMap<String, Any?>()
        val newUserNumberToSetUpProfile: String? = viewModel.sharedPrefUtil.getString("newUserNumberToSetUpProfile", "")

        val phoneNumber = "Phone number$newUserNumberToSetUpProfile"
        Timber.d(phoneNumber)

        // Phone drops dashes while Identity keeps the raw value, e.g. 98-765 is sent as 98765 and
        // 98-765.
        val newPhoneNumber = newUserNumberToSetUpProfile?.replace("-", "");

        map["Identity"] = newUserNumberToSetUpProfile.toString()

        map["Event Action"] = "creation"
        map["Phone"] = newPhoneNumber.toString()

        // Falls back to -1 when no userId is stored.
        map["Student Id"] = viewModel.sharedPrefUtil.getInt("userId", -1)
        map["Name"] = studentDetails.fullName
        map["Grade"] = studentDetails.grade
        map["City"] = studentDetails.cityName
        map["School Name"] = studentDetails.schoolName
        map["School ID"] = studentDetails.schoolUid.toString()

        // Email and push are always opted out and SMS opted in; WhatsApp follows the student's
        // flag, sent as a string.
        map["MSG-email"] = false
        map["MSG-push"] = false
        map["MSG-sms"] = true
        map["MSG-whatsapp"] = studentDetails.isWhatsAppOptIn.toString()
        Timber.d("Clever Tap ::$map")
        // Send the new profile and its product tag to CleverTap
        CleverTapAPI.getDefaultInstance(context.applicationContext)?.onUserLogin(map)

        // Each getDefaultInstance result is checked for null on its own, so either call is skipped
        // if no instance is returned.
        CleverTapAPI.getDefaultInstance(context.applicationContext)?.addMultiValueForKey("Product", "DSSL")

        viewModel.saveStatusSource.value = Resource(ResourceStatus.SUCCESS, null, null)
    }
}
