/*
 * Keeps a developer mode behind a numeric PIN, storing the on/off flag, a random salt and a salted
 * SHA-256 hash of the PIN in one private SharedPreferences file. A PIN has to be saved with setPin
 * before enable will set the flag, and verifyPin checks a candidate against the stored hash. Every
 * method except hasPin and disable first requires a debug build, so in release builds isEnabled
 * returns false whatever the stored flag holds.
 */
package com.rensaren.studentallrounder

import android.content.Context
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

object DeveloperModeManager {

    private const val PREFS_NAME = "developer_mode_prefs"
    private const val KEY_ENABLED = "developer_mode_enabled"
    private const val KEY_PIN_SALT = "developer_pin_salt"
    private const val KEY_PIN_HASH = "developer_pin_hash"

    // Developer mode shudhu DEBUG builds-e kaj korbe.
    private fun isAllowed(): Boolean = BuildConfig.DEBUG

    fun isEnabled(context: Context): Boolean {
        return isAllowed() && context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_ENABLED, false)
    }

    fun hasPin(context: Context): Boolean {
        return !context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_PIN_HASH, null)
            .isNullOrBlank()
    }

    fun setPin(context: Context, pin: String): Boolean {
        // Only 4 to 8 digits are accepted. For example, "123" or "12a4" returns false and writes
        // nothing.
        if (!isAllowed() || !pin.matches(Regex("\\d{4,8}"))) return false

        // A fresh 16-byte salt is made on every call, so saving the same PIN twice stores
        // different hashes. The new salt and hash replace the old pair in one edit.
        val salt = ByteArray(16)
        SecureRandom().nextBytes(salt)
        val encodedSalt = Base64.encodeToString(salt, Base64.NO_WRAP)
        val hash = generateHash(pin, encodedSalt)

        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_PIN_SALT, encodedSalt)
            .putString(KEY_PIN_HASH, hash)
            .apply()
        return true
    }

    fun verifyPin(context: Context, pin: String): Boolean {
        if (!isAllowed()) return false

        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // If either value is missing, no PIN was saved, so every candidate fails.
        val salt = prefs.getString(KEY_PIN_SALT, null) ?: return false
        val savedHash = prefs.getString(KEY_PIN_HASH, null) ?: return false
        val candidateHash = generateHash(pin, salt)
        // isEqual compares every byte instead of stopping at the first difference.
        return MessageDigest.isEqual(
            savedHash.toByteArray(Charsets.UTF_8),
            candidateHash.toByteArray(Charsets.UTF_8)
        )
    }

    fun enable(context: Context) {
        if (isAllowed() && hasPin(context)) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_ENABLED, true)
                .apply()
        }
    }

    fun disable(context: Context) {
        // This is not gated by isAllowed, so the flag can be cleared in any build.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_ENABLED, false)
            .apply()
    }

    private fun generateHash(pin: String, salt: String): String {
        // The salt is hashed as its Base64 text, joined to the PIN with a colon.
        val payload = "$salt:$pin".toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256").digest(payload)
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }
}
