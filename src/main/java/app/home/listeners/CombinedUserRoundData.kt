/*
 * Bundles configurations, the active student profile and the current time. DetailsSuccessHandler
 * fills only the profile and leaves the other two null.
 */
package app.home.listeners

import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.data.models.remote.Configurations

data class CombinedUserRoundData(
    val configurations: Configurations?,
    val userActiveProfile: StudentDetails,
    val currentTime: Long?
)
