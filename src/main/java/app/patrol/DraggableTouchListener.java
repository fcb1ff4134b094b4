/*
 * Lets a view be dragged within its parent's bounds while a tap on it still counts as a click.
 */
package app.patrol;

import android.view.MotionEvent;
import android.view.View;

public final class DraggableTouchListener implements View.OnTouchListener {
  public float lastX;
  public float lastY;
  public boolean moved;
  public View target;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (target == null) {
      // The parent is taken from the first touched view and reused for every later event.
      target = ((View) v.getParent());
    }

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        this.lastX = event.getRawX();
        this.lastY = event.getRawY();
        // moved is set to true on each press and cleared once any single move step exceeds 5 px on
        // either axis. ACTION_UP performs a click only while it is still true.
        this.moved = true;
        return true;
      case MotionEvent.ACTION_UP:
        if (moved) {
          v.performClick();
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        float deltaX = event.getRawX() - lastX;
        float deltaY = event.getRawY() - lastY;

        // The new position is clamped to the range from 0 to parent size minus view size. Example:
        // with a parent 1000 px wide and a view 200 px wide, a computed x of 900 becomes 800 and
        // -30 becomes 0.
        float newX = v.getX() + deltaX;
        float newY = v.getY() + deltaY;

        // 限制在父布局范围内
        newX = Math.max(0, Math.min(newX, target.getWidth() - v.getWidth()));
        newY = Math.max(0, Math.min(newY, target.getHeight() - v.getHeight()));

        v.setX(newX);
        v.setY(newY);

        lastX = event.getRawX();
        lastY = event.getRawY();

        if (Math.abs(deltaX) > 5 || Math.abs(deltaY) > 5) {
          moved = false;
        }
      // ACTION_MOVE falls through to here, so every event is consumed.
      default:
        return true;
    }
  }
}
