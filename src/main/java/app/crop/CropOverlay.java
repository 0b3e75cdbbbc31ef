/*
 * Holds the state for a crop box drawn over an image view: the image matrix, the image and crop
 * rectangles, the aspect and circle settings, the dimming and border paints, and the handle
 * drawables. setup must run after construction and before the other methods. It fills the matrix
 * and rectangle that getDisplayRect maps, and it loads drawables from the view's resources.
 * getHandleAt turns a touch point into edge flags, a move code or an outside code. It tests the
 * point against the image rectangle mapped into view coordinates.
 */
package app.crop;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixritro.lovequotes.R;

public class CropOverlay {

	public TouchMode mode = TouchMode.None;

	public void setup(Matrix mat, Rect cropRect, RectF imageRect, boolean circleCrop, boolean lockAspect)
	{
        // A circle crop always keeps its aspect, whatever the caller passed.
        if (circleCrop) lockAspect = true;

		imageMatrix = new Matrix(mat);
		// imageRect keeps the caller's object, while the matrix and crop rect are copied. Later
		// changes to the caller's RectF therefore show up in later display rects.
		this.imageRect = (imageRect);
		this.cropRect = new RectF(cropRect);
		
		aspectLocked = lockAspect;
		this.circleMode = circleCrop;
		// This is float division, so a zero height gives Infinity or NaN rather than an exception.
		// For example, 400 by 300 gives about 1.33.
		aspectRatio = this.imageRect.width()/this.imageRect.height();
		// Depends on imageMatrix and imageRect being assigned above.
		displayRect = getDisplayRect();
		
		dimPaint.setARGB(125, 50, 50, 50);
		dimPaintAlt.setARGB(125, 50, 50, 50);
		borderPaint.setStrokeWidth(3);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		
		mode = TouchMode.None;
		
		// view is set by the constructor, so it is non-null here.
		Resources r = view.getResources();
		widthHandle = r.getDrawable(R.drawable.camera_crop_width);
		heightHandle = r.getDrawable(R.drawable.camera_crop_height);
		autoCropIndicator = r.getDrawable(R.drawable.indicator_autocrop);

	}
	
	public View view;
	public CropOverlay(View v)
	{
		view = v;
	}

	public boolean active;
	public boolean moving;
	public RectF cropRect;
	public RectF imageRect;
	public Matrix imageMatrix;
	
	public Drawable widthHandle;
	public Drawable heightHandle;
	public Drawable autoCropIndicator;
	
	public boolean aspectLocked = false;	
	public boolean circleMode = false;
	public float aspectRatio;
	
	public final Paint dimPaint = new Paint();
	public final Paint dimPaintAlt = new Paint();
	public final Paint borderPaint = new Paint();

	public Rect displayRect;
	
	// Image rect truncated to integer coordinates
	public Rect getImageRect()
	{
		// Casting truncates toward zero, so 10.7 becomes 10.
		return new Rect((int)imageRect.left, (int)imageRect.top, (int)imageRect.right, (int)imageRect.bottom); 
	}
	
	// Image rect mapped through the image matrix, rounded to integer coordinates
	public final Rect getDisplayRect()
	{
		RectF dispRect = new RectF(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
		imageMatrix.mapRect(dispRect);
		
		// Math.round rounds halves up, so 10.5 becomes 11 and -0.5 becomes 0.
		return new Rect(Math.round(dispRect.left), Math.round(dispRect.top), Math.round(dispRect.right), Math.round(dispRect.bottom));
	}
	
	// 32 = move (inside), 1 = outside; otherwise edge flags: 2 or 3 = left, 4 = right, 8 = top, 16 = bottom
	public int getHandleAt(float clickX, float clickY)
	{
		int retVal = 1;

		// Recomputed on each call, so a hit test does not depend on when updateDisplayRect last
		// ran.
		Rect displayRect = getDisplayRect();
		// Circle mode returns a single flag. A touch within 20 px of the ring picks an edge by its
		// larger offset. Example: centre (200,200), radius 100, touch (200,105) is 95 from the
		// centre and 5 from the ring, and it lies above, so the result is 8.
		if (circleMode)
		{
			float x = clickX - displayRect.centerX();
			float y = clickY - displayRect.centerY();
			// The distance is truncated to whole pixels before it is compared with the radius.
			int mag = (int)Math.sqrt((x*x) + (y*y));
			int radius = displayRect.width()/2;
			final int HANDLE_SIZE = 20;
			
			if (Math.abs(mag - radius) <= HANDLE_SIZE)
			{
				if (Math.abs(y) > Math.abs(x))
				{
					if (y < 0)
						retVal = 8;
					else
						retVal = 16;
						
				}
				else
				if (x < 0)
					retVal = 2;
				else
					retVal = 4;
			}
			else
			if (mag >= radius)
				retVal = 1;
			else
				retVal = 32;				
		}
		else
		{
			final int HANDLE_SIZE = 20;
			// Includes the offset
			boolean withinVertical = (clickY >= displayRect.top-HANDLE_SIZE) && (clickY < displayRect.bottom+HANDLE_SIZE);
			boolean withinHorizontal = (clickX >= displayRect.left-HANDLE_SIZE) && (clickX < displayRect.right+HANDLE_SIZE);
			
			// Left sets 3, which keeps bit 1, and the other edges OR into it, so corners combine.
			// Example: on a 100..300 box, touch (105,105) gives 3|8 = 11. Any edge hit makes
			// retVal differ from 1, so the move test below is skipped.
			if (Math.abs(displayRect.left-clickX) < HANDLE_SIZE && withinVertical)
				retVal = 3;
			if (Math.abs(displayRect.right-clickX) < HANDLE_SIZE && withinVertical)
				retVal |= 4;
			
			if (Math.abs(displayRect.top-clickY) < HANDLE_SIZE && withinHorizontal)
				retVal |= 8;
			if (Math.abs(displayRect.bottom-clickY) < HANDLE_SIZE && withinHorizontal)
				retVal |= 16;
			
			// If we're inside, then we're just moving
			if (retVal == 1 && displayRect.contains((int)clickX, (int)clickY))
				retVal = 32;
		}
		return retVal;
	}
	
	public void updateDisplayRect()
	{
		displayRect = getDisplayRect();
	}
	
    public enum TouchMode
    {
        None, Move, Grow
    }
}
