/*
 * Vertical layout that takes its last inflated child as a TextView, limits it to one line and
 * appends a footer that toggles between the limited and the full text. Footer visibility and label
 * are refreshed in onSizeChanged, which setText also calls directly. The refresh waits for that
 * point because the line count only has meaning after the text has been laid out.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;

public class ExpandableTextLayout extends LinearLayout {

    private static final int NO_VALUE = -1;

    @BindView(R.id.expandabletextlayout_footer_textview) TextView mFooterTextView;

    private int mLineLimit = 1;

    private boolean mInitialLineCountChecked;
    private boolean mLimited = true;

    TextView mTextView;

    public ExpandableTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            throw new IllegalStateException("There must be at least one TextView");
        }

        // Picked before the footer is inflated, because the footer then becomes the last child; a
        // child that is not a TextView fails this cast.
        mTextView = (TextView) getChildAt(getChildCount() - 1);
        mTextView.setMaxLines(mLineLimit);

        LayoutInflater.from(getContext()).inflate(R.layout.view_expandable_text_layout_footer, this, true);
        // Binding must follow the inflate, because the footer view it looks up exists only
        // afterwards.
        ButterKnife.bind(this);
        mFooterTextView.setOnClickListener(v -> onFooterClicked());

        // Reapplies the inflated text so that footer visibility and label are set once at start.
        setText(mTextView.getText());
    }

    public void setText(@StringRes int resId) {
        setText(getContext().getString(resId));
    }

    public void setText(@Nullable CharSequence text) {
        mTextView.setText(text);
        // While limited, a longer text may keep the height, so onSizeChanged would not run.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Line count is read here, after layout. Footer visibility and label update when the size
        // changes and when a text is set.
        if (mTextView.getLineCount() > mLineLimit) {
            mFooterTextView.setVisibility(VISIBLE);
        } else {
            mFooterTextView.setVisibility(GONE);
        }

        if (mLimited) {
            mFooterTextView.setText(getResources().getString(R.string.expandabletext_read_more,
                    String.valueOf(mTextView.getLineCount() - mLineLimit)));
        } else {
            mFooterTextView.setText(R.string.expandabletext_read_less);
        }
    }

    private void onFooterClicked() {
        mLimited = !mLimited;
        // Changing maxLines relayouts the text; when the height changes as a result, onSizeChanged
        // refreshes the footer label.
        mTextView.setMaxLines(mLimited ? mLineLimit : Integer.MAX_VALUE);
    }
}
