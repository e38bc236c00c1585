/*
 * Navigation event of type SHOW_FULL_SCREEN_GALLERY that holds a list of image URLs and the
 * position to open at.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.navigation.NavigationEventType;

import java.util.ArrayList;

public class FullScreenGalleryEvent extends SimpleNavigationEvent {

  private final ArrayList<String> mUrlList;

  private final int mStartingImagePosition;

  /**
   * The list is kept by reference, so later changes by the caller show through getUrlList; the
   * position is not checked against the list size.
   */
  public FullScreenGalleryEvent(ArrayList<String> urlList, int startingImagePosition) {
    super(NavigationEventType.SHOW_FULL_SCREEN_GALLERY);
    mUrlList = urlList;
    mStartingImagePosition = startingImagePosition;
  }

  public ArrayList<String> getUrlList() {
    return mUrlList;
  }

  public int getStartingImagePosition() {
    return mStartingImagePosition;
  }
}
