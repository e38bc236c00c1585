/*
 * Turns a list of downloaded bitmaps into a square collage JPEG on disk, as an RxJava function
 * that returns an Observable of the written file. The view passed in supplies the output size and
 * the screen density for a one-dp gap between cells. Its reference is dropped after the first
 * call, so a second call on the same instance ends in an error Observable. A 3x3 grid is drawn on
 * a canvas that is rotated 45 degrees and scaled 1.2x, then a translucent white wash covers it
 * before compression. Any exception becomes an error Observable rather than being thrown.
 */
package com.valrivio.shopping.app.utils.rx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class CollageCreator implements Func1<List<Bitmap>, Observable<File>> {
    /**
     * Static, so all instances share one generator; it only picks fill images once the inputs have
     * run out.
     */
    private static final Random sRnd = new Random();

    private File mCollageFile;
    private View mCollageImageView;

    private CollageCreator(View mCollageImageView, File collageFile) {
        this.mCollageImageView = mCollageImageView;
        this.mCollageFile = collageFile;
    }

    public static CollageCreator get(View collageImageView, File collageFile) {
        return new CollageCreator(collageImageView, collageFile);
    }

    @Override
    public Observable<File> call(List<Bitmap> bitmapInputs) {
        try {
            Timber.d("Downloads complete with %s", bitmapInputs.size());

            // One dp in pixels, for example 2 px at density 2.0. Each cell is inset by this much
            // on every side, which leaves a gap of twice this value between neighbouring cells.
            final float strokeWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f, mCollageImageView.getResources().getDisplayMetrics());

            // A view that is not yet laid out reports width 0, so the screen width is used instead
            // to keep the collage from being 0x0.
            int bitmapDimension = mCollageImageView.getWidth();

            if (bitmapDimension == 0) {
                bitmapDimension = mCollageImageView.getResources().getDisplayMetrics().widthPixels;
            }

            // Releases the view once its size and metrics have been read, so the pipeline does not
            // keep it alive; this is why the instance cannot be reused.
            mCollageImageView = null;

            Timber.d("Width to create the Bitmap in %s", bitmapDimension);
            // RGB_565 has no alpha channel and uses 2 bytes per pixel, which is enough because
            // JPEG stores no alpha.
            Bitmap outputBitmap = Bitmap.createBitmap(bitmapDimension, bitmapDimension, Bitmap.Config.RGB_565);
            Rect canvasRect = new Rect(0, 0, bitmapDimension, bitmapDimension);

            Canvas canvas = new Canvas(outputBitmap);
            // This save is matched by the restore after the overlay, so the rotation and scale
            // stay in effect for every cell.
            canvas.save();
            // Both transforms pivot on the centre, so the grid stays centred while it tilts and
            // grows by a fifth.
            canvas.rotate(45f, canvasRect.centerX(), canvasRect.centerY());
            canvas.scale(1.2f, 1.2f, canvasRect.centerX(), canvasRect.centerY());

            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            Matrix matrix = new Matrix();

            RectF currentRect;

            // For example, a 1080 px output gives cells of 360 px.
            float cellSize = bitmapDimension / 3F;

            // 3x3 grid; once all inputs are used, random ones fill the remaining cells
            int index = 0;
            for (int h = 0; h < 3; h++) {
                for (int w = 0; w < 3; w++) {
                    // With 4 inputs, cells 0 to 3 use inputs 0 to 3. Cell 4 picks a random index
                    // r, and the increment then carries on from r, so r=2 makes cell 5 use input 3
                    // and cell 6 roll again. An empty list makes nextInt(0) throw, and the outer
                    // catch turns that into an error.
                    if (index >= bitmapInputs.size()) {
                        index = sRnd.nextInt(bitmapInputs.size());
                    }

                    Bitmap inputBitmap = bitmapInputs.get(index);

                    currentRect = new RectF(w * cellSize, h * cellSize, w * cellSize + cellSize, h * cellSize + cellSize);
                    // The larger ratio makes the image cover the whole cell. A 720x480 image in a
                    // 360 cell gets max(0.5, 0.75) = 0.75, which gives 540x360, and the overflow
                    // is clipped. The ratio uses the cell size before the inset.
                    float scaleFactor = Math.max(cellSize / inputBitmap.getWidth(), cellSize / inputBitmap.getHeight());
                    currentRect.inset(strokeWidth, strokeWidth);

                    // Each cell gets its own save/restore, so the clip and translate are undone
                    // and the next cell starts from the rotated, scaled base.
                    canvas.save();
                    boolean rectClipped = canvas.clipRect(currentRect);
                    Timber.d("Rect clipped %s - Rect: %s", rectClipped, currentRect.toShortString());

                    // centerX minus half the width is simply the rect's left edge, and likewise dY
                    // is its top. The bitmap is therefore anchored at the cell's top-left corner,
                    // and the excess on the right and bottom is cut off by the clip.
                    float dX = currentRect.centerX() - (currentRect.width() / 2f);
                    float dY = currentRect.centerY() - (currentRect.height() / 2f);
                    canvas.translate(dX, dY);

                    // The matrix is shared across cells, so it is reset before each cell's scale
                    // is set.
                    matrix.reset();
                    matrix.setScale(scaleFactor, scaleFactor);

                    canvas.drawBitmap(inputBitmap, matrix, paint);

                    canvas.restore();

                    index++;
                }
            }

            Timber.d("All %s Bitmaps drawn", bitmapInputs.size());

            // Overlay
            canvas.drawColor(Color.parseColor("#aaffffff"));

            // Pops back to the untransformed canvas only after the wash, which fills the whole
            // clip whatever the rotation.
            canvas.restore();

            try {
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(mCollageFile));
                try {
                    // Quality 75 of 100 trades file size against detail.
                    outputBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                } finally {
                    out.close();
                }
                Timber.d("JPG exported to Disk at %s", mCollageFile.getAbsolutePath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                outputBitmap.recycle();
                return Observable.error(e);
            }
            // The pixels are freed once written, because only the file leaves this method.
            outputBitmap.recycle();

            Timber.d("CollageBitmap recycled: %s", outputBitmap.isRecycled());

            return Observable.just(mCollageFile);
        } catch (Exception exception) {
            // This also catches the empty-list case and I/O failures outside the
            // FileNotFoundException branch.
            return Observable.error(exception);
        }
    }
}
