/*
 * Shows one selectable color swatch per RefineColorProperty in a three-column grid and reports
 * whether any swatch is selected. The constructor creates one GridColorView child per property and
 * attaches a shared listener to each. Every selection change rescans all children and pushes the
 * result through a PublishSubject. onMeasure must run before onLayout, because it sets
 * fContentRect and the cell size that layout reuses. Selection survives recreation through
 * CustomState, which stores the fill color strings of selected children and matches them back on
 * restore.
 */
package com.valrivio.shopping.app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.refine.RefineColorProperty;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

public class ColorPickerViewGroup extends ViewGroup {

    /**
     * Number of grid columns; measure, layout and row count all divide by it, so changing it
     * reshapes the whole grid.
     */
    private final int COLUMN_COUNT = 3;

    /**
     * Padded content area set in onMeasure, with its height trimmed to whole rows; onLayout places
     * cells from its left and top edges.
     */
    private final Rect fContentRect = new Rect();

    /**
     * Emits after every child selection change, including repeats of the same value, so
     * subscribers may see duplicates.
     */
    private final PublishSubject<Boolean> mHasSelectedChildPublishSubject = PublishSubject.create();

    public ColorPickerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Children are added in the order RefineColorProperty.getAll() returns them, which fixes their
     * grid positions; the casts to GridColorView elsewhere need every child to be one of these.
     */
    private void init(Context context, AttributeSet attrs) {
        final RefineColorProperty[] items = RefineColorProperty.getAll();
        for (int i = 0; i < items.length; i++) {
            GridColorView child = new GridColorView(context, items[i]);
            child.setOnSelectedChangeListener(mSelectedChangeListener);
            addView(child);
        }
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Truncates to whole pixels, like the same calculation in onMeasure; a 301 px wide content
        // rect gives 100 px cells and leaves 1 px unused on the right.
        final int cellSideLength = (int) (fContentRect.width() / (float) COLUMN_COUNT);

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // The row is the index divided by three, so child 4 sits in row 1.
            final int top = fContentRect.top + (i / COLUMN_COUNT) * cellSideLength;
            // Adding COLUMN_COUNT before the modulo leaves the column equal to i % 3 for
            // non-negative i, so child 4 lands in column 1 and child 5 in column 2.
            final int left = fContentRect.left + ((i + COLUMN_COUNT) % COLUMN_COUNT) * cellSideLength;
            // Uses the child's measured size, which onMeasure set to the cell side, so neighboring
            // cells touch without gaps.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is read; the height spec is ignored, and the height is derived from the
        // row count instead.
        final int squareSideLength = MeasureSpec.getSize(widthMeasureSpec);

        fContentRect.set(
                getPaddingLeft(),
                getPaddingTop(),
                squareSideLength - getPaddingRight(),
                squareSideLength - getPaddingBottom());

        // Example: width 300 with no padding gives 100 px cells; seven children need three rows,
        // so the content rect becomes 300 px tall.
        final int cellSideLength = (int) (fContentRect.width() / (float) COLUMN_COUNT);
        fContentRect.set(fContentRect.left, fContentRect.top, fContentRect.right, fContentRect.top + cellSideLength * getRowCount());
        // The cell size travels in an UNSPECIFIED spec; GridColorView.onMeasure reads the size
        // without checking the mode, so each child becomes a cell-sized square.
        final int measureSpec = MeasureSpec.makeMeasureSpec(cellSideLength, MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(measureSpec, measureSpec);
        }

        // The height is the vertical padding plus rows times cell side, so with no children the
        // view is only its padding tall.
        setMeasuredDimension(squareSideLength, getPaddingTop() + getPaddingBottom() + fContentRect.height());
    }

    private int getRowCount() {
        // Rounds up so a partial last row still gets space: 7 children give ceil(2.33) = 3 rows, 6
        // give 2 and 0 give 0.
        return (int) Math.ceil(getChildCount() / (float) COLUMN_COUNT);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state so the view keeps its own saved data alongside the selection.
        final CustomState customState = new CustomState(super.onSaveInstanceState());
        customState.mSelectedColors = getSelectedColorsArray();
        return customState;
    }

    /**
     * Builds a new list in child order with the properties of the selected swatches; the list is
     * empty when none are selected.
     */
    public List<RefineColorProperty> getSelectedColors() {
        List<RefineColorProperty> result = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            GridColorView child = (GridColorView) getChildAt(i);
            if (child.isSelected()) {
                result.add(child.mGridColor);
            }
        }

        return result;
    }

    /**
     * count always equals result.size(), so toArray gets an exactly sized array and fills it.
     */
    private String[] getSelectedColorsArray() {
        final List<String> result = new ArrayList<>();
        int count = 0;

        for (int i = 0; i < getChildCount(); i++) {
            GridColorView child = (GridColorView) getChildAt(i);
            if (child.isSelected()) {
                // Selections are saved by fill color string rather than by property object,
                // because only strings are written to the Parcel.
                result.add(child.mGridColor.mFillColor);
                count++;
            }
        }
        return result.toArray(new String[count]);
    }

    /**
     * Each child's setSelected(false) animates the swatch back and fires the shared listener, so
     * the subject emits once per child.
     */
    public void clearAllSelections() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that onSaveInstanceState did not produce is passed through unchanged, and no
        // selection is restored.
        if (!(state instanceof CustomState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final CustomState customState = (CustomState) state;
        super.onRestoreInstanceState(customState.getSuperState());

        // Only turns matching children on; a child that is already selected stays selected even if
        // its color is absent from the saved array. Each match animates and notifies the listener.
        for (int i = 0; i < getChildCount(); i++) {
            final GridColorView child = (GridColorView) getChildAt(i);
            final String childColor = child.mGridColor.mFillColor;

            for (String selectedColor : customState.mSelectedColors) {
                if (childColor.equals(selectedColor)) {
                    child.setSelected(true);
                    break;
                }
            }
        }
    }

    public void setSelectedColors(List<RefineColorProperty> selectedColors) {
        for (int i = 0; i < getChildCount(); i++) {
            GridColorView child = (GridColorView) getChildAt(i);
            // Every child is cleared before matching, so the final state mirrors the list, which
            // is compared by mFillColorInt rather than by string. A kept selection runs
            // setSelected(false) and then setSelected(true), and each call fires the listener.
            child.setSelected(false);

            for (int j = 0; j < selectedColors.size(); j++) {
                if (selectedColors.get(j).mFillColorInt == child.mGridColor.mFillColorInt) {
                    child.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Ignores its arguments and rescans all children, so the emitted value reflects the whole
     * grid; deselecting one of two selected swatches still emits true. Field initializers run
     * before the constructor body, so this field is set by the time init attaches it.
     */
    private final GridColorView.OnSelectedChangeListener mSelectedChangeListener = (color, isSelected) -> {
        boolean hasSelectedChild = false;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.isSelected()) {
                hasSelectedChild = true;
                break;
            }
        }

        mHasSelectedChildPublishSubject.onNext(hasSelectedChild);
    };

    public PublishSubject<Boolean> getHasSelectedChildPublishSubject() {
        return mHasSelectedChildPublishSubject;
    }

    /**
     * Parcelable wrapper that carries the selected fill color strings next to the superclass
     * state.
     */
    public static class CustomState extends BaseSavedState {

        public String[] mSelectedColors;

        public CustomState(Parcelable source) {
            super(source);
        }

        /**
         * Reads in the same order that writeToParcel writes: superclass state first, then the
         * string array.
         */
        public CustomState(Parcel in) {
            super(in);
            mSelectedColors = in.createStringArray();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeStringArray(mSelectedColors);
        }

        /**
         * A Parcelable class must expose a static CREATOR so the system can read it back from a
         * Parcel.
         */
        public static final Parcelable.Creator<CustomState> CREATOR =
                new Parcelable.Creator<CustomState>() {
                    @Override
                    public CustomState createFromParcel(Parcel in) {
                        return new CustomState(in);
                    }

                    @Override
                    public CustomState[] newArray(int size) {
                        return new CustomState[size];
                    }
                };
    }

    /**
     * One swatch. It draws a filled dot, or a ring of dots for a multicolor property, with
     * optional gradient shading and a border. On top it draws a two-stroke arrow whose rotation
     * and scale animate when selection changes. A click toggles the selection.
     */
    private static class GridColorView extends View {
        @NonNull
        private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        @NonNull
        private final Paint mShade = new Paint(Paint.ANTI_ALIAS_FLAG);
        @NonNull
        private final RectF mContentRect = new RectF();
        @NonNull
        private final RectF mArrowRect = new RectF();
        /**
         * Stops for the diagonal highlight gradient that checkShaderPaint builds and mShade draws.
         */
        @NonNull
        private final int[] mGradientColors = new int[]{0x00FFFFFF, 0xAAFFFFFF, 0x00FFFFFF};

        private final boolean mIsWithGradient;
        @NonNull
        private RefineColorProperty mGridColor;
        /**
         * Set in onMeasure; the shared radius of the dot, the shade and the border.
         */
        private float mInnerRadius;
        private final float mStrokeWidth;
        private final float mInnerStrokeWidth;
        /**
         * Arrow rotation in degrees, animated through SWEEP_ANGLE.
         */
        private float mSweepAngle;
        /**
         * Arrow scale, animated between 0 and 1; at 0 the arrow collapses to nothing.
         */
        private float mArrowScale;

        @Nullable
        private LinearGradient mHighlightGradientShader;
        @Nullable
        private OnSelectedChangeListener mSelectChangeListener;

        /**
         * Lets ObjectAnimator read and write the sweep angle through typed accessors; the setter
         * invalidates, so each animation frame redraws.
         */
        private static final Property<GridColorView, Float> SWEEP_ANGLE = new Property<GridColorView, Float>(Float.class, "SWEEP_ANGLE") {
            @Override
            public Float get(GridColorView object) {
                return object.getSweepAngle();
            }

            @Override
            public void set(GridColorView object, Float value) {
                object.setSweepAngle(value);
            }
        };

        private static final Property<GridColorView, Float> SCALE_PROPERTY = new Property<GridColorView, Float>(Float.class, "SCALE_PROPERTY") {
            @Override
            public Float get(GridColorView object) {
                return object.getArrowScale();
            }

            @Override
            public void set(GridColorView object, Float value) {
                object.setArrowScale(value);
            }
        };

        public static interface OnSelectedChangeListener {
            void onSelectChanged(GridColorView gridColor, boolean isSelected);
        }

        /**
         * Stroke widths and the 8 dp padding are converted with the display density; for example,
         * 2 dp becomes 4 px at density 2.
         */
        public GridColorView(Context context, @NonNull RefineColorProperty gridColor) {
            super(context);
            mIsWithGradient = gridColor.isWithGradient();
            mGridColor = gridColor;
            mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            mInnerStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            setPadding(padding, padding, padding, padding);

            mShade.setStyle(Paint.Style.FILL);
            setBackgroundResource(R.drawable.xml_translucent_selector);
            // A click flips the selection through the overridden setSelected, so it gets the same
            // animations and listener call.
            setOnClickListener(v -> setSelected(!isSelected()));
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // With a single target value, ObjectAnimator starts from the current getter value, so
            // a toggle during an animation continues from where it is. Selecting ends at 405
            // degrees, one full turn plus 45, so the arrow spins once and rests tilted by 45
            // degrees; deselecting spins it back to 0.
            ObjectAnimator.ofFloat(this, SWEEP_ANGLE, selected ? 405f : 0f).start();
            ObjectAnimator.ofFloat(this, SCALE_PROPERTY, selected ? 1f : 0f).start();

            // The listener is told on every call, even when the selection did not change.
            if (mSelectChangeListener != null) {
                mSelectChangeListener.onSelectChanged(this, selected);
            }
        }

        public float getSweepAngle() {
            return mSweepAngle;
        }

        public void setSweepAngle(float angle) {
            mSweepAngle = angle;
            invalidate();
        }

        public float getArrowScale() {
            return mArrowScale;
        }

        public void setArrowScale(float scale) {
            mArrowScale = scale;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Built lazily here because the gradient depends on mContentRect, which is known only
            // after onMeasure.
            checkShaderPaint();

            mDotPaint.setStyle(Paint.Style.FILL);

            if (mGridColor.isMulticolor()) {
                // The dot radius comes from the content center x, which includes the left padding;
                // with a 100 px cell and 8 px padding the center is 50 and the radius is about
                // 14.3.
                float radius = mContentRect.centerX() / 3.5f;
                // Each dot is rotated around the center by one step; six colors, for example, give
                // 60 degree steps, which spaces the dots evenly around the center.
                float stepSize = 360f / RefineColorProperty.MULTI_COLOURED_COLORS.length;

                for (int i = 0; i < RefineColorProperty.MULTI_COLOURED_COLORS.length; ++i) {
                    // Saving and restoring around each rotation keeps the angles from adding up
                    // across dots.
                    canvas.save();
                    canvas.rotate(stepSize * i, mContentRect.centerX(), mContentRect.centerY());
                    mDotPaint.setColor(RefineColorProperty.MULTI_COLOURED_COLORS[i]);
                    canvas.drawCircle(mContentRect.centerX(), mContentRect.centerY() - radius, radius, mDotPaint);
                    canvas.restore();
                }
            } else {
                mDotPaint.setColor(mGridColor.mFillColorInt);
                canvas.drawCircle(mContentRect.centerX(), mContentRect.centerY(), mInnerRadius, mDotPaint);
            }

            if (isWithGradient()) {
                canvas.drawCircle(mContentRect.centerX(), mContentRect.centerY(), mInnerRadius, mShade);
            }

            if (mGridColor.hasBorderPaint()) {
                mDotPaint.setStyle(Paint.Style.STROKE);
                mDotPaint.setStrokeWidth(mInnerStrokeWidth);
                mDotPaint.setColor(mGridColor.mBorderColorInt);
                canvas.drawCircle(mContentRect.centerX(), mContentRect.centerY(), mInnerRadius, mDotPaint);
            }

            mDotPaint.setStyle(Paint.Style.STROKE);
            mDotPaint.setStrokeCap(Paint.Cap.SQUARE);

            canvas.save();
            // Rotation and scale both pivot on the content center, and the restore below undoes
            // them, so they affect only the arrow.
            canvas.rotate(mSweepAngle, mContentRect.centerX(), mContentRect.centerY());
            canvas.scale(mArrowScale, mArrowScale, mContentRect.centerX(), mContentRect.centerY());

            if (mGridColor.isMulticolor()) {
                // On multicolor swatches, a wider black stroke is drawn first so that the colored
                // arrow drawn over it keeps an outline against the varied dots.
                mDotPaint.setStrokeWidth(mStrokeWidth * 3);
                mDotPaint.setColor(Color.BLACK);
                drawArrow(canvas);
            }

            mDotPaint.setStrokeWidth(mStrokeWidth * 2);
            mDotPaint.setColor(mGridColor.mArrowColorInt);
            drawArrow(canvas);

            canvas.restore();
        }

        private void drawArrow(Canvas canvas) {
            // The bottom edge and then the right edge of mArrowRect form an L with its corner at
            // the bottom right; the rotation in onDraw turns it.
            canvas.drawLine(mArrowRect.left, mArrowRect.bottom, mArrowRect.right, mArrowRect.bottom, mDotPaint);
            canvas.drawLine(mArrowRect.right, mArrowRect.bottom, mArrowRect.right, mArrowRect.top, mDotPaint);
        }

        private boolean isWithGradient() {
            return mIsWithGradient;
        }

        private void checkShaderPaint() {
           if (mHighlightGradientShader == null) {
                // CLAMP holds the end colors outside the rect; the shader stays cached until
                // onMeasure clears it.
                mHighlightGradientShader = new LinearGradient(mContentRect.left, mContentRect.top, mContentRect.right, mContentRect.bottom,
                        mGradientColors, null, Shader.TileMode.CLAMP);
               mShade.setShader(mHighlightGradientShader);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Only the width is read, and it is used for both sides, so the swatch is always
            // square.
            final int cellSize = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(cellSize, cellSize);

            mContentRect.set(
                    getPaddingLeft(),
                    getPaddingTop(),
                    cellSize - getPaddingRight(),
                    cellSize - getPaddingBottom());

            // Example: a 100 px cell at density 1 gives an 84 px content rect and an inner radius
            // of 42 - 4 = 38 px, which leaves room for the strokes.
            mInnerRadius = mContentRect.height() / 2f - mStrokeWidth * 2f;
            // Cleared so that the next onDraw rebuilds the gradient for the new content rect.
            mHighlightGradientShader = null;

            mArrowRect.set(mContentRect);
            // Both insets are fractions of the width. For an 84 px content rect, about 37 px come
            // off each side and about 31 px off the top and bottom, leaving a rect of about 10 by
            // 22 px. That rect is then shifted up and left by one stroke width.
            mArrowRect.inset(mContentRect.width() * 0.44f, mContentRect.width() * 0.37f);
            mArrowRect.offset(-mStrokeWidth, -mStrokeWidth);
        }

        /**
         * Only one listener is held; a new call replaces the previous one.
         */
        public void setOnSelectedChangeListener(OnSelectedChangeListener selectedChangeListener) {
            mSelectChangeListener = selectedChangeListener;
        }
    }
}
