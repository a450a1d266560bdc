/*
 * Extends CellTree.Style without adding members, giving the tree's CSS rules an interface type of
 * their own.
 */
package garreto.client.ui.impl;

import com.google.gwt.user.cellview.client.CellTree;

public interface CellTreeStyle extends CellTree.Style {
}
