/*
 * Builds the request body for the link-shortening call. The constructor wraps the caller's link
 * and its preview title, description and image into nested objects, adds the fixed domain prefix
 * and asks for the short suffix. The nested classes only hold final fields that Gson writes under
 * the names in Metadata, so the JSON shape comes from the field annotations and the nesting alone.
 */
package com.valrivio.shopping.app.api.share.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the link-shortening call. Gson writes it as
 * {"dynamicLinkInfo":{"domainUriPrefix":..,"link":..,"socialMetaTagInfo":{..}},"suffix":{"option":"SHORT"}}.
 */
public class FireBaseShortLinkParams {

    /**
     * Placeholder: the short-link domain configured for the app.
     */
    public static final String DOMAIN_URI_PREFIX = "https://links.production.example";
    /**
     * Sent as suffix.option on every request; no constructor lets a caller pick another option.
     */
    private static final String SUFFIX_OPTION_SHORT = "SHORT";

    /**
     * Final, so the body cannot change after it is built and can be passed straight to the
     * request.
     */
    @SerializedName(Metadata.DYNAMIC_LINK_INFO) final DynamicLinkInfo mDynamicLinkInfo;
    @SerializedName(Metadata.SUFFIX) final Suffix mSuffix;

    /**
     * All four arguments are stored as given with no checks; with Gson's default settings a null
     * one is left out of the JSON instead of being written as null.
     */
    public FireBaseShortLinkParams(String link, String title, String description, String imageUrl) {
        mDynamicLinkInfo = new DynamicLinkInfo(DOMAIN_URI_PREFIX, link, new SocialMetaTagInfo(title, description, imageUrl));
        mSuffix = new Suffix(SUFFIX_OPTION_SHORT);
    }

    /**
     * Written as the dynamicLinkInfo object; it is package-private and filled once through its
     * constructor.
     */
    static class DynamicLinkInfo {
        @SerializedName(Metadata.DOMAIN_URI_PREFIX) final String mDomainUriPrefix;
        @SerializedName(Metadata.LINK) final String mLink;
        @SerializedName(Metadata.SOCIAL_META_TAG_INFO) final SocialMetaTagInfo mSocialMetaTagInfo;

        DynamicLinkInfo(String domainUriPrefix, String link, SocialMetaTagInfo socialMetaTagInfo) {
            mDomainUriPrefix = domainUriPrefix;
            mLink = link;
            mSocialMetaTagInfo = socialMetaTagInfo;
        }
    }

    /**
     * Written inside dynamicLinkInfo as socialMetaTagInfo and holds the preview shown where the
     * link is shared.
     */
    static class SocialMetaTagInfo {
        @SerializedName(Metadata.SOCIAL_TITLE) final String mSocialTitle;
        @SerializedName(Metadata.SOCIAL_DESCRIPTION) final String mSocialDescription;
        @SerializedName(Metadata.SOCIAL_IMAGE_LINK) final String mSocialImageLink;

        SocialMetaTagInfo(String socialTitle, String socialDescription, String socialImageLink) {
            mSocialTitle = socialTitle;
            mSocialDescription = socialDescription;
            mSocialImageLink = socialImageLink;
        }
    }

    /**
     * Written at the top level as the suffix object, next to dynamicLinkInfo.
     */
    static class Suffix {
        @SerializedName(Metadata.OPTION) final String mOption;

        Suffix(String option) {
            mOption = option;
        }
    }

    /**
     *  MetaData class for the Json request
     */
    private interface Metadata {
        String DYNAMIC_LINK_INFO = "dynamicLinkInfo";
        String SUFFIX = "suffix";
        String DOMAIN_URI_PREFIX = "domainUriPrefix";
        String LINK = "link";
        String SOCIAL_META_TAG_INFO = "socialMetaTagInfo";
        String SOCIAL_TITLE = "socialTitle";
        String SOCIAL_DESCRIPTION = "socialDescription";
        String SOCIAL_IMAGE_LINK = "socialImageLink";
        String OPTION = "option";
    }
}
