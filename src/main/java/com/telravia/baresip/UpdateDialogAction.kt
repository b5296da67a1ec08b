/*
 * Maps a button id from UpdateDialog to an AppUpdater call. Ids 1 and 3 start the download, while
 * 0, 2 and any other id dismiss it.
 */
package com.telravia.baresip

import android.content.Context

class UpdateDialogAction(
    private val context: Context,
    private val info: UpdateInfo,
    private val buttonId: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (buttonId) {
            0 -> AppUpdater.dismiss(context, info)
            1 -> AppUpdater.startDownload(context, info)
            2 -> AppUpdater.dismiss(context, info)
            3 -> AppUpdater.startDownload(context, info)
            else -> {
                AppUpdater.dismiss(context, info)
            }
        }
    }
}
