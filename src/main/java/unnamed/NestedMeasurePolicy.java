/*
 * Derives min and max intrinsic widths and heights from the single measure method. Each default
 * method wraps every child in an IntrinsicWrapper tagged with its bound and dimension, keeps the
 * nested row layout, and builds a constraint from the given size. It then measures through an
 * IntrinsicLayoutScope over the caller's scope and direction and returns the width or height of
 * the outcome. Implementers supply only measure_3p2s80s, and the four queries differ just in the
 * tag and in which constraint slot gets the size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface NestedMeasurePolicy {

	/**
	 * Takes children grouped in lists and a constraint packed into a long. The intrinsic defaults
	 * call it with wrapped children, so an implementation must accept those.
	 */
	MeasureOutcome measure_3p2s80s(LayoutMeasureScope measureScope, List<? extends List<?>> measurables, long constraints);

	default int minIntrinsicWidth(LayoutScope layoutScope, List<? extends List<? extends ChildMeasurable>> measurables, int width) {
		// The cast requires the caller to pass an ArrayList, and any other List type throws
		// ClassCastException here.
		ArrayList<? extends List<? extends ChildMeasurable>> rows = (ArrayList<? extends List<? extends ChildMeasurable>>) measurables;
		// Row count and order are kept: rows [[a, b], [c]] become [[wa, wb], [wc]], and an empty
		// row stays an empty list.
		List<List<IntrinsicWrapper>> mapped = new ArrayList<>(rows.size());
		for (int i = 0, l = rows.size(); i < l; i++) {
			List<? extends ChildMeasurable> list = rows.get(i);
			var subList = new ArrayList<IntrinsicWrapper>(list.size());
			for (int j = 0, s = list.size(); j < s; j++) {
				ChildMeasurable child = list.get(j);
				IntrinsicWrapper wrapped = new IntrinsicWrapper(child, IntrinsicBound.Min, IntrinsicDimension.Width, 0);
				subList.add(wrapped);
			}
			mapped.add(subList);
		}
		// For width queries the given size goes into the fourth argument of build.
		long constraints = ConstraintsBuilder.build(0, 0, 0, width, 7);
		IntrinsicLayoutScope measureScope = new IntrinsicLayoutScope(
				layoutScope,
				layoutScope.getLayoutDirection());
		MeasureOutcome result = measure_3p2s80s(measureScope, mapped, constraints);
		return result.getWidth();
	}

	default int maxIntrinsicWidth(LayoutScope layoutScope, List<? extends List<? extends ChildMeasurable>> measurables, int width) {
		ArrayList<? extends List<? extends ChildMeasurable>> rows = (ArrayList<? extends List<? extends ChildMeasurable>>) measurables;
		List<List<IntrinsicWrapper>> mapped = new ArrayList<>(rows.size());
		for (int i = 0, l = rows.size(); i < l; i++) {
			List<? extends ChildMeasurable> list = rows.get(i);
			var subList = new ArrayList<IntrinsicWrapper>(list.size());
			for (int j = 0, s = list.size(); j < s; j++) {
				ChildMeasurable child = list.get(j);
				IntrinsicWrapper wrapped = new IntrinsicWrapper(child, IntrinsicBound.Max, IntrinsicDimension.Width, 0);
				subList.add(wrapped);
			}
			mapped.add(subList);
		}
		long constraints = ConstraintsBuilder.build(0, 0, 0, width, 7);
		IntrinsicLayoutScope measureScope = new IntrinsicLayoutScope(
				layoutScope,
				layoutScope.getLayoutDirection());
		MeasureOutcome result = measure_3p2s80s(measureScope, mapped, constraints);
		return result.getWidth();
	}

	default int minIntrinsicHeight(LayoutScope layoutScope, List<? extends List<? extends ChildMeasurable>> measurables, int width) {
		ArrayList<? extends List<? extends ChildMeasurable>> rows = (ArrayList<? extends List<? extends ChildMeasurable>>) measurables;
		List<List<IntrinsicWrapper>> mapped = new ArrayList<>(rows.size());
		for (int i = 0, l = rows.size(); i < l; i++) {
			List<? extends ChildMeasurable> list = rows.get(i);
			var subList = new ArrayList<IntrinsicWrapper>(list.size());
			for (int j = 0, s = list.size(); j < s; j++) {
				ChildMeasurable child = list.get(j);
				// Min and max height wrappers differ only in their IntrinsicBound.
				IntrinsicWrapper wrapped = new IntrinsicWrapper(child, IntrinsicBound.Min, IntrinsicDimension.Height, 0);
				subList.add(wrapped);
			}
			mapped.add(subList);
		}
		// Height queries put the size in the second argument instead and use a different last
		// argument, even though the parameter is named width.
		long constraints = ConstraintsBuilder.build(0, width, 0, 0, 13);
		IntrinsicLayoutScope measureScope = new IntrinsicLayoutScope(
				layoutScope,
				layoutScope.getLayoutDirection());
		MeasureOutcome result = measure_3p2s80s(measureScope, mapped, constraints);
		// Height methods read getHeight from the outcome, and width methods read getWidth.
		return result.getHeight();
	}

	default int maxIntrinsicHeight(LayoutScope layoutScope, List<? extends List<? extends ChildMeasurable>> measurables, int width) {
		ArrayList<? extends List<? extends ChildMeasurable>> rows = (ArrayList<? extends List<? extends ChildMeasurable>>) measurables;
		List<List<IntrinsicWrapper>> mapped = new ArrayList<>(rows.size());
		for (int i = 0, l = rows.size(); i < l; i++) {
			List<? extends ChildMeasurable> list = rows.get(i);
			var subList = new ArrayList<IntrinsicWrapper>(list.size());
			for (int j = 0, s = list.size(); j < s; j++) {
				ChildMeasurable child = list.get(j);
				IntrinsicWrapper wrapped = new IntrinsicWrapper(child, IntrinsicBound.Max, IntrinsicDimension.Height, 0);
				subList.add(wrapped);
			}
			mapped.add(subList);
		}
		long constraints = ConstraintsBuilder.build(0, width, 0, 0, 13);
		IntrinsicLayoutScope measureScope = new IntrinsicLayoutScope(
				layoutScope,
				layoutScope.getLayoutDirection());
		MeasureOutcome result = measure_3p2s80s(measureScope, mapped, constraints);
		return result.getHeight();
	}

}
