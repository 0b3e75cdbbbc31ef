/*
 * Lets the user crop a picture file in place, with a frame of fixed aspect. The activity reads the
 * path and aspect extras and hands the decoded bitmap to CropView. On save it cuts the frame's
 * picture rectangle out of that bitmap and writes it as JPEG over the same file. CropView keeps
 * the frame in picture pixels and maps the bitmap onto the view with a fit-centre matrix. It
 * relies on CropOverlay for hit-testing, the frame's on-screen rectangle, and the paints and
 * handle drawables it draws with. A touch picks a handle on down, and each move becomes a drag in
 * picture pixels.
 */
package com.ixritro.cropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.crop.CropOverlay;
import app.quotes.db.ErrorReporter;

import com.ixritro.lovequotes.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;

/**
 * Crops the picture at the "image-path" extra with a frame locked to aspectX:aspectY. Save writes
 * the crop back to that path and returns RESULT_OK with the path; Cancel returns nothing.
 */
public final class CropImage extends AppCompatActivity {
    /**
     * Both the source and the destination of the crop: save overwrites this file.
     */
    public String imagePath;
    public CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        imagePath = getIntent().getStringExtra("image-path");
        cropView = (CropView) findViewById(R.id.cropView);
        // Missing aspect extras default to 1, giving a square frame; CropTest and the editor pass
        // 2 and 3.
        cropView.setImage(BitmapFactory.decodeFile(imagePath),
                getIntent().getIntExtra("aspectX", 1), getIntent().getIntExtra("aspectY", 1));
        findViewById(R.id.discard).setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    public void save() {
        try {
            // getImageRect gives the frame in picture pixels, as CropTest checks against the saved
            // file's size, so it can index cropView.bitmap directly.
            Rect r = cropView.overlay.getImageRect();
            Bitmap crop = Bitmap.createBitmap(cropView.bitmap, r.left, r.top, r.width(), r.height());
            FileOutputStream out = new FileOutputStream(imagePath);
            crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // The result carries the same path back, because the crop replaced that file rather
            // than making a new one.
            setResult(Activity.RESULT_OK, new Intent().putExtra("image-path", imagePath));
        } catch (Exception e) {
            new ErrorReporter().execute("CropImage - save", e.getLocalizedMessage());
        }
        // finish runs after a failure too; with no setResult call the caller then sees the default
        // RESULT_CANCELED.
        finish();
    }

    /**
     * Shows the picture fitted to the view, with the frame that CropOverlay draws and hit-tests.
     * The frame (overlay.imageRect) is kept in picture pixels.
     */
    public static final class CropView extends View {
        public final CropOverlay overlay = new CropOverlay(this);
        public Bitmap bitmap;
        public final RectF frame = new RectF();
        private final Matrix matrix = new Matrix();
        /**
         * Handle flags from the overlay's hit-test. 1 alone means the touch is outside the frame
         * and drag ignores it. 32 means inside, and drag moves the frame. Other values name edges
         * as bits: 2 left, 4 right, 8 top, 16 bottom.
         */
        private int handle = 1;
        /**
         * Previous touch position in view pixels, so each move drags by the step since the last
         * event, not since the down.
         */
        private float lastX, lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** Starts with the largest frame of the aspect that fits, at four fifths, centred. */
        public void setImage(Bitmap bitmap, int aspectX, int aspectY) {
            this.bitmap = bitmap;
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            // With the 300 by 300 picture and aspect 2:3 from CropTest: min(300, 300 * 2 / 3) =
            // 200, times 0.8 gives cw = 160 and ch = 160 * 3 / 2 = 240, so the frame is (70, 30,
            // 230, 270).
            float cw = Math.min(w, h * aspectX / aspectY) * 0.8f, ch = cw * aspectY / aspectX;
            frame.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
            // Before layout the view has no size, so the overlay is then set up from
            // onSizeChanged; either order ends with a setup once both the bitmap and the size
            // exist.
            if (getWidth() > 0) setupOverlay();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (bitmap != null) setupOverlay();
        }

        private void setupOverlay() {
            // Maps the whole bitmap into the view, scaled uniformly and centred, so onDraw and the
            // overlay share one picture-to-screen mapping.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            overlay.setup(matrix, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), frame, false, true);
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The handle is picked once per gesture, on down; onDraw uses the mode to
                    // choose the border colour.
                    handle = overlay.getHandleAt(event.getX(), event.getY());
                    overlay.mode = handle == 1 ? CropOverlay.TouchMode.None
                            : handle == 32 ? CropOverlay.TouchMode.Move : CropOverlay.TouchMode.Grow;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Screen pixels to picture pixels
                    float scale = overlay.imageMatrix.mapRadius(1f);
                    // mapRadius(1) gives the screen pixels one picture pixel spans, so a
                    // 20-screen-pixel step at scale 2 becomes a 10-picture-pixel drag.
                    drag(handle, (event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                    break;
                default:
                    // Up and any other action end the gesture; handle keeps its value until the
                    // next down.
                    overlay.mode = CropOverlay.TouchMode.None;
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        /**
         * Moves the frame (handle 32) or pulls the edges that the handle flags name, by dx, dy
         * picture pixels. The frame keeps its aspect and stays on the picture.
         */
        public void drag(int handle, float dx, float dy) {
            RectF r = new RectF(frame);
            RectF bounds = overlay.cropRect;
            if (handle == 32) {
                // Each offset is clamped between the distances to the bounds' edges. With bounds
                // 0..300 and left at 70, a dx of -500 becomes -70.
                r.offset(Math.max(bounds.left - r.left, Math.min(dx, bounds.right - r.right)),
                        Math.max(bounds.top - r.top, Math.min(dy, bounds.bottom - r.bottom)));
            } else if (handle != 1) {
                if ((handle & 2) != 0) r.left += dx;
                if ((handle & 4) != 0) r.right += dx;
                if ((handle & 8) != 0) r.top += dy;
                if ((handle & 16) != 0) r.bottom += dy;
                // When a left or right edge moved, the new width sets the height. The top moves if
                // the top flag is also set, otherwise the bottom does. With ratio 2/3, a 160-wide
                // frame pulled 10 to the right becomes 170 by 255.
                if ((handle & 6) != 0) {
                    float h = r.width() / overlay.aspectRatio;
                    if ((handle & 8) != 0) r.top = r.bottom - h; else r.bottom = r.top + h;
                } else {
                    // Only the top or bottom moved, so the height sets the width, which always
                    // changes on the right.
                    float w = r.height() * overlay.aspectRatio;
                    r.right = r.left + w;
                }
                // A frame under 16 picture pixels wide, or one off the bounds, is dropped whole.
                // frame stays as it was rather than having the pull clamped.
                if (r.width() < 16 || !bounds.contains(r)) return;
            }
            frame.set(r);
            // Keeps overlay.displayRect, which onDraw reads, in step with the new frame.
            overlay.updateDisplayRect();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Skips drawing until there is a bitmap and the overlay has an image matrix.
            if (bitmap == null || overlay.imageMatrix == null) return;
            canvas.drawBitmap(bitmap, matrix, null);
            Rect d = overlay.displayRect;
            // The side strips span only between the frame's top and bottom, so the four dim areas
            // tile the space around the frame without overlapping.
            canvas.drawRect(0, 0, getWidth(), d.top, overlay.dimPaint);
            canvas.drawRect(0, d.bottom, getWidth(), getHeight(), overlay.dimPaint);
            canvas.drawRect(0, d.top, d.left, d.bottom, overlay.dimPaintAlt);
            canvas.drawRect(d.right, d.top, getWidth(), d.bottom, overlay.dimPaintAlt);
            // Orange while idle, white while a move or grow is under way.
            overlay.borderPaint.setColor(overlay.mode == CropOverlay.TouchMode.None ? 0xFFFF8A00 : 0xFFFFFFFF);
            canvas.drawRect(d, overlay.borderPaint);
            // Width handles sit at the middles of the left and right edges, height handles at the
            // middles of the top and bottom.
            drawHandle(canvas, overlay.widthHandle, d.left, d.centerY());
            drawHandle(canvas, overlay.widthHandle, d.right, d.centerY());
            drawHandle(canvas, overlay.heightHandle, d.centerX(), d.top);
            drawHandle(canvas, overlay.heightHandle, d.centerX(), d.bottom);
        }

        private void drawHandle(Canvas canvas, android.graphics.drawable.Drawable handle, int x, int y) {
            // Centres the drawable on the point using half its intrinsic size.
            int w = handle.getIntrinsicWidth() / 2, h = handle.getIntrinsicHeight() / 2;
            handle.setBounds(x - w, y - h, x + w, y + h);
            handle.draw(canvas);
        }
    }
}
