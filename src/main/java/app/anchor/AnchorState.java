/*
 * Holds an adapter position and a rectangle for an anchor, and carries both through a Parcel so
 * they can be saved and restored. Whether a state is empty depends on the rectangle alone.
 */
package app.anchor;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class AnchorState implements Parcelable {

    /**
     * Boxed so it can hold null. A null position is written as RecyclerView.NO_POSITION, and
     * reading that value back gives null, so a stored NO_POSITION also comes back as null.
     */
    public Integer position = 0;
    public Rect rect;

    public AnchorState() {
    }

    public AnchorState(int position, @NonNull Rect rect) {
        this.position = position;
        this.rect = rect;
    }

    public boolean isEmpty() {
        return rect == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "AnchorState. Position = %d, Rect = %s",
                position, rect);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(null == position ? RecyclerView.NO_POSITION : position);
        dest.writeParcelable(rect, 0);
    }

    protected AnchorState(Parcel in) {
        int readInt = in.readInt();
        position = RecyclerView.NO_POSITION == readInt ? null : readInt;
        // The read order has to match writeToParcel: the int comes first, then the Rect.
        rect = in.readParcelable(AnchorState.class.getClassLoader());
    }

    public static final Creator<AnchorState> CREATOR = new Creator<AnchorState>() {
        @Override
        public AnchorState createFromParcel(Parcel in) {
            return new AnchorState(in);
        }

        @Override
        public AnchorState[] newArray(int size) {
            return new AnchorState[size];
        }
    };
}
