/*
 * Turns touches on a view into swipe callbacks by feeding every event to a GestureDetector. Its
 * fling handler compares horizontal and vertical travel. For a horizontal fling it calls
 * onSwipeLeft or onSwipeRight, which subclasses override. For a vertical fling it calls onSwipeUp
 * or onSwipeDown on the instance cast to EditActivity.EditSwipeListener.
 */
package app.quotes.db;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ixritro.lovequotes.EditActivity;

public class SwipeTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    // subclasses override the swipe callbacks
    public void onSwipeLeft() { throw null; }
    public void onSwipeRight() { throw null; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result becomes the touch result. Returning true keeps the view receiving
        // the gesture's later events.
        return gestureDetector.onTouchEvent(event);
    }


    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true marks the gesture as handled from its first event. Without it, the view
         * stops getting the move and up events, and onFling never fires.
         */
        @Override
        public boolean onDown(MotionEvent e) {


            return true;
        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY)
        {
            boolean status = false;
            try
            {
                // Screen y grows downward, so a positive dy means the finger moved down.
                float dy = moveEvent.getY() - downEvent.getY();
                float dx = moveEvent.getX() - downEvent.getX();

                // Check the swipe angle: less then 45 degrees
                if (Math.abs(dx) > Math.abs(dy))
                {
                    // Both the distance in pixels and the speed in pixels per second must exceed
                    // 100. For example, dx 150, dy 40 and velocityX 300 trigger a right swipe,
                    // while dx 80 triggers nothing.
                    if (Math.abs(dx) > 100 && Math.abs(velocityX) > 100)
                    {
                        if (dx > 0)
                            onSwipeRight();
                        else
                            onSwipeLeft();

                        // status stays false when the thresholds are not met, which leaves the
                        // fling unhandled.
                        status = true;
                    }
                } else // veritcal
                {
                    if (Math.abs(dy) > 100 && Math.abs(velocityY) > 100)
                    {
                        if (dy > 0)
                            ((EditActivity.EditSwipeListener) SwipeTouchListener.this).onSwipeDown();
                        else
                            ((EditActivity.EditSwipeListener) SwipeTouchListener.this).onSwipeUp();

                        status = true;
                    }
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            return status;
        }
    }



}
