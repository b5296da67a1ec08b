package com.telravia.baresip

import android.content.Context
import androidx.compose.runtime.MutableState
import java.net.HttpURLConnection
import java.net.URL
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun doCustomerLogin(
    username: String,
    password: String,
    accountFailure: String,
    ctx: Context,
    scope: CoroutineScope,
    authBad: String,
    noAccount: String,
    accountInactive: String,
    trialEnded: String,
    connectFailed: String,
    loading: MutableState<Boolean>,
    alertTitle: MutableState<String>,
    titleError: String,
    alertMessage: MutableState<String>,
    showAlert: MutableState<Boolean>
) {
    val json = AccountsApi.json
    var parsed: LoginResponse? = null
    var conn: HttpURLConnection? = null
    var status = 0
    val result = try {
        val url = URL("http://203.0.113.10/app/login")
        conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.connectTimeout = 10000
        conn.readTimeout = 10000
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        conn.setRequestProperty("Accept", "application/json")
        val body = json.encodeToString(LoginRequest.serializer(), LoginRequest(username, password))
        conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }

        status = conn.responseCode
        val stream = if (status in 200..299) conn.inputStream else conn.errorStream
        val text = stream?.bufferedReader(Charsets.UTF_8)?.use { reader -> reader.readText() }
            ?: ""

        try {
            parsed = json.decodeFromString(LoginResponse.serializer(), text)
        } catch (e: Exception) {
            Log.w("Baresip", "Unparseable accounts-server response (status $status): $e")
        }

        val response = parsed
        when {
            status == 200 && response != null && response.ok && response.sip != null ->
                LoginResult.Success(
                    response.sip!!,
                    response.premium || response.proSubscriber,
                    response.tier,
                    response.trialEndsAt,
                    response.trialDaysLeft,
                    response.forwardNumber,
                    response.cloudRecording
                )
            response != null && !response.ok && response.error.isNotEmpty() ->
                LoginResult.Failure(response.trialEndsAt, response.error)
            else -> LoginResult.Failure(0L, "")
        }
    } catch (e: Exception) {
        Log.e("Baresip", "Accounts-server login request failed: $e")
        LoginResult.NetworkError
    } finally {
        conn?.disconnect()
    }

    // The outcome is presented on the main thread
    withContext(Dispatchers.Main) {
        loading.value = false
        when (result) {
            is LoginResult.Success -> {
                if (!result.premium) {
                    alertTitle.value = titleError
                    alertMessage.value = accountInactive
                    showAlert.value = true
                    return@withContext
                }
                BaresipService.recording_enabled = result.cloudRecording
                BaresipService.sipFailureReason = null
            }
            is LoginResult.Failure -> {
                alertTitle.value = titleError
                alertMessage.value = result.error.ifEmpty { accountFailure }
                showAlert.value = true
            }
            LoginResult.NetworkError -> {
                alertTitle.value = titleError
                alertMessage.value = connectFailed
                showAlert.value = true
            }
        }
    }
}
