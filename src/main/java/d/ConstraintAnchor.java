/*
 * Describes one attachment point of a widget, fixed at construction by its owning widget and side
 * type; toString joins the owner's debug name and the type.
 */
package d;

import java.util.HashSet;

public class ConstraintAnchor {

    private HashSet mGuideline = null;

    public ConstraintAnchor(ConstraintWidget owner, Type type) {
        this.owner = owner;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return owner.getDebugName() + ":" + type.toString();
    }


    public enum Type {NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y}

    public final ConstraintWidget owner; // widget this anchor belongs to

    public final Type type; // anchor type

    public int margin = 0;

    /**
     * Starts at -1, distinct from margin's default of 0.
     */
    int goneMargin = -1;
}
