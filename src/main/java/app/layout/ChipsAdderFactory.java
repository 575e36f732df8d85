/*
 * Holds one ChipsLayoutManager and, on each createFactory call, wraps it in a new
 * AddViewPlacerFactory that is returned as a ViewPlacerFactory.
 */
package app.layout;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

public class ChipsAdderFactory {

    public ChipsLayoutManager layoutManager;

    public ChipsAdderFactory(ChipsLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public ViewPlacerFactory createFactory() {
        return new AddViewPlacerFactory(layoutManager);
    }
}
