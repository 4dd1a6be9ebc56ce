/*
 * Turns touches on a RecyclerView into item tap and long-press callbacks. Every intercepted event
 * goes to a GestureDetector. A single tap up on a child item reports onItemClick. The detector's
 * long-press callback finds the child under the press and reports onItemLongClick. Interception
 * always returns false, so the RecyclerView keeps scrolling and its children still receive their
 * events.
 */
package com.zaldatra.delete.junk.files.remove;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener
        implements RecyclerView.OnItemTouchListener {


    public OnItemClickListener mListener;

    private GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true; // My onSingleTapUp trigger.
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (e.getPointerCount() >= 1) {
                    // The position comes from getChildAdapterPosition, which can be
                    // RecyclerView.NO_POSITION for a child that is being removed.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null
                            && mListener != null) {
                        mListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (event.getPointerCount() >= 1) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            // The detector sees every event, so a release off the items still ends a long press.
            boolean tapped = mGestureDetector.onTouchEvent(event);

            // Taps on empty space between items report nothing.
            if (child != null) {
                if (mListener != null && tapped) {
                    mListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }


            }
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        return;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        return;
    }
}
