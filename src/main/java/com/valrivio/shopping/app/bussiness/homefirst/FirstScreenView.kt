/*
 * Marker interface for the first screen's view; it declares no members.
 */
package com.valrivio.shopping.app.bussiness.homefirst

interface FirstScreenView
