/*
 * Renders one text-bearing piece of admin UI from a single stored string, with classId choosing
 * the piece. invoke either forwards text to a helper such as Premium.AdminSectionTitle,
 * AdminNotice or Premium.TickLine with Updater.updateChangedFlags(1), or draws it directly through
 * TextKt.Text_Nvy7gAk with a style picked for that case. The direct-draw cases ask
 * composer.shouldExecute first and call skipToGroupEnd when it declines. Case 21 uses text only as
 * a key that selects a string resource.
 */
package com.telravia.baresip

import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.BundleKt

class AdminUiLambda12 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the case in invoke. Values 0 to 25 have explicit cases, and every other value,
     * negatives included, falls to the Brand-colored 26 sp heading.
     */
    val classId: Int
    /**
     * Shown as is in every case except 21, where it only chooses between two string resources.
     */
    val text: String

    constructor(text: String, classId: Int) {
        this.classId = classId
        this.text = text
    }

    constructor(changed: Int, classId: Int, text: String) {
        this.classId = classId
        this.text = text
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = composerArg as GapComposer
                changedArg as Int
                // Helper cases skip the shouldExecute check and pass the constant 1 through
                // Updater.updateChangedFlags, not changedArg.
                Premium.AdminSectionTitle(
                    text,
                    composer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }

            // Fourteen ids share this plain case, which draws text with no color, size or weight
            // passed.
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Draws only when shouldExecute allows. With changed 2 the second argument is
                // false, while 0, 1 or 3 make it true; bit 0 is passed separately.
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        0, 0, 262142,
                    )
                } else {
                    // When nothing is emitted, skipping to the group end keeps the composer
                    // positioned past this group.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Same plain text as above but with FontWeight.Bold; case 23 is identical.
            14 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        1572864, 0, 262078,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            16 -> {
                val composer = composerArg as GapComposer
                changedArg as Int
                // Cases 16 to 19 each hand text to a different helper. Cases 17 and 19 call
                // same-named InlineEmptyText functions, one top-level and one on Premium.
                AdminNotice(
                    text,
                    composer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }

            17 -> {
                val composer = composerArg as GapComposer
                changedArg as Int
                InlineEmptyText(
                    text,
                    composer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }

            18 -> {
                val composer = composerArg as GapComposer
                changedArg as Int
                InlineEmptyTextVariant(
                    text,
                    composer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }

            19 -> {
                val composer = composerArg as GapComposer
                changedArg as Int
                Premium.InlineEmptyText(
                    text,
                    composer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }

            20 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Draws a bold heading at 18 sp from BundleKt.getSp(18), with no color passed.
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, BundleKt.getSp(18), FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262062,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            21 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Only the exact value "invite" selects R.string.blocked_calls; any other
                    // value, such as "Invite", selects R.string.blocked_messages.
                    val group = if (text == "invite") {
                        AdminApiOutlines.getStringResourceInGroup(
                            composer,
                            367489458,
                            R.string.blocked_calls,
                            composer,
                            false
                        )
                    } else {
                        AdminApiOutlines.getStringResourceInGroup(
                            composer,
                            367492021,
                            R.string.blocked_messages,
                            composer,
                            false
                        )
                    }
                    // The resolved resource string is drawn in bold here, not text.
                    TextKt.Text_Nvy7gAk(
                        group, null, 0L, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        1572864, 0, 262078,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            22 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Draws a 14 sp line in ColorsKt.TextMuted; unlike the other Text cases, this
                    // one passes 1 in one of the Int style slots.
                    TextKt.Text_Nvy7gAk(
                        text, null, ColorsKt.TextMuted, BundleKt.getSp(14), null, 0L, null, 0L, 0, false, 1, 0,
                        null, composer, 24576, 24576, 245738,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            23 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        1572864, 0, 262078,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            24 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Uses ColorsKt.TextOnDarkMuted at 15 sp with normal weight.
                    TextKt.Text_Nvy7gAk(
                        text, null, ColorsKt.TextOnDarkMuted, BundleKt.getSp(15), null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 24576, 0, 262122,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            25 -> {
                val composer = composerArg as GapComposer
                changedArg as Int
                // Delegates to Premium.TickLine the same way case 0 delegates to
                // AdminSectionTitle.
                Premium.TickLine(
                    text,
                    composer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }

            else -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // The catch-all draws bold text at 26 sp in ColorsKt.Brand, the largest size
                    // in this class.
                    TextKt.Text_Nvy7gAk(
                        text, null, ColorsKt.Brand, BundleKt.getSp(26), FontWeight.Bold, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 1597440, 0, 262058,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
