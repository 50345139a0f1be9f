/*
 * Lays out the two labels of a FoodAmountCellEditor side by side: the amount label at the left
 * edge and the "Adjust" label 6 pixels after it. computeSize reports the pair's combined preferred
 * size, and layout places both labels inside the composite's client area. Both methods read the
 * editor's package-visible label fields, so the editor must create those labels before any size or
 * layout pass runs.
 */
package weightgain.gui.food;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

class CellEditorLayout extends Layout {
    final FoodAmountCellEditor editor;
    
    CellEditorLayout(FoodAmountCellEditor editor) {
        this.editor = editor;
    }

    @Override
    public Point computeSize(Composite composite, int wHint,
            int hHint, boolean flushCache) {
        // When both hints are given they are returned unchanged, without measuring the labels.
        if (wHint != SWT.DEFAULT && hHint != SWT.DEFAULT) {
            return new Point(wHint, hHint);
        }
        Point labelSize = editor.amountLabel.computeSize(-1, -1, flushCache);
        
        Point adjustSize = editor.adjustLabel
                           .computeSize(-1, -1, flushCache);
        // 6 pixels of spacing between the two labels
        int width = labelSize.x + 6 + 
                adjustSize.x;
        int height = Math.max(labelSize.y, adjustSize.y);
        return new Point(width, height);
    }

    @Override
    public void layout(Composite parent, boolean changed) {
        Rectangle rect = parent.getClientArea();
        Point labelSize = editor.amountLabel.computeSize(-1, -1, changed);
        Point adjustSize = editor.adjustLabel.computeSize(-1, -1, changed);
        // Vertical offset of the adjust label: a client height of 20 and a label height of 14 give
        // a top of 3. A negative result, when the area is shorter than the label, is clamped to 0.
        int adjustTop = (rect.height - adjustSize.y) / 2;
        if (adjustTop < 0) {
            adjustTop = 0;
        }
        // The amount label starts one pixel left of the edge (x = -1), so the adjust label's x is
        // shifted back by the same pixel. The adjust label's width is whatever client width
        // remains after the amount label and the 6-pixel gap.
        editor.amountLabel.setBounds(-1, 0, labelSize.x, labelSize.y);
        editor.adjustLabel.setBounds(labelSize.x + 6 - 1, adjustTop, 
        		rect.width - labelSize.x - 6, rect.height);
    }
}
