/*
 * Named tree node that keeps its children in a list, links each child back to its parent, and
 * orders nodes by display name. The level is worked out from the parent chain and cached. Children
 * can be kept sorted on insertion when the sorted flag is set.
 */
package PriroVan.bpm.mapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClassTree implements Comparable<ClassTree> {

	protected int id;
	protected String branchName;
	protected String displayName;
	protected ClassTree[] branches;
	protected ClassTree parent;
	protected int branchesCount = 0;

	protected boolean rebuildPath = true;
	protected boolean rebuildLevel = true;
	protected boolean sorted = false;
	protected Object tag;
	protected List<ClassTree> mainList = new ArrayList<ClassTree>();
	protected int level;

	public ClassTree() {
	}

	public ClassTree(String name) {
		this.id = -1;
		this.branchName = name;
	}

	public String getDisplayName() {
		// A null or whitespace-only display name falls back to branchName; for example, "  "
		// yields the branch name.
		return (this.displayName != null && !this.displayName.trim().isEmpty()) ? this.displayName
		    : this.branchName;
	}

	public void setDisplayName(String value) {
		this.displayName = value;
	}

	public String getName() {
		return this.branchName;
	}

	public Object getTag() {
		return this.tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public ClassTree[] getChildNodes() {
		// Each call rebuilds the array from mainList, so the caller gets a fresh snapshot.
		branches = mainList.toArray(new ClassTree[mainList.size()]);
		return branches;
	}

	public boolean hasChildNodes() {
		return !mainList.isEmpty();
	}

	public void add(ClassTree value) {
		++branchesCount;
		// Setting the parent here is what getLevel later walks.
		value.parent = this;
		mainList.add(value);
		rebuildPath = true;
		rebuildLevel = true;

		// When the sorted flag is set, the list is re-sorted by display name after each insert.
		if (sorted)
			Collections.sort(mainList);
	}

	public ClassTree getChild(String name) {
		ClassTree child = null;
		if (this.hasChildNodes()) {
			// This matches on branch name, not display name, and returns the first match or null.
			for (ClassTree node : getChildNodes()) {
				if (node.getName().equals(name)) {
					child = node;
					break;
				}
			}
		}
		return child;
	}

	public int getLevel() {
		if (this.rebuildLevel) {
			int levelAux;
			rebuildLevel = false;
			ClassTree parentAux;

			levelAux = 0;
			parentAux = this.parent;
			// The level is the number of ancestors: a root is 0 and its child is 1.
			while (parentAux != null) {
				++levelAux;
				parentAux = parentAux.parent;
			}
			this.level = levelAux;
			return levelAux;

		} else
			return this.level;
	}

	@Override
	public int compareTo(ClassTree other) {
		return this.getDisplayName().compareTo(other.getDisplayName());
	}
}
