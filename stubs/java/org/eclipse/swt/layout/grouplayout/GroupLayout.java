/*
 * Stand-in for GroupLayout of the SWT GroupLayout library (org.eclipse.swt.layout.grouplayout),
 * which no package registry serves. Written for this project from how MeasurementsPage calls it:
 * sequential and parallel groups, control sizes, gaps and alignments, laid out along each axis.
 */
package org.eclipse.swt.layout.grouplayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Lays controls out by two group trees, one per axis. A sequential group places its children one
 * after another; a parallel group places them side by side, aligned within the group.
 */
public class GroupLayout extends Layout {

	public static final int LEADING = 1;
	public static final int TRAILING = 2;
	public static final int CENTER = 4;
	public static final int BASELINE = 3;

	/** Size value meaning the control's own preferred size. */
	public static final int DEFAULT_SIZE = -1;
	public static final int PREFERRED_SIZE = -2;

	private static final int HORIZONTAL = 0;
	private static final int VERTICAL = 1;
	private static final int INFINITE = Short.MAX_VALUE;
	private static final int CONTAINER_GAP = 10;

	private Group horizontalGroup;
	private Group verticalGroup;

	public GroupLayout(Composite host) {
	}

	public void setHorizontalGroup(Group group) {
		horizontalGroup = group;
	}

	public void setVerticalGroup(Group group) {
		verticalGroup = group;
	}

	public ParallelGroup createParallelGroup(int alignment) {
		return new ParallelGroup(alignment);
	}

	public SequentialGroup createSequentialGroup() {
		return new SequentialGroup();
	}

	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		int width = wHint != SWT.DEFAULT ? wHint : horizontalGroup.size(HORIZONTAL, 1);
		int height = hHint != SWT.DEFAULT ? hHint : verticalGroup.size(VERTICAL, 1);
		return new Point(width, height);
	}

	protected void layout(Composite composite, boolean flushCache) {
		Rectangle area = composite.getClientArea();
		Map bounds = new HashMap();
		horizontalGroup.place(HORIZONTAL, area.x, area.width, bounds);
		verticalGroup.place(VERTICAL, area.y, area.height, bounds);
		for (Object key : bounds.keySet()) {
			int[] b = (int[]) bounds.get(key);
			((Control) key).setBounds(b[0], b[2], b[1], b[3]);
		}
	}

	/**
	 * Something with a minimum, preferred and maximum size along an axis (which: 0, 1, 2).
	 */
	abstract static class Spring {
		abstract int size(int axis, int which);

		abstract void place(int axis, int origin, int size, Map bounds);
	}

	static class ControlSpring extends Spring {
		final Control control;
		final int[] sizes;

		ControlSpring(Control control, int min, int pref, int max) {
			this.control = control;
			this.sizes = new int[] { min, pref, max };
		}

		int size(int axis, int which) {
			Point p = control.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			int own = axis == HORIZONTAL ? p.x : p.y;
			int value = sizes[which] < 0 ? own : sizes[which];
			return which == 0 ? Math.min(value, size(axis, 1)) : which == 2 ? Math.max(value, size(axis, 1)) : value;
		}

		void place(int axis, int origin, int size, Map bounds) {
			int[] b = (int[]) bounds.get(control);
			if (b == null) {
				b = new int[4];
				bounds.put(control, b);
			}
			b[axis * 2] = origin;
			b[axis * 2 + 1] = size;
		}
	}

	static class GapSpring extends Spring {
		final int[] sizes;

		GapSpring(int min, int pref, int max) {
			this.sizes = new int[] { min, pref, max };
		}

		int size(int axis, int which) {
			return sizes[which];
		}

		void place(int axis, int origin, int size, Map bounds) {
		}
	}

	public abstract static class Group extends Spring {
		final List springs = new ArrayList();

		Group addSpring(Spring spring) {
			springs.add(spring);
			return this;
		}

		Spring child(int i) {
			return (Spring) springs.get(i);
		}
	}

	public class SequentialGroup extends Group {

		public SequentialGroup add(Group group) {
			return (SequentialGroup) addSpring(group);
		}

		public SequentialGroup add(Control control) {
			return add(control, DEFAULT_SIZE, DEFAULT_SIZE, DEFAULT_SIZE);
		}

		public SequentialGroup add(Control control, int min, int pref, int max) {
			return (SequentialGroup) addSpring(new ControlSpring(control, min, pref, max));
		}

		/** A gap of the given sizes. */
		public SequentialGroup add(int min, int pref, int max) {
			return (SequentialGroup) addSpring(new GapSpring(min, pref, max));
		}

		/**
		 * Gaps come from two fixed numbers in LayoutStyle in this stub, whereas the library asks
		 * its LayoutStyle for a gap that depends on the two controls and the platform.
		 */
		public SequentialGroup addPreferredGap(int type) {
			int gap = LayoutStyle.gap(type);
			return add(gap, gap, gap);
		}

		/**
		 * A fixed 10 pixels in this stub, while the library takes the container gap from its
		 * LayoutStyle for that container edge.
		 */
		public SequentialGroup addContainerGap() {
			return add(CONTAINER_GAP, CONTAINER_GAP, CONTAINER_GAP);
		}

		public SequentialGroup addContainerGap(int pref, int max) {
			return add(Math.min(pref, CONTAINER_GAP), pref, max);
		}

		int size(int axis, int which) {
			int total = 0;
			for (int i = 0; i < springs.size(); i++) {
				total += child(i).size(axis, which);
			}
			return Math.min(total, INFINITE);
		}

		/**
		 * Children start at their preferred sizes; the difference to the given size is shared
		 * among those that can still grow, or shrink, in turn.
		 */
		void place(int axis, int origin, int size, Map bounds) {
			int count = springs.size();
			int[] sizes = new int[count];
			int delta = size;
			for (int i = 0; i < count; i++) {
				sizes[i] = child(i).size(axis, 1);
				delta -= sizes[i];
			}
			int limit = delta > 0 ? 2 : 0;
			while (delta != 0) {
				int open = 0;
				for (int i = 0; i < count; i++) {
					if (sizes[i] != child(i).size(axis, limit)) {
						open++;
					}
				}
				if (open == 0) {
					break;
				}
				int share = delta / open;
				if (share == 0) {
					share = delta > 0 ? 1 : -1;
				}
				for (int i = 0; i < count && delta != 0; i++) {
					int bound = child(i).size(axis, limit);
					if (sizes[i] != bound) {
						int step = delta > 0 ? Math.min(share, bound - sizes[i]) : Math.max(share, bound - sizes[i]);
						sizes[i] += step;
						delta -= step;
					}
				}
			}
			int position = origin;
			for (int i = 0; i < count; i++) {
				child(i).place(axis, position, sizes[i], bounds);
				position += sizes[i];
			}
		}
	}

	public class ParallelGroup extends Group {
		final int alignment;

		ParallelGroup(int alignment) {
			this.alignment = alignment;
		}

		public ParallelGroup add(Group group) {
			return (ParallelGroup) addSpring(group);
		}

		public ParallelGroup add(Control control) {
			return add(control, DEFAULT_SIZE, DEFAULT_SIZE, DEFAULT_SIZE);
		}

		public ParallelGroup add(Control control, int min, int pref, int max) {
			return (ParallelGroup) addSpring(new ControlSpring(control, min, pref, max));
		}

		int size(int axis, int which) {
			int largest = 0;
			for (int i = 0; i < springs.size(); i++) {
				largest = Math.max(largest, child(i).size(axis, which));
			}
			return largest;
		}

		/**
		 * Each child takes the group's size within its own limits and is aligned in it; a
		 * baseline group centres its children.
		 */
		void place(int axis, int origin, int size, Map bounds) {
			for (int i = 0; i < springs.size(); i++) {
				Spring spring = child(i);
				int childSize = Math.max(spring.size(axis, 0), Math.min(size, spring.size(axis, 2)));
				int offset = 0;
				if (alignment == TRAILING) {
					offset = size - childSize;
				} else if (alignment == CENTER || alignment == BASELINE) {
					// Baseline alignment only centres children in this stub, whereas the library
					// lines them up on their text baselines.
					offset = (size - childSize) / 2;
				}
				spring.place(axis, origin + offset, childSize, bounds);
			}
		}
	}
}
