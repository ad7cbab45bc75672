/*
 * Forwards both notification calls unchanged to NotificationCenter's companion; @JvmStatic lets
 * Java callers invoke them as static methods.
 */
package app.notification

import android.content.Context

object NotificationHelper {


    @JvmStatic
    fun showNotification(context: Context, notificationId: Int, statCode: Int, currentRound: String) {
        NotificationCenter.showNotification(context, notificationId, statCode, currentRound)
    }

    @JvmStatic
    fun postNotification(context: Context, shareData: ShareData) {
        NotificationCenter.postNotification(context, shareData)
    }
}
