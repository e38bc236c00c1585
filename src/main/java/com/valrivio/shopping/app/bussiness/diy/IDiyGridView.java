/*
 * Marker interface for a DIY grid view; it declares no members.
 */
package com.valrivio.shopping.app.bussiness.diy;

public interface IDiyGridView {
}
