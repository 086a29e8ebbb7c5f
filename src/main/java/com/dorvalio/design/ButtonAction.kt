/*
 * Holds the URL that a button click opens, serialized under the "url" key.
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class ButtonAction(
    @SerializedName("url")
    val url: String
)
