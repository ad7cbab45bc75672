/*
 * Takes a loaded list of student profiles, reads the stored active profile id and passes both to
 * the view model so the active profile is posted first.
 */
package app.profile.details.listeners

import com.lannevik.dssl.data.models.local.StudentDetails

class ProfileListConsumer(private val profileViewModel: ProfileViewModel) : (List<StudentDetails>?) -> Unit {

    override fun invoke(profiles: List<StudentDetails>?) {
        // Find the activeProfileId
        val activeProfileId = profileViewModel.sharedPrefUtil.getInt("activeProfileId", -1)
        profileViewModel.moveActiveProfileFirst(profiles, activeProfileId)
    }

}
