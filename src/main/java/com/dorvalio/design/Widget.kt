/*
 * Marker interface with no members, implemented by card widget types such as TextLayout.
 */
package com.dorvalio.design

interface Widget
