/*
 * Renders the update prompt for one UpdateUiState. It shows a header with the title and version,
 * then a body that depends on the state, then a row of buttons. The buttons' clicks go to
 * UpdateDialogAction ids or to DismissOrSettingAction branch 0. An instance can stand in for a
 * composable lambda, because invoke forwards its two arguments to the lambda that variant picked
 * at construction. DialogSurface only wraps the same DialogContent in a rounded, height-capped
 * Surface. When isMandatory is true, the title and notice use the mandatory strings, and every
 * Later or Cancel button is left out.
 */
package com.telravia.baresip

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * Function2 holding both the dialog body and its surface. variant 0 renders only DialogContent;
 * any other value renders DialogSurface, which wraps the same body.
 */
class UpdateDialog(
    private val state: UpdateUiState,
    private val info: UpdateInfo,
    private val isMandatory: Boolean,
    private val context: Context,
    private val variant: Int,
) : Function2<Any?, Any?, Unit> {

    // Composable lambdas compile to a Function2(Composer, Int); invoke forwards to the one picked by variant.
    private val content: @Composable () -> Unit = when (variant) {
        // variant is fixed at construction, so one instance always renders either the bare body or
        // the wrapped one and never switches.
        0 -> {
            { DialogContent() }
        }

        else -> {
            { DialogSurface() }
        }
    }

    /**
     * Both arguments are passed through unchanged. The lambda's result is dropped because invoke
     * returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?) {
        (content as (Any?, Any?) -> Any?).invoke(composer, changed)
    }

    /**
     * Lays out the header, the state body and the buttons from top to bottom. The outer
     * verticalScroll lets everything scroll when DialogSurface caps the height.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun DialogContent() {
        Column(
            modifier = Modifier
                .padding(24.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
        ) {
            // ---- Header ----
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 48 dp circular badge holds the download icon. Its contentDescription is
                // null, so accessibility services treat the icon as decorative.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primaryContainer),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Download,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                }
                Spacer(modifier = Modifier.width(16.dp))
                Column {
                    // The title string switches on isMandatory, while the version line below
                    // always shows info.versionName.
                    Text(
                        text = stringResource(
                            if (isMandatory) R.string.update_dialog_title_mandatory else R.string.update_dialog_title,
                        ),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = stringResource(R.string.update_version_label, info.versionName),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 14.sp,
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))

            // ---- State-specific body ----
            when (state) {
                is UpdateUiState.Available -> {
                    // The size is shown only for a positive byte count. It is converted with
                    // 1024-based units and formatted to one decimal in the US locale, so the
                    // separator is always a dot. For example, 15728640 bytes becomes 15.0.
                    if (info.sizeBytes > 0) {
                        val sizeMb = info.sizeBytes / (1024.0 * 1024.0)
                        Text(
                            text = stringResource(
                                R.string.update_size_label,
                                stringResource(R.string.update_size_mb, "%.1f".format(Locale.US, sizeMb)),
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 14.sp,
                        )
                    }
                    // Blank notes, including whitespace only, hide the whole section together with
                    // its title and spacing.
                    if (info.releaseNotes.isNotBlank()) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.update_notes_title),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        // The notes box is capped at 180 dp and has its own scroll state, so long
                        // notes scroll inside it while the outer Column scrolls separately.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = 180.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(MaterialTheme.colorScheme.surfaceContainerLow)
                                .padding(12.dp)
                                .verticalScroll(rememberScrollState()),
                        ) {
                            Text(
                                text = info.releaseNotes,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 14.sp,
                            )
                        }
                    }
                    // The red notice appears only for mandatory updates, and only in the Available
                    // state.
                    if (isMandatory) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.update_mandatory_notice),
                            color = MaterialTheme.colorScheme.error,
                            fontSize = 13.sp,
                        )
                    }
                }

                is UpdateUiState.Downloading -> {
                    Text(
                        text = stringResource(R.string.update_downloading),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 15.sp,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // A negative percent selects the indeterminate bar. Otherwise the value is
                    // divided by 100, so 42 gives a progress of 0.42.
                    val pct = state.percent
                    if (pct >= 0) {
                        // The progress lambda is keyed on state, so it is rebuilt whenever a new
                        // state object compares unequal to the previous one.
                        val progress = remember(state) { { pct / 100f } }
                        LinearProgressIndicator(
                            progress = progress,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(8.dp)
                                .clip(RoundedCornerShape(4.dp)),
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(R.string.update_progress_percent, pct),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 13.sp,
                        )
                    } else {
                        LinearProgressIndicator(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(8.dp)
                                .clip(RoundedCornerShape(4.dp)),
                        )
                    }
                }

                is UpdateUiState.DownloadFailed -> {
                    // The failure message is shown verbatim in the error colour. The buttons below
                    // offer Later and Retry.
                    Text(
                        text = state.message,
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 14.sp,
                    )
                }

                is UpdateUiState.NeedsInstallPermission -> {
                    Text(
                        text = stringResource(R.string.update_error_unknown_sources),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                    )
                }

                // Hidden adds no body, so only the header and spacers are drawn.
                UpdateUiState.Hidden -> Unit
            }
            Spacer(modifier = Modifier.height(24.dp))

            // ---- Action buttons ----
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // The buttons follow the same state as the body. Each Later or Cancel button is
                // wrapped in a !isMandatory check, so a mandatory update can only be acted on, not
                // put off.
                when (state) {
                    is UpdateUiState.Available -> {
                        if (!isMandatory) {
                            // Remembering the click object by context and info keeps the same
                            // instance across recompositions. Id 0 dismisses the update.
                            TextButton(
                                onClick = remember(context, info) { UpdateDialogAction(context, info, 0) },
                            ) {
                                Text(text = stringResource(R.string.later))
                            }
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                        // Id 1 starts the download through AppUpdater.startDownload.
                        Button(
                            onClick = remember(context, info) { UpdateDialogAction(context, info, 1) },
                        ) {
                            Text(text = stringResource(R.string.update_download_install_action))
                        }
                    }

                    is UpdateUiState.Downloading -> {
                        if (!isMandatory) {
                            // Cancel uses DismissOrSettingAction branch 0 with isMandatory as its
                            // flag. That flag is false here, so the click cancels the download job
                            // and hides the dialog. The remember is keyed only on state.
                            TextButton(
                                onClick = remember(state) { DismissOrSettingAction(isMandatory, state, context, info, 0) },
                            ) {
                                Text(text = stringResource(R.string.cancel))
                            }
                        }
                    }

                    is UpdateUiState.DownloadFailed -> {
                        if (!isMandatory) {
                            // Later in the failed state uses id 2, which dismisses just as id 0
                            // does.
                            TextButton(
                                onClick = remember(context, info) { UpdateDialogAction(context, info, 2) },
                            ) {
                                Text(text = stringResource(R.string.later))
                            }
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                        // Retry uses id 3, which calls startDownload again with the same info.
                        Button(
                            onClick = remember(context, info) { UpdateDialogAction(context, info, 3) },
                        ) {
                            Text(text = stringResource(R.string.retry))
                        }
                    }

                    is UpdateUiState.NeedsInstallPermission -> {
                        if (!isMandatory) {
                            // Id 4 has no case of its own in UpdateDialogAction and falls to the
                            // else branch, which dismisses.
                            TextButton(
                                onClick = remember(context, info) { UpdateDialogAction(context, info, 4) },
                            ) {
                                Text(text = stringResource(R.string.cancel))
                            }
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                        // This opens the system screen that grants this package permission to
                        // install unknown apps, addressed by a package: URI built from
                        // context.packageName.
                        Button(
                            onClick = remember(context) {
                                { context.startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))) }
                            },
                        ) {
                            Text(text = stringResource(R.string.open_settings))
                        }
                    }

                    UpdateUiState.Hidden -> Unit
                }
            }
        }
    }

    @Composable
    private fun DialogSurface() {
        // Cap the dialog at 85 % of the screen height so it never
        // fills the whole screen; Column scrolls internally if the
        // content is taller than the available space.
        val maxDialogHeight = LocalConfiguration.current.screenHeightDp * 0.85f
        // maxDialogHeight is in dp. For example, an 800 dp tall screen caps the surface at 680 dp.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxDialogHeight.dp),
            shape = RoundedCornerShape(24.dp),
            color = MaterialTheme.colorScheme.surfaceContainerHigh,
            tonalElevation = 6.dp,
            shadowElevation = 12.dp,
        ) {
            DialogContent()
        }
    }
}
