/*
 * Card header text and image; title, subtitle and imageUrl are all nullable but have no defaults,
 * so each must be passed.
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class CardHeader(
    @SerializedName("title")
    val title : String?,
    @SerializedName("subtitle")
    val subtitle : String?,
    @SerializedName("imageUrl")
    val imageUrl : String?
)
