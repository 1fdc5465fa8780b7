/*
 * A widget exposing a single anchor: the constructor and setOrientation put that one anchor into
 * anchorList and into every anchorArray slot, using left when orientation is 1 and top for any
 * other value.
 */
package d;

public class Guideline extends ConstraintWidget {

    protected float relativePercent = -1;
    protected int relativeBegin = -1;
    protected int relativeEnd = -1;


    private ConstraintAnchor anchor = top;
    private int orientation;
    @SuppressWarnings("unused")
    private int position;

    public Guideline() {
        orientation = 0;
        position = 0;
        anchorList.clear();
        anchorList.add(anchor);
        final int count = anchorArray.length;
        for (int i = 0; i < count; i++) {
            anchorArray[i] = anchor;
        }
    }

    public void setOrientation(int orientation) {
        // Returning early when the value is unchanged skips clearing and rebuilding the anchor
        // list and array.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        anchorList.clear();
        if (this.orientation == 1) {
            anchor = left;
        } else {
            anchor = top;
        }
        anchorList.add(anchor);
        final int count = anchorArray.length;
        for (int i = 0; i < count; i++) {
            anchorArray[i] = anchor;
        }
    }

    @Override
    public String getType() {
        return "Guideline";
    }
}
