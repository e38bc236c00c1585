// Stand-in for ViewPagerIndicator (not served here): only the members this app calls.
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of its ViewPager, centred in a row: every dot has an outline, the current
 * page's dot is filled. It follows page selections and changes of the pager's adapter.
 */
public class CirclePageIndicator extends View
        implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    /**
     * A fixed grey and a 3dp radius are used; the library reads colours, radius and stroke width
     * from styleable attributes, which this stub ignores.
     */
    private static final int COLOR = 0xFF9E9E9E;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onPagesChanged();
        }

        @Override
        public void onInvalidated() {
            onPagesChanged();
        }
    };

    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 2 * radius;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(COLOR);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(COLOR);
    }

    /** Shows the pages of the given pager and follows its page changes. */
    public void setViewPager(ViewPager view) {
        // A null pager, or a pager without an adapter, just gives no dots here; the library throws
        // IllegalStateException when the pager has no adapter.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(this);
        }
        viewPager = view;
        if (view != null) {
            view.addOnPageChangeListener(this);
            view.addOnAdapterChangeListener(this);
            currentPage = view.getCurrentItem();
        } else {
            currentPage = 0;
        }
        observeAdapter(view != null ? view.getAdapter() : null);
        onPagesChanged();
    }

    /** The number of dots: the page count of the pager's adapter, or 0. */
    public int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    /** The page whose dot is filled. */
    public int getCurrentPage() {
        return currentPage;
    }

    private void observeAdapter(PagerAdapter adapter) {
        if (observedAdapter == adapter) {
            return;
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
    }

    private void onPagesChanged() {
        if (viewPager != null) {
            currentPage = viewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter,
                                 @Nullable PagerAdapter newAdapter) {
        observeAdapter(newAdapter);
        onPagesChanged();
    }

    /**
     * Empty here, so the filled dot jumps on selection instead of sliding with the scroll offset
     * as it does in the library when snap is off.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        float stroke = strokePaint.getStrokeWidth();
        int dotsWidth = count == 0 ? 0 : (int) Math.ceil(count * 2 * radius + (count - 1) * gap + stroke);
        int desiredWidth = getPaddingLeft() + getPaddingRight() + dotsWidth;
        int desiredHeight = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * radius + stroke);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft() + (contentWidth - rowWidth) / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + radius + i * (2 * radius + gap);
            if (i == currentPage) {
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        observeAdapter(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            observeAdapter(viewPager.getAdapter());
            onPagesChanged();
        }
    }
}
