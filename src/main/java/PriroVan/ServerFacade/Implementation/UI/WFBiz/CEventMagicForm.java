/*
 * Renders a grid of a task's workflow events, with one row per case holding a selection checkbox
 * and one editable column per form attribute, and posts the checked rows back as workflow events.
 * RenderUserEvents first hands any posted form to ProcessButton, then builds columns from the task
 * form's "PD" table and draws the grid. FieldRenderEvent renders each cell, naming inputs
 * "V_<idCase>" for the checkbox and "V_<idCase>__<field>" for fields. FormSetEvents parses those
 * same names back into one hashtable per checked case and passes each to SetEvent, while
 * RequiredJS emits client checks that apply only to checked rows.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.SPropertyForm;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CGrid;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.WFES.CWorkflowManager;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import prirovan.utils.SysInfo;

import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.hashtable;
import system.Convert;
import system.DOuble;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.string;

import utils.ByrefPtr;

	public class CEventMagicForm extends CMagicForm
	{
		public static final String AN_iNET="prirovan.serverfacade" ;
		/**
		 * Holds the "Case" query result for the case whose cells FieldRenderEvent last drew, so
		 * the cells of one grid row share a single query; null means nothing is cached.
		 */
		public DataSet m_dsCaseCache;
	
		public CEventMagicForm(){}
		public CEventMagicForm(CSite PageContext)
		{
			super(PageContext);
			m_dsCaseCache = null;
		}

		/**
		 * FormSetEvents uses an iCase of zero or less to mean no case is open, so its first call
		 * and its calls after a mismatch send nothing; any other case goes to the workflow manager
		 * with the user's credential, m_idTask and the collected values.
		 */
		public void SetEvent(int iCase,hashtable htItem)
		{
			CWorkflowManager WfManager;
			if (iCase<=0)
				return;
			WfManager=CWorkflowManager.WfManager;
			WfManager.setEvent(m_oUser.get_Credential() , iCase , m_idTask , htItem);
		}

		/**
		 * Depends on each case's checkbox key arriving before that case's field keys, since the
		 * grid draws column 0 first. Example: keys "V_12", "V_12__T_Name"="Bob" and
		 * "V_12__N_Amount"="1,200" end in SetEvent(12, {Name: "Bob", N_Amount: "1200"}).
		 */
		public void FormSetEvents()
		{
			int iCase = 0,i = 0;
			hashtable htItem = null;
			NameValueCollection Form = null;
			String sAllKey = "",sKeyPre = "",sKey = "",sVal = "",sCase = "";

			htItem = null;
			Form = m_PageContext.get_Request_ISite().get_Form_IHttpRequest();
			for (i = 0;i<Form.get_Count();i++)
			{
				sAllKey = A.CleanString(Form.GetKey(i));
				sKeyPre = string.Substring(sAllKey,0,2);
				sKey = string.Substring(sAllKey,2,string.get_Length(sAllKey)-2);
				sVal = string.Trim(A.CleanString(Form.get_Item(i)));
				// The double negative means only keys starting with "V_" are handled and all
				// others are ignored.
				if (!string.op_Inequality_Boolean(sKeyPre,"V_"))
				{
					// A key without "__" is a case checkbox, which is posted only when checked, so
					// the open case is sent and a fresh map is started for this one.
					if (string.IndexOf(sAllKey,"__")<0)
					{
						SetEvent(iCase,htItem);
						iCase = Convert.ToInt32(sKey);
						htItem = new hashtable();
					}
					else
					{
						// sKey is sAllKey without its two-character prefix, so the "__" offset
						// minus 2 is where the case id ends; for "V_12__T_Name" the "__" is at 4
						// and sCase is "12".
						sCase = string.Substring(sKey,0,string.IndexOf(sAllKey,"__")-2);
						if (string.op_Equality_Boolean(sCase,Int32.ToString(iCase)))
						{
							// strip the "V_<idCase>__" prefix
							int iStart = string.IndexOf(sAllKey,"__")+2;
							sAllKey = string.Substring(sAllKey,iStart,string.get_Length(sAllKey)-iStart);
							sKeyPre = string.Substring(sAllKey,0,2);
							sKey = string.Substring(sAllKey,2,string.get_Length(sAllKey)-2);
							// "J_" fields match but are never stored, "h_" and "b_" fields are
							// skipped, and the rest are stored only when non-blank.
							if (string.op_Equality_Boolean(sKeyPre,"J_"))
								sKeyPre = "J_";
							else if (string.op_Inequality_Boolean(sKeyPre,"h_") && string.op_Inequality_Boolean(sKeyPre,"b_"))
							{
								if (A.HasValue(sVal))
								{
									// "T_" values are stored as text under the name without its
									// prefix, while other values keep the prefixed name.
									if (string.op_Equality_Boolean(sKeyPre,"T_"))
										htItem.Add(sKey,sVal);
									else
									{
										// A '.' after the first character turns the value into a
										// double; otherwise commas are removed and the text is
										// kept, so "1,200" becomes "1200".
										if (string.IndexOf(sVal,'.')>0)
											htItem.Add(sAllKey,new DOuble(Convert.ToDouble(sVal)));
										else
											htItem.Add(sAllKey,string.Replace(sVal,",",""));
									}
								}
							}
						}
						else
						{
							// A field from a case whose checkbox was not posted ends the open
							// case: that case is sent once and iCase drops to 0, so later fields
							// of the unchecked case are discarded.
							SetEvent(iCase,htItem);
							iCase = 0;
						}
					}
				}
			}
			// Sends the last open case, because no later checkbox key flushed it.
			SetEvent(iCase,htItem);
		}

		/**
		 * Return does nothing here, Next stores the posted events and then redirects to the return
		 * URL, and any other value is ignored.
		 */
		public void ProcessButton(String sButton)
		{
			if (string.op_Equality_Boolean(sButton,sBtnReturn))
				return;
			if (string.op_Equality_Boolean(sButton,sBtnNext))
			{
				this.FormSetEvents();
				m_PageContext.get_Response_ISite().Redirect_IHttpResponse(get_ReturnURL());
			}
		}

		public void RenderUserEvents(int iTask)
		{
			Object oName;
			CWorkflowManager WfManager;
			DataTable dtEvents;
			CGrid oGrid;
			DataSet ds;
			DataRow row;
			SPropertyForm sPF = new SPropertyForm();
			IEnumerator num;
			IDisposable idis;
			// m_idTask has to be set before ProcessButton, because SetEvent sends it with every
			// event.
			m_idTask = iTask;
			
			if (m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Count()>0)
				this.ProcessButton(A.ReadQFString("h_Button"));
			Header();
			WfManager = CWorkflowManager.WfManager;
			dtEvents = WfManager.getEvents(m_oUser.get_Credential() , iTask);
			oGrid = new CGrid(m_PageContext);
			oGrid.iSize = 100;
			oGrid.set_bShowFooter(false);
			// The hook is looked up by name and parameter types, so renaming FieldRenderEvent or
			// changing its signature breaks cell rendering.
			oGrid.add_EFieldRenderHook(new CGrid.FieldRenderHook(this,
				MethodInfo.GetMethodInfo(CEventMagicForm.class,"FieldRenderEvent",new Class[] {Object.class,CFieldRenderHookArgs.class})));
			ds = m_oItem.GetFormInfo(m_oItem.GetTaskForm(m_idTask,idCase),null);
			// Column id 0 is the checkbox column that FieldRenderEvent recognises by that id.
			oGrid.AddColumn(new CGridColumn(0,"","*",null));
			num = ds.get_Tables().get_Item("PD").get_Rows().GetEnumerator();
			try 
			{
				while (num.MoveNext_IEnumerator())
				{
					row = (DataRow)num.get_Current_IEnumerator();
					// Each column stores its own clone as user data, and FieldRenderEvent clones
					// it again for every cell.
					sPF = (SPropertyForm) this.FillPropertyVars(row, null, true).MemberwiseClone();
					// Uses the rendering display name when one is set and otherwise falls back to
					// the attribute display name.
					if (!PriroVan.Render.CMagicForm.IsEmpty(row.get_Item("rdrDisplayName")))
						oName = row.get_Item("rdrDisplayName");
					else
						oName = row.get_Item("attribDisplayName");
					oGrid.AddColumn(new CGridColumn(Convert.ToInt32(row.get_Item("idAttrib")) ,
						Objectpeer.ToString(row.get_Item("attribName")),Convert.ToString(oName),null,sPF)) ;
				}
			}
			finally 
			{
				// The enumerator is disposed only when it implements IDisposable, even if a row
				// throws.
				idis = (num instanceof IDisposable)?(IDisposable)num:null;
				if (idis != null)
					idis.Dispose_IDisposable();
			}
			H.W("<tr><td>");
			oGrid.Draw(dtEvents);
			H.W("</td></tr>");
			Buttons(false);
			VerifyForm();
			Footer();

		}

		@Override
		public void Buttons(boolean bNew)
		{
			H.W("<tr><td>&nbsp;");
			dHidden("Button","");
			dHidden("ReturnURL",get_ReturnURL());
			H.W("</td></tr>");
			H.W("<tr><td colspan=\"2\">&nbsp;&nbsp;");
			// The return button appears only for a non-empty return URL, which is escaped because
			// it sits in a double-quoted JS string inside a single-quoted onclick attribute.
			if (get_ReturnURL()!=null && string.get_Length(get_ReturnURL())!=0)
			{
				H.Button("button","btnReturn",m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sBtnReturn),"","sbttn",string.Concat("onclick='location.href=\"",escapeJsString(get_ReturnURL()),"\"'"));
				H.W("&nbsp;&nbsp;");
			}
			// Next runs the client-side VerifyForm(this) and does not submit directly.
			H.Button("button","btnSiguiente",m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sBtnNext),"","sbttn","onclick='VerifyForm(this);'");
			H.W("</td></tr>");
		}

		private static String escapeJsString(String s)
		{
			StringBuilder sb = new StringBuilder(s.length());
			for (int i = 0; i < s.length(); i++)
			{
				char c = s.charAt(i);
				if ((c < 128 && Character.isLetterOrDigit(c)) || "/:.?=_-,;%#~+!*()@$[]".indexOf(c) >= 0)
					sb.append(c);
				else
					sb.append(String.format("\\u%04x", (int) c));
			}
			return sb.toString();
		}

		public void FieldRenderEvent(Object sender, CFieldRenderHookArgs e)
		{
			SPropertyForm sPF = new SPropertyForm();
			IDataProvider oDB;
			Object[] oBuffer = null;
			// Returns when the cell is already marked rendered, and sets the flag so each cell is
			// drawn once.
			if  (e.get_bFieldRendered())
				return;
			e.set_bFieldRendered(true);
			if (e.get_GridColumn().get_ID()==0)
			{
				// The checkbox name "V_<idCase>" is what FormSetEvents takes as the start of a
				// case and what RequiredJS tests.
				m_PageContext.RespWrite_ISite(string.Concat("<input type=checkbox name=\"V_",e.get_drData().get_Item("idCase"),"\" value=1>"));
				return;
			}
			H.W("<table>");
			// Cloning per cell keeps this case's prefix and display type out of the column's
			// shared SPropertyForm.
			sPF = (SPropertyForm) ((SPropertyForm)SysInfo.unbox("PriroVan.Defs.SPropertyForm",e.get_GridColumn().get_UserData())).MemberwiseClone();
			sPF.iTypeDisplayField=3;
			sPF.sNamePrefix =string.Concat("V_",e.get_drData().get_Item("idCase"),"__");
			// The query runs again only when the cached row belongs to a different case, so
			// consecutive cells of one row reuse one result.
			if (m_dsCaseCache==null || !Objectpeer.op_Equals(e.get_drData().get_Item("idCase"),m_dsCaseCache.get_Tables().get_Item(0).get_Rows().get_Item(0).get_Item("idCase")))
			{
				oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();
				// The table name is "PV" followed by the case's application name, with idCase
				// appended as the filter.
				oBuffer = new Object[]{"Select * from PV",m_oItem.GetCaseAppName(Convert.ToInt32(e.get_drData().get_Item("idCase"))),
					" where idCase = ",e.get_drData().get_Item("idCase"),""};
				m_dsCaseCache = oDB.RunQuery_IDataProvider(string.Concat(oBuffer),"Case",true);
			}
			if (m_dsCaseCache.get_Tables().get_Item(0).get_Rows().get_Count()>0)
			{
				// RenderField may replace sPF through the ByrefPtr, so the value is read back
				// afterwards.
				ByrefPtr pfRef = new ByrefPtr(sPF);
				
				this.RenderField(sPF,pfRef,
					null ,
					m_dsCaseCache.get_Tables().get_Item(0).get_Rows().get_Item(0),
					m_dsCaseCache.get_Tables().get_Item(0).get_Columns().get_Item(sPF.sName),"");
				
				sPF=(SPropertyForm)pfRef.obj;
			}
			else
				m_dsCaseCache = null;
			H.W("</table>");
			// The verify script is appended even when no field was drawn for this cell.
			ByrefPtr pfRef = new ByrefPtr(sPF);
			AppendVerifyScript(sPF,pfRef);
			
			sPF=(SPropertyForm)pfRef.obj;
		}

		/**
		 * Builds a JS required check that applies only when the row checkbox is checked; sName
		 * such as "V_12__T_Name" gives sCase "V_12", the checkbox name, and types not listed
		 * return an empty string.
		 */
		@Override
		public String RequiredJS(SPropertyForm sPF)
		{
			String sValidateDefinition  ="";	
			String sName = "";
			String sCase = "";
			int iType=0;
			
			{
				sName = string.Concat(sPF.sNamePrefix,sPF.sName);
				sCase = string.Substring(sName,0,string.IndexOf(sName,"__"));
				iType = sPF.iType;
				switch (iType)
				{
					// These types fail when the value's length is zero.
					case 1 :
					case 2 :
					case 6 :
					case 8 :
					case 9 :
					case 13 :
						sValidateDefinition  = string.Concat(new String[]{
							"if (GetObject(\"",sCase,"\").checked == true "+
							"&& GetValue(\"",sName,"\").length == 0) { SetErrorMsg(\"",
							string.Format(CResourceManager.get_RM().GetString("RequiredField"),sPF.sDisplayName),
							"\"); BASetFocus(\"",sName,"\"); return false;\t} "});
						break;
					// selectedIndex <= 0 treats the first option as empty.
					case 3 :
					case 11 :
					case 16 :
					case 17 :
						sValidateDefinition  = string.Concat(new String[]{
							"if (GetObject(\"",sCase,"\").checked == true &&" ,
							" GetObject(\"",sName,"\").selectedIndex <= 0) { " ,
							"SetErrorMsg(\"",string.Format(CResourceManager.get_RM().GetString("RequiredField"),sPF.sDisplayName),
							"\"); BASetFocus(\"",sName,"\"); return false; }"});
						break;
					// Fails when no element of the group is checked.
					case 4 :
						sValidateDefinition  = string.Concat(new String[]{
							"if (GetObject(\"",sCase,"\").checked == false) {return true}; bChecked = false; for (j=0;j<GetObject(\"",sName, "\").length;j++) { " ,
							"if (GetObject(\"",sName,"\")[j].checked == true) { bChecked = true; break; } } " ,
							"if (!bChecked)", " { SetErrorMsg(\"",string.Format(CResourceManager.get_RM().GetString("RequiredField"),sPF.sDisplayName),
							"\"); return false; }"});
						break;
					case 5 :
						sValidateDefinition  = string.Concat(new String[]{
							"if (GetObject(\"",sCase,"\").checked == true",
							" && GetObject(\"",sName,"\").checked == false)",
							" { SetErrorMsg(\"",string.Format(CResourceManager.get_RM().GetString("RequiredField"),sPF.sDisplayName),
							"\"); return false; }"});
						break;
					// Fails when neither of the first two elements is checked.
					case 10 :
						sValidateDefinition  = string.Concat(new String[]{
							"if (GetObject(\"",sCase,"\").checked == true ", 
							"&& GetObject(\"",sName,"\")[0].checked == false",
							" && GetObject(\"",sName,"\")[1].checked == false)",
							" { SetErrorMsg(\"",string.Format(CResourceManager.get_RM().GetString("RequiredRadioButton"),sPF.sDisplayName),
							"\"); return false; }"});
						break;
					// Reads a hidden field named with an "h_" prefix and fails when it equals 0.
					case 12 :
						sValidateDefinition  = string.Concat(new String[]{
							"if (GetObject(\"",sCase,"\").checked == true",
							" && GetValue(\"h_",sName,"\") == 0)",
							" { SetErrorMsg(\"",string.Format(CResourceManager.get_RM().GetString("RequiredFile"),sPF.sDisplayName),
							"\"); return false; }"});
						break;
					// Like the case above, but the hidden field also carries the "_RequiredLetter"
					// suffix.
					case 15 :
						sValidateDefinition  = string.Concat(new String[]{
							"if (GetObject(\"",sCase,"\").checked == true",
							" && GetValue(\"h_",sName,"_RequiredLetter\") == 0)",
							" { SetErrorMsg(\"",string.Format(CResourceManager.get_RM().GetString("RequiredLetter"),sPF.sDisplayName),
							"\"); return false; }"});
						break;
					default:
						sValidateDefinition  = "";
						break;
				}
			}
			return sValidateDefinition ;
	
		}

	}
