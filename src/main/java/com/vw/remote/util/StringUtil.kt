package com.vw.remote.util

import android.content.Context
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import com.vw.remote.R

object StringUtil {

    /**
     * Each entry holds a style resource that is applied through TextAppearanceSpan.
     */
    enum class BoldTextStyle(
        val textStyle: Int
    ) {
        LIGHT32(R.style.H1_Bold_Light),
        DARK32(R.style.H1_Bold_Dark),
        LIGHT24(R.style.H2_Bold_Light),
        DARK24(R.style.H2_Bold_Dark),
        DARK20(R.style.H3_Bold),
        LABEL(R.style.Label_Bold)
    }

    /**
     * textSize holds a dimension resource id, which is resolved to pixels only when the span is
     * drawn.
     */
    enum class LinkTextStyle(
        val textSize: Int,
        val isFakeBoldText: Boolean
    ) {
        LABEL(R.dimen.font_size_16, true),
        HINT(R.dimen.font_size_14, false)
    }

    /**
     * Creates a clickable span with the given callback.
     * Do not forget to
     * [call setTextStyleSpan][setTextStyleSpan]
     * after creating the clickable span.
     *
     * @param onClick The callback to invoke when the span gets clicked.
     */
    internal fun clickableSpan(
        onClick: () -> Unit,
        context: Context,
        linkTextStyle: LinkTextStyle
    ): ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
        // Runs after super so that the underline super turns on is switched off again.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.run {
                color = context.getColor(R.color.primaryBlue)
                isFakeBoldText = linkTextStyle.isFakeBoldText
                isUnderlineText = false
                // getDimension returns pixels, so this size replaces the TextView's own text size
                // for the link.
                textSize = context.resources.getDimension(linkTextStyle.textSize)
            }
        }
    }

    /**
     * Creates a bold text appearance span with the given style.
     * Do not forget to
     * [call setTextStyleSpan][setTextStyleSpan]
     * after creating the bold span.
     */
    internal fun boldSpan(
        context: Context,
        boldTextStyle: BoldTextStyle
    ): TextAppearanceSpan = TextAppearanceSpan(context, boldTextStyle.textStyle)

    /**
     * Creates spannable text with some words being bold.
     * The bold text parts must be equal to the given placeholders.
     *
     * Example:
     * ```
     * val boldText1 = "bold"
     * val boldText2 = "text"
     * val result = createPartlyBoldText(context, "only textual placeholders are %s %s", listOf(boldText1, boldText2))
     * // result text: "only textual placeholders are bold text"
     * ```
     *
     * @param context The context
     * @param textWithPlaceholder The text which contains some placeholders including some bold text parts
     * @param boldText The bold text parts
     */
    fun createPartlyBoldText(
        context: Context,
        textWithPlaceholder: String,
        boldText: List<String>,
        boldTextStyle: BoldTextStyle = BoldTextStyle.DARK24
    ): SpannableString {
        // The bold parts are encoded the same way as the template, so each inserted part matches
        // its own text when searched for below.
        val placeholderText: String = TextUtils.htmlEncode(textWithPlaceholder)
        val linkedTextParts: List<String> = boldText.map(TextUtils::htmlEncode)
        // Fewer parts than placeholders throws MissingFormatArgumentException; extra parts are
        // ignored.
        val finalText: String = placeholderText.format(*linkedTextParts.toTypedArray())
        val formattedText: SpannableString = SpannableString(finalText)

        // Only the first occurrence of each part is styled. In the example above, the span for
        // "text" lands at the start of "textual".
        linkedTextParts.forEach { boldTxt: String ->
            formattedText.setTextStyleSpan(boldTxt, boldSpan(context, boldTextStyle))
        }

        return formattedText
    }
}
