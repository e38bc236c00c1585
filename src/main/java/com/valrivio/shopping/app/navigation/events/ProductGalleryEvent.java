/*
 * Navigation event of type SHOW_PRODUCT_GALLERY that carries image URLs and the index of the image
 * to open first.
 */
package com.valrivio.shopping.app.navigation.events;

import android.support.annotation.NonNull;

import com.valrivio.shopping.app.navigation.NavigationEventType;

import java.util.ArrayList;
import java.util.List;

public class ProductGalleryEvent extends SimpleNavigationEvent {

  private final ArrayList<String> mImageUrlList;

  private final int mInitialPosition;

  public ProductGalleryEvent(@NonNull List<String> imageUrlList, int initialPosition) {
    super(NavigationEventType.SHOW_PRODUCT_GALLERY);
    // Copies the input into a new ArrayList, so later changes to the caller's list do not alter
    // the event, and getImageUrlList can return an ArrayList whatever List type was passed.
    this.mImageUrlList = new ArrayList<>(imageUrlList);
    this.mInitialPosition = initialPosition;
  }

  /**
   * Builds a one-image gallery: it wraps the URL in a single-element list and starts at position
   * 0.
   */
  public static ProductGalleryEvent getForImg(@NonNull String imageUrl) {
    final List<String> urls = new ArrayList<>();
    urls.add(imageUrl);
    return new ProductGalleryEvent(urls, 0);
  }

  public ArrayList<String> getImageUrlList() {
    return mImageUrlList;
  }

  public int getInitialPosition() {
    return mInitialPosition;
  }
}
