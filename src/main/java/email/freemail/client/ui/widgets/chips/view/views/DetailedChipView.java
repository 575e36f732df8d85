/*
 * A chip detail panel. It inflates fm_detailed_chip_view into itself, binds the child views with
 * ButterKnife, and starts hidden. Callers fill it through the setters and fade it out with hide. A
 * color set through setBackGroundcolor is kept in tintList so that getBackgroundColor can report
 * it, and colorAccent is used until then.
 */
package email.freemail.client.ui.widgets.chips.view.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import util.AndroidUtils;

import email.freemail.client.R;

import app.ui.display.LetterTileProvider;

public class DetailedChipView extends RelativeLayout  {

//======================================================================================================================
// VARIABLES
// Variables
//======================================================================================================================
public static final String TAG = DetailedChipView.class.toString();
@BindView(R.id.content) public RelativeLayout mContentLayout;
@BindView(R.id.name) public TextView mNameTextView;
@BindView(R.id.info) public TextView mInfoTextView;
@BindView(R.id.delete_button) public ImageButton mDeleteButton;
@BindView(R.id.avatar_icon) public CircleImageView mAvatarIconImageView;

/**
 * Static, so each new instance replaces it, and every instance shares the provider built from the
 * most recently constructed view's context.
 */
public static LetterTileProvider letterTileProvider;

public ColorStateList tintList;

public Context context;

//======================================================================================================================
// CONSTRUCTORS
// Constructors
//======================================================================================================================
public DetailedChipView(Context context){
    super(context);
    this.context = context;
    // Inflates into this view, so the bound children exist only after this line; ButterKnife.bind
    // must come after it.
    View view = inflate(getContext(), R.layout.fm_detailed_chip_view, this);
    ButterKnife.bind(this, view);
    letterTileProvider = new LetterTileProvider(this.context);
    // Starts gone but focusable and clickable. hide later turns clickability off, and nothing
    // shown here turns it back on.
    setVisibility(GONE);
    setFocusable(true);
    setFocusableInTouchMode(true);
    setClickable(true);
}

//======================================================================================================================
// CLASS METHODS
// Class methods
//======================================================================================================================
public void hide() {
    AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
    anim.setDuration(200);
    startAnimation(anim);
    // Visibility becomes GONE right after the 200 ms fade starts, not when the fade ends.
    setVisibility(GONE);
    clearFocus();
    setClickable(false);
}

/**
 * Reports tintList's default color, or the theme's colorAccent before any background color has
 * been set.
 */
public int getBackgroundColor(){
    if(tintList == null){
        return ContextCompat.getColor(context, R.color.colorAccent);
    }else{
        return tintList.getDefaultColor();
    }
}

//======================================================================================================================
// SETTERS and GETTERS
// Setters and Getters
//======================================================================================================================
public void setAvatarIcon(Bitmap bmp){
    mAvatarIconImageView.setImageBitmap(bmp);
}

public void setAvatarIcon(Drawable drawable){
    mAvatarIconImageView.setImageDrawable(drawable);
}

public void setAvatarIcon(Uri uri){
    mAvatarIconImageView.setImageURI(uri);
}

public void setBackGroundcolor(ColorStateList color){
    // Stored before tinting so getBackgroundColor reports the same color. color must be non-null
    // because its default color is read next.
    tintList = color;
    Drawable background = mContentLayout.getBackground();
    AndroidUtils.tint(background, color.getDefaultColor());
}

/**
 * Only the default color is applied, so per-state colors in the list are ignored.
 */
public void setDeleteIconColor(ColorStateList color){
    Drawable background = mDeleteButton.getBackground();
    AndroidUtils.tint(background, color.getDefaultColor());
}

public void setInfo(String info){
    // Null hides the info line entirely; an empty string keeps the line visible but blank.
    if(info != null){
        mInfoTextView.setVisibility(VISIBLE);
        mInfoTextView.setText(info);
    }else{
        mInfoTextView.setVisibility(GONE);
    }
}

public void setName(String name){
    mNameTextView.setText(name);
}

public void setOnDeleteClicked(OnClickListener l){
    mDeleteButton.setOnClickListener(l);
}

public void setTextColor(ColorStateList color){
    mNameTextView.setTextColor(color);
    // The name gets the full state list. The info text gets only the default color, passed to
    // AndroidUtils.withAlpha with 150, so it ignores per-state colors.
    mInfoTextView.setTextColor(AndroidUtils.withAlpha(color.getDefaultColor(), 150));
}

}
