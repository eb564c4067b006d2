package com.rensaren.studentallrounder

/**
 * Lists the kinds of premium popup that the app can show.
 */
enum class PremiumPopupType {
    WELCOME,
    INSTAGRAM,
    ANNOUNCEMENT,
    CUSTOM,
    FEATURES,
    RATE
}
