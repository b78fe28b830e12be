package PriroVan.UI.WFBiz.WPControls;

import system.Objectpeer;

/**
 * Serves as base or component for the rest of elements used to draw the tree.
 *
 */
public abstract class WPTreeComponent extends Objectpeer 
{
  public static final String AN_iNET = "prirovan.ui";
  public String id;
  public String idParent;
  public String displayName;

  /** Default constructor. */
  public WPTreeComponent()
  {
    // Id, parent and name stay null here until assigned.
    super();
  }

  /** Constructor that receives parameters. */
  public WPTreeComponent(String pId, String pIdParent, String pDisplayName)
  {
    id = pId;
    idParent = pIdParent;
    displayName = pDisplayName;
  }

  /**
   * Constructor that receives the parameters with an Id preset.
   *
   * @param pIdParent
   * @param pDisplayName 
   */
  public WPTreeComponent(String pIdParent, String pDisplayName)
  {
    // por defecto el identificador sera -1
    id = "-1";
    // Nodes made this way all share the id "-1" until SetId is called.
    idParent = pIdParent;
    displayName = pDisplayName;
  }

  /**
   * Must be implemented in the corresponding component class (overridden).
   */
  public abstract String GetHTML(String toogleImage, int iLevel);

  /** Adds a new element to the tree as a child. */
  public abstract void Add(WPTreeComponent pComp);
 
  /**
   * Draws only the node's label, without the anchor that wraps it or its children.
   */
  public abstract String GetNodeTitle(String toogleImage, WPTreeNodeStyle nodeStyle, int iLevel);

  /** Assigns a value to the Id property. */
  public void SetId(String arg)
  {
    id = arg;
  }
  
  /** Assigns a value to the displayName property. */
  protected void setDisplayName(String arg)
  {
    displayName = arg;
  }
}
