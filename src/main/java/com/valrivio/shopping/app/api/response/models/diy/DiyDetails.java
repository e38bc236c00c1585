/*
 * Models one DIY tutorial on top of Tutorial. Its fields are filled from JSON through the
 * serialized names and carried between screens by Parceler. The markdown flag chooses how the text
 * is prepared: cleanUpHTML returns early when the flag is set and parseToMarkdown returns early
 * when it is not, so callers can invoke both. It also builds a cached bulleted tools list, derives
 * a numbered step summary from step alt texts, and supplies the URL, text and image used for
 * sharing.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BulletSpan;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.Markdownable;
import com.valrivio.shopping.app.base.IShareable;
import com.valrivio.shopping.app.tracking.helpers.CampaignHelperKt;
import com.valrivio.shopping.app.tracking.helpers.ShareSource;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

import org.jsoup.safety.Whitelist;
import org.parceler.Parcel;

import timber.log.Timber;

@Parcel
public class DiyDetails extends Tutorial implements Markdownable, IShareable {

    @SerializedName(Metadata.AUTHOR)
    DiyAuthor mDiyAuthor;

    @SerializedName(Metadata.PRODUCT_LISTS)
    List<DiyProductLists> mDiyProductListsList;

    @SerializedName(Metadata.STEPS)
    List<DiyStep> mSteps;

    @SerializedName(Metadata.IMAGES)
    List<DiyImage> mImages;

    /**
     * Only the value 1 selects markdown mode. Any other value is treated as HTML.
     */
    @SerializedName(Metadata.MARKDOWN)
    int mMarkdown;

    @SerializedName(Metadata.TOOLS)
    String mTools;

    /**
     * String generated out of the step instructions
     */
    String mStepsSummary;

    /**
     * Built lazily by getToolsSpannable and cached here. Being transient, it is skipped by Gson,
     * and the generated parcel writer does not include it, so it is rebuilt after unparceling.
     */
    private transient Spannable mToolsSpannable;

    public List<DiyStep> getSteps() {
        return mSteps;
    }

    @Override
    public String getAuthorName() {
        return mAuthorName;
    }

    @Override
    public String getName() {
        return mName;
    }

    public List<DiyImage> getImages() {
        return mImages;
    }

    public DiyAuthor getDiyAuthor() {
        return mDiyAuthor;
    }

    public String getStepsSummary() {
        return mStepsSummary;
    }

    public List<DiyProductLists> getDiyProductListsList() {
        return mDiyProductListsList;
    }

    @Override
    public void cleanUpHTML(Whitelist whiteList) {
        // Markdown content is parsed in parseToMarkdown instead, so HTML sanitizing would only
        // damage it.
        if (isMarkdown()) {
            // Skip this, since we are using markdown
            return;
        }

        super.cleanUpHTML(whiteList);

        if (mDiyAuthor != null) {
            mDiyAuthor.cleanUpHTML(whiteList);
        }

        if (mSteps != null && !mSteps.isEmpty()) {
            for (int i = 0; i < mSteps.size(); i++) {
                DiyStep step = mSteps.get(i);
                step.cleanUpHTML(whiteList);
            }
        }

        // Do not clean up tools string, since it's simple plain text with ; separators
    }

    /**
     * Get tool list with bullet spans
     *
     * @param gapWidth gap width between bullet and the text right next to it
     * @return Spannable with stored spans
     */
    public Spannable getToolsSpannable(int gapWidth) {

        // Only the first call builds the spans, so a later call with a different gapWidth gets the
        // cached width. When mTools is empty nothing is cached and null is returned.
        if (mToolsSpannable == null) {
            makeToolsBulletSpans(gapWidth);
        }

        return mToolsSpannable;
    }

    /**
     * Splits the tools on semicolons and puts a bullet span over each tool but not its newline.
     * For "Hammer;Saw" the text becomes "Hammer\nSaw\n", with bullets over 0–6 and 7–10.
     */
    private void makeToolsBulletSpans(int gapWidth) {
        if (!StringUtils.isEmpty(mTools)) {
            String[] tools = mTools.split(";");

            SpannableStringBuilder builder = new SpannableStringBuilder();

            for (String tool : tools) {
                int start = builder.length();
                builder.append(tool);
                int end = builder.length();

                builder.append("\n");

                BulletSpan bulletSpan = new BulletSpan(gapWidth);
                builder.setSpan(bulletSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mToolsSpannable = builder;

            Timber.d("Tools: %s", Arrays.toString(tools));
        }
    }

    private boolean isMarkdown() {
        return mMarkdown == 1;
    }

    @Override
    public void parseToMarkdown(MarkdownHandler markdownHandler) {

        if (!isMarkdown()) {
            return;
        }

        // The parsed text replaces the raw description, which is nulled so the markdown source is
        // not shown as well.
        if (!TextUtils.isEmpty(mDescription)) {
            mSpannedDescription = markdownHandler.parseMarkdown(mDescription);
            mDescription = null;
        }

        if (mDiyAuthor != null) {
            mDiyAuthor.parseToMarkdown(markdownHandler);
        }

        if (mSteps != null && !mSteps.isEmpty()) {
            for (int i = 0; i < mSteps.size(); i++) {
                DiyStep step = mSteps.get(i);
                step.parseToMarkdown(markdownHandler);
            }
        }

        // Skip tools

        // Skip generating step summary
    }

    /**
     * Method to generate index based on step image alt texts
     */
    public void generateIndex() {
        // Expects the steps list to be set. With alt texts whose remainders after the title are X
        // and Y, the summary becomes "1. X\n2. Y". With no steps the summary is an empty string.
        StringBuilder summary = new StringBuilder();

        int n = getSteps().size();
        String currentAlttext;
        String previousAlttext = null;
        for (int i = 0; i < n; i++) {
            DiyStep currentStep = getSteps().get(i);
            currentAlttext = currentStep.getAltText();

            // If the current alt text is empty or the same as the previous one, the index can not be generated
            if (StringUtils.isEmpty(currentAlttext) || currentAlttext.equals(previousAlttext)) {
                mStepsSummary = null;
                return;
            }

            // Append the step number and period
            summary.append(i + 1).append(". ");

            // Append the first line
            summary.append(currentStep.getAltTextWithoutTitle());

            // Append a line break if not last item
            if (i < n - 1) {
                summary.append("\n");
            }

            previousAlttext = currentAlttext;
        }

        mStepsSummary = summary.toString();
    }

    @Override
    public String getSharingUrl() {
        // The category id and the tutorial id form the last two path segments, so both must be set
        // before sharing.
        return "http://valrivio.com/do-it-yourself/" + mCategoryId + "/" + mId;
    }

    @Override
    public String getShareSubject(Context context) {
        return context.getString(R.string.share_diy_subject_text, getAuthorName());
    }

    @Override
    public String getShareBody(Context context, String shareLink) {
        return context.getString(R.string.share_diy_body_text, getName()) + " "
                + shareLink;
    }

    @Override
    public String getShareUrlWithCampaign(Context context) {
        // The campaign URL is built from the plain sharing URL, tagged with the DIY source and the
        // tutorial id.
        return CampaignHelperKt.getShareCampaignUrl(context, getSharingUrl(), ShareSource.DIY,
                String.valueOf(mId));
    }

    @Override
    public String getShareImageUrl() {
        // The first image represents the tutorial. Null is returned when there are no images.
        return mImages != null && mImages.size() > 0 ? mImages.get(0).getImageUrl() : null;
    }

    @Override
    public int getShareDialogTitleResId() {
        return R.string.share_diy_title;
    }

    /**
     * JSON keys used by the serialized-name annotations above.
     */
    interface Metadata {

        String AUTHOR = "author";

        String PRODUCT_LISTS = "product_lists";

        String STEPS = "steps";

        String IMAGES = "images";

        String MARKDOWN = "markdown";

        String TOOLS = "tools";
    }
}
