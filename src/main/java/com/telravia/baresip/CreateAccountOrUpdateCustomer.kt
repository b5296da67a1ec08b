/*
 * Packs the captured values of two different no-argument callbacks into one class. The first
 * constructor sets classId 0 and stores error texts, a Context and Compose states; the second sets
 * classId 1 and stores the values for a customer update. invoke switches on classId and casts the
 * six Any? slots back to what the matching constructor stored, so what a slot holds depends on
 * which constructor ran. The validation path returns Unit and reports only through state writes
 * that open a dialog; the other path returns whatever AdminApi.updateCustomer returns.
 */
package com.telravia.baresip

import android.content.Context

import androidx.compose.runtime.MutableState

import java.util.regex.Pattern

// Either creates the SIP account from the entered credentials or runs the customer update call
class CreateAccountOrUpdateCustomer : Function0<Any?> {

    /**
     * Only the constructors set this, to 0 or 1; invoke treats anything other than 0 as the update
     * path.
     */
    private val classId: Int
    private val firstText: String
    private val secondText: String
    private val firstCapture: Any?
    private val secondCapture: Any?
    private val thirdCapture: Any?
    private val fourthCapture: Any?
    private val thirdText: String
    private val fifthCapture: Any?
    private val sixthCapture: Any?

    constructor(
        userErrorText: String, passwordErrorText: String, context: Context,
        usernameState: MutableState<String?>, passwordState: MutableState<String?>,
        titleState: MutableState<String?>, errorTitle: String,
        errMsg: MutableState<String?>, showDlgCust: MutableState<Boolean>
    ) {
        // In the validation path, firstText is the username error, secondText the password error
        // and thirdText the dialog title.
        classId = 0; firstText = userErrorText; secondText = passwordErrorText; firstCapture = context
        secondCapture = usernameState; thirdCapture = passwordState; fourthCapture = titleState; thirdText = errorTitle
        fifthCapture = errMsg; sixthCapture = showDlgCust
    }

    constructor(
        idToken: String, username: String, password: String, sipUser: String,
        sipPass: String, mobile: String, tier: String, trialDays: Int?, systemId: String
    ) {
        // The password goes into thirdText rather than secondText, so invoke passes firstText,
        // secondText, thirdText as token, username, password.
        classId = 1; firstText = idToken; secondText = username; firstCapture = sipUser; secondCapture = sipPass
        thirdCapture = mobile; fourthCapture = tier; thirdText = password; fifthCapture = trialDays; sixthCapture = systemId
    }

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val context = firstCapture as Context
                val usernameState: MutableState<String?> = secondCapture as MutableState<String?>
                val passwordState: MutableState<String?> = thirdCapture as MutableState<String?>
                val titleState: MutableState<String?> = fourthCapture as MutableState<String?>
                val errMsg: MutableState<String?> = fifthCapture as MutableState<String?>
                val showDlgCust: MutableState<Boolean> =
                    sixthCapture as MutableState<Boolean>
                // The cast to String throws if the state holds null, so both input states must
                // hold a value before this runs.
                val username: String =
                    (usernameState.value as String).trim()
                val password: String =
                    (passwordState.value as String).trim()
                if (username.isEmpty()) {
                    titleState.value = thirdText
                    errMsg.value = firstText
                    showDlgCust.value = true
                } else if (!Utils.checkUriUser(username)) {
                    titleState.value = thirdText
                    errMsg.value = firstText
                    showDlgCust.value = true
                } else if (password.isNotEmpty() && password.length <= 64 &&
                    Pattern.compile("^[ -~]*$").matcher(password).matches() &&
                    !password.contains('"')
                ) {
                    // Reached only for a non-empty password of at most 64 printable ASCII
                    // characters (space through tilde) with no double quote; for example, a
                    // 65-character password or one containing a quote falls to the password error
                    // instead.
                    val sipAccountResult = createSipAccount(
                        600,
                        username,
                        password,
                        "sip.yemot.co.il",
                        null
                    )
                    // A non-null result is used as a string resource id for the message; null
                    // leaves the dialog unchanged.
                    if (sipAccountResult != null) {
                        val message = context.getString(sipAccountResult)
                        titleState.value = thirdText
                        errMsg.value = message
                        showDlgCust.value = true
                    }
                } else {
                    titleState.value = thirdText
                    errMsg.value = secondText
                    showDlgCust.value = true
                }
                Unit
            }

            else -> {
                // trialDays is cast to Int?, so a null trial length is passed through unchanged.
                AdminApi.updateCustomer(
                    firstText, secondText, thirdText, firstCapture as String,
                    secondCapture as String, thirdCapture as String, fourthCapture as String,
                    fifthCapture as Int?, sixthCapture as String
                )
            }
        }
    }
}
