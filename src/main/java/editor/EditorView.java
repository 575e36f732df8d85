package editor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field inside a ChipsInput. While suggestionList is visible, a
 * touch outside keeps the keyboard up.
 */
public class EditorView extends AppCompatEditText {
    public View suggestionList;

    public EditorView(Context context) {
        super(context);
    }
}
