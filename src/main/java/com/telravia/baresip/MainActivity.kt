package com.telravia.baresip

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The start: it starts the SIP service, shows the sign-in until a user agent exists, then runs the signed-in app's jobs. */
class MainActivity : ComponentActivity() {

    // The SIP service is started once the user has answered the permission request.
    private val permissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        startService(Intent(this, BaresipService::class.java).setAction("Start"))
    }

    private fun requestAppPermissions() = permissions.launch(arrayOf(Manifest.permission.RECORD_AUDIO,
        Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    var signedIn by remember { mutableStateOf(BaresipService.uas.value.isNotEmpty()) }
                    if (!signedIn) {
                        ensureServiceRunning(::requestAppPermissions)
                        LoginScreen(onLoginSuccess = { signedIn = true })
                    } else {
                        LaunchedEffect(Unit) {
                            refreshAppUpdate(applicationContext)
                            withContext(Dispatchers.IO) {
                                refreshTrialState(applicationContext)
                                refreshServerCallLog(applicationContext)
                            }
                            syncAndroidContacts(applicationContext)
                        }
                    }
                }
                UpdateDialogHost()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Utils.visible = true
    }

    override fun onPause() {
        Utils.visible = false
        super.onPause()
    }
}
