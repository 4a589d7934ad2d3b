/*
 * Makes a row slide horizontally by scrolling the content of that row's view. On a down event it
 * asks the callback for the row under the finger and closes a different row left open. Once the
 * finger has moved sideways past the touch slop, it intercepts the gesture, so RecyclerView sends
 * the events to onTouchEvent. That method moves the row by the finger's change in x, clamped to
 * the range given by the callback, and snaps the row fully open or closed on release. The target
 * row, the down and last x positions and the dragging flag are shared between the two methods and
 * are reset on every down event.
 */
package com.dalranix.second.menred.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a row of a RecyclerView be swiped left to uncover the action (delete) behind it; the
 * callback says how far a row may move and finds the row under the finger. A tap elsewhere closes
 * the open row.
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {

    public interface Callback {
        /**
         * The distance in pixels that the row may slide; a range of 0 keeps the row in place.
         */
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        /**
         * May return null when no row is under the point; onTouchEvent then does nothing, and the
         * move branch never starts a drag.
         */
        View findTargetView(float x, float y);
    }

    private final Callback mCallback;
    /**
     * The platform touch slop in pixels; sideways movement no larger than this is treated as a tap
     * rather than a swipe.
     */
    private final int mTouchSlop;
    private View mTargetView;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public ItemSlideHelper(Context context, Callback callback) {
        mCallback = callback;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View target = mCallback.findTargetView(e.getX(), e.getY());
                // Closes the previously opened row only when the new touch is on a different row,
                // so touching the open row itself leaves it open.
                if (mTargetView != null && mTargetView != target && mTargetView.getScrollX() != 0) {
                    mTargetView.scrollTo(0, 0);
                }
                mTargetView = target;
                mDownX = mLastX = e.getX();
                mDragging = false;
                // Never intercepts the down event, so taps still reach the row's own views.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance from the down point counts; a mostly vertical move
                // stays below the slop, and the list scrolls as usual. Once set, the flag stays
                // true until the next down, up or cancel event.
                if (mTargetView != null && Math.abs(e.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                return mDragging;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (mTargetView == null) {
            return;
        }
        // The range is asked for again on every event, so a row whose range changes during the
        // gesture is clamped to its new range.
        int range = mCallback.getHorizontalRange(mCallback.getChildViewHolder(mTargetView));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: with scrollX 40, last x 300 and the finger now at 280, x is 60; with a
                // range of 120 the row scrolls to 60. Moving right past the start clamps the row
                // to 0, and moving further left clamps it to the range.
                int x = (int) (mTargetView.getScrollX() + mLastX - e.getX());
                mTargetView.scrollTo(Math.max(0, Math.min(range, x)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at the halfway point using integer division: with a range of 120, a
                // scrollX of 70 opens the row fully to 120, while 50 closes it to 0.
                mTargetView.scrollTo(mTargetView.getScrollX() > range / 2 ? range : 0, 0);
                mDragging = false;
                break;
        }
    }

    /**
     * Left empty, so a child's request not to be intercepted does not change this helper's state.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
