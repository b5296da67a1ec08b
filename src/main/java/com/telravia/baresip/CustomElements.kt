/*
 * Provides a one-button Compose alert dialog driven by a shared boolean state, and a helper that
 * opens a WhatsApp support chat. Both the button and any other dismissal set that state to false,
 * and nothing here sets it to true.
 */
package com.telravia.baresip

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

object CustomElements {

    /** A message dialog with one button; closing it clears [showDialog]. */
    @Composable
    fun AlertDialog(showDialog: MutableState<Boolean>, title: String, message: String, positiveButtonText: String) {
        androidx.compose.material3.AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = { TextButton(onClick = { showDialog.value = false }) { Text(positiveButtonText) } },
            title = { Text(title) },
            text = { Text(message) },
        )
    }
}

/** Opens a WhatsApp chat with the support number (LiveConfig.supportPhone), [message] typed in. */
fun openSupport(ctx: Context, message: String?) {
    // Only one leading zero is dropped before the prefix is added, so "0123" becomes "972123".
    val phone = "972" + LiveConfig.supportPhone().removePrefix("0")
    // A null message adds no query string.
    val uri = Uri.parse("https://wa.me/$phone" + (message?.let { "?text=" + Uri.encode(it) } ?: ""))
    try {
        // NEW_TASK lets this start from a non-Activity context.
        ctx.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // With no app to handle the link, the failure is only logged and the caller is not told.
        Log.w("Baresip", "No app to open the support chat: $e")
    }
}
