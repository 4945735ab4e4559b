// Stand-in for libGDX's tablelayout Table (old scene2d API): lays its cells out in one row, placed
// in the table by the align bits (1 centre, 2 top, 4 bottom, 8 left, 16 right).
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Table extends Group {
	private int align = 1;

	public void align(int align) {
		this.align = align;
		layout();
	}

	public void add(Actor actor) {
		addActor(actor);
		// Lays out only on add or align, not on resize, unlike libGDX's Table.
		layout();
	}

	private void layout() {
		float rowWidth = 0;
		for (Actor child : getActors()) rowWidth += child.width;
		float left = (align & 8) != 0 ? 0 : (align & 16) != 0 ? width - rowWidth : (width - rowWidth) / 2;
		for (Actor child : getActors()) {
			child.x = left;
			child.y = (align & 2) != 0 ? height - child.height : (align & 4) != 0 ? 0 : (height - child.height) / 2;
			left += child.width;
		}
	}
}
