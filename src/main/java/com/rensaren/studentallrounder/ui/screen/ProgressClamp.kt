/*
 * Supplies the stored progress clamped into 0..1; 1.3 gives 1.
 */
package com.rensaren.studentallrounder.ui.screen

internal class ProgressClamp(
    private val progress: Float,
) : () -> Float {
    override fun invoke(): Float = progress.coerceIn(0f, 1f)
}
