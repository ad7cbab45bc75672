/*
 * Decides whether the installed version code appears in the server's list of blacklisted Android
 * versions.
 */
package app.inappupdate

import app.common.CommonUtils
import com.lannevik.dssl.data.models.remote.ApiVersion

class IsBlacklistedCheck(private val apiVersion: ApiVersion,
                         private val versionCode: Long): () -> Boolean{
    /**
     * Each entry is converted with CommonUtils.parseLongOrZero and compared by equality. For
     * example, entries parsed as 41 and 42 with versionCode 42 give true.
     */
    override fun invoke(): Boolean {
        val androidBlacklistedVersions = apiVersion.androidBlacklistedVersions
        val blacklistedVersions = androidBlacklistedVersions.map {
            CommonUtils.parseLongOrZero(it)
        }
        return blacklistedVersions.contains(this.versionCode)
    }

}
