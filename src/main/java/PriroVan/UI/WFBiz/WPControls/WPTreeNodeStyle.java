/*
 * Holds the four CSS class names a tree node's markup uses, and hands out one lazily created
 * shared default instance.
 */
package PriroVan.UI.WFBiz.WPControls;

import system.Objectpeer;

/**
 * Class needed to establish the styles of a specific node.
 *
 */
public class WPTreeNodeStyle extends Objectpeer 
{
  public static final String AN_iNET = "prirovan.ui";

  public String mainAnchorClass = "WPFolderNodeLN";
  public String tooggleSpanClass = "BANode";
  public String imageClass = "iconImg";
  public String displayNameClass = "BANodeDisplayName";

  public static WPTreeNodeStyle singleton;

  /**
   * Builds the instance on first call; later calls return it while the field stays set, so editing
   * its class names changes every node that uses this style.
   */
  public static WPTreeNodeStyle getBasicStyle() {
    if (singleton == null) {
      singleton = new WPTreeNodeStyle();
    }

    return singleton;
  }

  public WPTreeNodeStyle() {}

/**
 * Runs once at class load, from the static block, leaving the shared instance unset until
 * getBasicStyle first needs it.
 */
static void static_inet() {
  WPTreeNodeStyle.singleton = null;
}

static {
  static_inet();
}
}
