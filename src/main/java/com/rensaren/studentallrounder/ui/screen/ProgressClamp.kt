/*
 * Supplies the stored progress clamped into 0..1; 1.3 gives 1.
 */
package com.rensaren.studentallrounder.ui.screen

import kotlin.ranges.coerceIn

internal class ProgressClamp(
    private val progress: Float,
) : () -> Float {
    override fun invoke(): Float = progress.coerceIn(0f, 1f)
}
