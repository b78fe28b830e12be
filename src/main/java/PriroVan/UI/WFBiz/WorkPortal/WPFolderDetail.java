/*
 * A case-list page for one work-portal folder, whose id is read as "h_WPFolder" through ReadQFInt,
 * with -1 meaning none. On load, a "CaseToDelete" value other than -1 removes that case from the
 * folder and sets AdditionalJavaScript to call RefreshSmartFolders. OnPreRender then empties the
 * CaseToDelete hidden field. The list itself comes from a WPFolderCaseList bound to this page.
 */
package PriroVan.UI.WFBiz.WorkPortal;

import PriroVan.Render.CaseList.ICaseList;
import PriroVan.Render.CaseList.WPFolderCaseList;
import PriroVan.UI.WFBiz.CListaDetalle;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Workportal.ValueObject.WPFolderTO;

import system.EventArgs;
import system.Int32;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.string;

public class WPFolderDetail extends CListaDetalle
{
	private static final Logger log = LoggerFactory.getLogger(WPFolderDetail.class.getName());
		public HtmlInputHidden CaseToDelete;
		public String AdditionalJavaScript = "";

        public void InitializeComponent()
        {
        }

        public int get_FolderId()
        {
            return get_A().ReadQFInt("h_WPFolder", -1);
        }

        /**
         * Calls the business layer on every access. Returns "" when no folder id is present.
         */
        public String get_FolderName()
        {
            String sFolderName = "";
			int idWPFolder = 0;
            WPFolderTO oFolder = null;
            sFolderName = "";
            idWPFolder = get_FolderId();
            if (idWPFolder != -1)
            {
                oFolder = (WPFolderTO)get_oBLWorkPortal().GetWPFolderInfo_IBLWorkPortal(idWPFolder);
                sFolderName = oFolder.getName();
            }
            return sFolderName;
        }

        public String get_FolderLink()
        {
            String sFolderLink = "";
            int idWPFolder = 0;
            sFolderLink = "";
            idWPFolder = get_A().ReadQFInt("h_WPFolder", -1);
            if (idWPFolder != -1)
            {
                // For folder 12 this gives
                // "../WorkPortal/ConfigureCustomFolder.aspx?idWPQuery=12". With no folder id the
                // link is "".
                sFolderLink = string.Concat("../WorkPortal/ConfigureCustomFolder.aspx?idWPQuery=", Int32.ToString(idWPFolder));
            }
            return sFolderLink;
        }

        @Override
        public void OnPreRender(EventArgs e)
        {
            // Runs on each render, so the page always goes out with an empty CaseToDelete field.
            CaseToDelete.set_Value("");
            super.OnPreRender(e);
        }

        @Override
        public void Page_Load(Object sender, EventArgs e)
        {
            // The deletion runs before the base Page_Load. It uses the folder id from
            // "h_WPFolder", so with no folder that id is -1.
            if (get_A().ReadQFInt("CaseToDelete", -1) != -1)
            {
                get_oBLWorkPortal().DeleteWPFolderCase_IBLWorkPortal(get_FolderId(), get_A().ReadQFInt("CaseToDelete", -1));
                AdditionalJavaScript = "RefreshSmartFolders();";
            }
            super.Page_Load(sender, e);
        }

		@Override
		protected ICaseList GetCaseListInstance()
        {
            log.logParameters("GetCaseListInstance");
			ICaseList caseList = new WPFolderCaseList(this);
			log.logReturnValue("GetCaseListInstance",caseList);
            return caseList;            
        }
}
