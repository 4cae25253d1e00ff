/*
 * Builds collage frame descriptions: each layout is a root IF_ShapeLayout holding one sub-item per
 * photo slot, and each slot carries a shape type code and two RelativeLayout.LayoutParams.
 * getFrameData picks a builder from the integer part of the id, and the builder picks a slot
 * arrangement by exact float match on the whole id. Every builder follows the same path: fill
 * width, height, rule and margin locals, then turn them into pixel params via createRelativeLayout
 * and raw percentage params via createRelativeLayout_Raw. The pixel sizes come from
 * percentageOfWidth and percentageOfHeight, which scale against Supporter.SIZE_FRAME_WIDTH and
 * SIZE_FRAME_HEIGHT. The class keeps no state between calls beyond constant fields, so each call
 * returns a fresh tree.
 */
package tormedex.ghephinhvakhunganh.collage_processing;

import android.util.Log;
import android.widget.RelativeLayout;

import tormedex.ghephinhvakhunganh.extend.Supporter;

/**
 * Stateless factory: every public call builds new LayoutParams and IF_ShapeLayout objects, so
 * results from two calls never share instances created here.
 */
public class FrameFactory {
	/**
	 * Log tag taken from the runtime class name, so a subclass would log under its own name rather
	 * than "FrameFactory".
	 */
	private final String TAG = getClass().getSimpleName();

	/**
	 * Short aliases for RelativeLayout verbs; the rule arrays in every builder hold these values,
	 * and both createRelativeLayout and createRelativeLayout_Raw pass each one to addRule(verb),
	 * which sets that rule to RelativeLayout.TRUE. Combining an edge verb with a centre verb, such
	 * as _right with _vcenter, pins one axis to the edge and centres the other.
	 */
	private final int _left = RelativeLayout.ALIGN_PARENT_LEFT;
	private final int _top = RelativeLayout.ALIGN_PARENT_TOP;
	private final int _right = RelativeLayout.ALIGN_PARENT_RIGHT;
	private final int _bottom = RelativeLayout.ALIGN_PARENT_BOTTOM;
	private final int _center = RelativeLayout.CENTER_IN_PARENT;
	private final int _vcenter = RelativeLayout.CENTER_VERTICAL;
	private final int _hcenter = RelativeLayout.CENTER_HORIZONTAL;

	/**
	 * The integer part of frameID is the number of items in the frame, the fraction selects the layout.
	 */
	public IF_ShapeLayout getFrameData(float frameID) {
		// Logged on every lookup, including ids that later match no branch, which helps when a
		// frame renders with default slots.
		Log.d(TAG, "getFrameData: testing id = " + frameID);
		// Ranges are tested in rising order, so the first upper bound the id is below wins: 4.3f
		// fails < 2, < 3 and < 4, passes < 5 and goes to frameForFour. Anything below 2, including
		// 0 and negative ids, goes to frameForOne; anything 9 or above, and NaN (every comparison
		// with NaN is false), goes to frameForNine. An id in range but with an unknown fraction,
		// such as 4.25f, reaches the builder, matches no branch and returns that builder's default
		// slots.
		return frameID < 2 ? frameForOne(frameID) : frameID < 3 ? frameForTwo(frameID) : frameID < 4 ? frameForThree(frameID) : frameID < 5 ? frameForFour(frameID) : frameID < 6 ? frameForFive(frameID) : frameID < 7 ? frameForSix(frameID) : frameID < 8 ? frameForSeven(frameID) : frameID < 9 ? frameForEight(frameID) : frameForNine(frameID);
	}

	/**
	 * Single item filling the frame; frameID selects its shape type.
	 */
	private IF_ShapeLayout frameForOne(float frameID) {
		// The single slot always spans 100 by 100 percent of the frame and stays centred; only the
		// type changes between branches.
		int w = 100;
		int h = 100;
		// Type 0 is what an unmatched id such as 1.05f returns, since no branch below assigns it.
		int type = 0;

		int[] rule = { _center };
		int[] margin = { 0, 0, 0, 0 };

		// The int 1 is widened to 1.0f; the other branches rely on exact float equality with
		// literals like 1.1f, so callers must pass the same float literal rather than a computed
		// value such as 1.0f + 0.1f, which may differ in the last bit.
		if (frameID == 1) {
			type = 1;
		}
		else if (frameID == 1.1f) {
			type = 4;
		}
		else if (frameID == 1.2f) {
			type = 7;
		}
		else if (frameID == 1.3f) {
			type = 2;
		}
		else if (frameID == 1.4f) {
			type = 13;
		}
		else if (frameID == 1.5f) {
			type = 3;
		}
		else if (frameID == 1.6f) {
			type = 10;
		}
		else if (frameID == 1.7f) {
			type = 11;
		}
		else if (frameID == 1.8f) {
			type = 12;
		}

		// Built inline instead of through createRelativeLayout, but with zero margins and the same
		// centre rule it gives the same pixel size and placement that helper would.
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(percentageOfWidth(w), percentageOfHeight(h));
		// RelativeLayout.TRUE is the value addRule(verb) stores, so this equals the one-argument
		// form used elsewhere.
		para.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		// Raw params keep width 100 and height 100 as plain numbers, so they hold percentages, not
		// pixels.
		RelativeLayout.LayoutParams para_raw = createRelativeLayout_Raw(w, h, rule, margin);
		// The root gets full frame size and, with null rule and margin, no alignment and zero
		// margins, so it sits at the top-left of whatever parent receives it.
		RelativeLayout.LayoutParams para_root = createRelativeLayout(100, 100, null, null);
		IF_ShapeLayout root = new IF_ShapeLayout(para_root);

		IF_ShapeLayout item = new IF_ShapeLayout(para);
		// The type code is passed as given; nothing in this class interprets it.
		item.setShapeType(type);

		item.setRawLayoutParams(para_raw);
		root.addSubItem(item);

		return root;
	}

	/**
	 * Two-slot layouts; locals start as two full-frame type-1 slots with no rules and zero
	 * margins, and that default is returned unchanged for an id such as 2.05f that matches no
	 * branch. Each branch overwrites both slots, with sizes and margins in percent of the frame.
	 */
	private IF_ShapeLayout frameForTwo(float frameID) {
		int w1 = 100, w2 = 100;
		int h1 = 100, h2 = 100;
		int type1 = 1;
		int type2 = 1;
		int rule1[] = null, rule2[] = null;
		int margin1[] = { 0, 0, 0, 0 };
		int margin2[] = { 0, 0, 0, 0 };

		// Slot 1 fills the frame with no rules; slot 2 is 70 by 70 pinned to the bottom-right
		// corner, so it covers x and y from 30 to 100 on top of slot 1 in the layout order.
		if (frameID == 2) {
			w1 = 100;
			h1 = 100;
			type1 = 1;
			rule1 = null;

			w2 = 70;
			h2 = 70;
			type2 = 9;
			rule2 = new int[] { _bottom, _right };
		}
		else if (frameID == 2.1f) {
			w1 = 100;
			h1 = 50;
			type1 = 63;
			rule1 = new int[] { _top };

			w2 = 100;
			h2 = 50;
			type2 = 60;
			rule2 = new int[] { _bottom };
		}
		else if (frameID == 2.2f) {
			w1 = 50;
			h1 = 100;
			type1 = 62;
			rule1 = new int[] { _left };

			w2 = 50;
			h2 = 100;
			type2 = 61;
			rule2 = new int[] { _right };

		}
		else if (frameID == 2.3f) {
			w1 = 100;
			h1 = 100;
			type1 = 1;
			rule1 = null;

			w2 = 40;
			h2 = 40;
			type2 = 1;
			rule2 = new int[] { _bottom, _right };
			margin2 = new int[] { 0, 0, 5, 5 };

		}
		else if (frameID == 2.4f) {
			w1 = 100;
			h1 = 100;
			type1 = 1;
			rule1 = null;

			w2 = 40;
			h2 = 40;
			type2 = 1;
			rule2 = new int[] { _top, _left };
			margin2 = new int[] { 5, 5, 0, 0 };

		}
		else if (frameID == 2.5f) {
			w1 = 100;
			h1 = 100;
			type1 = 1;
			rule1 = null;

			w2 = 70;
			h2 = 70;
			type2 = 19;
			rule2 = new int[] { _center };

		}
		else if (frameID == 2.6f) {
			w1 = 100;
			h1 = 70;
			type1 = 1;
			rule1 = new int[] { _top };

			w2 = 100;
			h2 = 50;
			type2 = 15;
			rule2 = new int[] { _bottom };

		}
		else if (frameID == 2.7f) {
			w1 = 100;
			h1 = 70;
			type1 = 1;
			rule1 = new int[] { _top };

			w2 = 100;
			h2 = 60;
			type2 = 16;
			rule2 = new int[] { _bottom };

		}
		else if (frameID == 2.8f) {
			w1 = 70;
			h1 = 100;
			type1 = 1;
			rule1 = new int[] { _right };

			w2 = 60;
			h2 = 100;
			type2 = 17;
			rule2 = new int[] { _left };

		}
		else if (frameID == 2.9f) {
			w1 = 80;
			h1 = 80;
			type1 = 7;
			rule1 = new int[] { _left, _top };
			margin1 = new int[] { 5, 5, 0, 0 };

			w2 = 40;
			h2 = 40;
			type2 = 7;
			rule2 = new int[] { _right, _bottom };
			margin2 = new int[] { 0, 0, 5, 5 };

		}
		else if (frameID == 2.11f) {
			w1 = 100;
			h1 = 100;
			type1 = 1;
			rule1 = null;

			w2 = 60;
			h2 = 60;
			type2 = 18;
			rule2 = new int[] { _left, _top };

		}
		else if (frameID == 2.12f) {
			w1 = 100;
			h1 = 100;
			type1 = 1;
			rule1 = null;

			w2 = 50;
			h2 = 100;
			type2 = 22;
			rule2 = new int[] { _right };

		}
		// Both params for a slot come from the same locals, so changing a number in a branch
		// changes pixel and raw values together. With a frame width of 1000, w2 = 70 gives 700
		// pixels in para2 while the raw params still say 70.
		RelativeLayout.LayoutParams para1 = createRelativeLayout(w1, h1, rule1, margin1);
		RelativeLayout.LayoutParams para2 = createRelativeLayout(w2, h2, rule2, margin2);
		RelativeLayout.LayoutParams para_root = createRelativeLayout(100, 100, null, null);

		IF_ShapeLayout root = new IF_ShapeLayout(para_root);

		IF_ShapeLayout item1 = new IF_ShapeLayout(para1);
		item1.setShapeType(type1);
		// The raw copy is built separately from para1 rather than derived from it, because para1
		// already holds scaled pixels.
		item1.setRawLayoutParams(createRelativeLayout_Raw(w1, h1, rule1, margin1));

		IF_ShapeLayout item2 = new IF_ShapeLayout(para2);
		item2.setRawLayoutParams(createRelativeLayout_Raw(w2, h2, rule2, margin2));
		item2.setShapeType(type2);

		// Slots are added in item order, slot 1 first; in overlapping layouts such as 2.0 that
		// order is the only thing distinguishing the background slot from the one placed over it.
		root.addSubItem(item1);
		root.addSubItem(item2);

		return root;
	}

	/**
	 * Three-slot layouts; defaults are three full-frame type-1 slots with no rules, returned as-is
	 * for an unmatched id. Several branches deliberately overlap slots or use 100 percent sizes
	 * where an edge rule has no visible effect.
	 */
	private IF_ShapeLayout frameForThree(float frameID) {
		int w1 = 100, w2 = 100, w3 = 100;
		int h1 = 100, h2 = 100, h3 = 100;
		int type1 = 1, type2 = 1, type3 = 1;
		int rule1[] = null, rule2[] = null, rule3[] = null;
		int margin1[] = { 0, 0, 0, 0 }, margin2[] = { 0, 0, 0, 0 }, margin3[] = { 0, 0, 0, 0 };

		// Left and right halves with a 45 by 60 slot centred across the seam, spanning x 27.5 to
		// 72.5 and y 20 to 80 in percent terms before pixel rounding.
		if (frameID == 3) {
			w1 = 50;
			h1 = 100;
			type1 = 62;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 100;
			type2 = 61;
			rule2 = new int[] { _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 45;
			h3 = 60;
			type3 = 1;
			rule3 = new int[] { _center };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.1f) {
			w1 = 32;
			h1 = 100;
			type1 = 30;
			rule1 = new int[] { _left };
			margin1 = new int[] { 1, 0, 0, 0 };

			w2 = 32;
			h2 = 100;
			type2 = 31;
			rule2 = new int[] { _left };
			margin2 = new int[] { 34, 0, 0, 0 };

			w3 = 32;
			h3 = 100;
			type3 = 30;
			rule3 = new int[] { _left };
			margin3 = new int[] { 67, 0, 0, 0 };

		}
		else if (frameID == 3.2f) {
			w1 = 48;
			h1 = 96;
			type1 = 1;
			rule1 = new int[] { _left };
			margin1 = new int[] { 2, 2, 0, 2 };

			w2 = 40;
			h2 = 40;
			type2 = 1;
			rule2 = new int[] { _right, _top };
			margin2 = new int[] { 0, 5, 3, 0 };

			w3 = 40;
			h3 = 40;
			type3 = 1;
			rule3 = new int[] { _right, _bottom };
			margin3 = new int[] { 0, 0, 7, 5 };

		}
		else if (frameID == 3.3f) {
			w1 = 100;
			h1 = 50;
			type1 = 63;
			rule1 = new int[] { _top };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 100;
			h2 = 50;
			type2 = 60;
			rule2 = new int[] { _bottom };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 60;
			h3 = 60;
			type3 = 4;
			rule3 = new int[] { _center };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.4f) {
			w1 = 50;
			h1 = 100;
			type1 = 62;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 100;
			type2 = 61;
			rule2 = new int[] { _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 60;
			h3 = 60;
			type3 = 28;
			rule3 = new int[] { _center };
			margin3 = new int[] { 0, 0, 0, 0 };

		}
		else if (frameID == 3.5f) {
			w1 = 50;
			h1 = 100;
			type1 = 62;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 100;
			type2 = 61;
			rule2 = new int[] { _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 50;
			type3 = 7;
			rule3 = new int[] { _center };
			margin3 = new int[] { 0, 0, 0, 0 };

		}
		else if (frameID == 3.6f) {
			w1 = 50;
			h1 = 100;
			type1 = 62;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 100;
			type2 = 61;
			rule2 = new int[] { _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 60;
			type3 = 5;
			rule3 = new int[] { _center };
			margin3 = new int[] { 0, 0, 0, 0 };

		}
		else if (frameID == 3.7f) {
			w1 = 100;
			h1 = 100;
			type1 = 25;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 100;
			h2 = 50;
			type2 = 21;
			rule2 = new int[] { _top };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 100;
			type3 = 22;
			rule3 = new int[] { _right };
			margin3 = new int[] { 0, 0, 0, 0 };

		}
		else if (frameID == 3.8f) {
			w1 = 60;
			h1 = 100;
			type1 = 33;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 59;
			h2 = 100;
			type2 = 34;
			rule2 = new int[] { _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 100;
			h3 = 50;
			type3 = 46;
			rule3 = new int[] { _bottom };
			margin3 = new int[] { 0, 0, 0, 0 };

		}
		else if (frameID == 3.9f) {
			w1 = 100;
			h1 = 60;
			type1 = 35;
			rule1 = new int[] { _top };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 100;
			h2 = 59;
			type2 = 36;
			rule2 = new int[] { _bottom };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 100;
			type3 = 47;
			rule3 = new int[] { _left };
			margin3 = new int[] { 0, 0, 0, 0 };

		}
		else if (frameID == 3.11f) {
			w1 = 100;
			h1 = 100;
			type1 = 24;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 100;
			h2 = 100;
			type2 = 27;
			rule2 = new int[] { _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 50;
			type3 = 1;
			rule3 = new int[] { _left , _bottom };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.12f) {
			w1 = 100;
			h1 = 50;
			type1 = 63;
			rule1 = new int[] { _top };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 100;
			h2 = 50;
			type2 = 60;
			rule2 = new int[] { _bottom };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 100;
			type3 = 20;
			rule3 = new int[] { _left };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.13f) {
			w1 = 100;
			h1 = 100;
			type1 = 25;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 100;
			h2 = 100;
			type2 = 26;
			rule2 = new int[] { _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 50;
			type3 = 1;
			rule3 = new int[] { _right , _bottom };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.14f) {
			w1 = 50;
			h1 = 100;
			type1 = 62;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 100;
			type2 = 61;
			rule2 = new int[] { _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 100;
			h3 = 50;
			type3 = 23;
			rule3 = new int[] { _bottom };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.15f) {
			w1 = 100;
			h1 = 100;
			type1 = 26;
			rule1 = new int[] { _top };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 100;
			h2 = 100;
			type2 = 25;
			rule2 = new int[] { _bottom };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 100;
			h3 = 100;
			type3 = 32;
			rule3 = new int[] { _center };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.16f) {
			w1 = 100;
			h1 = 100;
			type1 = 25;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 100;
			h2 = 100;
			type2 = 26;
			rule2 = new int[] { _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 50;
			type3 = 1;
			rule3 = new int[] { _left , _top };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.17f) {
			w1 = 50;
			h1 = 100;
			type1 = 75;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 100;
			h2 = 50;
			type2 = 76;
			rule2 = new int[] { _top };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 100;
			h3 = 100;
			type3 = 82;
			rule3 = new int[] { _right };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.18f) {
			w1 = 55;
			h1 = 50;
			type1 = 29;
			rule1 = new int[] { _left , _top };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 55;
			h2 = 50;
			type2 = 29;
			rule2 = new int[] { _left , _bottom };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 55;
			h3 = 50;
			type3 = 29;
			rule3 = new int[] { _right , _vcenter };
			margin3 = new int[] { 0, 0, 3, 0 };
		}
		else if (frameID == 3.19f) {
			w1 = 50;
			h1 = 50;
			type1 = 69;
			rule1 = new int[] { _left , _top };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 50;
			type2 = 68;
			rule2 = new int[] { _right , _top };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 100;
			h3 = 50;
			type3 = 60;
			rule3 = new int[] { _bottom };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.21f) {
			w1 = 50;
			h1 = 50;
			type1 = 67;
			rule1 = new int[] { _left , _bottom };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 50;
			type2 = 66;
			rule2 = new int[] { _right , _bottom };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 100;
			h3 = 50;
			type3 = 63;
			rule3 = new int[] { _top };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.22f) {
			w1 = 50;
			h1 = 100;
			type1 = 62;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 50;
			type2 = 68;
			rule2 = new int[] { _right , _top };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 50;
			type3 = 66;
			rule3 = new int[] { _right , _bottom };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.23f) {
			w1 = 50;
			h1 = 100;
			type1 = 61;
			rule1 = new int[] { _right };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 50;
			type2 = 69;
			rule2 = new int[] { _left , _top };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 50;
			type3 = 67;
			rule3 = new int[] { _left , _bottom };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 3.24f) {
			w1 = 50;
			h1 = 100;
			type1 = 20;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 100;
			h2 = 50;
			type2 = 23;
			rule2 = new int[] { _bottom };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 100;
			h3 = 100;
			type3 = 26;
			rule3 = new int[] { _right };
			margin3 = new int[] { 0, 0, 0, 0 };
		}
		

		RelativeLayout.LayoutParams para_root = createRelativeLayout(100, 100, null, null);

		RelativeLayout.LayoutParams para1 = createRelativeLayout(w1, h1, rule1, margin1);
		RelativeLayout.LayoutParams para2 = createRelativeLayout(w2, h2, rule2, margin2);
		RelativeLayout.LayoutParams para3 = createRelativeLayout(w3, h3, rule3, margin3);

		IF_ShapeLayout item1 = new IF_ShapeLayout(para1);
		item1.setShapeType(type1);
		item1.setRawLayoutParams(createRelativeLayout_Raw(w1, h1, rule1, margin1));

		IF_ShapeLayout item2 = new IF_ShapeLayout(para2);
		item2.setShapeType(type2);
		item2.setRawLayoutParams(createRelativeLayout_Raw(w2, h2, rule2, margin2));

		IF_ShapeLayout item3 = new IF_ShapeLayout(para3);
		item3.setShapeType(type3);
		item3.setRawLayoutParams(createRelativeLayout_Raw(w3, h3, rule3, margin3));

		IF_ShapeLayout root = new IF_ShapeLayout(para_root);
		root.addSubItem(item1);
		root.addSubItem(item2);
		root.addSubItem(item3);

		return root;
	}

	/**
	 * Four-slot layouts; defaults are four full-frame type-1 slots, returned for an unmatched id.
	 * Many branches keep a 2 percent inset from the frame edge so neighbouring slots meet with
	 * even gutters.
	 */
	private IF_ShapeLayout frameForFour(float frameID) {
		int w1 = 100, w2 = 100, w3 = 100, w4 = 100;
		int h1 = 100, h2 = 100, h3 = 100, h4 = 100;
		int type1 = 1, type2 = 1, type3 = 1, type4 = 1;
		int rule1[] = null, rule2[] = null, rule3[] = null, rule4[] = null;
		int margin1[] = { 0, 0, 0, 0 }, margin2[] = { 0, 0, 0, 0 }, margin3[] = { 0, 0, 0, 0 }, margin4[] = { 0, 0, 0, 0 };

		// A 2 by 2 grid of 47 by 47 cells, each 2 in from its two outer edges: columns x 2 to 49
		// and 51 to 98, rows the same, leaving a 2 percent gutter down the middle.
		if (frameID == 4) {
			w1 = 47;
			h1 = 47;
			type1 = 1;
			rule1 = new int[] { _left, _top };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 47;
			h2 = 47;
			type2 = 1;
			rule2 = new int[] { _left, _bottom };
			margin2 = new int[] { 2, 0, 0, 2 };

			w3 = 47;
			h3 = 47;
			type3 = 1;
			rule3 = new int[] { _right, _top };
			margin3 = new int[] { 0, 2, 2, 0 };

			w4 = 47;
			h4 = 47;
			type4 = 1;
			rule4 = new int[] { _right, _bottom };
			margin4 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 4.1f) {
			w1 = 40;
			h1 = 40;
			type1 = 1;
			rule1 = new int[] { _left, _top };
			margin1 = new int[] { 10, 10, 0, 0 };
			
			w2 = 48;
			h2 = 48;
			type2 = 1;
			rule2 = new int[] { _left, _bottom };
			margin2 = new int[] { 2, 0, 0, 2 };

			w3 = 48;
			h3 = 48;
			type3 = 1;
			rule3 = new int[] { _right, _top };
			margin3 = new int[] { 0, 2, 2, 0 };

			w4 = 40;
			h4 = 40;
			type4 = 1;
			rule4 = new int[] { _right, _bottom };
			margin4 = new int[] { 0, 0, 10, 10 };
		}
		else if (frameID == 4.2f) {
			w1 = 48;
			h1 = 96;
			type1 = 1;
			rule1 = new int[] { _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 45;
			h2 = 27;
			type2 = 1;
			rule2 = new int[] { _right, _top };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 45;
			h3 = 27;
			type3 = 1;
			rule3 = new int[] { _right, _top };
			margin3 = new int[] { 0, 31, 2, 0 };

			w4 = 45;
			h4 = 27;
			type4 = 1;
			rule4 = new int[] { _right, _top };
			margin4 = new int[] { 0, 60, 2, 0 };

		}
		else if (frameID == 4.3f) {
			w1 = 30;
			h1 = 50;
			type1 = 1;
			rule1 = new int[] { _left, _top };
			margin1 = new int[] { 20, 0, 0, 0 };

			w2 = 50;
			h2 = 30;
			type2 = 1;
			rule2 = new int[] { _left, _bottom };
			margin2 = new int[] { 0, 0, 0, 20 };

			w3 = 50;
			h3 = 30;
			type3 = 1;
			rule3 = new int[] { _right, _top };
			margin3 = new int[] { 0, 20, 0, 0 };

			w4 = 30;
			h4 = 50;
			type4 = 1;
			rule4 = new int[] { _right, _bottom };
			margin4 = new int[] { 0, 0, 20, 0 };
		}
		else if (frameID == 4.4f) {
			w1 = 50;
			h1 = 50;
			type1 = 69;
			rule1 = new int[] { _left, _top };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 50;
			type2 = 67;
			rule2 = new int[] { _left, _bottom };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 50;
			type3 = 68;
			rule3 = new int[] { _right, _top };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 50;
			h4 = 50;
			type4 = 66;
			rule4 = new int[] { _right, _bottom };
			margin4 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 4.5f) {
			w1 = 48;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _left, _top };
			margin1 = new int[] { 2, 2, 0, 0 };
			
			w2 = 48;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _left, _top };
			margin2 = new int[] { 2, 34, 0, 0 };

			w3 = 48;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _left, _top };
			margin3 = new int[] { 2, 66, 0, 0 };

			w4 = 48;
			h4 = 96;
			type4 = 1;
			rule4 = new int[] { _right };
			margin4 = new int[] { 0, 2, 2, 2 };
		}
		else if (frameID == 4.6f) {
			w1 = 48;
			h1 = 96;
			type1 = 1;
			rule1 = new int[] { _left };
			margin1 = new int[] { 2, 2, 0, 2 };

			w2 = 48;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _right, _top };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 48;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _right, _top };
			margin3 = new int[] { 0, 34, 2, 0 };

			w4 = 48;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _right, _top };
			margin4 = new int[] { 0, 66, 2, 0 };
		}
		else if (frameID == 4.7f) {
			w1 = 96;
			h1 = 48;
			type1 = 1;
			rule1 = new int[] { _top };
			margin1 = new int[] { 2, 2, 2, 0 };

			w2 = 32;
			h2 = 48;
			type2 = 1;
			rule2 = new int[] { _bottom, _left };
			margin2 = new int[] { 2, 0, 0, 2 };

			w3 = 32;
			h3 = 48;
			type3 = 1;
			rule3 = new int[] { _bottom, _left };
			margin3 = new int[] { 34, 0, 0, 2 };

			w4 = 32;
			h4 = 48;
			type4 = 1;
			rule4 = new int[] { _bottom, _left };
			margin4 = new int[] { 66, 0, 0, 2 };
		}
		else if (frameID == 4.8f) {
			w1 = 25;
			h1 = 100;
			type1 = 62;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 25;
			h2 = 100;
			type2 = 64;
			rule2 = new int[] { _left };
			margin2 = new int[] { w1, 0, 0, 0 };

			w3 = 25;
			h3 = 100;
			type3 = 64;
			rule3 = new int[] { _left };
			margin3 = new int[] { 50, 0, 0, 0 };

			w4 = 25;
			h4 = 100;
			type4 = 61;
			rule4 = new int[] { _left };
			margin4 = new int[] { 75, 0, 0, 0 };
		}
		else if (frameID == 4.9f) {
			w1 = 100;
			h1 = 25;
			type1 = 63;
			rule1 = new int[] { _top };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 50;
			type2 = 71;
			rule2 = new int[] { _vcenter, _left };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 50;
			type3 = 70;
			rule3 = new int[] { _vcenter, _right };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 100;
			h4 = 25;
			type4 = 60;
			rule4 = new int[] { _bottom };
			margin4 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 4.11f) {
			w1 = 50;
			h1 = 32;
			type1 = 68;
			rule1 = new int[] { _right, _top };
			margin1 = new int[] { 0, 2, 2, 0 };

			w2 = 50;
			h2 = 32;
			type2 = 70;
			rule2 = new int[] { _right, _top };
			margin2 = new int[] { 0, 34, 2, 0 };

			w3 = 55;
			h3 = 32;
			type3 = 66;
			rule3 = new int[] { _right, _top };
			margin3 = new int[] { 0, 66, 2, 0 };

			w4 = 70;
			h4 = 96;
			type4 = 37;
			rule4 = new int[] { _left };
			margin4 = new int[] { 2, 2, 2, 2 };
		}
		else if (frameID == 4.12f) {
			w1 = 25;
			h1 = 100;
			type1 = 31;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 25;
			h2 = 100;
			type2 = 30;
			rule2 = new int[] { _left };
			margin2 = new int[] { w1, 0, 0, 0 };

			w3 = 25;
			h3 = 100;
			type3 = 31;
			rule3 = new int[] { _left };
			margin3 = new int[] { 50, 0, 0, 0 };

			w4 = 25;
			h4 = 100;
			type4 = 30;
			rule4 = new int[] { _left };
			margin4 = new int[] { 75, 0, 0, 0 };
		}
		else if (frameID == 4.13f) {
			w1 = 100;
			h1 = 100;
			type1 = 1;
			rule1 = new int[] {  };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 32;
			h2 = 32;
			type2 = 63;
			rule2 = new int[] { _right, _top };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 65;
			rule3 = new int[] { _right, _top };
			margin3 = new int[] { 0, 34, 2, 0 };

			w4 = 32;
			h4 = 32;
			type4 = 60;
			rule4 = new int[] { _right, _top };
			margin4 = new int[] { 0, 66, 2, 0 };
		}
		else if (frameID == 4.14f) {
			w1 = 100;
			h1 = 100;
			type1 = 1;
			rule1 = new int[] {  };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 40;
			h2 = 45;
			type2 = 6;
			rule2 = new int[] { _hcenter, _top };
			margin2 = new int[] { 0, 10, 0, 0 };

			w3 = 40;
			h3 = 45;
			type3 = 6;
			rule3 = new int[] { _left, _bottom };
			margin3 = new int[] { 9, 0, 0, 10 };

			w4 = 40;
			h4 = 45;
			type4 = 6;
			rule4 = new int[] { _right, _bottom };
			margin4 = new int[] { 0, 0, 9, 10 };
		}
		else if (frameID == 4.15f) {
			w1 = 45;
			h1 = 85;
			type1 = 1;
			rule1 = new int[] { _left };
			margin1 = new int[] { 5, 10, 0, 0 };
			
			w2 = 40;
			h2 = 25;
			type2 = 1;
			rule2 = new int[] { _right, _top };
			margin2 = new int[] { 0, 10, 8, 0 };

			w3 = 40;
			h3 = 25;
			type3 = 1;
			rule3 = new int[] { _right, _top };
			margin3 = new int[] { 0, 40, 3, 0 };

			w4 = 40;
			h4 = 25;
			type4 = 1;
			rule4 = new int[] { _right, _top };
			margin4 = new int[] { 0, 70, 8, 0 };
		}
		else if (frameID == 4.16f) {
			w1 = 43;
			h1 = 43;
			type1 = 48;
			rule1 = new int[] { _left, _top };
			margin1 = new int[] { 5, 5, 0, 0 };
			
			w2 = 43;
			h2 = 43;
			type2 = 49;
			rule2 = new int[] { _left, _bottom };
			margin2 = new int[] { 5, 0, 0, 5 };

			w3 = 43;
			h3 = 43;
			type3 = 50;
			rule3 = new int[] { _right, _top };
			margin3 = new int[] { 0, 5, 5, 0 };

			w4 = 43;
			h4 = 43;
			type4 = 51;
			rule4 = new int[] { _right, _bottom };
			margin4 = new int[] { 0, 0, 5, 5 };
		}
		else if (frameID == 4.17f) {
			w1 = 100;
			h1 = 100;
			type1 = 26;
			rule1 = new int[] {  };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 100;
			h2 = 100;
			type2 = 25;
			rule2 = new int[] {  };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 40;
			h3 = 40;
			type3 = 1;
			rule3 = new int[] { _left, _top };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 40;
			h4 = 40;
			type4 = 1;
			rule4 = new int[] { _right, _bottom };
			margin4 = new int[] { 0, 0, 0, 0 };
		}

		// Same assembly as the other builders: root at full frame, then one pixel and one raw
		// params per slot from the same locals.
		RelativeLayout.LayoutParams para_root = createRelativeLayout(100, 100, null, null);
		
		RelativeLayout.LayoutParams para1 = createRelativeLayout(w1, h1, rule1, margin1);
		RelativeLayout.LayoutParams para2 = createRelativeLayout(w2, h2, rule2, margin2);
		RelativeLayout.LayoutParams para3 = createRelativeLayout(w3, h3, rule3, margin3);
		RelativeLayout.LayoutParams para4 = createRelativeLayout(w4, h4, rule4, margin4);

		IF_ShapeLayout item1 = new IF_ShapeLayout(para1);
		item1.setShapeType(type1);
		item1.setRawLayoutParams(createRelativeLayout_Raw(w1, h1, rule1, margin1));

		IF_ShapeLayout item2 = new IF_ShapeLayout(para2);
		item2.setShapeType(type2);
		item2.setRawLayoutParams(createRelativeLayout_Raw(w2, h2, rule2, margin2));

		IF_ShapeLayout item3 = new IF_ShapeLayout(para3);
		item3.setShapeType(type3);
		item3.setRawLayoutParams(createRelativeLayout_Raw(w3, h3, rule3, margin3));

		IF_ShapeLayout item4 = new IF_ShapeLayout(para4);
		item4.setShapeType(type4);
		item4.setRawLayoutParams(createRelativeLayout_Raw(w4, h4, rule4, margin4));

		IF_ShapeLayout root = new IF_ShapeLayout(para_root);
		// Added in item order; slot 1 of 4.13 and 4.14, which fills the frame, goes first, ahead
		// of the smaller slots over it.
		root.addSubItem(item1);
		root.addSubItem(item2);
		root.addSubItem(item3);
		root.addSubItem(item4);

		return root;
	}

	/**
	 * Five-slot layouts; defaults are five full-frame type-1 slots, returned for an unmatched id.
	 * Several branches place a slot by reusing another slot's height or width as a margin.
	 */
	private IF_ShapeLayout frameForFive(float frameID) {
		int w1 = 100, w2 = 100, w3 = 100, w4 = 100, w5 = 100;
		int h1 = 100, h2 = 100, h3 = 100, h4 = 100, h5 = 100;
		int type1 = 1, type2 = 1, type3 = 1, type4 = 1, type5 = 1;
		int rule1[] = null, rule2[] = null, rule3[] = null, rule4[] = null, rule5[] = null;
		int margin1[] = { 0, 0, 0, 0 }, margin2[] = { 0, 0, 0, 0 }, margin3[] = { 0, 0, 0, 0 }, margin4[] = { 0, 0, 0, 0 }, margin5[] = { 0, 0, 0, 0 };

		// A 100 by 40 top band, then two 50 by 30 slots with top margin h1 = 40 (y 40 to 70), then
		// two 50 by 30 slots on the bottom (y 70 to 100); 40 + 30 + 30 = 100, and changing h1
		// moves the middle row with it.
		if (frameID == 5) {
			w1 = 100;
			h1 = 40;
			type1 = 63;
			rule1 = new int[] { _top };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 50;
			h2 = 30;
			type2 = 71;
			rule2 = new int[] { _top , _left };
			margin2 = new int[] { 0, h1, 0, 0 };

			w3 = 50;
			h3 = 30;
			type3 = 70;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, h1, 0, 0 };

			w4 = 50;
			h4 = 30;
			type4 = 67;
			rule4 = new int[] { _left , _bottom };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 50;
			h5 = 30;
			type5 = 66;
			rule5 = new int[] { _right , _bottom };
			margin5 = new int[] { 0, 0, 0, 0 };

		}
		else if (frameID == 5.1f) {
			w1 = 48;
			h1 = 48;
			type1 = 1;
			rule1 = new int[] { _left , _top };
			margin1 = new int[] { 2, 2, 0, 0 };
			
			w2 = 48;
			h2 = 48;
			type2 = 1;
			rule2 = new int[] { _left , _bottom };
			margin2 = new int[] { 2, 0, 0, 2 };

			w3 = 48;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _right , _top };
			margin3 = new int[] { 0, 2, 2, 0 };

			w4 = 48;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _right , _top };
			margin4 = new int[] { 0, 34, 2, 0 };

			w5 = 48;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _right , _bottom };
			margin5 = new int[] { 0, 0, 2, 2 };

		}
		else if (frameID == 5.2f) {
			w1 = 30;
			h1 = 30;
			type1 = 69;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 70;
			h2 = 30;
			type2 = 68;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 100;
			h3 = 40;
			type3 = 65;
			rule3 = new int[] { _vcenter };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 70;
			h4 = 30;
			type4 = 67;
			rule4 = new int[] { _bottom , _left };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 30;
			h5 = 30;
			type5 = 66;
			rule5 = new int[] { _bottom , _right };
			margin5 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 5.3f) {
			w1 = 48;
			h1 = 48;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };
			
			w2 = 48;
			h2 = 48;
			type2 = 1;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 32;
			h3 = 48;
			type3 = 1;
			rule3 = new int[] { _bottom , _left };
			margin3 = new int[] { 2, 0, 0, 2 };

			w4 = 32;
			h4 = 48;
			type4 = 1;
			rule4 = new int[] { _bottom , _left };
			margin4 = new int[] { 34, 0, 0, 2 };

			w5 = 32;
			h5 = 48;
			type5 = 1;
			rule5 = new int[] { _bottom , _left };
			margin5 = new int[] { 66, 0, 0, 2 };
		}
		else if (frameID == 5.4f) {
			w1 = 64;
			h1 = 64;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };
			
			w2 = 32;
			h2 = 64;
			type2 = 1;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _bottom, _left };
			margin3 = new int[] { 2, 0, 0, 2 };

			w4 = 32;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _bottom, _left };
			margin4 = new int[] { 34, 0, 0, 2 };

			w5 = 32;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _bottom, _left };
			margin5 = new int[] { 66, 0, 0, 2 };
		}
		else if (frameID == 5.5f) {
			w1 = 60;
			h1 = 100;
			type1 = 62;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 40;
			h2 = 25;
			type2 = 68;
			rule2 = new int[] { _right , _top };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 40;
			h3 = 25;
			type3 = 70;
			rule3 = new int[] { _right , _top };
			margin3 = new int[] { 0, h2, 0, 0 };

			w4 = 40;
			h4 = 25;
			type4 = 70;
			rule4 = new int[] { _right , _top };
			margin4 = new int[] { 0, 50, 0, 0 };

			w5 = 40;
			h5 = 25;
			type5 = 66;
			rule5 = new int[] { _right , _top };
			margin5 = new int[] { 0, 75, 0, 0 };
		}
		else if (frameID == 5.6f) {
			w1 = 60;
			h1 = 60;
			type1 = 69;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 40;
			h2 = 30;
			type2 = 68;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 40;
			h3 = 30;
			type3 = 70;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, h2, 0, 0 };

			w4 = 40;
			h4 = 40;
			type4 = 67;
			rule4 = new int[] { _bottom , _left };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 60;
			h5 = 40;
			type5 = 66;
			rule5 = new int[] { _bottom , _right };
			margin5 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 5.7f) {
			w1 = 70;
			h1 = 30;
			type1 = 69;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 30;
			h2 = 70;
			type2 = 68;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 40;
			h3 = 40;
			type3 = 74;
			rule3 = new int[] { _center };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 30;
			h4 = 70;
			type4 = 67;
			rule4 = new int[] { _bottom , _left };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 70;
			h5 = 30;
			type5 = 66;
			rule5 = new int[] { _bottom , _right };
			margin5 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 5.8f) {
			w1 = 50;
			h1 = 30;
			type1 = 69;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 30;
			type2 = 68;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 100;
			h3 = 40;
			type3 = 65;
			rule3 = new int[] { _center };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 50;
			h4 = 30;
			type4 = 67;
			rule4 = new int[] { _bottom , _left };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 50;
			h5 = 30;
			type5 = 66;
			rule5 = new int[] { _bottom , _right };
			margin5 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 5.9f) {
			w1 = 50;
			h1 = 30;
			type1 = 69;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 30;
			type2 = 68;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 30;
			type3 = 71;
			rule3 = new int[] { _top , _left };
			margin3 = new int[] { 0, 30, 0, 0 };

			w4 = 50;
			h4 = 30;
			type4 = 70;
			rule4 = new int[] { _top , _right };
			margin4 = new int[] { 0, 30, 0, 0 };

			w5 = 100;
			h5 = 40;
			type5 = 60;
			rule5 = new int[] { _bottom };
			margin5 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 5.11f) {
			w1 = 96;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _top };
			margin1 = new int[] { 2, 2, 0, 0 };
			
			w2 = 32;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _vcenter , _left };
			margin2 = new int[] { 2, 0, 0, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _vcenter , _left };
			margin3 = new int[] { 34, 0, 0, 0 };

			w4 = 32;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _vcenter , _left };
			margin4 = new int[] { 66, 0, 0, 0 };

			w5 = 96;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _bottom };
			margin5 = new int[] { 2, 0, 0, 2 };
		}
		else if (frameID == 5.12f) {
			w1 = 70;
			h1 = 30;
			type1 = 63;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 45;
			h2 = 30;
			type2 = 84;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 100;
			h3 = 40;
			type3 = 65;
			rule3 = new int[] { _vcenter };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 45;
			h4 = 30;
			type4 = 60;
			rule4 = new int[] { _bottom , _left };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 70;
			h5 = 30;
			type5 = 83;
			rule5 = new int[] { _bottom , _right };
			margin5 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 5.13f) {
			w1 = 60;
			h1 = 50;
			type1 = 63;
			rule1 = new int[] { _top , _hcenter };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 30;
			h2 = 50;
			type2 = 85;
			rule2 = new int[] { _top , _left };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 30;
			h3 = 50;
			type3 = 84;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 60;
			h4 = 50;
			type4 = 60;
			rule4 = new int[] { _bottom , _left };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 60;
			h5 = 50;
			type5 = 83;
			rule5 = new int[] { _bottom , _right };
			margin5 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 5.14f) {
			w1 = 60;
			h1 = 60;
			type1 = 1;
			rule1 = new int[] { _center };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 75;
			h2 = 50;
			type2 = 52;
			rule2 = new int[] { _top , _left };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 49;
			h3 = 74;
			type3 = 53;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 50;
			h4 = 75;
			type4 = 54;
			rule4 = new int[] { _bottom , _left };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 75;
			h5 = 50;
			type5 = 55;
			rule5 = new int[] { _bottom , _right };
			margin5 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 5.15f) {
			w1 = 50;
			h1 = 50;
			type1 = 69;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 50;
			type2 = 68;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 50;
			type3 = 67;
			rule3 = new int[] { _bottom , _left };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 50;
			h4 = 50;
			type4 = 66;
			rule4 = new int[] { _bottom , _right };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 60;
			h5 = 60;
			type5 = 7;
			rule5 = new int[] { _center };
			margin5 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 5.16f) {
			w1 = 50;
			h1 = 100;
			type1 = 20;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 100;
			h2 = 50;
			type2 = 21;
			rule2 = new int[] { _top  };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 100;
			type3 = 22;
			rule3 = new int[] { _right };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 100;
			h4 = 50;
			type4 = 23;
			rule4 = new int[] { _bottom };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 60;
			h5 = 60;
			type5 = 1;
			rule5 = new int[] { _center };
			margin5 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 5.17f) {
			w1 = 50;
			h1 = 100;
			type1 = 20;
			rule1 = new int[] { _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 100;
			h2 = 50;
			type2 = 21;
			rule2 = new int[] { _top  };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 50;
			h3 = 100;
			type3 = 22;
			rule3 = new int[] { _right };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 100;
			h4 = 50;
			type4 = 23;
			rule4 = new int[] { _bottom };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 60;
			h5 = 60;
			type5 = 4;
			rule5 = new int[] { _center };
			margin5 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 5.18f) {
			w1 = 100;
			h1 = 100;
			type1 = 1;
			rule1 = new int[] {  };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 45;
			h2 = 45;
			type2 = 2;
			rule2 = new int[] { _top , _hcenter };
			margin2 = new int[] { 0, 2, 0, 0 };

			w3 = 45;
			h3 = 45;
			type3 = 2;
			rule3 = new int[] { _left , _vcenter };
			margin3 = new int[] { 2, 0, 0, 0 };

			w4 = 45;
			h4 = 45;
			type4 = 2;
			rule4 = new int[] { _right , _vcenter };
			margin4 = new int[] { 0, 0, 2, 0 };

			w5 = 45;
			h5 = 45;
			type5 = 2;
			rule5 = new int[] { _bottom , _hcenter };
			margin5 = new int[] { 0, 0, 0, 2 };
		}
		
		// Root and slot params follow the same pattern as the smaller builders.
		RelativeLayout.LayoutParams para_root = createRelativeLayout(100, 100, null, null);
		
		RelativeLayout.LayoutParams para1 = createRelativeLayout(w1, h1, rule1, margin1);
		RelativeLayout.LayoutParams para2 = createRelativeLayout(w2, h2, rule2, margin2);
		RelativeLayout.LayoutParams para3 = createRelativeLayout(w3, h3, rule3, margin3);
		RelativeLayout.LayoutParams para4 = createRelativeLayout(w4, h4, rule4, margin4);
		RelativeLayout.LayoutParams para5 = createRelativeLayout(w5, h5, rule5, margin5);

		IF_ShapeLayout item1 = new IF_ShapeLayout(para1);
		item1.setShapeType(type1);
		item1.setRawLayoutParams(createRelativeLayout_Raw(w1, h1, rule1, margin1));

		IF_ShapeLayout item2 = new IF_ShapeLayout(para2);
		item2.setShapeType(type2);
		item2.setRawLayoutParams(createRelativeLayout_Raw(w2, h2, rule2, margin2));

		IF_ShapeLayout item3 = new IF_ShapeLayout(para3);
		item3.setShapeType(type3);
		item3.setRawLayoutParams(createRelativeLayout_Raw(w3, h3, rule3, margin3));

		IF_ShapeLayout item4 = new IF_ShapeLayout(para4);
		item4.setShapeType(type4);
		item4.setRawLayoutParams(createRelativeLayout_Raw(w4, h4, rule4, margin4));

		IF_ShapeLayout item5 = new IF_ShapeLayout(para5);
		item5.setShapeType(type5);
		item5.setRawLayoutParams(createRelativeLayout_Raw(w5, h5, rule5, margin5));

		IF_ShapeLayout root = new IF_ShapeLayout(para_root);
		root.addSubItem(item1);
		root.addSubItem(item2);
		root.addSubItem(item3);
		root.addSubItem(item4);
		root.addSubItem(item5);

		return root;
	}

	/**
	 * Six-slot layouts; defaults are six full-frame type-1 slots, returned for an unmatched id.
	 * Most branches use 32 or 48 percent cells with 2 percent outer insets, so three 32s span 2 to
	 * 98 with no gaps.
	 */
	private IF_ShapeLayout frameForSix(float frameID) {
		int w1 = 100, w2 = 100, w3 = 100, w4 = 100, w5 = 100, w6 = 100;
		int h1 = 100, h2 = 100, h3 = 100, h4 = 100, h5 = 100, h6 = 100;
		int type1 = 1, type2 = 1, type3 = 1, type4 = 1, type5 = 1, type6 = 1;
		int rule1[] = null, rule2[] = null, rule3[] = null, rule4[] = null, rule5[] = null, rule6[] = null;
		int margin1[] = { 0, 0, 0, 0 }, margin2[] = { 0, 0, 0, 0 }, margin3[] = { 0, 0, 0, 0 }, margin4[] = { 0, 0, 0, 0 },
				margin5[] = { 0, 0, 0, 0 }, margin6[] = { 0, 0, 0, 0 };
		// Three columns by two rows of 32 by 48 cells: x 2 to 34 (left 2), 34 to 66 (hcenter), 66
		// to 98 (right 2); y 2 to 50 and 50 to 98.
		if (frameID == 6) {
			w1 = 32;
			h1 = 48;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };
			
			w2 = 32;
			h2 = 48;
			type2 = 1;
			rule2 = new int[] { _top , _hcenter };
			margin2 = new int[] { 0, 2, 0, 0 };

			w3 = 32;
			h3 = 48;
			type3 = 1;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 2, 2, 0 };

			w4 = 32;
			h4 = 48;
			type4 = 1;
			rule4 = new int[] { _bottom , _left };
			margin4 = new int[] { 2, 0, 0, 2 };

			w5 = 32;
			h5 = 48;
			type5 = 1;
			rule5 = new int[] { _bottom , _hcenter };
			margin5 = new int[] { 0, 0, 0, 2 };

			w6 = 32;
			h6 = 48;
			type6 = 1;
			rule6 = new int[] { _bottom , _right };
			margin6 = new int[] { 0, 0, 2, 2 };

		}
		else if (frameID == 6.1f) {
			w1 = 48;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };
			
			w2 = 48;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _vcenter , _left };
			margin2 = new int[] { 2, 0, 0, 0 };

			w3 = 48;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _bottom , _left };
			margin3 = new int[] { 2, 0, 0, 2 };

			w4 = 48;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _top , _right };
			margin4 = new int[] { 0, 2, 2, 0 };

			w5 = 48;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _vcenter , _right };
			margin5 = new int[] { 0, 0, 2, 0 };

			w6 = 48;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _bottom , _right };
			margin6 = new int[] { 0, 0, 2, 2 };

		}
		else if (frameID == 6.2f) {
			w1 = 64;
			h1 = 64;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };
			
			w2 = 32;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _vcenter , _right };
			margin3 = new int[] { 0, 0, 2, 0 };

			w4 = 32;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _bottom , _left };
			margin4 = new int[] { 2, 0, 0, 2 };

			w5 = 32;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _bottom , _hcenter };
			margin5 = new int[] { 0, 0, 0, 2 };

			w6 = 32;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _bottom , _right };
			margin6 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 6.3f) {
			w1 = 60;
			h1 = 25;
			type1 = 69;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 60;
			h2 = 25;
			type2 = 71;
			rule2 = new int[] { _left , _top };
			margin2 = new int[] { 0, h1, 0, 0 };

			w3 = 60;
			h3 = 25;
			type3 = 71;
			rule3 = new int[] { _left , _top };
			margin3 = new int[] { 0, 50, 0, 0 };

			w4 = 60;
			h4 = 25;
			type4 = 67;
			rule4 = new int[] { _left , _bottom };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 40;
			h5 = 75;
			type5 = 68;
			rule5 = new int[] { _right , _top };
			margin5 = new int[] { 0, 0, 0, 0 };

			w6 = 40;
			h6 = 25;
			type6 = 68;
			rule6 = new int[] { _right , _bottom };
			margin6 = new int[] { 0, 0, 0, 0 };

		}
		else if (frameID == 6.4f) {
			w1 = 100;
			h1 = 25;
			type1 = 63;
			rule1 = new int[] { _top };
			margin1 = new int[] { 0, 0, 0, 0 };
			
			w2 = 50;
			h2 = 25;
			type2 = 71;
			rule2 = new int[] { _top , _left };
			margin2 = new int[] { 0, h1, 0, 0 };

			w3 = 50;
			h3 = 25;
			type3 = 71;
			rule3 = new int[] { _top , _left };
			margin3 = new int[] { 0, 50, 0, 0 };

			w4 = 50;
			h4 = 25;
			type4 = 70;
			rule4 = new int[] { _top , _right };
			margin4 = new int[] { 0, h1, 0, 0 };

			w5 = 50;
			h5 = 25;
			type5 = 70;
			rule5 = new int[] { _top , _right };
			margin5 = new int[] { 0, 50, 0, 0 };

			w6 = 100;
			h6 = 25;
			type6 = 60;
			rule6 = new int[] { _bottom };
			margin6 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 6.5f) {
			w1 = 48;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };
			
			w2 = 48;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _vcenter , _left };
			margin3 = new int[] { 2, 0, 0, 0 };

			w4 = 32;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _center };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 32;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _vcenter , _right };
			margin5 = new int[] { 0, 0, 2, 0 };

			w6 = 96;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _bottom };
			margin6 = new int[] { 2, 0, 2, 2 };
		}
		else if (frameID == 6.6f) {
			w1 = 64;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };
			
			w2 = 32;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _vcenter , _left };
			margin3 = new int[] { 2, 0, 0, 0 };

			w4 = 64;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _vcenter , _right };
			margin4 = new int[] { 0, 0, 2, 0 };

			w5 = 64;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _bottom , _left };
			margin5 = new int[] { 2, 0, 0, 2 };

			w6 = 32;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _bottom, _right };
			margin6 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 6.7f) {
			w1 = 32;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _left , _top };
			margin1 = new int[] { 2, 2, 0, 0 };
			
			w2 = 32;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _left , _vcenter };
			margin2 = new int[] { 2, 0, 0, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _left , _bottom };
			margin3 = new int[] { 2, 0, 0, 2 };

			w4 = 64;
			h4 = 48;
			type4 = 1;
			rule4 = new int[] { _right , _top };
			margin4 = new int[] { 0, 2, 2, 0 };

			w5 = 32;
			h5 = 48;
			type5 = 1;
			rule5 = new int[] { _hcenter , _bottom };
			margin5 = new int[] { 0, 0, 0, 2 };

			w6 = 32;
			h6 = 48;
			type6 = 1;
			rule6 = new int[] { _right , _bottom };
			margin6 = new int[] { 0, 0, 2, 2 };
		}

		// Same assembly pattern; each slot's raw params mirror its locals exactly.
		RelativeLayout.LayoutParams para_root = createRelativeLayout(100, 100, null, null);
		
		RelativeLayout.LayoutParams para1 = createRelativeLayout(w1, h1, rule1, margin1);
		RelativeLayout.LayoutParams para2 = createRelativeLayout(w2, h2, rule2, margin2);
		RelativeLayout.LayoutParams para3 = createRelativeLayout(w3, h3, rule3, margin3);
		RelativeLayout.LayoutParams para4 = createRelativeLayout(w4, h4, rule4, margin4);
		RelativeLayout.LayoutParams para5 = createRelativeLayout(w5, h5, rule5, margin5);
		RelativeLayout.LayoutParams para6 = createRelativeLayout(w6, h6, rule6, margin6);

		IF_ShapeLayout item1 = new IF_ShapeLayout(para1);
		item1.setShapeType(type1);
		item1.setRawLayoutParams(createRelativeLayout_Raw(w1, h1, rule1, margin1));

		IF_ShapeLayout item2 = new IF_ShapeLayout(para2);
		item2.setShapeType(type2);
		item2.setRawLayoutParams(createRelativeLayout_Raw(w2, h2, rule2, margin2));

		IF_ShapeLayout item3 = new IF_ShapeLayout(para3);
		item3.setShapeType(type3);
		item3.setRawLayoutParams(createRelativeLayout_Raw(w3, h3, rule3, margin3));

		IF_ShapeLayout item4 = new IF_ShapeLayout(para4);
		item4.setShapeType(type4);
		item4.setRawLayoutParams(createRelativeLayout_Raw(w4, h4, rule4, margin4));

		IF_ShapeLayout item5 = new IF_ShapeLayout(para5);
		item5.setShapeType(type5);
		item5.setRawLayoutParams(createRelativeLayout_Raw(w5, h5, rule5, margin5));

		IF_ShapeLayout item6 = new IF_ShapeLayout(para6);
		item6.setShapeType(type6);
		item6.setRawLayoutParams(createRelativeLayout_Raw(w6, h6, rule6, margin6));

		IF_ShapeLayout root = new IF_ShapeLayout(para_root);
		root.addSubItem(item1);
		root.addSubItem(item2);
		root.addSubItem(item3);
		root.addSubItem(item4);
		root.addSubItem(item5);
		root.addSubItem(item6);

		return root;
	}

	/**
	 * Seven-slot layouts; defaults are seven full-frame type-1 slots, returned for an unmatched
	 * id. Branches mix 32, 64 and 96 wide cells on the 2-percent-inset grid.
	 */
	private IF_ShapeLayout frameForSeven(float frameID) {
		int w1 = 100, w2 = 100, w3 = 100, w4 = 100, w5 = 100, w6 = 100, w7 = 100;
		int h1 = 100, h2 = 100, h3 = 100, h4 = 100, h5 = 100, h6 = 100, h7 = 100;
		int type1 = 1, type2 = 1, type3 = 1, type4 = 1,
				type5 = 1, type6 = 1, type7 = 1;

		int rule1[] = null, rule2[] = null, rule3[] = null, rule4[] = null,
				rule5[] = null, rule6[] = null, rule7[] = null;

		int margin1[] = { 0, 0, 0, 0 }, margin2[] = { 0, 0, 0, 0 },
				margin3[] = { 0, 0, 0, 0 }, margin4[] = { 0, 0, 0, 0 },
				margin5[] = { 0, 0, 0, 0 }, margin6[] = { 0, 0, 0, 0 },
				margin7[] = { 0, 0, 0, 0 };

		// Two rows of three 32 by 32 slots (y 2 to 34 and 34 to 66 via top and vertical centre)
		// above a 96 by 32 bottom band (x 2 to 98, y 66 to 98).
		if (frameID == 7) {
			w1 = 32;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 32;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _top , _hcenter };
			margin2 = new int[] { 0, 2, 0, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 2, 2, 0 };

			w4 = 32;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _vcenter , _left };
			margin4 = new int[] { 2, 0, 0, 0 };

			w5 = 32;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _vcenter , _hcenter };
			margin5 = new int[] { 0, 0, 0, 0 };

			w6 = 32;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _vcenter , _right };
			margin6 = new int[] { 0, 0, 2, 0 };

			w7 = 96;
			h7 = 32;
			type7 = 1;
			rule7 = new int[] { _bottom };
			margin7 = new int[] { 2, 0, 2, 2 }; 

		}
		else if (frameID == 7.1f) {
			w1 = 32;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 32;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _top , _hcenter };
			margin2 = new int[] { 0, 2, 0, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 2, 2, 0 };

			w4 = 96;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _center };
			margin4 = new int[] { 2, 0, 2, 0 };

			w5 = 32;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _bottom , _left };
			margin5 = new int[] { 2, 0, 0, 2 };

			w6 = 32;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _bottom , _hcenter };
			margin6 = new int[] { 0, 0, 0, 2 };

			w7 = 32;
			h7 = 32;
			type7 = 1;
			rule7 = new int[] { _bottom , _right };
			margin7 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 7.2f) {
			w1 = 64;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 32;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 64;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _vcenter , _left };
			margin3 = new int[] { 2, 0, 0, 0 };

			w4 = 32;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _vcenter , _right };
			margin4 = new int[] { 0, 0, 2, 0 };

			w5 = 32;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _bottom , _left };
			margin5 = new int[] { 2, 0, 0, 2 };

			w6 = 32;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _bottom , _hcenter };
			margin6 = new int[] { 0, 0, 0, 2 };

			w7 = 32;
			h7 = 32;
			type7 = 1;
			rule7 = new int[] { _bottom , _right };
			margin7 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 7.3f) {
			w1 = 32;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 64;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 48;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _vcenter , _left };
			margin3 = new int[] { 2, 0, 0, 0 };

			w4 = 48;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _vcenter , _right };
			margin4 = new int[] { 0, 0, 2, 0 };

			w5 = 32;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _bottom , _left };
			margin5 = new int[] { 2, 0, 0, 2 };

			w6 = 32;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _bottom , _hcenter };
			margin6 = new int[] { 0, 0, 0, 2 };

			w7 = 32;
			h7 = 32;
			type7 = 1;
			rule7 = new int[] { _bottom , _right };
			margin7 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 7.4f) {
			w1 = 64;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _left , _top };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 64;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _left , _vcenter };
			margin2 = new int[] { 2, 0, 0, 0 };

			w3 = 64;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _left , _bottom };
			margin3 = new int[] { 2, 0, 0, 2 };

			w4 = 32;
			h4 = 24;
			type4 = 1;
			rule4 = new int[] { _right , _top };
			margin4 = new int[] { 0, 2, 2, 0 };

			w5 = 32;
			h5 = 24;
			type5 = 1;
			rule5 = new int[] { _right , _top };
			margin5 = new int[] { 0, 26, 2, 0 }; 

			w6 = 32;
			h6 = 24;
			type6 = 1;
			rule6 = new int[] { _right , _top };
			margin6 = new int[] { 0, 50, 2, 0 };

			w7 = 32;
			h7 = 24;
			type7 = 1;
			rule7 = new int[] { _right , _bottom };
			margin7 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 7.5f) {
			w1 = 32;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 64;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _vcenter , _left };
			margin3 = new int[] { 2, 0, 0, 0 };

			w4 = 32;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _center };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 32;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _vcenter , _right };
			margin5 = new int[] { 0, 0, 2, 0 }; 

			w6 = 64;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _bottom , _left };
			margin6 = new int[] { 2, 0, 0, 2 };

			w7 = 32;
			h7 = 32;
			type7 = 1;
			rule7 = new int[] { _bottom , _right };
			margin7 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 7.6f) {
			w1 = 32;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _left , _top };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 32;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _left , _vcenter };
			margin2 = new int[] { 2, 0, 0, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _left , _bottom };
			margin3 = new int[] { 2, 0, 0, 2 };

			w4 = 34;
			h4 = 56;
			type4 = 1;
			rule4 = new int[] { _left , _top };
			margin4 = new int[] { 34, 2, 0, 0 };

			w5 = 30;
			h5 = 56;
			type5 = 1;
			rule5 = new int[] { _right , _top };
			margin5 = new int[] { 0, 2, 2, 0 };

			w6 = 30;
			h6 = 40;
			type6 = 1;
			rule6 = new int[] { _left , _bottom };
			margin6 = new int[] { 34, 0, 0, 2 };

			w7 = 34;
			h7 = 40;
			type7 = 1;
			rule7 = new int[] { _right , _bottom };
			margin7 = new int[] { 0, 0, 2, 2 };

		}
		else if (frameID == 7.7f) {
			w1 = 32;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 32;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _top , _hcenter };
			margin2 = new int[] { 0, 2, 0, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 2, 2, 0 };

			w4 = 32;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _vcenter , _left };
			margin4 = new int[] { 2, 0, 0, 0 };

			w5 = 64;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _vcenter , _right };
			margin5 = new int[] { 0, 0, 2, 0 };

			w6 = 32;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _bottom , _left };
			margin6 = new int[] { 2, 0, 0, 2 };

			w7 = 64;
			h7 = 32;
			type7 = 1;
			rule7 = new int[] { _bottom , _right };
			margin7 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 7.8f) {
			w1 = 50;
			h1 = 50;
			type1 = 1;
			rule1 = new int[] { _top , _hcenter };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 40;
			h2 = 50;
			type2 = 85;
			rule2 = new int[] { _top , _left };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 40;
			h3 = 50;
			type3 = 84;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 50;
			h4 = 50;
			type4 = 1;
			rule4 = new int[] {  _bottom , _hcenter };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 40;
			h5 = 50;
			type5 = 86;
			rule5 = new int[] { _bottom , _left };
			margin5 = new int[] { 0, 0, 0, 0 };

			w6 = 40;
			h6 = 50;
			type6 = 87;
			rule6 = new int[] { _bottom , _right };
			margin6 = new int[] { 0, 0, 0, 0 };

			w7 = 60;
			h7 = 60;
			type7 = 29;
			rule7 = new int[] { _center };
			margin7 = new int[] { 0, 0, 0, 0 };

		}

		// Same assembly pattern as the other builders.
		RelativeLayout.LayoutParams para_root = createRelativeLayout(100, 100, null, null);
		
		RelativeLayout.LayoutParams para1 = createRelativeLayout(w1, h1, rule1, margin1);
		RelativeLayout.LayoutParams para2 = createRelativeLayout(w2, h2, rule2, margin2);
		RelativeLayout.LayoutParams para3 = createRelativeLayout(w3, h3, rule3, margin3);
		RelativeLayout.LayoutParams para4 = createRelativeLayout(w4, h4, rule4, margin4);
		RelativeLayout.LayoutParams para5 = createRelativeLayout(w5, h5, rule5, margin5);
		RelativeLayout.LayoutParams para6 = createRelativeLayout(w6, h6, rule6, margin6);
		RelativeLayout.LayoutParams para7 = createRelativeLayout(w7, h7, rule7, margin7);

		IF_ShapeLayout item1 = new IF_ShapeLayout(para1);
		item1.setShapeType(type1);
		item1.setRawLayoutParams(createRelativeLayout_Raw(w1, h1, rule1, margin1));

		IF_ShapeLayout item2 = new IF_ShapeLayout(para2);
		item2.setShapeType(type2);
		item2.setRawLayoutParams(createRelativeLayout_Raw(w2, h2, rule2, margin2));

		IF_ShapeLayout item3 = new IF_ShapeLayout(para3);
		item3.setShapeType(type3);
		item3.setRawLayoutParams(createRelativeLayout_Raw(w3, h3, rule3, margin3));

		IF_ShapeLayout item4 = new IF_ShapeLayout(para4);
		item4.setShapeType(type4);
		item4.setRawLayoutParams(createRelativeLayout_Raw(w4, h4, rule4, margin4));

		IF_ShapeLayout item5 = new IF_ShapeLayout(para5);
		item5.setShapeType(type5);
		item5.setRawLayoutParams(createRelativeLayout_Raw(w5, h5, rule5, margin5));

		IF_ShapeLayout item6 = new IF_ShapeLayout(para6);
		item6.setShapeType(type6);
		item6.setRawLayoutParams(createRelativeLayout_Raw(w6, h6, rule6, margin6));

		IF_ShapeLayout item7 = new IF_ShapeLayout(para7);
		item7.setShapeType(type7);
		item7.setRawLayoutParams(createRelativeLayout_Raw(w7, h7, rule7, margin7));

		IF_ShapeLayout root = new IF_ShapeLayout(para_root);
		root.addSubItem(item1);
		root.addSubItem(item2);
		root.addSubItem(item3);
		root.addSubItem(item4);
		root.addSubItem(item5);
		root.addSubItem(item6);
		root.addSubItem(item7);

		return root;
	}

	/**
	 * Eight-slot layouts; defaults are eight full-frame type-1 slots, returned for an unmatched
	 * id. Most branches split the height into 24-percent rows at y 2, 26, 50 and 74.
	 */
	private IF_ShapeLayout frameForEight(float frameID) {
		int w1 = 100, w2 = 100, w3 = 100, w4 = 100, w5 = 100, w6 = 100, w7 = 100, w8 = 100;
		int h1 = 100, h2 = 100, h3 = 100, h4 = 100, h5 = 100, h6 = 100, h7 = 100, h8 = 100;
		int type1 = 1, type2 = 1, type3 = 1, type4 = 1,
				type5 = 1, type6 = 1, type7 = 1, type8 = 1;
		int rule1[] = null, rule2[] = null, rule3[] = null, rule4[] = null,
				rule5[] = null, rule6[] = null, rule7[] = null, rule8[] = null;
		int margin1[] = { 0, 0, 0, 0 }, margin2[] = { 0, 0, 0, 0 },
				margin3[] = { 0, 0, 0, 0 }, margin4[] = { 0, 0, 0, 0 },
				margin5[] = { 0, 0, 0, 0 }, margin6[] = { 0, 0, 0, 0 },
				margin7[] = { 0, 0, 0, 0 }, margin8[] = { 0, 0, 0, 0 };

		// Slot 1 is 64 by 35 at 2, 2 (x 2 to 66, y 2 to 37); slot 2 is 64 by 37 at top 37 (y 37 to
		// 74); two 32 by 24 slots below them (x 2 to 34 and 34 to 66, y 74 to 98). The right
		// column has four 32 by 24 slots at top 2, 26, 50 and bottom 2.
		if (frameID == 8) {
			w1 = 64;
			h1 = 35;
			type1 = 1;
			rule1 = new int[] { _left , _top };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 64;
			h2 = 37;
			type2 = 1;
			rule2 = new int[] { _left , _top };
			margin2 = new int[] { 2, 37, 0, 0 };

			w3 = 32;
			h3 = 24;
			type3 = 1;
			rule3 = new int[] { _left , _bottom };
			margin3 = new int[] { 2, 0, 0, 2 };

			w4 = 32;
			h4 = 24;
			type4 = 1;
			rule4 = new int[] { _hcenter , _bottom };
			margin4 = new int[] { 0, 0, 0, 2 };

			w5 = 32;
			h5 = 24;
			type5 = 1;
			rule5 = new int[] { _right , _top };
			margin5 = new int[] { 0, 2, 2, 0 };

			w6 = 32;
			h6 = 24;
			type6 = 1;
			rule6 = new int[] { _right , _top };
			margin6 = new int[] { 0, 26, 2, 0 };

			w7 = 32;
			h7 = 24;
			type7 = 1;
			rule7 = new int[] { _right , _top };
			margin7 = new int[] { 0, 50, 2, 0 };

			w8 = 32;
			h8 = 24;
			type8 = 1;
			rule8 = new int[] { _right , _bottom };
			margin8 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 8.1f) {
			w1 = 50;
			h1 = 25;
			type1 = 69;
			rule1 = new int[] { _left , _top };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 25;
			type2 = 71;
			rule2 = new int[] { _left , _top };
			margin2 = new int[] { 0, h1, 0, 0 };

			w3 = 50;
			h3 = 25;
			type3 = 71;
			rule3 = new int[] { _left , _top };
			margin3 = new int[] { 0, 50, 0, 0 };

			w4 = 50;
			h4 = 25;
			type4 = 67;
			rule4 = new int[] { _left , _bottom };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 50;
			h5 = 25;
			type5 = 68;
			rule5 = new int[] { _right , _top };
			margin5 = new int[] { 0, 0, 0, 0 };

			w6 = 50;
			h6 = 25;
			type6 = 70;
			rule6 = new int[] { _right , _top };
			margin6 = new int[] { 0, h5, 0, 0 };

			w7 = 50;
			h7 = 25;
			type7 = 70;
			rule7 = new int[] { _right , _top };
			margin7 = new int[] { 0, 50, 0, 0 };

			w8 = 50;
			h8 = 25;
			type8 = 66;
			rule8 = new int[] { _right , _bottom };
			margin8 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 8.2f) {
			w1 = 64;
			h1 = 48;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 32;
			h2 = 48;
			type2 = 1;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 32;
			h3 = 24;
			type3 = 1;
			rule3 = new int[] { _top , _left };
			margin3 = new int[] { 2, 50, 0, 0 };

			w4 = 32;
			h4 = 24;
			type4 = 1;
			rule4 = new int[] { _top , _hcenter };
			margin4 = new int[] { 0, 50, 0, 0 };

			w5 = 32;
			h5 = 24;
			type5 = 1;
			rule5 = new int[] { _top , _right };
			margin5 = new int[] { 0, 50, 2, 0 };

			w6 = 32;
			h6 = 24;
			type6 = 1;
			rule6 = new int[] { _bottom , _left };
			margin6 = new int[] { 2, 0, 0, 2 };

			w7 = 32;
			h7 = 24;
			type7 = 1;
			rule7 = new int[] { _bottom , _hcenter };
			margin7 = new int[] { 0, 0, 0, 2 };

			w8 = 32;
			h8 = 24;
			type8 = 1;
			rule8 = new int[] { _bottom , _right };
			margin8 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 8.3f) {
			w1 = 32;
			h1 = 24;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 64;
			h2 = 24;
			type2 = 1;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 64;
			h3 = 24;
			type3 = 1;
			rule3 = new int[] { _top , _left };
			margin3 = new int[] { 2, 26, 0, 0 };

			w4 = 32;
			h4 = 24;
			type4 = 1;
			rule4 = new int[] { _top , _right };
			margin4 = new int[] { 0, 26, 2, 0 };

			w5 = 32;
			h5 = 24;
			type5 = 1;
			rule5 = new int[] { _top , _left };
			margin5 =  new int[] { 2, 50, 0, 0 };

			w6 = 64;
			h6 = 24;
			type6 = 1;
			rule6 = new int[] { _top , _right };
			margin6 = new int[] { 0, 50, 2, 0 };

			w7 = 64;
			h7 = 24;
			type7 = 1;
			rule7 = new int[] { _bottom , _left };
			margin7 = new int[] { 2, 0, 0, 2 };

			w8 = 32;
			h8 = 24;
			type8 = 1;
			rule8 = new int[] { _bottom , _right };
			margin8 = new int[] { 0, 0, 2, 2 };
		}

		else if (frameID == 8.4f) {
			w1 = 32;
			h1 = 24;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 32;
			h2 = 24;
			type2 = 1;
			rule2 = new int[] { _top  , _hcenter };
			margin2 = new int[] { 0, 2, 0, 0 };

			w3 = 32;
			h3 = 24;
			type3 = 1;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 2, 2, 0 };

			w4 = 96;
			h4 = 24;
			type4 = 1;
			rule4 = new int[] {  _top };
			margin4 = new int[] { 2, 26, 0, 0 };

			w5 = 96;
			h5 = 24;
			type5 = 1;
			rule5 = new int[] {  _top };
			margin5 = new int[] { 2, 50, 0, 0 };

			w6 = 32;
			h6 = 24;
			type6 = 1;
			rule6 = new int[] { _bottom , _left };
			margin6 = new int[] { 2, 0, 0, 2 };

			w7 = 32;
			h7 = 24;
			type7 = 1;
			rule7 = new int[] { _bottom , _hcenter };
			margin7 = new int[] { 0, 0, 0, 2 };

			w8 = 32;
			h8 = 24;
			type8 = 1;
			rule8 = new int[] { _bottom , _right };
			margin8 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 8.5f) {
			w1 = 25;
			h1 = 25;
			type1 = 69;
			rule1 = new int[] { _left , _top };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 25;
			h2 = 25;
			type2 = 73;
			rule2 = new int[] { _left , _top };
			margin2 = new int[] { 25, 0, 0, 0 };

			w3 = 25;
			h3 = 25;
			type3 = 71;
			rule3 = new int[] { _left , _top };
			margin3 = new int[] { 0, 25, 0, 2 };

			w4 = 25;
			h4 = 25;
			type4 = 74;
			rule4 = new int[] { _left , _top };
			margin4 = new int[] { w3, 25, 0, 0 };

			w5 = 50;
			h5 = 50;
			type5 = 67;
			rule5 = new int[] { _left , _bottom };
			margin5 = new int[] { 0, 0, 0, 0 };

			w6 = 50;
			h6 = 33;
			type6 = 68;
			rule6 = new int[] { _right , _top };
			margin6 = new int[] { 0, 0, 0, 0 };

			w7 = 50;
			h7 = 34;
			type7 = 70;
			rule7 = new int[] { _right , _vcenter };
			margin7 = new int[] { 0, 0, 0, 0 };

			w8 = 50;
			h8 = 33;
			type8 = 66;
			rule8 = new int[] { _right , _bottom };
			margin8 = new int[] { 0, 0, 0, 0 };

		}
		else if (frameID == 8.6f) {
			w1 = 32;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _left , _top };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 32;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _left , _vcenter };
			margin2 = new int[] { 2, 0, 0, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _left , _bottom };
			margin3 = new int[] { 2, 0, 0, 2 };

			w4 = 32;
			h4 = 48;
			type4 = 1;
			rule4 = new int[] { _hcenter , _top };
			margin4 = new int[] { 0, 2, 0, 0 };

			w5 = 32;
			h5 = 48;
			type5 = 1;
			rule5 = new int[] {  _hcenter , _bottom };
			margin5 = new int[] { 0, 0, 0, 2 };

			w6 = 32;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _right, _top };
			margin6 = new int[] { 0, 2, 2, 0 };

			w7 = 32;
			h7 = 32;
			type7 = 1;
			rule7 = new int[] { _right, _vcenter };
			margin7 = new int[] { 0, 0, 2, 0 };

			w8 = 32;
			h8 = 32;
			type8 = 1;
			rule8 = new int[] { _right , _bottom };
			margin8 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 8.7f) {
			w1 = 50;
			h1 = 25;
			type1 = 69;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 25;
			h2 = 25;
			type2 = 73;
			rule2 = new int[] { _top , _left };
			margin2 = new int[] { w1, 0, 0, 0 };

			w3 = 25;
			h3 = 25;
			type3 = 68;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 50;
			h4 = 50;
			type4 = 71;
			rule4 = new int[] { _vcenter , _left };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 50;
			h5 = 50;
			type5 = 70;
			rule5 = new int[] { _vcenter , _right };
			margin5 = new int[] { 0, 0, 0, 0 };

			w6 = 25;
			h6 = 25;
			type6 = 67;
			rule6 = new int[] { _bottom , _left };
			margin6 = new int[] {0, 0, 0, 0 };

			w7 = 25;
			h7 = 25;
			type7 = 72;
			rule7 = new int[] { _bottom , _left };
			margin7 = new int[] { w6, 0, 0, 0 };

			w8 = 50;
			h8 = 25;
			type8 = 66;
			rule8 = new int[] { _bottom , _right };
			margin8 = new int[] { 0, 0, 0, 0 };

		}

		// Same assembly pattern as the other builders.
		RelativeLayout.LayoutParams para_root = createRelativeLayout(100, 100, null, null);
		
		RelativeLayout.LayoutParams para1 = createRelativeLayout(w1, h1, rule1, margin1);
		RelativeLayout.LayoutParams para2 = createRelativeLayout(w2, h2, rule2, margin2);
		RelativeLayout.LayoutParams para3 = createRelativeLayout(w3, h3, rule3, margin3);
		RelativeLayout.LayoutParams para4 = createRelativeLayout(w4, h4, rule4, margin4);
		RelativeLayout.LayoutParams para5 = createRelativeLayout(w5, h5, rule5, margin5);
		RelativeLayout.LayoutParams para6 = createRelativeLayout(w6, h6, rule6, margin6);
		RelativeLayout.LayoutParams para7 = createRelativeLayout(w7, h7, rule7, margin7);
		RelativeLayout.LayoutParams para8 = createRelativeLayout(w8, h8, rule8, margin8);

		IF_ShapeLayout item1 = new IF_ShapeLayout(para1);
		item1.setShapeType(type1);
		item1.setRawLayoutParams(createRelativeLayout_Raw(w1, h1, rule1, margin1));

		IF_ShapeLayout item2 = new IF_ShapeLayout(para2);
		item2.setShapeType(type2);
		item2.setRawLayoutParams(createRelativeLayout_Raw(w2, h2, rule2, margin2));

		IF_ShapeLayout item3 = new IF_ShapeLayout(para3);
		item3.setShapeType(type3);
		item3.setRawLayoutParams(createRelativeLayout_Raw(w3, h3, rule3, margin3));

		IF_ShapeLayout item4 = new IF_ShapeLayout(para4);
		item4.setShapeType(type4);
		item4.setRawLayoutParams(createRelativeLayout_Raw(w4, h4, rule4, margin4));

		IF_ShapeLayout item5 = new IF_ShapeLayout(para5);
		item5.setShapeType(type5);
		item5.setRawLayoutParams(createRelativeLayout_Raw(w5, h5, rule5, margin5));

		IF_ShapeLayout item6 = new IF_ShapeLayout(para6);
		item6.setShapeType(type6);
		item6.setRawLayoutParams(createRelativeLayout_Raw(w6, h6, rule6, margin6));

		IF_ShapeLayout item7 = new IF_ShapeLayout(para7);
		item7.setShapeType(type7);
		item7.setRawLayoutParams(createRelativeLayout_Raw(w7, h7, rule7, margin7));

		IF_ShapeLayout item8 = new IF_ShapeLayout(para8);
		item8.setShapeType(type8);
		item8.setRawLayoutParams(createRelativeLayout_Raw(w8, h8, rule8, margin8));

		IF_ShapeLayout root = new IF_ShapeLayout(para_root);
		root.addSubItem(item1);
		root.addSubItem(item2);
		root.addSubItem(item3);
		root.addSubItem(item4);
		root.addSubItem(item5);
		root.addSubItem(item6);
		root.addSubItem(item7);
		root.addSubItem(item8);

		return root;
	}

	/**
	 * Nine-slot layouts; defaults are nine full-frame type-1 slots, returned for an unmatched id.
	 * This builder also receives every id of 9 or more, so an id such as 12 matches no branch and
	 * yields those defaults.
	 */
	private IF_ShapeLayout frameForNine(float frameID) {
		int w1 = 100, w2 = 100, w3 = 100, w4 = 100, w5 = 100, w6 = 100, w7 = 100, w8 = 100, w9 = 100;
		int h1 = 100, h2 = 100, h3 = 100, h4 = 100, h5 = 100, h6 = 100, h7 = 100, h8 = 100, h9 = 100;
		int type1 = 1, type2 = 1,
		type3 = 1, type4 = 1,
		type5 = 1, type6 = 1,
		type7 = 1, type8 = 1,
		type9 = 1;
		int rule1[] = null, rule2[] = null, rule3[] = null, rule4[] = null,
		rule5[] = null, rule6[] = null, rule7[] = null, rule8[] = null, rule9[] = null;
		int margin1[] = { 0, 0, 0, 0 }, margin2[] = { 0, 0, 0, 0 },
		margin3[] = { 0, 0, 0, 0 }, margin4[] = { 0, 0, 0, 0 },
		margin5[] = { 0, 0, 0, 0 }, margin6[] = { 0, 0, 0, 0 },
		margin7[] = { 0, 0, 0, 0 }, margin8[] = { 0, 0, 0, 0 },
		margin9[] = { 0, 0, 0, 0 };

		// A 3 by 3 grid of 32 by 32 cells at columns x 2 to 34, 34 to 66, 66 to 98 (left 2,
		// hcenter, right 2) and the same three rows via top, vertical centre and bottom.
		if (frameID == 9) {
			w1 = 32;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 32;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _top , _hcenter };
			margin2 = new int[] { 0, 2, 0, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 2, 2, 0 };

			w4 = 32;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _vcenter , _left };
			margin4 = new int[] { 2, 0, 0, 0 };

			w5 = 32;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _vcenter , _hcenter };
			margin5 = new int[] { 0, 0, 0, 0 };

			w6 = 32;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _vcenter , _right };
			margin6 = new int[] { 0, 0, 2, 0 };

			w7 = 32;
			h7 = 32;
			type7 = 1;
			rule7 = new int[] { _bottom , _left };
			margin7 = new int[] { 2, 0, 0, 2 }; 

			w8 = 32;
			h8 = 32;
			type8 = 1;
			rule8 = new int[] { _bottom , _hcenter };
			margin8 = new int[] { 0, 0, 0, 2 };
			
			w9 = 32;
			h9 = 32;
			type9 = 1;
			rule9 = new int[] { _bottom , _right };
			margin9 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 9.1f) {
			w1 = 32;
			h1 = 32;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 32;
			h2 = 32;
			type2 = 1;
			rule2 = new int[] { _top , _hcenter };
			margin2 = new int[] { 0, 2, 0, 0 };

			w3 = 32;
			h3 = 32;
			type3 = 1;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 2, 2, 0 };

			w4 = 48;
			h4 = 32;
			type4 = 1;
			rule4 = new int[] { _vcenter , _left };
			margin4 = new int[] { 2, 0, 0, 0 };

			w5 = 48;
			h5 = 32;
			type5 = 1;
			rule5 = new int[] { _vcenter , _right };
			margin5 = new int[] { 0, 0, 2, 0 };

			w6 = 24;
			h6 = 32;
			type6 = 1;
			rule6 = new int[] { _bottom , _left };
			margin6 = new int[] { 2, 0, 0, 2 }; 

			w7 = 24;
			h7 = 32;
			type7 = 1;
			rule7 = new int[] { _bottom , _left };
			margin7 = new int[] { 26, 0, 0, 2 };
			
			w8 = 24;
			h8 = 32;
			type8 = 1;
			rule8 = new int[] { _bottom , _left };
			margin8 = new int[] { 50, 0, 0, 2 };
			
			w9 = 24;
			h9 = 32;
			type9 = 1;
			rule9 = new int[] { _bottom , _right };
			margin9 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 9.2f) {
			w1 = 64;
			h1 = 48;
			type1 = 1;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 2, 2, 0, 0 };

			w2 = 32;
			h2 = 24;
			type2 = 1;
			rule2 = new int[] { _top , _right };
			margin2 = new int[] { 0, 2, 2, 0 };

			w3 = 32;
			h3 = 24;
			type3 = 1;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 26, 2, 0 };

			w4 = 32;
			h4 = 24;
			type4 = 1;
			rule4 = new int[] { _top , _left };
			margin4 = new int[] { 2, 50, 0, 0 };

			w5 = 32;
			h5 = 24;
			type5 = 1;
			rule5 = new int[] { _top , _hcenter };
			margin5 = new int[] { 0, 50, 0, 0 };

			w6 = 32;
			h6 = 24;
			type6 = 1;
			rule6 = new int[] { _top , _right };
			margin6 = new int[] { 0, 50, 2, 0 };
			
			w7 = 32;
			h7 = 24;
			type7 = 1;
			rule7 = new int[] { _bottom , _left };
			margin7 = new int[] { 2, 0, 0, 2 };
			
			w8 = 32;
			h8 = 24;
			type8 = 1;
			rule8 = new int[] { _bottom , _hcenter };
			margin8 = new int[] { 0, 0, 0, 2 };
			
			w9 = 32;
			h9 = 24;
			type9 = 1;
			rule9 = new int[] { _bottom , _right };
			margin9 = new int[] { 0, 0, 2, 2 };
		}
		else if (frameID == 9.3f) {
			w1 = 40;
			h1 = 25;
			type1 = 69;
			rule1 = new int[] { _left , _top };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 35;
			h2 = 25;
			type2 = 73;
			rule2 = new int[] { _left , _top };
			margin2 = new int[] { w1, 0, 0, 0 };

			w3 = 25;
			h3 = 40;
			type3 = 68;
			rule3 = new int[] { _right , _top }; 
			margin3 = new int[] { 0, 0, 0, 0 }; 

			w4 = 25;
			h4 = 35;
			type4 = 70;
			rule4 = new int[] { _right , _top };
			margin4 = new int[] { 0, h3, 0, 0 };

			w5 = 40;
			h5 = 25;
			type5 = 66;
			rule5 = new int[] { _right , _bottom };
			margin5 = new int[] { 0, 0, 0, 0 };

			w6 = 35;
			h6 = 25;
			type6 = 72;
			rule6 = new int[] { _right , _bottom }; 
			margin6 = new int[] {0, 0, w5, 0 }; 

			w7 = 25;
			h7 = 40;
			type7 = 67;
			rule7 = new int[] { _left , _bottom };
			margin7 = new int[] { 0, 0, 0, 0 };

			w8 = 25;
			h8 = 35;
			type8 = 71;
			rule8 = new int[] { _left , _top };
			margin8 = new int[] { 0, h1, 0, 0 };

			w9 = 50;
			h9 = 50;
			type9 = 74;
			rule9 = new int[] { _center };
			margin9 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 9.4f) {
			w1 = 25;
			h1 = 25;
			type1 = 69;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 50;
			h2 = 25;
			type2 = 73;
			rule2 = new int[] { _top , _hcenter };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 25;
			h3 = 25;
			type3 = 68;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 25;
			h4 = 50;
			type4 = 71;
			rule4 = new int[] { _vcenter , _left };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 50;
			h5 = 50;
			type5 = 74;
			rule5 = new int[] { _center };
			margin5 = new int[] { 0, 0, 0, 0 };

			w6 = 25;
			h6 = 50;
			type6 = 70;
			rule6 = new int[] { _vcenter , _right }; 
			margin6 = new int[] {0, 0, 0, 0 }; 

			w7 = 25;
			h7 = 25;
			type7 = 67;
			rule7 = new int[] { _bottom , _left };
			margin7 = new int[] { 0, 0, 0, 0 };

			w8 = 50;
			h8 = 25;
			type8 = 72;
			rule8 = new int[] { _bottom , _hcenter };
			margin8 = new int[] { 0, 0, 0, 0 };

			w9 = 25;
			h9 = 25;
			type9 = 66;
			rule9 = new int[] { _bottom , _right };
			margin9 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 9.5f) {
			w1 = 35;
			h1 = 25;
			type1 = 69;
			rule1 = new int[] { _top , _left };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 30;
			h2 = 25;
			type2 = 73;
			rule2 = new int[] { _top , _hcenter };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 35;
			h3 = 25;
			type3 = 68;
			rule3 = new int[] { _top , _right };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 50;
			h4 = 25;
			type4 = 71;
			rule4 = new int[] { _top , _left };
			margin4 = new int[] { 0, h1, 0, 0 };

			w5 = 50;
			h5 = 25;
			type5 = 70;
			rule5 = new int[] { _top , _right };
			margin5 = new int[] { 0, h1, 0, 0 };

			w6 = 50;
			h6 = 25;
			type6 = 71;
			rule6 = new int[] { _top, _left }; 
			margin6 = new int[] {0, 50, 0, 0 }; 

			w7 = 50;
			h7 = 25;
			type7 = 70;
			rule7 = new int[] { _top , _right };
			margin7 = new int[] { 0, 50, 0, 0 };

			w8 = 50;
			h8 = 25;
			type8 = 67;
			rule8 = new int[] { _bottom , _left };
			margin8 = new int[] { 0, 0, 0, 0 };

			w9 = 50;
			h9 = 25;
			type9 = 66;
			rule9 = new int[] { _bottom, _right };
			margin9 = new int[] { 0, 0, 0, 0 };
		}
		else if (frameID == 9.6f) {
			w1 = 70;
			h1 = 30;
			type1 = 44;
			rule1 = new int[] { _top , _hcenter };
			margin1 = new int[] { 0, 0, 0, 0 };

			w2 = 30;
			h2 = 70;
			type2 = 42;
			rule2 = new int[] { _vcenter , _left };
			margin2 = new int[] { 0, 0, 0, 0 };

			w3 = 70;
			h3 = 30;
			type3 = 45;
			rule3 = new int[] { _bottom , _hcenter };
			margin3 = new int[] { 0, 0, 0, 0 };

			w4 = 30;
			h4 = 70;
			type4 = 43;
			rule4 = new int[] { _vcenter , _right };
			margin4 = new int[] { 0, 0, 0, 0 };

			w5 = 30;
			h5 = 30;
			type5 = 56;
			rule5 = new int[] { _top , _left };
			margin5 = new int[] { 0, 0, 0, 0 };

			w6 = 30;
			h6 = 30;
			type6 = 57;
			rule6 = new int[] { _top , _right }; 
			margin6 = new int[] {0, 0, 0, 0 }; 

			w7 = 30;
			h7 = 30;
			type7 = 58;
			rule7 = new int[] { _bottom , _left };
			margin7 = new int[] { 0, 0, 0, 0 };

			w8 = 30;
			h8 = 30;
			type8 = 59;
			rule8 = new int[] { _bottom , _right };
			margin8 = new int[] { 0, 0, 0, 0 };

			w9 = 40;
			h9 = 40;
			type9 = 74;
			rule9 = new int[] { _center };
			margin9 = new int[] { 0, 0, 0, 0 };
		}

		// Same assembly pattern as the other builders.
		RelativeLayout.LayoutParams para_root = createRelativeLayout(100, 100, null, null);
		
		RelativeLayout.LayoutParams para1 = createRelativeLayout(w1, h1, rule1, margin1);
		RelativeLayout.LayoutParams para2 = createRelativeLayout(w2, h2, rule2, margin2);
		RelativeLayout.LayoutParams para3 = createRelativeLayout(w3, h3, rule3, margin3);
		RelativeLayout.LayoutParams para4 = createRelativeLayout(w4, h4, rule4, margin4);
		RelativeLayout.LayoutParams para5 = createRelativeLayout(w5, h5, rule5, margin5);
		RelativeLayout.LayoutParams para6 = createRelativeLayout(w6, h6, rule6, margin6);
		RelativeLayout.LayoutParams para7 = createRelativeLayout(w7, h7, rule7, margin7);
		RelativeLayout.LayoutParams para8 = createRelativeLayout(w8, h8, rule8, margin8);
		RelativeLayout.LayoutParams para9 = createRelativeLayout(w9, h9, rule9, margin9);

		IF_ShapeLayout item1 = new IF_ShapeLayout(para1);
		item1.setShapeType(type1);
		item1.setRawLayoutParams(createRelativeLayout_Raw(w1, h1, rule1, margin1));

		IF_ShapeLayout item2 = new IF_ShapeLayout(para2);
		item2.setShapeType(type2);
		item2.setRawLayoutParams(createRelativeLayout_Raw(w2, h2, rule2, margin2));

		IF_ShapeLayout item3 = new IF_ShapeLayout(para3);
		item3.setShapeType(type3);
		item3.setRawLayoutParams(createRelativeLayout_Raw(w3, h3, rule3, margin3));

		IF_ShapeLayout item4 = new IF_ShapeLayout(para4);
		item4.setShapeType(type4);
		item4.setRawLayoutParams(createRelativeLayout_Raw(w4, h4, rule4, margin4));

		IF_ShapeLayout item5 = new IF_ShapeLayout(para5);
		item5.setShapeType(type5);
		item5.setRawLayoutParams(createRelativeLayout_Raw(w5, h5, rule5, margin5));

		IF_ShapeLayout item6 = new IF_ShapeLayout(para6);
		item6.setShapeType(type6);
		item6.setRawLayoutParams(createRelativeLayout_Raw(w6, h6, rule6, margin6));

		IF_ShapeLayout item7 = new IF_ShapeLayout(para7);
		item7.setShapeType(type7);
		item7.setRawLayoutParams(createRelativeLayout_Raw(w7, h7, rule7, margin7));

		IF_ShapeLayout item8 = new IF_ShapeLayout(para8);
		item8.setShapeType(type8);
		item8.setRawLayoutParams(createRelativeLayout_Raw(w8, h8, rule8, margin8));

		IF_ShapeLayout item9 = new IF_ShapeLayout(para9);
		item9.setShapeType(type9);
		item9.setRawLayoutParams(createRelativeLayout_Raw(w9, h9, rule9, margin9));

		// The root is created last here but still receives the nine slots in item order.
		IF_ShapeLayout root = new IF_ShapeLayout(para_root);
		root.addSubItem(item1);
		root.addSubItem(item2);
		root.addSubItem(item3);
		root.addSubItem(item4);
		root.addSubItem(item5);
		root.addSubItem(item6);
		root.addSubItem(item7);
		root.addSubItem(item8);
		root.addSubItem(item9);

		return root;
	}

	/**
	 * Converts a percentage of Supporter.SIZE_FRAME_WIDTH to pixels, rounding up: with a width of
	 * 1080, 47 gives 1080 * 47 / 100 = 507.6 and ceil makes 508. Because each size rounds up on
	 * its own, two halves can add to one pixel more than the frame, e.g. 541 + 541 for a width of
	 * 1081.
	 */
	private int percentageOfWidth(float percentage) {
		// The float parameter makes the product float arithmetic, so the division keeps its
		// fraction until Math.ceil; the cast then truncates the already rounded-up value.
		return (int) Math.ceil(Supporter.SIZE_FRAME_WIDTH * percentage / 100);
	}

	/**
	 * Height counterpart of percentageOfWidth, scaling against Supporter.SIZE_FRAME_HEIGHT with
	 * the same round-up, so 0 maps to 0 and 100 to the full height.
	 */
	private int percentageOfHeight(float percentage) {
		return (int) Math.ceil(Supporter.SIZE_FRAME_HEIGHT * percentage / 100);
	}

	

	// Width, height and margins (left, top, right, bottom) are percentages of the frame size.
	private RelativeLayout.LayoutParams createRelativeLayout(int width, int height, int[] rule, int[] margin) {
		// Width scales against frame width and height against frame height, so a 50 by 50 slot is
		// square only when the frame is.
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(percentageOfWidth(width), percentageOfHeight(height));
		// A null or empty rule array adds no rules, which leaves the child at the parent's
		// top-left in a RelativeLayout; the root and full-frame slots rely on this.
		if(rule!=null)
		for(int i=0;i<rule.length;i++){
			// Each verb is added with addRule(verb), i.e. set to RelativeLayout.TRUE, so the order
			// of verbs in the array does not matter.
			para.addRule(rule[i]);
		}
		// A null margin array, as passed for every root, leaves all four margins at their default
		// of 0.
		if(margin!=null){
			// Zero entries are skipped because the params already start with zero margins, so the
			// result equals setting every side; index 0 is left, 1 top, 2 right, 3 bottom, with
			// left and right scaled by width and top and bottom by height.
			if(margin[0] != 0)
				para.leftMargin = percentageOfWidth(margin[0]);
			if(margin[1]!=0)
				para.topMargin = percentageOfHeight(margin[1]);
			if(margin[2]!=0)
				para.rightMargin = percentageOfWidth(margin[2]);
			if(margin[3]!=0)
				para.bottomMargin = percentageOfHeight(margin[3]);
		}
		return para;

	}

	// Keeps the unscaled percentage values.
	private RelativeLayout.LayoutParams createRelativeLayout_Raw(int width, int height, int[] rule, int[] margin) {
		// Sizes are stored unscaled, so the fields hold percentages rather than pixels: a 47 by 47
		// slot keeps 47 here whatever the frame size.
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(width, height);
		// Rules are applied exactly as in createRelativeLayout, so the raw and pixel params of a
		// slot always carry the same alignment.
		if(rule!=null)
		for(int i=0;i<rule.length;i++){
			para.addRule(rule[i]);
		}
		// All four margins are copied unconditionally, so margin must be non-null with at least
		// four entries; every builder passes a four-element array here, including the all-zero
		// defaults.
		para.leftMargin = margin[0];
		para.topMargin = margin[1];
		para.rightMargin = margin[2];
		para.bottomMargin = margin[3];
		return para;

	}
}
