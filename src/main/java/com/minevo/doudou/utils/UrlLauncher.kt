/*
 * Hands a URL string to another app as an ACTION_VIEW intent, started from the caller's activity.
 */
package com.minevo.doudou.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object UrlLauncher {
    fun openUrl(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW).setData(
            Uri.parse(url)
        )
        // Throws ActivityNotFoundException if no installed app can handle the intent.
        activity.startActivity(intent)
    }
}
