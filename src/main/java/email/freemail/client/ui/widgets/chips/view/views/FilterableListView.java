/*
 * A panel that holds a vertical RecyclerView inflated from list_filterable_view and starts hidden.
 * The adapter and chipsView fields are left for callers to assign. hide fades the panel out over
 * 200 ms.
 */
package email.freemail.client.ui.widgets.chips.view.views;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import email.freemail.client.R;
import email.freemail.client.ui.widgets.chips.view.ChipsView;

import app.contacts.ui.ContactSuggestionAdapter;

public class FilterableListView extends RelativeLayout {
public static final String TAG = FilterableListView.class.toString();
@BindView(R.id.recycler_view)
public RecyclerView mRecyclerView;

public ContactSuggestionAdapter adapter;

public ChipsView chipsView;

public Context context;


public FilterableListView(Context context){
    super(context);
    this.context = context;
    View view = inflate(getContext(), R.layout.list_filterable_view, this);
    ButterKnife.bind(this, view);
    // Vertical and not reversed, so the first item sits at the top.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
    setVisibility(GONE);
}

public void hide() {
    // Returns early when the panel is already gone, so repeated calls do not replay the fade.
    if(getVisibility() == GONE) {
        return;
    }
    AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
    anim.setDuration(200);
    startAnimation(anim);
    setVisibility(GONE);
}

}
