/*
 * Turns a ShopDetails into the ordered list of legal sections, passes it to a ShopLegalView, and
 * sends a navigation event when dispute resolution is requested. Each section is added only when
 * its source text is non-empty. For most sections, an empty markdown variant is logged as an
 * error, but the section is still shown. The cancellation text comes from the seller's return
 * policies when there are any, and from the shop's own cancellation text otherwise.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.legal;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.common.SellerReturnPolicy;
import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.ListUtils;
import com.valrivio.shopping.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ShopLegalPresenter extends BasePresenterMVP {

	private final ShopLegalView mShopLegalView;

	public ShopLegalPresenter(final IPresenterProvider presenterProvider, final ShopLegalView shopLegalView) {
		super(presenterProvider);
		mShopLegalView = shopLegalView;
	}

	@Override
	public String getScreenName() {
		return "ShopLegal";
	}

	/**
	 * Item order is fixed: imprint, description, terms, cancellation, shipping, FAQ, customer
	 * service. FAQ and customer service use their plain text, without a markdown check.
	 */
	public void handleShopDetails(final ShopDetails shopDetails) {
		final List<ShopLegalItem> shopLegalItems = new ArrayList<>();

		if (!StringUtils.isEmpty(shopDetails.getImprint())) {
			logNoMarkdownExceptionWhenEmpty(shopDetails.getImprintMarkdown());

			shopLegalItems.add(new ShopLegalItem(R.string.shop_legal_imprint, shopDetails.getImprintCharSequence()));
			Timber.d("handleShopDetails: has imprint");
		}

		if (!StringUtils.isEmpty(shopDetails.getDescription())) {
			logNoMarkdownExceptionWhenEmpty(shopDetails.getDescriptionMarkdown());
			shopLegalItems.add(new ShopLegalItem(R.string.shop_description, shopDetails.getDescriptionCharSequence()));
			Timber.d("handleShopDetails: has description");
		}

		if (!StringUtils.isEmpty(shopDetails.getTerms())) {
			logNoMarkdownExceptionWhenEmpty(shopDetails.getTermsMarkdown());
			shopLegalItems.add(new ShopLegalItem(R.string.shop_legal_terms, shopDetails.getTermsCharSequence()));
			Timber.d("handleShopDetails: has terms");
		}

		final String cancellation = retrieveCorrectCancellation(shopDetails);
		if (!StringUtils.isEmpty(cancellation)) {
			shopLegalItems.add(new ShopLegalItem(R.string.shop_legal_cancellation, cancellation));
			Timber.d("handleShopDetails: has cancellation");
		}

		if (!StringUtils.isEmpty(shopDetails.getShippingInfo())) {
			logNoMarkdownExceptionWhenEmpty(shopDetails.getShippingInfoMarkdown());
			shopLegalItems.add(new ShopLegalItem(R.string.shop_legal_shipping, shopDetails.getShippingInfoCharSequence()));
			Timber.d("handleShopDetails: has shipping info");
		}


		if (!StringUtils.isEmpty(shopDetails.getFaq())) {
			shopLegalItems.add(new ShopLegalItem(R.string.shop_legal_faq, shopDetails.getFaq()));
			Timber.d("handleShopDetails: has FAQ");
		}

		if (!StringUtils.isEmpty(shopDetails.getCustomerService())) {
			shopLegalItems.add(new ShopLegalItem(R.string.shop_legal_customer_service, shopDetails.getCustomerService()));
			Timber.d("handleShopDetails: has customer service");
		}


		// The view is called even when no item qualified, so it can still render its fixed parts.
		mShopLegalView.displayItems(shopLegalItems, shopDetails);
		Timber.d("handleShopDetails: items size: %d", shopLegalItems.size());
	}

	/**
	 * Only logs; it never blocks the section from being added.
	 */
	private void logNoMarkdownExceptionWhenEmpty(final CharSequence field) {
		if (StringUtils.isEmpty(field)) {
			Timber.e("PdpShopDetails passed to ShopLegal view must have markdown values filled in");
		}
	}

	/**
	 * Returns null when the seller has no return policies and the cancellation text is empty, so
	 * no cancellation row appears.
	 */
	private String retrieveCorrectCancellation(final ShopDetails shopDetails) {
		if (!ListUtils.isEmpty(shopDetails.getSeller().getReturnPolicyList())) {
			return createStringFromReturnPolicyList(shopDetails.getSeller().getReturnPolicyList());
		} else if (!StringUtils.isEmpty(shopDetails.getCancellation())) {
			return shopDetails.getCancellation();
		}
		return null;
	}

	/**
	 * Only reached with a non-empty list, so there is always a trailing separator to trim. For
	 * example, policies (A, a) and (B, b) build "A\n\na\n\nB\n\nb\n\n", and the final delete
	 * leaves "A\n\na\n\nB\n\nb".
	 */
	private String createStringFromReturnPolicyList(final List<SellerReturnPolicy> returnPolicyList) {
		final StringBuilder stringBuilder = new StringBuilder();
		for (final SellerReturnPolicy sellerReturnPolicy : returnPolicyList) {
			stringBuilder.append(sellerReturnPolicy.getTitle());

			stringBuilder.append("\n\n");

			stringBuilder.append(sellerReturnPolicy.getText());

			stringBuilder.append("\n\n");
		}

		final int stringLength = stringBuilder.length();
		final int separatorLength = "\n\n".length();

		stringBuilder.delete(stringLength - separatorLength, stringLength);

		return stringBuilder.toString();
	}

	public void goToOdrClicked() {
		getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_SHOP_LEGAL_ODR));
	}

}
