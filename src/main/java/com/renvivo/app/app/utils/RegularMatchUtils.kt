/*
 * Checks a password against patterns that each require 8 to 32 characters and one kind of
 * character: any letter, uppercase, lowercase, digit, or a symbol from the listed set. Every check
 * compiles its pattern on each call and uses matches, so the whole string must fit. For example,
 * "abc12345" passes the letter, lowercase and digit checks but fails the uppercase one.
 */
package com.renvivo.app.app.utils

object RegularMatchUtils {
    /**
     * The lookahead only tests that the character is present, while .{8,32} enforces the length
     * and, because "." does not match a newline, rejects passwords that contain one.
     */
    private const val pwdLetterPattern = "^(?=.*[a-zA-Z].*).{8,32}\$"
    private const val pwdUppercaseLetterPattern = "^(?=.*[A-Z].*).{8,32}\$"
    private const val pwdLowercaseLetterPattern = "^(?=.*[a-z].*).{8,32}\$"

    private const val pwdNumPattern = "^(?=.*[0-9].*).{8,32}\$"
    private const val pwdSpecialCharactersPattern = "^(?=.*?[#?!@\$%^&*-+=()<>{}~.,].*).{8,32}\$"

    fun pwdIsContainerLetter(pwd: String): Boolean {
        val pattern = pwdLetterPattern.toRegex()
        return pattern.matches(pwd)
    }

    fun pwdISContainerUppercaseLetter(pwd: String): Boolean {
        val pattern = pwdUppercaseLetterPattern.toRegex()
        return pattern.matches(pwd)
    }


    fun pwdISContainerLowercaseLetter(pwd: String): Boolean {
        val pattern = pwdLowercaseLetterPattern.toRegex()
        return pattern.matches(pwd)
    }

    fun pwdISContainerNum(pwd: String): Boolean {
        val pattern = pwdNumPattern.toRegex()
        return pattern.matches(pwd)
    }

    fun pwdIsSpecialCharactersMatch(pwd: String): Boolean {
        val pattern = pwdSpecialCharactersPattern.toRegex()
        return pattern.matches(pwd)
    }
}
