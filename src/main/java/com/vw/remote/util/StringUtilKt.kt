/*
 * Renders a format template into a TextView so that chosen placeholder values become tappable
 * links. The template and each value are HTML-encoded, the values are substituted with
 * String.format, and setTextStyleSpan then attaches a clickable span from StringUtil over the
 * first occurrence of each value that has a callback.
 */
@file:JvmName("StringUtilKt")

package com.vw.remote.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView

fun TextView.setPartlyLinkedText(
    context: Context,
    textWithPlaceholder: String,
    placeholderTexts: List<Pair<String, (() -> Unit)?>>,
    linkTextStyle: StringUtil.LinkTextStyle = StringUtil.LinkTextStyle.LABEL
) {
    var formattedLink: SpannableString = SpannableString(textWithPlaceholder)

    if (placeholderTexts.isNotEmpty()) {
        val textWithLinkPlaceholder: String = TextUtils.htmlEncode(textWithPlaceholder)
            .replace("&#39;", "'") // Keeps single quote as quote, and not as HTML entity apostrophe
        val linkedTextParts: List<Pair<String, (() -> Unit)?>> = placeholderTexts.map { placeholder: Pair<String, (() -> Unit)?> ->
            Pair(TextUtils.htmlEncode(placeholder.first), placeholder.second)
        }
        val formattedText: String = textWithLinkPlaceholder.format(*linkedTextParts.map { linkedText: Pair<String, (() -> Unit)?> -> linkedText.first }.toTypedArray())

        formattedLink = SpannableString(formattedText)

        // Values with a null callback stay plain text, and a value that appears twice is linked
        // only at its first occurrence.
        for (linkedText: Pair<String, (() -> Unit)?> in linkedTextParts) {
            linkedText.second?.let { onClick: () -> Unit ->
                formattedLink.setTextStyleSpan(linkedText.first, StringUtil.clickableSpan(onClick, context, linkTextStyle))
            }
        }
    }

    text = formattedLink
    // Without it, taps never reach the ClickableSpan.
    movementMethod = LinkMovementMethod()  // Make string clickable
}

internal fun SpannableString.setTextStyleSpan(
    textToSpan: String,
    span: Any
) {
    // For "Tap %s" formatted with "here", start is 4 and end is 8; text that is not found gives
    // -1, so no span is set.
    val spannedTextStart: Int = indexOf(textToSpan)
    val spannedTextEnd: Int = spannedTextStart + textToSpan.length

    // Only when String.indexOf() is between given start or end boundary.
    if (spannedTextStart >= 0 && spannedTextEnd <= length)
        setSpan(span, spannedTextStart, spannedTextEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
