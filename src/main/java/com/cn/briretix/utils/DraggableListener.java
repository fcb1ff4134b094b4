/*
 * Lets a view be dragged by touch inside its parent while still letting a tap count as a click.
 * Positions are tracked in raw screen coordinates between events. Each move shifts the view by the
 * delta, clamps it into the parent and notifies the optional consumer. A release with no large
 * step fires performClick.
 */
package com.cn.briretix.utils;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import io.reactivex.functions.Consumer;

public class DraggableListener implements View.OnTouchListener {
    private float lastX, lastY;
    private Consumer<View> onViewMoved;
    private View parentView;
    /**
     * Pixel limit for a single move step before the gesture stops counting as a click.
     */
    float touchThreshold = 5;
    boolean isClick;

    public DraggableListener() {
    }
    public DraggableListener(Consumer<View> onViewMoved) {
        this.onViewMoved = onViewMoved;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (parentView == null) {
            // The parent is cached from the first touch and used for clamping on every later move.
            parentView = (View) view.getParent();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                isClick = true;
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;

                float newX = view.getX() + dx;
                float newY = view.getY() + dy;

                // 确保视图不会移出父布局的边界
                newX = Math.max(0, Math.min(newX, parentView.getWidth() - view.getWidth()));
                newY = Math.max(0, Math.min(newY, parentView.getHeight() - view.getHeight()));

                view.setX(newX);
                view.setY(newY);

                lastX = event.getRawX();
                lastY = event.getRawY();
                try{
                    if (onViewMoved != null) {
                        onViewMoved.accept(view);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // Each step is checked on its own, so a drag made only of steps no larger than 5
                // px still ends as a click.
                if (Math.abs(dx) > touchThreshold || Math.abs(dy) > touchThreshold) {
                    isClick = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isClick) {
                    view.performClick(); // 触发点击事件
                }
                break;
        }
        // Every event is consumed, so clicks come only from performClick above.
        return true;
    }

    private void updateConstraints(ConstraintLayout layout, int viewId) {
        ConstraintSet constraintSet = new ConstraintSet();
        // Copies the layout's current constraints, drops the view's start and top links and writes
        // the set back.
        constraintSet.clone(layout);

        // 清除现有的约束
        constraintSet.clear(viewId, ConstraintSet.START);
        constraintSet.clear(viewId, ConstraintSet.TOP);

        // 应用新的约束
        constraintSet.applyTo(layout);
    }
}
