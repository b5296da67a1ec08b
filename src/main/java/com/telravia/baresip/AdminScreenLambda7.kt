/*
 * ScreenLambda is a composable function object whose invoke draws one of four admin-screen
 * sections, picked by an integer id fixed when it is built. Id 0 shows detail rows for the first
 * user agent's account, its registration status and the app version. Id 1 shows a Pro switch that
 * writes "subscription_tier" to the default SharedPreferences and mirrors it in remembered Compose
 * state. Id 2 hands off to Premium.StepWhatToExpect, and any other id shows the support phone
 * number, which a long press copies. The only data it reads from outside is BaresipService's uas
 * and uasStatus values and the default preferences.
 */
package com.telravia.baresip

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.preference.PreferenceManager

class ScreenLambda : @Composable () -> Unit {

    /**
     * Fixed for the instance's lifetime: 0 gives account details, 1 the Pro switch, 2 the
     * what-to-expect step, and any other value the support phone.
     */
    private val classId: Int
    private val context: Context

    // This overload always builds the what-to-expect step; the given id is ignored.
    constructor(context: Context, classId: Int) {
        this.classId = 2
        this.context = context
    }

    /**
     * The Byte is never read; it only gives this overload a signature distinct from the
     * two-argument one, so ScreenLambda(ctx, 3, 0) shows the support phone while ScreenLambda(ctx,
     * 3) shows the step.
     */
    constructor(context: Context, classId: Int, marker: Byte) {
        this.classId = classId
        this.context = context
    }

    @Composable
    override fun invoke() {
        when (classId) {
            0 -> {
                // Account, status, domain, version and push token rows
                val agent = BaresipService.uas.value.firstOrNull()
                val aor = agent?.account?.aor ?: stringResource(id = R.string.admin_value_no_account)

                // uasStatus maps an AOR to a status-dot drawable id, and the text comes from
                // matching that id: circle_yellow_blind reads as connecting, while a missing key
                // or any unmatched drawable reads as disconnected.
                val regState = if (agent != null) BaresipService.uasStatus.value[agent.account.aor] else null
                val statusText = when (regState) {
                    R.drawable.circle_green, R.drawable.circle_green_blind -> stringResource(id = R.string.settings_status_connected)
                    R.drawable.circle_yellow, R.drawable.circle_yellow_blind -> stringResource(id = R.string.settings_status_connecting)
                    else -> stringResource(id = R.string.settings_status_disconnected)
                }

                // Version row — pulled from PackageInfo at compose time.
                val versionName = remember {
                    // remember runs the package lookup once while this call stays in the
                    // composition rather than on every recomposition; any exception leaves an
                    // empty string.
                    try {
                        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
                    } catch (e: Exception) { "" }
                }
                // With versionName "1.4" and code 27 the version row reads "1.4 (27)"; if both
                // lookups fail it reads " ()".
                val versionCode = remember {
                    try {
                        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()
                    } catch (e: Exception) { "" }
                }

                // Dividers go only between consecutive rows, so no line follows the last one.
                AdminContentDetailRow(
                    label = stringResource(id = R.string.admin_detail_account),
                    value = aor
                )
                AdminContentRowDivider()
                AdminContentDetailRow(
                    label = stringResource(id = R.string.admin_detail_status),
                    value = statusText
                )
                AdminContentRowDivider()
                AdminContentDetailRow(
                    label = stringResource(id = R.string.admin_detail_domain),
                    value = "sip.voice-provider.example"
                )
                AdminContentRowDivider()
                AdminContentDetailRow(
                    label = stringResource(id = R.string.admin_detail_version),
                    value = "$versionName ($versionCode)"
                )
                AdminContentRowDivider()
                AdminContentDetailRow(
                    label = stringResource(id = R.string.admin_detail_push_token),
                    value = stringResource(id = R.string.admin_value_unknown)
                )
            }
            1 -> {
                // Pro row. The Switch toggles the stored subscription tier.
                val tierState = remember {
                    // Reads the whole preference snapshot; only the subscription tier is used here.
                    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                    prefs.getInt("com.telravia.baresip.DISPLAY_THEME", -1)
                    prefs.getString("ringtone_uri", "")
                    prefs.getString("app_username", "")
                    prefs.getString("fcm_token", "")
                    prefs.getLong("server_calls_seen_at", 0L)
                    prefs.getLong("update_last_check_ms", 0L)
                    prefs.getInt("update_dismissed_version_code", 0)
                    prefs.getBoolean("onboarding_done", false)
                    prefs.getString("forward_number", "")
                    prefs.getString("live_config_json", "")
                    prefs.getInt("last_main_tab", 0)
                    prefs.getBoolean("pro_subscriber", false)
                    // A stored null becomes an empty string here, and the ifEmpty below turns an
                    // empty or absent tier into "none".
                    val rawTier = prefs.getString("subscription_tier", "") ?: ""
                    prefs.getBoolean("trial_allowed", true)
                    prefs.getString("trial_reason", "")
                    prefs.getLong("trial_ends_at", 0L)
                    prefs.getInt("trial_days_left", 0)
                    prefs.getBoolean("call_recording", false)
                    prefs.getBoolean("recording_to_server", false)
                    prefs.getBoolean("server_recording_allowed", false)
                    prefs.getBoolean("quiet_hours_enabled", false)
                    prefs.getInt("quiet_hours_start", 1380)
                    prefs.getInt("quiet_hours_end", 420)
                    prefs.getString("quiet_hours_allow", "")
                    prefs.getInt("auto_answer_seconds", 0)
                    prefs.getBoolean("redirect_dialer_calls", false)
                    prefs.getBoolean("start_on_boot", false)
                    prefs.getBoolean("show_device_call_history", true)
                    prefs.getBoolean("call_log_permission_requested", false)
                    // The state is seeded from preferences once and is not re-read while this call
                    // stays composed, so the Switch handler must update both the stored value and
                    // this state.
                    mutableStateOf(rawTier.ifEmpty { "none" })
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 13.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text column all leftover width, which pushes the Switch
                    // to the row's end.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(id = R.string.admin_pro_title),
                            fontSize = 15.sp,
                            color = Ink,
                        )
                        // Any tier not listed, for example a value written by other code, falls to
                        // admin_tier_none.
                        val tierRes = when (tierState.value) {
                            "premium" -> R.string.tier_premium_name
                            "basic" -> R.string.tier_basic_name
                            "trial" -> R.string.admin_tier_trial
                            else -> R.string.admin_tier_none
                        }
                        Text(
                            text = stringResource(id = tierRes),
                            fontSize = 12.sp,
                            color = TextMuted,
                        )
                    }
                    // The Switch is checked only for "premium", so "basic" and "trial" show it off
                    // and turning it on overwrites them. Turning it off stores "" but sets the
                    // state to "none", and both read back as "none" on the next seed. apply()
                    // writes in the background while the state changes at once, so the label
                    // updates without waiting for the write.
                    Switch(
                        checked = tierState.value == "premium",
                        onCheckedChange = { newValue ->
                            val tier = if (newValue) "premium" else ""
                            PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putString("subscription_tier", tier).apply()
                            tierState.value = if (newValue) "premium" else "none"
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color.White,
                            checkedTrackColor = Brand,
                        ),
                    )
                }
            }
            2 -> {
                // The step's content and behaviour are defined in Premium; only the context is
                // passed.
                Premium.StepWhatToExpect(context)
            }
            else -> {
                // Support phone number.
                val phone = LiveConfig.supportPhone()
                // combinedClickable needs an onClick, which is empty here, so a tap does nothing.
                // A long press puts the number on the clipboard as plain text labelled "phone". If
                // no clipboard service is returned, the safe call skips the copy.
                Text(
                    text = phone,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = Brand,
                    modifier = Modifier.combinedClickable(
                        onLongClick = {
                            val clipboard = context.getSystemService(ClipboardManager::class.java)
                            clipboard?.setPrimaryClip(ClipData.newPlainText("phone", phone))
                        },
                        onClick = {},
                    ),
                )
            }
        }
    }
}
