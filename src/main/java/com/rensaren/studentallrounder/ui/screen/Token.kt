/*
 * Models calculator tokens: numbers carry a Fraction value, operators a single Char symbol.
 */
package com.rensaren.studentallrounder.ui.screen

// 계산기 토큰 정의
sealed class Token {
    data class Number(val value: Fraction) : Token()
    data class Operator(val symbol: Char) : Token()
    data object LeftParenthesis : Token()
    data object RightParenthesis : Token()
}
