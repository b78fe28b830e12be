/*
 * Writes the HTML for a process start menu built from one category table. ShowMenu drives the
 * rendering in a fixed order. First renderRootCategories lists the parentless rows and records
 * them in rootCategories. Then renderCategories walks the tree breadth first from those records,
 * emitting one hidden panel per category and filling allCategories. Last, renderJavaScript turns
 * allCategories into client-side constructor calls. All markup goes through the shared CHTML
 * writer H, so the call order is also the order of the output page.
 */
package PriroVan.Render.Util;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.ISite;
import PriroVan.Defs.Organization.COrganizationVO;
import PriroVan.Organization.COrganizationManager;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.render.localization.ResourceManager;

import java.util.Locale;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRowView;
import system.Data.DataView;
import system.Data.DataViewRowState;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Web.HttpUtility;
import system.exception;
import system.string;

/**
 * Holds per-render state, so one instance should render one menu; rootCategories and allCategories
 * accumulate across calls and are never cleared.
 */
public class CCatMenu extends Objectpeer
{
/**
 * CCatMenu.java
 *
 * This class renders a menu like the one that appear in the work portal.
 *
 *
 */

    public static final String AN_iNET = "prirovan.render";
    /**
     * Source rows; its own RowFilter is reused by GetCategoriesByParent, but its sort is not.
     */
    public DataView m_dvCategory;
    /**
     * Output writer for every fragment; created in the three-argument constructor, so the
     * no-argument constructor leaves it null and any render call would fail.
     */
    public CHTML H;
    public ISite m_pContext;
    public CCredential m_credential;
    /**
     * Filled by renderRootCategory and later cloned by renderCategories to seed the breadth-first
     * queue.
     */
    public arrayList rootCategories;
    /**
     * Work queue used by renderCategories; null until that method runs.
     */
    public arrayList categoriesToDisplay;
    /**
     * Every node (category or workflow class) in the order renderJavaScript will declare it;
     * replaced wholesale at the start of renderCategories.
     */
    public arrayList allCategories;

    /**
     * Localized texts read from CResourceManager under the keys shown in the constructor.
     */
    public String mS_Radicate;
    public String mS_MenuTitle;
    public String mS_NoItems;
    public String mS_Description;

    /**
     * Initializes a new instance of the <CCatMenu> class.
     *
     */
    public CCatMenu()
    {
    }

    /**
     * Initializes a new instance of the <CCatMenu> class.
     *
     * @param {DataView}                dvCat           The category data view.
     * @param {ISite}                    pContext        The current context for the application.
     * @param {CCredential}              credential      The credential use for the current user.
     */
    public CCatMenu(DataView dvCat, ISite pContext, CCredential  credential)
    {
        rootCategories = new arrayList();
        categoriesToDisplay = null;
        allCategories = new arrayList();
        // Resource lookups happen once per instance, using whatever culture CResourceManager
        // resolves at construction time.
        mS_Radicate = CResourceManager.get_RM().GetString("StartProcess");
        mS_MenuTitle = CResourceManager.get_RM().GetString("SelectProcess");
        mS_NoItems = CResourceManager.get_RM().GetString("NoItemsInFolder");
        mS_Description = CResourceManager.get_RM().GetString("ProcessDescription");
        m_dvCategory = dvCat;
        m_pContext = pContext;
        m_credential = credential;
        H = new CHTML(pContext);
    }

    /**
     * Get the list of nodes.
     *
     * @param {int}     idParentCategory        The id of the parent category.
     */
    public DataView GetCategoriesByParent(int idParentCategory)
    {
        // Builds a child query on the same underlying table rather than narrowing m_dvCategory
        // itself.
        String rowFilter = "";

        rowFilter = m_dvCategory.get_RowFilter();
        // Any existing filter is kept and ANDed with the parent condition; for example, "active =
        // 1" and parent 5 give "active = 1 AND idParentCategory = 5".
        if (string.get_Length(rowFilter) > 0)
        {
            rowFilter = string.Concat(rowFilter, " AND ");
        }

        // -1 is the sentinel for root level, matched as a NULL parent column, so -1 can never be
        // used as a real category id.
        if (idParentCategory == -1)
        {
            rowFilter = string.Concat(rowFilter, "idParentCategory IS NULL");
        }
        else
        {
            rowFilter = string.Concat(rowFilter, "idParentCategory = ", Int32.ToString(idParentCategory));
        }

        // Rows are ordered by display order, then by display name as a tiebreak, and only current
        // (non-deleted) rows are included.
        return new DataView(m_dvCategory.get_Table(), rowFilter, "catDisplayOrder, catDisplayName", DataViewRowState.CurrentRows);
    }

    /**
     * Render the specific category.
     *
     * @param {DataRowView}     category    The category data.
     * @param {boolean}         isRoot      Define if the category is a main category.
     *
     */
    public void RenderCategory(DataRowView category, boolean isRoot, ResourceManager resourceManager)
    {
        // Writes one table row for a node: a left arrow cell, a link cell and a right arrow cell.
        String jsFunction = "";
        Object[] values = (Object[])null;

        jsFunction = "BASelectCategory";

        // iswfClass selects the client handler; the later branches test it against 0, so a value
        // other than 0 or 1 gets the workflow-class link with the category handler.
        if (Convert.ToInt32(category.get_Item("iswfClass")) == 1)
            jsFunction = "BASelectWFClass";

        this.H.W("  <tr>\n");
        this.H.W("    <td width=\"1px\">");

        // Only categories get the arrow images; their ids BACat{id}LI and BACat{id}RI let client
        // script address them, and the right one starts hidden.
        if (Convert.ToInt32(category.get_Item("iswfClass")) == 0)
            this.H.W(string.Format("    <img id=\"BACat{0}LI\" src=\"../../img/WorkPortal/Menu/redlittlearrow.gif\" align=\"top\" >\n", category.get_Item("idCategory")));

        this.H.W("\t  </td>");

        this.H.W("    <td ");

        if (isRoot == true)
            this.H.W("nowrap");

        this.H.W(">\n");

        // The raw column value is the fallback when no localized resource exists for this id.
        String sLocalizedCatDisplayName = Objectpeer.ToString( category.get_Item("catDisplayName") );
        int idCategory = Convert.ToInt32(category.get_Item("idCategory"));

        if (Convert.ToInt32(category.get_Item("iswfClass")) == 0)
        {
            // Categories and workflow classes are looked up under different metadata types and
            // keys, so the same id can resolve to different texts.
            sLocalizedCatDisplayName = resourceManager.getMetadataResourceValue( EMetadataType.CATEGORY , "catDisplayName", idCategory, sLocalizedCatDisplayName );
            this.H.W(string.Format("    <a id=\"BACat{0}\" href=\"javascript:{2}({0});\"><img src=\"../../img/WorkPortal/Category/category.gif\" align=\"top\" >&nbsp;{1}</a>", idCategory, CFormatUtil.getHTMLEncondedName(sLocalizedCatDisplayName), jsFunction));
        }
        else
        {
            sLocalizedCatDisplayName = resourceManager.getMetadataResourceValue( EMetadataType.WFCLASS , "wfClsDisplayName", idCategory, sLocalizedCatDisplayName );
            String sLocalizedCatHelpText = Objectpeer.ToString( category.get_Item("catHelpText") );
            sLocalizedCatHelpText = resourceManager.getMetadataResourceValue( EMetadataType.WFCLASS , "wfClsHelpText", idCategory, sLocalizedCatHelpText );
            sLocalizedCatHelpText = CFormatUtil.getHTMLEncondedName(sLocalizedCatHelpText);
            
            // Placeholder 3 starts empty and is replaced by the help text only when the column is
            // not DBNull, so the client receives '' rather than a null marker.
            values = new Object[]{category.get_Item("idCategory"), CFormatUtil.getHTMLEncondedName(sLocalizedCatDisplayName),
                                jsFunction, "", CFormatUtil.getHTMLEncondedName(sLocalizedCatDisplayName)};

            if (!Objectpeer.op_Equals(category.get_Item("catHelpText"), DBNull.Value))
                values[3] = sLocalizedCatHelpText;

            // Placeholders: 0 is the id, 1 is the encoded name passed to script, 2 is the handler,
            // 3 is the help text and 4 is the visible label.
            String template = "    <a id=\"BAWFClass{0}\" href=\"javascript:{2}({0},'{1}','{3}');\"><img src=\"../../img/WorkPortal/Category/wfclass.gif\" align=\"top\" >&nbsp;{4}</a>";

            this.H.W(string.Format(template, values));
        }

        this.H.W("    </td>\n");

        this.H.W("    <td width=\"1px\">");

        if (Convert.ToInt32(category.get_Item("iswfClass")) == 0)
            this.H.W(string.Format("    <img id=\"BACat{0}RI\" src=\"../../img/WorkPortal/Menu/redlittlearrow.gif\" algin=\"top\" style=\"visibility:hidden\">\n",
                            category.get_Item("idCategory")));

        this.H.W("\t  </td>");

        this.H.W("  </tr>\n");
    }

    /**
     * Render a root category.
     *
     * @param {DataRowView}     category    The category data.
     *
     */
    public void renderRootCategory(DataRowView category, ResourceManager resourceManager)
    {
        // Renders a root row and records it with parent -1, whether it is a category or a workflow
        // class.
        CCategoryScriptData categoryInfo = null;

        RenderCategory(category, true, resourceManager);

        categoryInfo = new CCategoryScriptData();
        categoryInfo.idCategory = Convert.ToInt32(category.get_Item("idCategory"));
        categoryInfo.idParentCategory = -1;
        categoryInfo.isCategory = (Convert.ToInt32(category.get_Item("iswfClass")) == 0);

        // Appending here is what later makes this root a starting point for renderCategories.
        rootCategories.Add(categoryInfo);
    }

    /**
     * Renders the root categories.
     *
     */
    public void renderRootCategories(ResourceManager resourceManager)
    {
        // This local view shadows the rootCategories field; the field itself is filled indirectly
        // through renderRootCategory.
        DataView rootCategories = null;
        DataRowView category = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

        this.H.W("<table cellpadding=\"0\" cellspacing=\"10\" border=\"0\" >\n");

        // -1 selects rows whose parent is NULL.
        rootCategories = GetCategoriesByParent(-1);

        enumerator = rootCategories.GetEnumerator();
        try
        {
            while (enumerator.MoveNext_IEnumerator())
            {
                category = (DataRowView)enumerator.get_Current_IEnumerator();
                renderRootCategory(category, resourceManager);
            }
        }
        finally
        {
            // Disposes the enumerator when it supports it, even if rendering a row throws.
            disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
            if (disposable != null)
                disposable.Dispose_IDisposable();
        }

        this.H.W("</table>");
    }

    /**
     * Writes the hidden panel that holds the selected item's name and description, an optional
     * organization chooser and the start button. The form submits by GET to radicar.aspx.
     */
    public void RenderCreateProcessCell()
    {
        int i = 0;
        COrganizationVO organization = null;
        String buttonValue = "";

        this.H.W("    <td id=\"BACategoryCreate\" rowspan=\"3\" style=\"display:none;background-image: url(../../img/WorkPortal/Category/bg.jpg); background-repeat: repeat-y;background-color:white\" valign=\"top\" >");

        this.H.W("        <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"100%\">");
        this.H.W("\t\t\t<tr>");
        this.H.W("\t\t\t  <td height=\"10px\" style=\"background-image: url(../../img/WorkPortal/Category/top.gif); background-repeat: repeat-x\"></td>");
        this.H.W("\t\t\t</tr>");
        this.H.W("\t\t\t<tr>");
        this.H.W("\t\t\t  <td valign=\"top\" > ");
        this.H.W("\t\t\t<form id=\"frmCat\" name=\"frmCat\" method=\"get\" action=\"radicar.aspx\">\n");
        this.H.W("\t\t\t\t<table cellspacing=\"10\">\n");
        this.H.W("\t\t\t\t  <tr>\n");
        this.H.W(" \t\t\t\t    <td id=\"SelectedItem\" style=\"font-weight:bold;\" class=\"BAMnColor\">\n");
        this.H.W(" \t\t\t\t    </td>\n");
        this.H.W("\t\t\t\t  </tr>\n");
        this.H.W("\t\t\t\t  <tr>\n");
        this.H.W(" \t\t\t\t    <td id=\"SelectedItemDesc\" class=\"BAMnColor\">\n");
        this.H.W(" \t\t\t\t    </td>\n");
        this.H.W("\t\t\t\t  </tr>\n");

        // The organization chooser appears only in multi-organization mode when the user belongs
        // to more than one organization; with exactly one, nothing is shown.
        if (COrganizationManager.GetInstance().isMultiOrganization() &&
            m_credential != null &&
            m_credential.get_Organizations() != null &&
            m_credential.get_Organizations().get_Count() > 1)
        {
            this.H.W("\t\t\t\t  <tr>\n");
            this.H.W(string.Format("\t\t\t\t  <td>{0}</td>\n", CResourceManager.get_RM().GetString("Organization")));
            this.H.W("\t\t\t\t  </tr>\n");
            this.H.W("\t\t\t\t  <tr>\n");
            this.H.W("\t\t\t\t  <td><select name=\"h_idOrganization\" id=\"h_idOrganization\">\n");

            // Each option's value is the organization id, and the list keeps the credential's
            // order.
            for (i = 0; i < m_credential.get_Organizations().get_Count(); i++)
            {
                organization = (COrganizationVO)m_credential.get_Organizations().get_Item(i);
                // Organization names are HTML encoded.
                this.H.W(string.Format("\t\t\t\t\t<option value={0}>{1}</option>\n", new Int32(organization.get_Id()), HttpUtility.HtmlEncode(organization.get_Name())));
            }

            this.H.W("\t\t\t\t  </select></td>\n");
            this.H.W("\t\t\t\t  </tr>\n");
        }
        else if (COrganizationManager.GetInstance().isMultiOrganization() &&
            m_credential.get_Organizations().get_Count() == 0)
        {
            throw new exception("User Without Organization");
        }

        this.H.W(" \t\t\t\t    <td class=\"BAMnColor\">\n");
        buttonValue = CResourceManager.get_RM().GetString("StartProcess");
        // The button only calls the client function VerifyForm; the category id travels in the
        // hidden I_IDCATEGORY1 field.
        this.H.WPButton("button", "H_B", buttonValue, "", "", "onclick=\"VerifyForm();\"");

        this.H.W("\t\t\t\t\t\t<input type=\"hidden\" id=\"I_IDCATEGORY1\" name=\"I_IDCATEGORY1\" >");
        this.H.W(" \t\t\t\t    </td>\n");
        this.H.W("\t\t\t\t  </tr>\n");
        this.H.W("\t\t\t\t</table>\n");
        this.H.W("\t\t\t</form>\n");
        this.H.W("\t\t\t  </td>");
        this.H.W("\t\t\t</tr>");
        this.H.W("\t\t\t<tr>");
        this.H.W("\t\t\t</tr>");
        this.H.W("\t\t</table>");

        this.H.W("\t</td>");
    }

    /**
     * Render a category.
     *
     * @param {CCategoryScriptData}     parentCategory      The parent category.
     *
     */
    public void RenderCategory(CCategoryScriptData parentCategory, ResourceManager resourceManager)
    {
        DataView subcategories = null;
        DataRowView subCategory = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

        // Only direct children are queried; deeper levels get their own panels through the queue
        // in renderCategories.
        subcategories = GetCategoriesByParent(parentCategory.idCategory);

        // rowspan=3 lets each panel span the three frame rows that renderCategories builds around
        // it.
        this.H.W(string.Format("    <td id=\"Cat{0}Data\" rowspan=\"3\" style=\"display:none;background-image: url(../../img/WorkPortal/Category/bg.jpg); background-repeat: repeat-y;background-color:white\" valign=\"top\" >",new Int32(parentCategory.idCategory)));

        this.H.W("        <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"100%\"  >");
        this.H.W("\t\t\t<tr>");
        this.H.W("\t\t\t  <td height=\"10px\" style=\"background-image: url(../../img/WorkPortal/Category/top.gif); background-repeat: repeat-x\"></td>");
        this.H.W("\t\t\t</tr>");
        this.H.W("\t\t\t<tr>");
        this.H.W("\t\t\t  <td > ");
        this.H.W("<table cellpadding=\"2\" cellspacing=\"4\" border=\"0\" >\n");

        enumerator = subcategories.GetEnumerator();
        try
        {
            while (enumerator.MoveNext_IEnumerator())
            {
                subCategory = (DataRowView)enumerator.get_Current_IEnumerator();

                // Children are rendered with isRoot false, so their link cells may wrap.
                RenderCategory(subCategory, false, resourceManager);
            }
        }
        finally
        {
            disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
            if (disposable != null)
                disposable.Dispose_IDisposable();
        }

        this.H.W("</table>");

        this.H.W("\t\t\t  </td>");
        this.H.W("\t\t\t</tr>");
        this.H.W("\t\t\t<tr>");
        this.H.W("\t\t\t  <td height=\"100%\" ></td>");
        this.H.W("\t\t\t</tr>");
        this.H.W("\t\t</table>");

        this.H.W("\t</td>");
    }

    /**
     * Add subcategories to be render.
     *
     * @param {arrayList}           categoriesToDisplay     The collection of categories.
     * @param {int}                 idParentCategory        The identifier for the parent category.
     *
     */
    public void AddSubCategories(arrayList categoriesToDisplay, int idParentCategory)
    {
        DataView dvSubCategories = null;
        DataRowView subcategory = null;
        CCategoryScriptData category = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

        dvSubCategories = GetCategoriesByParent(idParentCategory);

        enumerator = dvSubCategories.GetEnumerator();
        try
        {
            while (enumerator.MoveNext_IEnumerator())
            {
                subcategory = (DataRowView)enumerator.get_Current_IEnumerator();

                category = new CCategoryScriptData();
                category.idCategory = Convert.ToInt32(subcategory.get_Item("idCategory"));
                // The parent comes from the argument rather than the row, which keeps the
                // parent/child link consistent with the query that found the child.
                category.idParentCategory = idParentCategory;
                category.isCategory = (Convert.ToInt32(subcategory.get_Item("iswfClass")) == 0);

                // Only categories are queued for their own panel; workflow classes are leaves and
                // are only recorded in allCategories.
                if (Convert.ToInt32(subcategory.get_Item("iswfClass")) == 0)
                    categoriesToDisplay.Add(category);

                this.allCategories.Add(category);
            }
        }
        finally
        {
            disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
            if (disposable != null)
                disposable.Dispose_IDisposable();
        }
    }

    /**
     * Render all categories.
     *
     */
    public void renderCategories(ResourceManager resourceManager)
    {
        arrayList already = null;
        CCategoryScriptData category = null;

        this.H.W("<table id=\"mainCategoryContainer\" style=\"display:none\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"50px\">\n");
        this.H.W("  <tr>\n");
        this.H.W("    <td height=10px valign=\"top\" style=\"background-image: url(../../img/WorkPortal/Category/left.gif); background-repeat: repeat-y;\">\n");
        this.H.W("      <div style=\"height:10px;width:10px;overflow:hidden;display:block\">\n");
        this.H.W("        <img src=\"../../img/WorkPortal/Category/topleft.gif\" width=\"10\" height=\"10\" border=\"0\"  align=\"top\">\n");
        this.H.W("      </div>\n");
        this.H.W("    </td>\n");

        // Both lists are seeded from rootCategories, which must already be filled by
        // renderRootCategories; otherwise nothing but the create cell is drawn.
        this.categoriesToDisplay = (arrayList)rootCategories.Clone();
        this.allCategories = (arrayList)rootCategories.Clone();
        
        already = new arrayList();

        // Example: roots 1 and 2, where 1 has category 3 and workflow class 4. The queue runs
        // [1,2] to [2,3] to [3], so panels are drawn for 1, 2 and 3, and allCategories ends as
        // [1,2,3,4].
        while (categoriesToDisplay.get_Count() > 0)
        {
            category = (CCategoryScriptData)categoriesToDisplay.get_Item(0);

            // An id already rendered stops the walk with an exception instead of drawing the same
            // panel again.
            if (already.IndexOf(new Int32(category.idCategory)) != -1)
            {
                throw new exception("Unable to display the category tree.");
            }

            // Roots are queued whatever their type, so a root workflow class also gets a
            // (childless) panel.
            RenderCategory(category, resourceManager);

            AddSubCategories(this.categoriesToDisplay, category.idCategory);

            // The head is removed only after its children are appended, so the queue keeps
            // breadth-first order.
            categoriesToDisplay.RemoveAt(0);

            already.Add(new Int32(category.idCategory));
        }

        // The create-process cell always follows the last category panel in the same row.
        RenderCreateProcessCell();

        this.H.W("    <td height=10px valign=\"top\" style=\"background-image: url(../../img/WorkPortal/Category/right.gif); background-repeat: repeat-y;\">\n");
        this.H.W("       <div style=\"height:10px;width:10px;overflow:hidden;display:block\">\n");
        this.H.W("\t\t    <img src=\"../../img/WorkPortal/Category/topright.gif\" width=\"10\" height=\"10\" border=\"0\"  align=\"top\">\n");
        this.H.W("\t\t</div>\n");
        this.H.W("\t</td>\n");
        this.H.W("  </tr>\n");

        // The second and third rows hold only edge cells, because the panels and the create cell
        // span all three rows.
        this.H.W("  <tr>\n");
        this.H.W("     <td style=\"background-image: url(../../img/WorkPortal/Category/left.gif); background-repeat: repeat-y;\">&nbsp;</td>\n");
        this.H.W("     <td style=\"background-image: url(../../img/WorkPortal/Category/right.gif); background-repeat: repeat-y;\">&nbsp;</td>\n");
        this.H.W("  </tr>\n");

        this.H.W("  <tr>\n");
        this.H.W("    <td height=10px valign=\"bottom\" style=\"background-image: url(../../img/WorkPortal/Category/left.gif); background-repeat: repeat-y;\">\n");
        this.H.W("      <div style=\"height:10px;width:10px;overflow:hidden;display:block\">\n");
        this.H.W("\t     <img src=\"../../img/WorkPortal/Category/bottomleft.gif\" width=\"10\" height=\"10\" border=\"0\"  align=\"top\">\n");
        this.H.W("      </div>\n");
        this.H.W("    </td>\n");
        this.H.W("    <td height=10px valign=\"bottom\" style=\"background-image: url(../../img/WorkPortal/Category/right.gif); background-repeat: repeat-y;\">\n");
        this.H.W("      <div style=\"height:10px;width:10px;overflow:hidden;display:block\">\n");
        this.H.W("         <img src=\"../../img/WorkPortal/Category/bottomright.gif\" width=\"10\" height=\"10\" border=\"0\"  align=\"top\">\n");
        this.H.W("      </div>\n");
        this.H.W("    </td>\n\t");
        this.H.W("  </tr>\n");
        this.H.W("</table>\n");
    }

    /**
     * Renders the categories tree.
     *
     * @param {Locale}      locale      The locale intance for the current use.
     */
    public void ShowMenu(Locale locale)
    {
        // One ResourceManager for the given locale is shared by every node lookup during this
        // render.
        ResourceManager resourceManager = new ResourceManager(locale);

        this.H.W("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\">\n");
            this.H.W("<tr>\n");
                this.H.W("<td valign=\"top\" >\n");

                renderRootCategories(resourceManager);

                this.H.W("</td>\n");
            this.H.W("</tr>");
           
            this.H.W("<tr>");
                this.H.W("<td valign=\"top\" style=\"padding-left: 50px;\">\n");

                renderCategories(resourceManager);

                this.H.W("</td>\n");
            this.H.W("</tr>\n");
        this.H.W("</table>\n");

        renderJavaScript();
    }

    /**
     * Renders the javascript to create the categories tree structure.
     *
     */
public void renderJavaScript()
{
    CCategoryScriptData category = null;
    IEnumerator enumerator = null;
    IDisposable disposable = null;

    this.H.W("<script language=\"javascript\">\n");

    // Reads allCategories, so calling this before renderCategories declares only the nodes
    // gathered so far, or none.
    enumerator = allCategories.GetEnumerator();
    try
    {
        while (enumerator.MoveNext_IEnumerator())
        {
            category = (CCategoryScriptData)enumerator.get_Current_IEnumerator();

            // isCategory was derived from iswfClass == 0 when the entry was recorded.
            if (category.isCategory)
            {
                this.H.W(string.Format("  new BACreateCategory({0},{1});\n",
                               new Int32(category.idCategory), new Int32(category.idParentCategory)));
            }
            else
            {
                this.H.W(string.Format("  new BACreateWFClass({0},{1});\n",
                               new Int32(category.idCategory), new Int32(category.idParentCategory)));
            }
        }
    }
    finally
    {
        disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
        if (disposable != null)
            disposable.Dispose_IDisposable();
    }

    this.H.W("</script>");

}
}
