// Stand-in for BaseRecyclerViewAdapterHelper 2.x OnItemChildClickListener: a tap on a child registered with addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return onTap(e);
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    //e的坐标是RecyclerView内的坐标
    private boolean onTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter))
            return false;
        BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(row);
        int[] rv = new int[2], child = new int[2];
        recyclerView.getLocationOnScreen(rv);
        for (int id : holder.getChildClickViewIds()) {
            View view = row.findViewById(id);
            if (view == null || !view.isShown())
                continue;
            view.getLocationOnScreen(child);
            float x = e.getX() + rv[0] - child[0], y = e.getY() + rv[1] - child[1];
            // A hit child here need only be shown, and the adapter position is passed as is; the
            // library's listener instead requires an enabled child, shows its pressed state and
            // subtracts the header count from the position.
            if (x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight()) {
                onSimpleItemChildClick((BaseQuickAdapter) recyclerView.getAdapter(), view, holder.getAdapterPosition());
                return true;
            }
        }
        return false;
    }
}
