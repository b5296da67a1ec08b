/*
 * Renders one of two Compose screens from a single class: a sign-in form when classId is 0 and a
 * customer-editing form for any other value, chosen in invoke. The class keeps no state of its
 * own. Every field value, flag and message lives in MutableState objects passed to the
 * constructor, which the composables read for display and write from their change and click
 * handlers. On the login path, a tap on the button hands the username, password and loading
 * states, plus the message strings, to CustomerLoginClick. On the editor path, the edited states
 * go to AdminCustomerEditButtons, and each path reads only its own subset of the nullable
 * constructor arguments, unwrapping them with !!.
 */
package com.telravia.baresip

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

/* Composable content for the login screen (classId 0) and for the admin
   customer editor (any other classId). */
internal class LoginOrCustomerEditorContent(
    private val classId: Int,
    private val errorTitle: String? = null,
    private val emptyFieldsMessage: String? = null,
    private val startingMessage: String? = null,
    private val scope: CoroutineScope? = null,
    private val accountFailure: String? = null,
    private val ctx: Context? = null,
    private val badCredentials: String? = null,
    private val noSipAttached: String? = null,
    private val accountDisabled: String? = null,
    private val trialExpired: String? = null,
    private val networkFailure: String? = null,
    private val whatsAppPrefillMessage: String? = null,
    private val showAdminDialog: MutableState<Boolean>? = null,
    private val currentUsername: MutableState<String>? = null,
    private val currentPassword: MutableState<String>? = null,
    private val loginInProgress: MutableState<Boolean>? = null,
    private val alertTitle: MutableState<String>? = null,
    private val alertMessage: MutableState<String>? = null,
    private val showAlert: MutableState<Boolean>? = null,
    private val adminCustomer: AdminCustomer? = null,
    private val trialDays: MutableState<String>? = null,
    private val message: MutableState<String>? = null,
    private val onDismissAdmin: (() -> Unit)? = null,
    private val saving: MutableState<Boolean>? = null,
    private val loadError: MutableState<String?>? = null,
    private val loading: MutableState<Boolean>? = null,
    private val initialized: MutableState<Boolean>? = null,
    private val customer: MutableState<AdminCustomer?>? = null,
    private val custPassword: MutableState<String>? = null,
    private val sipUser: MutableState<String>? = null,
    private val sipPass: MutableState<String>? = null,
    private val mobile: MutableState<String>? = null,
    private val systems: MutableState<List<AdminSystem>>? = null,
    private val selectedSystem: MutableState<String?>? = null,
    private val tier: MutableState<String>? = null,
    private val username: String? = null,
) {
    // Marked operator so that whoever holds an instance composes it by calling the instance like a
    // function; because it is @Composable, that call must itself happen inside a composition.
    @Composable
    operator fun invoke() {
        // Only 0 selects the login form; every other value, negative ones included, falls to the
        // editor branch, which then throws on its first !! if that branch's arguments were not
        // supplied.
        when (classId) {
            0 -> loginContent()
            else -> adminContent()
        }
    }

    @Composable
    private fun loginContent() {
            // The login branch requires these states and the context; building the class with
            // classId 0 without any of them throws NullPointerException on first composition. The
            // remaining arguments stay nullable until a click passes them to CustomerLoginClick.
            val username = currentUsername!!
            val password = currentPassword!!
            // From here on, username means currentUsername and loading means loginInProgress; both
            // locals shadow constructor fields of the same name, and this method never reads those
            // fields.
            val loading = loginInProgress!!
            val adminDialog = showAdminDialog!!
            // The same context goes to the login click and to openSupport, so one non-null ctx
            // serves both buttons.
            val context = ctx!!
            // The outer Box stacks its children in order: GoldStars fills it first and the Column
            // is drawn over it, so the stars stay behind the form and do not move with scrolling.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(0xFFFFFDF4),
                                    Color(0xFFF0FCFB),
                                    Color(0xFFE4F8F6),
                                ),
                            ),
                        ),
                contentAlignment = Alignment.TopStart,
            ) {
                GoldStars(Modifier.fillMaxSize())
                // imePadding sits before verticalScroll, so the keyboard shrinks the scroll
                // viewport instead of covering the lower fields, which can then be scrolled into
                // view; the 32 and 24 dp padding comes after the scroll and so belongs to the
                // scrolled content.
                Column(
                    Modifier
                        .fillMaxSize()
                        .imePadding()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 32.dp, vertical = 24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_launcher_foreground),
                        contentDescription = null,
                        modifier = Modifier.size(160.dp),
                    )
                    Text(
                        stringResource(R.string.login_title),
                        modifier =
                            Modifier.pointerInput(Unit) {
                                // Long-pressing the title is the only action on this screen that
                                // sets showAdminDialog to true; only onLongPress is supplied, so a
                                // short tap on the title does nothing.
                                detectTapGestures(onLongPress = { adminDialog.value = true })
                            },
                        style =
                            TextStyle(
                                brush = Brush.horizontalGradient(listOf(LoginGoldDeep, LoginGold, LoginGoldDeep)),
                                fontSize = 34.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        stringResource(R.string.login_subtitle),
                        color = LoginTurquoiseDark,
                        fontSize = 18.sp,
                    )
                    Spacer(Modifier.height(28.dp))
                    // Each keystroke writes straight into the caller's username state, and the
                    // field shows username.value again on the next recomposition, so that state is
                    // the single source of the text.
                    OutlinedTextField(
                        value = username.value,
                        onValueChange = { username.value = it },
                        label = { Text(stringResource(R.string.login_username)) },
                        singleLine = true,
                        textStyle = TextStyle(fontSize = 18.sp),
                        shape = RoundedCornerShape(14.dp),
                        colors = loginFieldColors(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(Modifier.height(16.dp))
                    // PasswordVisualTransformation only masks what is drawn; password.value keeps
                    // the plain text, and that is what the login click receives.
                    OutlinedTextField(
                        value = password.value,
                        onValueChange = { password.value = it },
                        label = { Text(stringResource(R.string.login_password)) },
                        singleLine = true,
                        textStyle = TextStyle(fontSize = 18.sp),
                        shape = RoundedCornerShape(14.dp),
                        colors = loginFieldColors(),
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(Modifier.height(28.dp))
                    // This is a clickable Box with a gradient rather than a Material button; clip
                    // comes before background and clickable, so both the fill and the press ripple
                    // follow the 14 dp corners.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(
                                Brush.horizontalGradient(
                                    listOf(Color(0xFFFF9A1F), Color(0xFFFFC24D), Color(0xFFFF9A1F)),
                                ),
                            )
                            .loginButtonShine()
                            .clickable(enabled = !loading.value) {
                                // The button is disabled while loading is true, so repeated taps
                                // cannot start a second login while one is in progress. The same
                                // loading state is handed to CustomerLoginClick.
                                CustomerLoginClick(
                                    emptyFieldsMessage!!, startingMessage!!, scope!!, loading, username, password, alertTitle!!,
                                    errorTitle!!, alertMessage!!, showAlert!!, accountFailure!!, context,
                                    badCredentials!!, noSipAttached!!, accountDisabled!!, trialExpired!!, networkFailure!!,
                                )()
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The spinner replaces the label while loading is true, and the Box keeps
                        // its fixed 52 dp height either way, so nothing below shifts when a login
                        // starts or ends.
                        if (loading.value) {
                            CircularProgressIndicator(
                                Modifier.size(26.dp),
                                color = Color(0xFF2A1600),
                                strokeWidth = 3.dp,
                            )
                        } else {
                            Text(
                                stringResource(R.string.login_button),
                                color = Color(0xFF2A1600),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                    Spacer(Modifier.height(24.dp))
                    // Both side lines have weight 1f, so they split the width left over after the
                    // padded label equally; each gradient is solid at the outer edge and fades to
                    // transparent next to the label.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            Modifier
                                .weight(1f)
                                .height(1.5.dp)
                                .background(Brush.horizontalGradient(listOf(LoginTurquoise, Color.Transparent))),
                        )
                        Text(
                            stringResource(R.string.login_support_divider),
                            color = LoginTurquoiseMuted,
                            fontSize = 12.sp,
                            modifier = Modifier.padding(horizontal = 10.dp),
                        )
                        Box(
                            Modifier
                                .weight(1f)
                                .height(1.5.dp)
                                .background(Brush.horizontalGradient(listOf(Color.Transparent, LoginTurquoise))),
                        )
                    }
                    Spacer(Modifier.height(14.dp))
                    // Unlike the login button, this one is never disabled, so support stays
                    // reachable during a login; whatsAppPrefillMessage may be null and is passed on as
                    // is.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(
                                Brush.horizontalGradient(
                                    listOf(
                                        Color(0xFF17C964),
                                        Color(0xFF25D366),
                                        Color(0xFF12B886),
                                    ),
                                ),
                            )
                            .loginButtonShine()
                            .clickable { openSupport(context, whatsAppPrefillMessage) },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The dark green text is drawn over the green gradient of the box and
                        // carries no handler of its own; taps anywhere in the 50 dp box reach
                        // openSupport.
                        Text(
                            stringResource(R.string.login_support_button),
                            color = Color(0xFF05301A),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    // This hint is plain text with no click handler; only the box above opens
                    // support.
                    Text(
                        stringResource(R.string.login_support_hint),
                        color = LoginTurquoiseMuted,
                        fontSize = 12.sp,
                    )
                }
            }
    }

    @Composable
    private fun adminContent() {
            // The editor requires all of these states plus a customer; a null in any of them
            // throws NullPointerException on first composition.
            val customer = adminCustomer!!
            val password = custPassword!!
            val user = sipUser!!
            val sipPassword = sipPass!!
            val mobileNumber = mobile!!
            val system = selectedSystem!!
            val customerTier = tier!!
            val days = trialDays!!
            val adminMessage = message!!
            // The fields below only update their hoisted states. The same state objects are later
            // passed to AdminCustomerEditButtons, where they are used together.
            AdminPasswordField(
                label = stringResource(R.string.admin_cust_field_password),
                value = password.value,
                onValueChange = { password.value = it },
                placeholder = stringResource(R.string.admin_cust_hint_no_change),
            )
            // Dividers group the form: the customer password on its own, then the SIP user and SIP
            // password, then mobile, system, tier and trial days, each separated.
            AdminDivider()
            AdminField(
                label = stringResource(R.string.admin_cust_field_sip_user),
                value = user.value,
                onValueChange = { user.value = it },
                placeholder = stringResource(R.string.admin_cust_hint_no_change),
            )
            AdminPasswordField(
                label = stringResource(R.string.admin_cust_field_sip_pass),
                value = sipPassword.value,
                onValueChange = { sipPassword.value = it },
                placeholder = stringResource(R.string.admin_cust_hint_no_change),
            )
            AdminDivider()
            // numeric = true is passed for the mobile and trial-days fields, yet both values are
            // still held as String states, so whoever reads them gets text and not a number.
            AdminField(
                label = stringResource(R.string.admin_cust_field_mobile),
                value = mobileNumber.value,
                onValueChange = { mobileNumber.value = it },
                placeholder = stringResource(R.string.admin_cust_hint_mobile_clear),
                numeric = true,
            )
            // systems!! is dereferenced here during composition, so a missing list throws before
            // the button row is reached; the picker shows whatever list the state holds at this
            // recomposition and writes the chosen id into selectedSystem.
            AdminDivider()
            // The loaded customer's system is the first choice.
            SystemPicker(
                systems = systems!!.value,
                selectedId = system.value,
                onSelect = { system.value = it },
            )
            AdminDivider()
            // The tier is held as a String state; TierPicker gets the current value and reports a
            // new one through onTierChange, which stores it for the button row.
            TierPicker(
                tier = customerTier.value,
                onTierChange = { customerTier.value = it },
            )
            // Trial days are edited as free text with their own placeholder, separate from the
            // password and SIP fields that share the no-change hint.
            AdminDivider()
            AdminField(
                label = stringResource(R.string.admin_cust_field_trial_days),
                value = days.value,
                onValueChange = { days.value = it },
                placeholder = stringResource(R.string.admin_cust_hint_trial_days),
                numeric = true,
            )
            // The message state is shown with isError fixed to true, and the same adminMessage
            // object goes to the button row, so any text placed there appears here in error
            // styling.
            AdminMessage(adminMessage.value, isError = true)
            // The remaining !! unwraps run only when the row's content composes, after all the
            // fields above. systems needs no !! because the earlier systems!! already proved it
            // non-null. scope, ctx and username are unwrapped here too, so the editor needs them
            // even though the fields above do not use them.
            AdminButtonRow {
                AdminCustomerEditButtons(
                    ctx!!, saving!!, adminMessage, password, user, sipPassword, mobileNumber, customerTier,
                    system, days, loadError!!, loading!!, initialized!!, systems, this@LoginOrCustomerEditorContent.customer!!,
                    username!!, onDismissAdmin!!, scope!!,
                )
            }
    }
}
