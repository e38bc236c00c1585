/*
 * Navigation event that carries the Pinboard to open, tagged SHOW_PINBOARD so that handlers can
 * cast to it.
 */
package com.valrivio.shopping.app.navigation.events

import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard
import com.valrivio.shopping.app.navigation.NavigationEventType

class ShowPinboardEvent(val pinboard: Pinboard) : SimpleNavigationEvent(NavigationEventType.SHOW_PINBOARD)
