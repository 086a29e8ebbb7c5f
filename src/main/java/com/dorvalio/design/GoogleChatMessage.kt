/*
 * Gson-serializable Google Chat message root; its card list is written under the JSON key
 * "cardsV2".
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class GoogleChatMessage(
    @SerializedName("cardsV2")
    val cards: List<CardLayout>
)
