/*
 * Card text widget, a Widget whose Text Gson writes under the JSON key "textParagraph".
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class TextLayout(
    @SerializedName("textParagraph")
    val text: Text
) : Widget
