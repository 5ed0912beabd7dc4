/*
 * Base class for RecyclerView swipe-to-delete. It allows only left swipes and no drag, and paints
 * a colored strip with an icon behind the row as it slides; subclasses supply the swipe action.
 */
package com.belribex.member.view.fragment;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

  private Drawable mSwipeBackIcon;
  private ColorDrawable mBackgroundColorDrawable = new ColorDrawable();

  public SwipeToDeleteCallback(Drawable swipeBackIcon, int backgroundColor) {

    // Zero drag directions and left swipes only.
    super(0, ItemTouchHelper.LEFT);

    mSwipeBackIcon = swipeBackIcon;
    mBackgroundColorDrawable.setColor(backgroundColor);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    return false;
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          float dX, float dY, int actionState, boolean isCurrentlyActive) {

    View itemView = viewHolder.itemView;
    int itemHeight = itemView.getBottom() - itemView.getTop();

    // dX is negative during a left swipe, so the background spans from right+dX to the row's right
    // edge and widens as the row moves.
    mBackgroundColorDrawable.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());

    mBackgroundColorDrawable.draw(c);

    int intrinsicWidth = mSwipeBackIcon.getIntrinsicWidth();
    int intrinsicHeight = mSwipeBackIcon.getIntrinsicHeight();

    // The icon's margin from the right edge equals its vertical gap; for a 100-pixel row and a
    // 40x40 icon it is 30, which places the icon from right-70 to right-30 and from top+30 to
    // top+70.
    int xMarginLift = (itemHeight - intrinsicHeight) / 2;
    int xMarginRight = (itemHeight - intrinsicHeight) / 2;

    int xLeft = itemView.getRight() - xMarginLift - intrinsicWidth;
    int xRight = itemView.getRight() - xMarginRight;
    int yTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
    int yBottom = yTop + intrinsicHeight;

    mSwipeBackIcon.setBounds(xLeft, yTop, xRight, yBottom);
    mSwipeBackIcon.draw(c);

    // Called last so the default translation of the row is applied after the background and icon
    // are drawn.
    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
  }
}
