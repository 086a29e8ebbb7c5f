/*
 * Wraps a ButtonAction under the JSON key "openLink" rather than the property name.
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class ButtonClick(
    @SerializedName("openLink")
    val action: ButtonAction
)
