/*
 * Combines a no-argument callback and a selector integer into one (Composer, Int) lambda. That
 * lambda renders one of eighteen numbered UI pieces, or a trial-ended screen for any other
 * selector. The pieces are icon buttons, top app bars, a text button, a navigation row, and full
 * screens for the about, admin login, admin server, Premium.NewRule, login, customer login and
 * splash flows. Every branch uses the same callback, either as a click handler or passed on to a
 * screen composable. The selector is fixed at construction, so each invoke replays the same branch
 * with the composer it receives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.telravia.baresip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource

/**
 * The opt-in covers the Material 3 TopAppBar and TopAppBarDefaults calls used by the bar branches.
 */
@OptIn(ExperimentalMaterial3Api::class)
class AdminUiLambda18(
    val function: () -> Unit,
    val function2: Int
): Function2<Composer, Int, Unit> {

    /**
     * Takes the selector second and the callback third and discards the leading Int, so instances
     * that differ only in that first value render identically.
     */
    constructor(unusedId: Int, function2: Int, function: () -> Unit) : this(function, function2)

    // The composable body selected by function2; invoke() runs it with the caller's composer
    private val content: @Composable () -> Unit = {
        when (function2) {
            // Selector 0, like 3, 4, 7, 12 and 16, shows only a clickable icon whose content comes
            // from AboutScreenKt and whose click runs the callback.
            0 -> {
                IconButton(
                    onClick = function,
                    content = AboutScreenKt.aboutIcon,
                )
            }
            // Selectors 1, 6 and 15 build the same column-and-bar layout and differ only in title,
            // navigation icon and colours. Selector 1 uses the theme's background, primary and
            // onPrimary, while 6 and 15 use white with ColorsKt.Ink or
            // SettingsScreenKt.SettingsTitleColor in front.
            1 -> {
                Column (
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colorScheme.background,
                            shape = RectangleShape
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    // The spacer takes the status bar height so the bar starts below it, and the
                    // bar's own insets are zero so that height is not added a second time.
                    Spacer(modifier = Modifier.statusBarsPadding())
                    TopAppBar(
                        title = AboutScreenKt.aboutTitle,
                        navigationIcon = {
                            IconButton(
                                onClick = function,
                                content = AboutScreenKt.aboutNavIcon,
                            )
                        },
                        windowInsets = WindowInsets(0, 0, 0, 0),
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                            titleContentColor = MaterialTheme.colorScheme.onPrimary,
                        )
                    )
                }
            }
            2 -> {
                // Screen branches (2, 5, 9, 10, 13, 14, 17 and the fallback) draw nothing here
                // themselves; they hand the callback and the current composer to another
                // composable.
                AboutScreenKt.AboutScreen(function, currentComposer, updateChangedFlags(1))
            }
            3 -> {
                IconButton(
                    onClick = function,
                    content = AboutScreenKt.aboutNavIcon,
                )
            }
            4 -> {
                IconButton(
                    onClick = function,
                    content = AboutScreenKt.adminLoginIcon,
                )
            }
            5 -> {
                AboutScreenKt.AdminLoginScreen(function, currentComposer, updateChangedFlags(7))
            }
            6 -> {
                Column (
                    modifier = Modifier
                        .background(
                            color = Color.White,
                            shape = RectangleShape
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    // Same status bar spacer and zero bar insets as selector 1, so the white bar
                    // sits just under the status bar.
                    Spacer(modifier = Modifier.statusBarsPadding())
                    TopAppBar(
                        title = AboutScreenKt.adminTitle,
                        navigationIcon = {
                            IconButton(
                                onClick = function,
                                content = AboutScreenKt.adminNavIcon,
                            )
                        },
                        windowInsets = WindowInsets(0, 0, 0, 0),
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Color.White,
                            navigationIconContentColor = ColorsKt.Ink,
                            titleContentColor = ColorsKt.Ink,
                            actionIconContentColor = ColorsKt.Ink,
                        )
                    )
                }
            }
            7 -> {
                IconButton(
                    onClick = function,
                    content = AboutScreenKt.adminNavIcon,
                )
            }
            8 -> {
                // A navigation row labelled with the admin server title and subtitle string
                // resources, with the callback as its action and a changed value of 0.
                AboutScreenKt.`AdminContent$NavRow`(
                    stringResource(R.string.admin_server_title),
                    stringResource(R.string.admin_server_subtitle),
                    function,
                    currentComposer,
                    0,
                )
            }
            9 -> {
                AboutScreenKt.AdminServerScreen(function, currentComposer, updateChangedFlags(7))
            }
            10 -> {
                Premium.NewRule(function, currentComposer, updateChangedFlags(7))
            }
            11 -> {
                // Keyed on the callback, so the same wrapper lambda survives recompositions and a
                // new one is built only when a different callback is passed in.
                val clear = remember(function) {
                    { function() }
                }
                TextButton(
                    onClick = clear,
                    content = AboutScreenKt.textButtonLabel,
                )
            }
            12 -> {
                IconButton(
                    onClick = function,
                    content = AboutScreenKt.loginIcon,
                )
            }
            13 -> {
                LoginScreenKt.LoginScreen(function, currentComposer, updateChangedFlags(1))
            }
            14 -> {
                LoginScreenKt.CustomerLoginScreen(function, currentComposer, updateChangedFlags(7))
            }
            15 -> {
                Column (
                    modifier = Modifier
                        .background(
                            color = Color.White,
                            shape = RectangleShape
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    Spacer(modifier = Modifier.statusBarsPadding())
                    TopAppBar(
                        title = AboutScreenKt.settingsTitle,
                        navigationIcon = {
                            IconButton(
                                onClick = function,
                                content = AboutScreenKt.settingsNavIcon,
                            )
                        },
                        windowInsets = WindowInsets(0, 0, 0, 0),
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Color.White,
                            navigationIconContentColor = SettingsScreenKt.SettingsTitleColor,
                            titleContentColor = SettingsScreenKt.SettingsTitleColor,
                            actionIconContentColor = SettingsScreenKt.SettingsTitleColor,
                        )
                    )
                }
            }
            16 -> {
                IconButton(
                    onClick = function,
                    content = AboutScreenKt.settingsNavIcon,
                )
            }
            17 -> {
                SplashScreenKt.SplashScreen(function, currentComposer, updateChangedFlags(7))
            }
            else -> {
                // Any selector outside 0 to 17, such as 18 or -1, falls through to this
                // trial-ended screen.
                Premium.TrialEndedScreen(function, currentComposer, updateChangedFlags(1))
            }
        }
    }

    /**
     * At runtime a composable lambda accepts the composer and changed flags as trailing arguments,
     * so the cast lets invoke forward the ones it receives unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
