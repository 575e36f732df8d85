/*
 * RecyclerView whose rows can be swiped left or right, reporting each swipe to a listener and
 * painting a colored strip with an icon under the moving row. Colors and icons are resource ids;
 * the draw callback reads the fields on every frame, so a setter's change shows on the next frame.
 */
package swipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import util.AndroidUtils;

import email.freemail.client.R;

public abstract class SwipeRecyclerView extends RecyclerView {
    public Paint paint;

    @ColorRes
    public int leftColor;
    @DrawableRes
    public int leftDrawable;

    @ColorRes
    public int rightColor;
    @DrawableRes
    public int rightDrawable;

    public SwipeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    {
        // This block runs in all three constructors after super returns, so each one gets the same
        // default colors and icons.
        paint = new Paint();
        leftColor = R.color.colorRespond;
        rightColor = R.color.colorRemoveMail;
        leftDrawable = R.drawable.ic_reply;
        rightDrawable = R.drawable.ic_remove;
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface SwipeListener {
        void onSwipedLeft(@NonNull RecyclerView.ViewHolder viewHolder);

        void onSwipedRight(@NonNull RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Attaches swipe listener to `this` view
     */
    public void attachSwipeActions(SwipeListener listener) {
        // Drag directions are 0 and swipe directions are left and right, so rows can only be
        // swiped, never reordered.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Only LEFT goes to onSwipedLeft; any other direction, which here can only be
                // RIGHT, goes to onSwipedRight.
                if (direction == ItemTouchHelper.LEFT) {
                    listener.onSwipedLeft(viewHolder);
                } else {
                    listener.onSwipedRight(viewHolder);
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                Context context = getContext();
                // Decoration is drawn only while swiping, not in other touch states.
                if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                    View itemView = viewHolder.itemView;
                    float height = itemView.getBottom() - itemView.getTop();
                    // The icon is a square one third of the row height, inset one third from the
                    // edge; e.g. a 90px row at left 0, top 0 gets width 30 and, when swiped right,
                    // an icon box from (30,30) to (60,60).
                    float width = height / 3;
                    Bitmap bitmap;
                    RectF destination;

                    // A positive dX means the row moves right and uncovers its left side; a dX of
                    // 0 falls to the right-side branch, where the strip has zero width.
                    if(dX > 0){
                        paint.setColor(context.getResources().getColor(leftColor));
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        c.drawRect(background, paint);

                        bitmap = AndroidUtils.getBitmap(context, leftDrawable);
                        destination = new RectF(itemView.getLeft() + width, itemView.getTop() + width, itemView.getLeft()+ 2 * width, itemView.getBottom() - width);
                    } else {
                        paint.setColor(context.getResources().getColor(rightColor));
                        // The strip runs from right plus dX to the right edge, so e.g. dX -120 on
                        // a row ending at 1080 paints 960 to 1080.
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, paint);

                        bitmap = AndroidUtils.getBitmap(getContext(), rightDrawable);
                        destination = new RectF(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
                    }
                    c.drawBitmap(bitmap, null, destination, paint);
                }

                // The default implementation translates the row by dX and dY; without it the row
                // would not follow the finger.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }).attachToRecyclerView(this);
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public void setLeftDrawable(int leftDrawable) {
        this.leftDrawable = leftDrawable;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    public void setRightDrawable(int rightDrawable) {
        this.rightDrawable = rightDrawable;
    }
}
