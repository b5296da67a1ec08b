/*
 * Draws an animated field of gold stars and a login flow that switches between customer and admin
 * sign-in, plus the helpers for the customer path. doCustomerLogin posts the credentials to the
 * accounts server, turns the reply into a LoginResult and passes it on the main thread to
 * handleCustomerLogin. createSipAccount separately adds or reuses the matching user agent, sets
 * its codecs and registers it. Errors reach the user through MutableState values for title,
 * message and visibility, which drive an alert dialog. LoginScreen watches BaresipService.uas and
 * leaves once any user agent exists.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Used by loginFieldColors for the cursor, the focused indicator and the focused label.
 */
val LoginTurquoise = Color(0xFF2BC4C0)

/**
 * Indicator colour of an unfocused text field.
 */
val LoginTurquoiseDark = Color(0xFF1D6F6C)

/**
 * Label colour of an unfocused text field.
 */
val LoginTurquoiseMuted = Color(0xFF4A8F8C)

/**
 * Fill of every star; GoldStars varies only its alpha, from 0.575 at the dimmest twinkle to 0.85
 * at the brightest.
 */
val LoginGold = Color(0xFFFFB81C)

val LoginGoldDeep = Color(0xFFE8860A)

// ---------------------------------------------------------------------------
// Animated starry background
// ---------------------------------------------------------------------------

val loginStars =
    listOf(
        LoginStar(0.12f, 0.06f, 9f, 5, 12f, 0.00f),
        LoginStar(0.86f, 0.09f, 7f, 6, 28f, 0.35f),
        LoginStar(0.50f, 0.04f, 5f, 5, 30f, 0.90f),
        LoginStar(0.30f, 0.15f, 5f, 7, 48f, 0.70f),
        LoginStar(0.70f, 0.20f, 6f, 8, 15f, 0.15f),
        LoginStar(0.07f, 0.30f, 6f, 6, 40f, 0.55f),
        LoginStar(0.93f, 0.36f, 8f, 5, 60f, 0.85f),
        LoginStar(0.20f, 0.62f, 5f, 8, 22f, 0.25f),
        LoginStar(0.90f, 0.66f, 6f, 7, 34f, 0.60f),
        LoginStar(0.10f, 0.88f, 8f, 6, 8f, 0.45f),
        LoginStar(0.84f, 0.92f, 7f, 5, 50f, 0.05f),
        LoginStar(0.45f, 0.95f, 5f, 6, 18f, 0.50f),
    )

/**
 * Each LoginStar is placed by x and y as fractions of the canvas, so the pattern scales with any
 * size; size is the outer radius in pixels, points the number of tips.
 */
@Composable
fun GoldStars(modifier: Modifier) {
    val transition = rememberInfiniteTransition(label = "loginStars")
    // Runs linearly from 0 to 1 every 2400 ms and then jumps back to 0.
    val t by transition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec =
            infiniteRepeatable(
                animation = tween(durationMillis = 2400, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
        label = "loginStarsPhase",
    )
    Canvas(modifier = modifier) {
        loginStars.forEach { star ->
            val twinkle = 0.45f + 0.55f * abs(sin((t + star.offset) * PI.toFloat()))
            val cx = star.x * size.width
            val cy = star.y * size.height
            // Scales between 0.835 and 1.0 of size; for the first star (size 9), twinkle 0.45
            // gives about 7.5 px and twinkle 1 gives 9 px.
            val radius = star.size * (0.7f + twinkle * 0.3f)
            val innerRadius = radius * 0.45f
            // Star outline alternating between the outer and the inner radius.
            val path = Path().apply {
                // A star with n tips needs 2n vertices; the first star (5 tips) gets 10 vertices
                // 36° apart.
                for (i in 0 until star.points * 2) {
                    val r = if (i % 2 == 0) radius else innerRadius
                    // The −π/2 shift puts vertex 0, an outer tip, straight above the centre,
                    // because y grows downwards on the canvas.
                    val angle = PI * i / star.points - PI / 2
                    val px = cx + r * cos(angle).toFloat()
                    val py = cy + r * sin(angle).toFloat()
                    if (i == 0) moveTo(px, py) else lineTo(px, py)
                }
                close()
            }
            // Each cycle turns a star by tilt degrees, for example 12° for the first star,
            // starting at offset·tilt.
            rotate(degrees = ((t + star.offset) * star.tilt) % 360f, pivot = Offset(cx, cy)) {
                drawPath(
                    path = path,
                    color = LoginGold.copy(alpha = 0.35f + 0.5f * twinkle),
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Entry point — switches between the customer login and the admin login.
// ---------------------------------------------------------------------------

@Composable
fun LoginScreen(onLoginSuccess: () -> Unit) {
    // Leaves the login screen as soon as a user agent exists.
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current value first, so if a user agent already exists on entry,
        // onLoginSuccess runs at once. Otherwise the effect waits until the list becomes non-empty
        // and is cancelled if LoginScreen leaves composition.
        snapshotFlow { BaresipService.uas.value }.first { it.isNotEmpty() }
        onLoginSuccess()
    }
    // Held with remember only, so it survives recomposition but not recreation of the activity.
    var adminMode by remember { mutableStateOf(false) }
    if (adminMode) {
        AdminLoginScreen(onBackToCustomer = { adminMode = false })
    } else {
        CustomerLoginScreen(onShowAdminLogin = { adminMode = true })
    }
}

// ---------------------------------------------------------------------------
// Customer login (code -> interactive SIP registration)
// ---------------------------------------------------------------------------

@Composable
fun CustomerLoginScreen(onShowAdminLogin: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The customer's code; it is handed to the content as currentUsername.
    val code = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val showAdminPrompt = remember { mutableStateOf(false) }
    val errorTitle = remember { mutableStateOf("") }
    val errorMessage = remember { mutableStateOf("") }
    val showErrorDialog = remember { mutableStateOf(false) }

    if (showErrorDialog.value) {
        CustomElements.AlertDialog(
            showDialog = showErrorDialog,
            title = errorTitle.value,
            message = errorMessage.value,
            positiveButtonText = stringResource(R.string.login_ok),
        )
    }

    // adminCode is remembered inside this branch, so it is dropped when the prompt closes and
    // starts empty each time the prompt reopens.
    if (showAdminPrompt.value) {
        val adminCode = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showAdminPrompt.value = false },
            confirmButton = {
                TextButton(
                    // Closes the prompt; the admin sign-in opens only for the right code.
                    onClick = { AdminCodeCheck(onShowAdminLogin, adminCode, showAdminPrompt, 0)() },
                    enabled = adminCode.value.isNotEmpty(),
                ) { Text(stringResource(R.string.login_ok)) }
            },
            text = {
                TextField(
                    value = adminCode.value,
                    onValueChange = { adminCode.value = it },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    colors = loginFieldColors(),
                )
            },
        )
    }

    // stringResource can be called only during composition, so every message is resolved here and
    // passed down as plain strings for use in click handlers and coroutines.
    val error = stringResource(R.string.login_error_title)
    val emptyFieldsMessage = stringResource(R.string.login_customer_empty_fields)
    val badCredentialsMessage = stringResource(R.string.login_customer_bad_credentials)
    val noSipRoleMessage = stringResource(R.string.login_customer_no_sip)
    val notActiveMessage = stringResource(R.string.login_customer_disabled)
    val trialExpiredMessage = stringResource(R.string.login_customer_trial_expired)
    val networkErrorMessage = stringResource(R.string.login_customer_network_error)
    val accountCreationFailed = stringResource(R.string.login_account_failure)
    val startingMessage = stringResource(R.string.login_service_starting)
    val whatsAppPrefillMessage = stringResource(R.string.login_support_whatsapp_message)

    // The whole customer screen is rendered right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // The MutableState values are shared with this content, so it can toggle loading and fill
        // in the alert that the dialog above shows.
        LoginOrCustomerEditorContent(
            0, errorTitle = error, emptyFieldsMessage = emptyFieldsMessage, startingMessage = startingMessage, scope = scope,
            accountFailure = accountCreationFailed, ctx = context, badCredentials = badCredentialsMessage,
            noSipAttached = noSipRoleMessage, accountDisabled = notActiveMessage,
            trialExpired = trialExpiredMessage, networkFailure = networkErrorMessage, whatsAppPrefillMessage = whatsAppPrefillMessage,
            showAdminDialog = showAdminPrompt, currentUsername = code, currentPassword = password,
            loginInProgress = isLoading, alertTitle = errorTitle, alertMessage = errorMessage,
            showAlert = showErrorDialog,
        )()
    }
}

/**
 * Title and message are written before the flag is set, so the dialog, which is composed only
 * while the flag is true, appears with both already filled.
 */
fun showError(
    alertTitle: MutableState<String>,
    title: String,
    alertMessage: MutableState<String>,
    showAlert: MutableState<Boolean>,
    message: String,
) {
    alertTitle.value = title
    alertMessage.value = message
    showAlert.value = true
}

// Adds the customer's SIP account (or reuses an existing one with the same AoR), sets its
// audio codecs and registers it. Returns null on success, else the error string resource.
fun createSipAccount(
    configuredRegInt: Int,
    username: String,
    password: String,
    domain: String,
    outboundProxy: String?,
): Int? {
    // Nothing is allocated before the service runs; the caller gets the "service starting"
    // resource instead.
    if (!BaresipService.isServiceRunning) {
        return R.string.login_service_starting
    }
    // For example, username "1001" and domain "d" give "sip:1001@d"; the existing-account lookups
    // match this exact string.
    val aor = "sip:$username@$domain"
    val existing = BaresipService.uas.value.firstOrNull { it.account.aor == aor }?.account
    if (existing == null) {
        // With proxy "p" this appends `;outbound="sip:p";sipnat=outbound`; with no proxy it adds
        // nothing.
        val outbound = if (outboundProxy != null) ";outbound=\"sip:$outboundProxy\";sipnat=outbound" else ""
        val accountLine = "<$aor>;auth_user=\"$username\";auth_pass=\"$password\"" +
            ";regq=0.5;pubint=0;regint=$configuredRegInt;check_origin=no;mwi=no$outbound"
        // A zero handle means allocation failed, and the function reports account failure.
        val uap = Api.ua_alloc(accountLine)
        val created = if (uap != 0L) {
            UserAgent(uap)
        } else {
            Log.e("Baresip", "Failed to allocate UserAgent for $aor")
            null
        }
        if (created == null) {
            return R.string.login_account_failure
        }
    }
    // Looked up again for both the new and the reused case, so the function goes on only if uas
    // now holds a user agent with this AoR.
    val ua = BaresipService.uas.value.firstOrNull { it.account.aor == aor }
        ?: return R.string.login_account_failure
    val account = ua.account
    account.configuredRegInt = configuredRegInt
    // The list order is the preference order passed to the account.
    val codecs = listOf("opus/48000/2", "G722/8000/1", "PCMA/8000/1", "PCMU/8000/1")
    var codecLine = ""
    // Produces "opus/48000/2,G722/8000/1,PCMA/8000/1,PCMU/8000/1".
    for (codec in codecs) {
        codecLine = if (codecLine == "") codec else "$codecLine,$codec"
    }
    // The in-memory codec list changes only when the native call returns 0, so on failure it keeps
    // its earlier value.
    if (Api.account_set_audio_codecs(account.accp, codecLine) == 0) {
        account.audioCodec = ArrayList(codecs)
    }
    // Saves after regint and codecs are set, so the stored accounts carry both.
    saveAccounts()
    // An account whose regint is 0 is saved but not registered.
    if (account.regint > 0) {
        Api.ua_register(ua.uap)
    }
    return null
}

/**
 * Composable because TextFieldDefaults.colors reads the current theme.
 */
@Composable
fun loginFieldColors(): TextFieldColors =
    TextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        focusedContainerColor = Color(0xFF123B3A),
        unfocusedContainerColor = Color(0xFF123B3A),
        cursorColor = LoginTurquoise,
        focusedIndicatorColor = LoginTurquoise,
        focusedLabelColor = LoginTurquoise,
        unfocusedIndicatorColor = LoginTurquoiseDark,
        unfocusedLabelColor = LoginTurquoiseMuted,
    )

/**
 * Performs blocking HTTP I/O on whatever dispatcher calls it, so it must be started off the main
 * thread. It switches to Main only to show the result, and it clears loading on every path,
 * including network errors and the non-subscriber early return.
 */
internal suspend fun doCustomerLogin(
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
    // Stays 0 if the exception comes before a response code is read.
    var status = 0
    val result = try {
        val url = Utils.serverUrl("http://203.0.113.10/app/login")
        conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        // Connect and read each time out after 10 s, and either timeout ends in NetworkError.
        conn.connectTimeout = 10000
        conn.readTimeout = 10000
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        conn.setRequestProperty("Accept", "application/json")
        val body = json.encodeToString(LoginRequest.serializer(), LoginRequest(username, password))
        conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }

        // Reading the response code sends the request and waits for the reply.
        status = conn.responseCode
        // Non-2xx replies are read from errorStream, which may be null; in that case the text is
        // "" and parsing fails.
        val stream = if (status in 200..299) conn.inputStream else conn.errorStream
        val text = stream?.bufferedReader(Charsets.UTF_8)?.use { reader -> reader.readText() }
            ?: ""

        try {
            // A parse failure only logs a warning; parsed stays null and the request becomes a
            // generic Failure.
            parsed = json.decodeFromString(LoginResponse.serializer(), text)
        } catch (e: Exception) {
            Log.w("Baresip", "Unparseable accounts-server response (status $status): $e")
        }

        val response = parsed
        // Success needs exactly status 200, ok true and a sip block. A reply with ok false and a
        // non-empty error keeps its error and trialEndsAt. Anything else, for example a 500 with
        // an unreadable body, becomes Failure(0L, "").
        when {
            // The second Success field combines premium and proSubscriber, so either flag counts
            // as subscribed.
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
        LoginResult.NetworkError.INSTANCE
    } finally {
        conn?.disconnect()
    }

    // The outcome is presented on the main thread
    withContext(Dispatchers.Main) {
        loading.value = false
        if (result is LoginResult.Success) {
            // False only when neither premium nor proSubscriber was set. The inactive-account
            // message is then shown, and handleCustomerLogin is skipped.
            if (!result.proSubscriber) {
                alertTitle.value = titleError
                alertMessage.value = accountInactive
                showAlert.value = true
                return@withContext
            }
            // Set before handleCustomerLogin, so the recording flag and the cleared failure reason
            // are already in place when it runs.
            BaresipService.recording_enabled = result.cloudRecording
            BaresipService.sipFailureReason = null
        }
        // Receives every other outcome, both failures and network errors, together with the
        // resolved messages and the shared alert states.
        handleCustomerLogin(result, accountFailure, ctx, username, password, scope, authBad, noAccount,
            accountInactive, trialEnded, connectFailed, loading, alertTitle, titleError, alertMessage, showAlert)
    }
}
