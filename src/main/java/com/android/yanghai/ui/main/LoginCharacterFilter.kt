/*
 * Strips blocked characters from text as it is typed or pasted into a field that uses this filter.
 */
package com.android.yanghai.ui.main

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Removes every character contained in [blockedCharacters] from the input.
 */
class LoginCharacterFilter(private val blockedCharacters: String) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        for (i in start until end) {
            if (blockedCharacters.contains(source[i])) {
                val ssb = SpannableStringBuilder(source, start, end)
                // Walking from the end keeps each deletion from shifting indices that are not yet
                // checked. With blocked characters " '", the input "a b'c" becomes "abc".
                for (j in ssb.length - 1 downTo 0) {
                    if (blockedCharacters.contains(ssb[j])) {
                        ssb.delete(j, j + 1)
                    }
                }
                return ssb
            }
        }
        // Returning null tells the framework to keep the input unchanged.
        return null
    }
    
}
