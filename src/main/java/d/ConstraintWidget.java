/*
 * Each widget builds a left and a top anchor, adds both to anchorList and files them in
 * anchorArray by their type's ordinal, so getAnchor is a plain array lookup.
 */
package d;

import java.util.ArrayList;

/**
 * A widget of the layout solver: owns its anchors, and finds each one by type through
 * anchorArray, which has one slot per anchor type.
 */
public class ConstraintWidget {

    public ConstraintAnchor left = new ConstraintAnchor(this, ConstraintAnchor.Type.LEFT);
    public ConstraintAnchor top = new ConstraintAnchor(this, ConstraintAnchor.Type.TOP);

    protected ArrayList<ConstraintAnchor> anchorList = new ArrayList<>();
    /**
     * Only the LEFT and TOP slots are filled here, so getAnchor returns null for every other type
     * unless a subclass fills that slot.
     */
    protected ConstraintAnchor[] anchorArray = new ConstraintAnchor[ConstraintAnchor.Type.values().length];

    private String debugName = null;

    public ConstraintWidget() {
        anchorList.add(left);
        anchorList.add(top);
        anchorArray[ConstraintAnchor.Type.LEFT.ordinal()] = left;
        anchorArray[ConstraintAnchor.Type.TOP.ordinal()] = top;
    }

    public ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        return anchorArray[type.ordinal()];
    }

    public String getDebugName() {
        return debugName;
    }

    public void setDebugName(String name) {
        debugName = name;
    }

    public String getType() {
        return "ConstraintWidget";
    }
}
