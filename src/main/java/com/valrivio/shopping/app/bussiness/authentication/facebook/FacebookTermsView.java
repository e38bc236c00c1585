/*
 * Empty marker type for the terms screen, passed to FacebookTermsPresenter.
 */
package com.valrivio.shopping.app.bussiness.authentication.facebook;

public interface FacebookTermsView {
}
