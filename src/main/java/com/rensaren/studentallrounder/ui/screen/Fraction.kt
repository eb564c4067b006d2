/*
 * Exact rational arithmetic on BigInteger parts. Each operator cross-multiplies into a new
 * Fraction, then normalizes it, so results have a positive denominator and lowest terms. The
 * constructor only rejects a zero denominator and never reduces, so directly built instances may
 * be unnormalized.
 */
package com.rensaren.studentallrounder.ui.screen

import java.math.BigInteger

data class Fraction(
    val numerator: BigInteger,
    val denominator: BigInteger
) {
    init {
        require(denominator != BigInteger.ZERO) { "Denominator cannot be zero" }
    }

    fun normalized(): Fraction {
        var n = numerator
        var d = denominator
        if (d < BigInteger.ZERO) {
            n = n.negate()
            d = d.negate()
        }
        // The gcd is never zero because d is nonzero; e.g. 2/-4 flips to -2/4, gcd 2, giving -1/2.
        val gcd = n.abs().gcd(d.abs())
        return Fraction(n / gcd, d / gcd)
    }

    operator fun plus(other: Fraction): Fraction {
        val num = (numerator * other.denominator + other.numerator * denominator)
        val den = denominator * other.denominator
        return Fraction(num, den).normalized()
    }

    operator fun minus(other: Fraction): Fraction {
        val num = (numerator * other.denominator - other.numerator * denominator)
        val den = denominator * other.denominator
        return Fraction(num, den).normalized()
    }

    operator fun times(other: Fraction): Fraction {
        val num = numerator * other.numerator
        val den = denominator * other.denominator
        return Fraction(num, den).normalized()
    }

    operator fun div(other: Fraction): Fraction {
        // Checked first because the divisor's numerator becomes the new denominator.
        require(other.numerator != BigInteger.ZERO) { "Cannot divide by zero" }
        val num = numerator * other.denominator
        val den = denominator * other.numerator
        return Fraction(num, den).normalized()
    }

    override fun toString(): String {
        // Normalizes first, so 4/2 prints as 2 and 2/-4 as -1/2.
        val f = normalized()
        return if (f.denominator == BigInteger.ONE) f.numerator.toString() else "${f.numerator}/${f.denominator}"
    }
}
