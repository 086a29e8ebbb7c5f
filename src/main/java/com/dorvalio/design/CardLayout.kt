/*
 * Pairs a card with its string cardId, both serialized under matching keys.
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class CardLayout(
    @SerializedName("cardId")
    val cardId : String,
    @SerializedName("card")
    val card: Card
)
