/*
 * Handles the page for creating or renaming a user's custom work-portal folder. On the first load,
 * the folder and parent ids from the query (-1 when absent, meaning a new folder) are put into
 * hidden fields that carry them across postbacks. On every request, a "btnSave" value in h_Button
 * saves the folder. After a save, the page sets a script call that refreshes the custom folder
 * list.
 */
package PriroVan.UI.WFBiz.WorkPortal;

import PriroVan.UI.WFBiz.CSite;
import PriroVan.Workportal.ValueObject.WPFolderTO;

import system.Convert;
import system.EventArgs;
import system.Int32;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;
import system.string;

	public class CWPConfigureCustomFolter extends CSite
        
	{
		public static final String AN_iNET = "prirovan.ui";
		public TextBox txtName;
		public HtmlInputHidden h_IdWPFolder;
		public HtmlInputHidden h_IdWPParentFolder;
    
		/**
		 * The stripping of characters runs on every request, before LoadData, so a name loaded
		 * from storage on the first load is shown unstripped.
		 */
		public void Page_Load(Object sender, EventArgs e)
		{
			// Strip characters not allowed in folder names
			txtName.set_Text(string.Replace(txtName.get_Text(), "#", ""));
			txtName.set_Text(string.Replace(txtName.get_Text(), "&", ""));
			txtName.set_Text(string.Replace(txtName.get_Text(), "\"", ""));
			txtName.set_Text(string.Replace(txtName.get_Text(), "'", ""));
			txtName.get_Attributes().Add("onblur", "RemoveSpecialCharacters()");
			
			
			
			
			if( !super.get_IsPostBack() )
			{
				LoadData();
			}
			// Runs on the first load as well as on postbacks, so a save is triggered by the
			// h_Button value, not by the postback state.
			ProcessButtons();
		}
		/**
		 * Does nothing beyond filling the hidden fields when no idWPQuery is given, which leaves
		 * the name box empty for a new folder.
		 */
		public void LoadData()
		{
			int idWPQuery = 0;
			int idWPParentQuery = 0;
			WPFolderTO oFolderInfo = null;
			idWPQuery = get_A().ReadQFInt("idWPQuery", -1);
			idWPParentQuery = get_A().ReadQFInt("idWPParentQuery", -1);
			h_IdWPFolder.set_Value(Int32.ToString(idWPQuery));
			h_IdWPParentFolder.set_Value(Int32.ToString(idWPParentQuery));
			if(idWPQuery == -1)
			{
				return;
			}
			oFolderInfo = (WPFolderTO)get_oBLWorkPortal().GetWPFolderInfo_IBLWorkPortal(idWPQuery);
			txtName.set_Text(oFolderInfo.getName());
		}
		public void ProcessButtons()
		{
			String sButton = "";
			sButton = get_A().ReadQFString("h_Button", "");
			if(!string.op_Equality_Boolean(sButton, "btnSave"))
			{
				return;
			}
			SaveWPFolder();
		}
		public void SaveWPFolder()
		{
			WPFolderTO oWPFolder = null;
			int savedId = 0;
			oWPFolder = null;
			oWPFolder = GetWPFolder();
			// Saving an existing folder is silently skipped when it belongs to another user; new
			// folders skip this check.
			if(!string.op_Equality_Boolean(h_IdWPFolder.get_Value(), "-1") && oWPFolder.getIdUser() != get_oUser().get_idUser())
			{
				return;
			}
			oWPFolder.setName(txtName.get_Text());
			oWPFolder.setIdUser(get_oUser().get_idUser());
			get_oBLWorkPortal().SaveWPFolder_IBLWorkPortal(oWPFolder);
			savedId = oWPFolder.getId();
			// Writing the saved id back makes GetWPFolder load this folder on the next save
			// instead of building a new one.
			h_IdWPFolder.set_Value(Int32.ToString(savedId));
			this.AditionalJavacriptCode = "RefreshCustomFolders()";
		}
  
		/**
		 * Builds a new folder under the hidden parent id when the folder id is "-1", otherwise
		 * loads the stored folder.
		 */
		public WPFolderTO GetWPFolder()
		{
			WPFolderTO oFolderData = null;
			if(string.op_Equality_Boolean(h_IdWPFolder.get_Value(), "-1"))
			{
				oFolderData = new WPFolderTO();
				oFolderData.setIdParent(Convert.ToInt32(h_IdWPParentFolder.get_Value()));
			}
			else
			{
				oFolderData = (WPFolderTO)get_oBLWorkPortal().GetWPFolderInfo_IBLWorkPortal(Convert.ToInt32(h_IdWPFolder.get_Value()));
			}
			return oFolderData;
		}
  
    
		public String AditionalJavacriptCode = "";
    
	
		@Override
		public void OnInit(EventArgs e)
		{
			// Registering the Load handler before the base OnInit ensures that Page_Load is
			// attached before the page raises Load.
			InitializeComponent();
			super.OnInit(e);
		}
    
		/// <summary>
		/// Registers the page event handlers.
		/// </summary>
		public void InitializeComponent()
		{
			this.add_Load(new eventHandler(this,  MethodInfo.GetMethodInfo(CWPConfigureCustomFolter.class,"Page_Load",new Class[]{Object.class, EventArgs.class})));
    		
		}
	}
