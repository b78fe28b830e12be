package PriroVan.UI.WFBiz.WPControls;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Int32;
import system.string;

/**
 * Serves as base for adding nodes to the tree.
 *
 */
public class WPTreeNode extends WPTreeComponent 
{
  public static final String AN_iNET = "prirovan.ui";

  /**
   * Any WPTreeComponent can be a child; each is drawn one level deeper than this node.
   */
  public arrayList childNodes = new arrayList();
  public boolean hideChildren = false;
  /**
   * Nothing in this class reads this width.
   */
  public int iImageWidth = 16;

  public WPTreeNode(String pId, String pIdParent, String pDisplayName)
  {
    super(pId, pIdParent, pDisplayName);
  }

  public WPTreeNode(String pIdParent, String pLiteral)
  {
    super(pIdParent, pLiteral);
  }

  public WPTreeNode(String pLiteral)
  {
    // The literal becomes the display name; the parent id is "-1" and, through the base
    // constructor, the id is also "-1".
    super("-1", pLiteral);
  }

  /**
   * All inherited fields stay null; a null id gives an empty idFolder and a null name an empty
   * title.
   */
  public WPTreeNode()
  {
  }

  /*
   * Adds a child element to this node.
   */
  @Override
  public void Add(WPTreeComponent oComp)
  {
    childNodes.Add(oComp);
  }

  @Override
  public String GetNodeTitle(String toogleImage, WPTreeNodeStyle nodeStyle, int iLevel)
  {
    system.Text.StringBuilder title = null;

    title = new system.Text.StringBuilder();

    // agrego la imagen que permitira contraer y expandir los nodos hijos
    // siempre que se haya proporcionado
    if (string.get_Length(toogleImage) > 0)
    {

      // The toggle image path goes in without escaping, so a quote in it ends the src attribute.
      title
          .AppendFormat(
              "<SPAN class=\"{0}\"><IMG src='{1}'  width=\"8\" height=\"8\" border=\"0\" onClick='WPtoggleNode(this)' class=\"{2}\"/></SPAN>",
              nodeStyle.tooggleSpanClass, toogleImage, nodeStyle.imageClass);
    }
    
    // agrego el titulo del nodo
    title.AppendFormat("<SPAN class=\"{0}\">{1}</SPAN>", nodeStyle.displayNameClass, htmlEncode(displayName));
    return title.ToString();
  }

  /**
   * Every level gets the same shared style object, so changing its fields changes every node.
   */
  public WPTreeNodeStyle GetNodeStyle(int iLevel)
  {
    return WPTreeNodeStyle.getBasicStyle();
  }
  
  /** Retrieves the tags used to complete the definition of this anchor. */
  public String GetAnchorAditionalTags()
  {
    // The id is escaped because it sits inside a double-quoted attribute.
    return string.Concat("idFolder=\"", htmlEncode(this.id), "\"");
  }

  /** Encodes a text so that it is shown literally inside html content or attributes. */
  private static String htmlEncode(String text)
  {
    if (text == null)
    {
      return "";
    }
    java.lang.StringBuilder sb = new java.lang.StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
  @Override
  public String GetHTML(String toogleImage, int iLevel)
  {
    WPTreeNodeStyle nodeStyle = null;
    system.Text.StringBuilder html = null;
    WPTreeComponent oChild = null;
    String displayMode = null;
    
    IEnumerator enumerator = null;
    IDisposable disposable = null;

    // obtengo el estilo que se usara para desplegar este nodo y el texto del mismo
    nodeStyle = this.GetNodeStyle(iLevel);
    
    // comienzo a dibujar el nodo proporcionado
    html = new system.Text.StringBuilder();
    
    // Each level indents by 16px less 6, so level 0 gives -6px, level 1 gives 10px and level 2
    // gives 26px.
    html.AppendFormat("<A href=\"javascript: void(0);\" class=\"{0}\" style=\"margin-left: {1}px;\" ", nodeStyle.mainAnchorClass, new Int32(iLevel*16-6));
    // Subclasses can override this to put other attributes in the anchor, which is still open at
    // this point.
    html.Append(this.GetAnchorAditionalTags());    
    html.Append(">\n");
    html.Append(this.GetNodeTitle(toogleImage, nodeStyle, iLevel));
    html.Append("</A>");

    // The children are always written, even when hidden; only their CSS display changes between
    // block and none.
    if (!this.hideChildren)
    {
      displayMode = "block";
    }
    else
    {
      displayMode = "none";
    }

    html.AppendFormat("<DIV style=\"display:{0}\">", displayMode);

    // Proceso cada hijo generando el html para cada uno
    enumerator = this.childNodes.GetEnumerator();
    try
    {
      while (enumerator.MoveNext_IEnumerator())
      {
        oChild = (WPTreeComponent)enumerator.get_Current_IEnumerator();
        html.Append(oChild.GetHTML(toogleImage, iLevel + 1));
      }
    }
    finally
    {
      // Disposed in finally so the enumerator is released even when a child's GetHTML throws.
      disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
      if (disposable != null)
      {
        disposable.Dispose_IDisposable();
      }
    }

    html.Append("</DIV>");

    html.Append("\n");

    return html.ToString();
  }

  /**
   * Establece si se deben o no ocultar los hijos de este nodo.
   * @param arg El hideChildren a establecer.
   */
  public void setHideChildren(boolean arg)
  {
    hideChildren = arg;
  }
  
  /**
   * @return Returns the childNodes.
   */
  public arrayList getChildNodes()
  {
    return childNodes;
  }
}
