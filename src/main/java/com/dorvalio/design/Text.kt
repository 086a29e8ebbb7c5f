package com.dorvalio.design

import com.google.gson.annotations.SerializedName

/**
 * The paragraph body that TextLayout writes under textParagraph.
 */
data class Text(
    @SerializedName("text")
    val text: String
)
