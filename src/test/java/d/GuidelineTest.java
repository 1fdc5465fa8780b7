/*
 * Checks that an anchor reports its type and prints as its owner's debug name and type, and that a
 * Guideline answers every anchor type with one anchor chosen by orientation.
 */
package d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GuidelineTest {

    @Test
    public void anchorKnowsItsTypeAndOwnersName() {
        ConstraintWidget widget = new ConstraintWidget();
        widget.setDebugName("name");
        ConstraintAnchor anchor = new ConstraintAnchor(widget, ConstraintAnchor.Type.LEFT);
        assertEquals(ConstraintAnchor.Type.LEFT, anchor.getType());
        assertEquals("name:LEFT", anchor.toString());
    }

    @Test
    public void guidelineAnswersEveryLookupWithItsOneAnchor() {
        Guideline guideline = new Guideline();
        assertEquals("Guideline", guideline.getType());
        assertEveryLookupIs(guideline.top, guideline);
        // Orientation 1 switches every lookup to the left anchor and 0 switches back to the top
        // one, which is also the default.
        guideline.setOrientation(1);
        assertEveryLookupIs(guideline.left, guideline);
        guideline.setOrientation(0);
        assertEveryLookupIs(guideline.top, guideline);
    }

    private static void assertEveryLookupIs(ConstraintAnchor expected, Guideline guideline) {
        for (ConstraintAnchor.Type type : ConstraintAnchor.Type.values()) {
            assertSame(expected, guideline.getAnchor(type));
        }
    }
}
