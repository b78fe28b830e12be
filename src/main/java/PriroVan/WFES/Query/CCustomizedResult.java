/*
 * Decides which work-item query columns are output, in what position and under what header. An
 * instance holds either no table, which means the default layout, or a table of customized result
 * columns. ConfigureColumns first writes a fixed layout for sub-process queries, the default
 * layout, or a reset of system column orders. It then applies each customized row to a system
 * column or an entity parameter. Finally it gives fallback orders, counting down from 127, to key
 * columns still at zero, and stores the final counter in QueryConsts.FakeOutputOrder.
 */
package PriroVan.WFES.Query;

import PriroVan.Defs.EMetadataType;
import PriroVan.bpm.render.localization.ResourceManager;

import java.util.Locale;

import system.Collections.IEnumerator;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;

/**
 * CCustomizedResult class.
 * Represents a customized result of a query.
 */
public class CCustomizedResult extends Objectpeer 
{
	public static final String AN_iNET="prirovan.wfes.query";
	
    /**
     * Flag that says if we are using the customized result columns, or we have to use
     * the default configuration of the columns to read.
     * If we don't have a table of customized result columns, we must use
     * the default configuration.
     */
    public boolean m_UseDefaultConfiguration;
    
    
    /**
     * Returns whether the default column configuration is used.
     * 
     * @return boolean
     */
    public boolean get_UseDefaultConfiguration()
    {
        return m_UseDefaultConfiguration;
    }

    /**
     * Data table with result customized columns.
     * 
     */
    public DataTable m_dtCustomizedResultColumns;
    
    /**
     * Creation of a new instance of CCustomizedResult with using default configuration.
     */
    public CCustomizedResult()
    {
    	// No table is stored here; ConfigureColumns reads the table only when this flag is false,
    	// so the null table is never touched.
    	m_UseDefaultConfiguration = true;
    }

    /**
     * Creation of a new instance of CCustomizedResult with using customized result columns.
     * 
     * @param dtCustomizedResultColumns      Data table with result customized columns.
     */
    public CCustomizedResult(DataTable dtCustomizedResultColumns)
    {
        // ConfigureColumns sorts and walks this table whenever the flag is false, so it must be
        // non-null for that call.
        this.m_dtCustomizedResultColumns = dtCustomizedResultColumns;
    	this.m_UseDefaultConfiguration = false;
    }	

    /**
     * Set the columns to show in the result and their positions.
     * 
     * @param oWIQuery      CWorkItemQuery object
     * @param objLocale Locale used to translate the column names.
     */
    public void ConfigureColumns(CWorkItemQuery oWIQuery, Locale objLocale)
    {
        int shiftedOrder = 0;
        DataRow dtrCustomizedColumn = null;
        int iOutputOrder = 0;
        int idAttrib = 0;
        String sDisplayAttribAlias = "";
        
        // Sub-process queries get state, number and class at positions 1 to 3, and the customized
        // rows below are shifted by three to follow them. Order 0 leaves a column out unless the
        // fallback at the end of the method fills it in; idCategory has no fallback.
        if (oWIQuery.get_IsSubProcess())
        {
        	oWIQuery.get_TaskState().set_OutputOrder_U0((byte)(1));
        	oWIQuery.get_RadNumber().set_OutputOrder_U0((byte)(2));
        	oWIQuery.get_idWFClass().set_OutputOrder_U0((byte)(3));
        	oWIQuery.get_idCategory().set_OutputOrder_U0((byte)(0));
        	oWIQuery.get_idTask().set_OutputOrder_U0( (byte)(0));
        	oWIQuery.get_CreationDate().set_OutputOrder_U0((byte)(0));
        	oWIQuery.get_ExpiryDate().set_OutputOrder_U0((byte)(0));
        	oWIQuery.get_SolutionDate().set_OutputOrder_U0((byte)(0));
        }
        else if (this.m_UseDefaultConfiguration)
        {
            oWIQuery.get_TaskState().set_OutputOrder_U0((byte)(1));
            oWIQuery.get_RadNumber().set_OutputOrder_U0( ( byte )( 2 ));
            oWIQuery.get_idWFClass().set_OutputOrder_U0(( byte )( 3 ));
            oWIQuery.get_idTask().set_OutputOrder_U0( ( byte )( 4 ));

            // A case search inserts the user login name at 5 and pushes the dates back one place:
            // creation, expiry and solution go to 6, 7 and 8 instead of 5, 6 and 7.
            if (oWIQuery.isCaseSearch())
            {
                oWIQuery.get_UserLoginName().set_OutputOrder_U0((byte)(5));
                oWIQuery.get_CreationDate().set_OutputOrder_U0((byte)(5 + 1));
                oWIQuery.get_ExpiryDate().set_OutputOrder_U0((byte)(5 + 2));
                oWIQuery.get_SolutionDate().set_OutputOrder_U0((byte)( 5 + 3));
            }
            else
            {
                oWIQuery.get_CreationDate().set_OutputOrder_U0((byte)(5));
                oWIQuery.get_ExpiryDate().set_OutputOrder_U0((byte)(5 + 1));
                oWIQuery.get_SolutionDate().set_OutputOrder_U0((byte)( 5 + 2));
            }
            oWIQuery.setShowGraphicQueryColumn(true);
        }
        else
        {
        	// Reset the output order of system columns whose unsigned order is below 100
        	if ((oWIQuery.get_TaskState().get_OutputOrder() & 0xff) < 100) {
        		// Masking with 0xff reads the signed byte as 0 to 255. An order such as 150,
        		// stored as -106, survives the reset, while orders 1 to 99 become 0. Those columns
        		// come back only if a customized row names them or the fallback picks them up.
        		oWIQuery.get_TaskState().set_OutputOrder_U0((byte)(0));
        	}
        	
        	if ((oWIQuery.get_RadNumber().get_OutputOrder() & 0xff) < 100) {
        		oWIQuery.get_RadNumber().set_OutputOrder_U0((byte)(0));
        	}
        	
        	if ((oWIQuery.get_idCategory().get_OutputOrder() & 0xff) < 100) {
        		oWIQuery.get_idCategory().set_OutputOrder_U0((byte)(0));
        	}
        	
        	if ((oWIQuery.get_idWFClass().get_OutputOrder() & 0xff) < 100) {
        		oWIQuery.get_idWFClass().set_OutputOrder_U0((byte)(0));
        	}
        	
        	if ((oWIQuery.get_idTask().get_OutputOrder() & 0xff) < 100) {
        		oWIQuery.get_idTask().set_OutputOrder_U0((byte)(0));
        	}
        	
        	if ((oWIQuery.get_CreationDate().get_OutputOrder() & 0xff) < 100) {
        		oWIQuery.get_CreationDate().set_OutputOrder_U0((byte)(0));
        	}
        	
        	if ((oWIQuery.get_ExpiryDate().get_OutputOrder() & 0xff) < 100) {
        		oWIQuery.get_ExpiryDate().set_OutputOrder_U0((byte)(0));
        	}
        	
        	if ((oWIQuery.get_SolutionDate().get_OutputOrder() & 0xff) < 100) {
        		oWIQuery.get_SolutionDate().set_OutputOrder_U0((byte)(0));
        	}
        }

        // This also runs for sub-process queries, on top of their fixed layout, with each row
        // order shifted by three.
        if (!this.m_UseDefaultConfiguration)
        {
        	// Order columns
        	m_dtCustomizedResultColumns.get_DefaultView().set_Sort("custResultColumnOrder ASC");

        	// The enumerator walks the rows in custResultColumnOrder order, taken from the
        	// sorted DefaultView.
        	IEnumerator rowEnumerator = m_dtCustomizedResultColumns.get_DefaultView().ToTable().get_Rows().GetEnumerator();
        	// The finally block disposes the enumerator even if a row conversion or lookup throws.
        	try
    		{
	            // iCount is an extra offset added to every later row. It grows only when a case
	            // search meets the idTask row. Example: idTask at 4 and CreationDate at 5 give
	            // idTask 4, UserLoginName 5 and CreationDate 6.
	            int iCount = 0;
	
	            ResourceManager resourceManager = new ResourceManager(objLocale);
	
	            while (rowEnumerator.MoveNext_IEnumerator())
	            {
	                dtrCustomizedColumn = (DataRow)rowEnumerator.get_Current_IEnumerator();
	
	                // Bring the order of the column
	                iOutputOrder = Convert.ToInt16(dtrCustomizedColumn.get_Item("custResultColumnOrder"));
	
	                if (!oWIQuery.get_IsSubProcess())
	                {
	                	shiftedOrder = iOutputOrder;
	                }
	                else
	                {
	                	// Example: a row with order 1 lands at 4, after the three fixed
	                	// sub-process columns.
	                	shiftedOrder = iOutputOrder + 3;
	                }
	                
	                iOutputOrder = shiftedOrder;
	                
	                sDisplayAttribAlias = Objectpeer.ToString(dtrCustomizedColumn.get_Item("custResultColumnDisplayName"));
	
	                // The row id and the stored display name are both handed to the resource
	                // lookup, which returns the header text for the current locale.
	                int idCustomizedResultColumn = Convert.ToInt32(dtrCustomizedColumn.get_Item("idCustomizedResultColumn"));
	
	                // Bring translation for column name
	                sDisplayAttribAlias = resourceManager.getMetadataResourceValue(EMetadataType.CUSTOMIZEDRESULTCOLUMN, "custResultColumnDisplayName", idCustomizedResultColumn, 
	                		sDisplayAttribAlias);
	                
	                // The DBNull check must come first, because converting DBNull would fail. Rows
	                // with a null or non-negative idAttrib go to the entity parameter branch.
	                if (!Objectpeer.op_Equals(dtrCustomizedColumn.get_Item("idAttrib"), DBNull.Value) && Convert.ToInt32(dtrCustomizedColumn.get_Item("idAttrib")) < 0)
	                {
	                    idAttrib = Convert.ToInt32(dtrCustomizedColumn.get_Item("idAttrib"));
	
	                    // Negative ids identify the system columns
	                    switch (idAttrib)
	                    {
	                        // The byte cast wraps sums above 127. For example, 130 is stored as
	                        // -126, and readers that mask with 0xff see 130 again.
	                        case -1000:
	                            oWIQuery.get_TaskState().set_OutputOrder_U0  ((byte)(iOutputOrder + iCount));
	                            oWIQuery.get_TaskState().set_ColumnHeader(sDisplayAttribAlias);
	                    		break;
	                        case -1001:
	                            oWIQuery.get_RadNumber().set_OutputOrder_U0( (byte)(iOutputOrder + iCount));
	                            oWIQuery.get_RadNumber().set_ColumnHeader(sDisplayAttribAlias);
	                    		break;
	                        case -1002:
	                            oWIQuery.get_idCategory().set_OutputOrder_U0( (byte)(iOutputOrder + iCount));
	                            oWIQuery.get_idCategory().set_ColumnHeader(sDisplayAttribAlias);
	                    		break;                        
	                        case -1003:
	                            oWIQuery.get_idWFClass().set_OutputOrder_U0( (byte)(iOutputOrder + iCount));
	                            oWIQuery.get_idWFClass().set_ColumnHeader(sDisplayAttribAlias);
	                    		break;
	                        case -1004:
	                            oWIQuery.get_idTask().set_OutputOrder_U0( (byte)(iOutputOrder + iCount));
	                            oWIQuery.get_idTask().set_ColumnHeader(sDisplayAttribAlias);                        	
	                            // In a case search the login name follows the task column without
	                            // a header of its own, and iCount shifts every later row one
	                            // place.
	                            if (oWIQuery.isCaseSearch())
	                            {
	                                iCount = iCount + 1;
	                                oWIQuery.get_UserLoginName().set_OutputOrder_U0( (byte)(iOutputOrder + iCount) );
	                            }
	                    		break;
	                        case -1005:
	                            oWIQuery.get_CreationDate().set_OutputOrder_U0( (byte)(iOutputOrder + iCount));
	                            oWIQuery.get_CreationDate().set_ColumnHeader(sDisplayAttribAlias);
	                    		break;
	                        case -1006:
	                            oWIQuery.get_ExpiryDate().set_OutputOrder_U0( (byte)(iOutputOrder + iCount));
	                            oWIQuery.get_ExpiryDate().set_ColumnHeader(sDisplayAttribAlias);
	                    		break;
	                        case -1007:
	                            oWIQuery.get_SolutionDate().set_OutputOrder_U0( (byte)(iOutputOrder + iCount));
	                            oWIQuery.get_SolutionDate().set_ColumnHeader(sDisplayAttribAlias);
	                    		break;
	                        case -1008:
	                            // This id only switches on the graphic column; it takes no order
	                            // and no header.
	                            oWIQuery.setShowGraphicQueryColumn(true);
	                    		break;	
	                        case -1009:
	                            oWIQuery.get_UserLoginName().set_OutputOrder_U0((byte)(iOutputOrder + iCount));
	                            oWIQuery.get_UserLoginName().set_ColumnHeader(sDisplayAttribAlias);
	                    		break;	 
	                        case -1010:
	                            oWIQuery.get_UserFullName().set_OutputOrder_U0((byte)(iOutputOrder + iCount));
	                            oWIQuery.get_UserFullName().set_ColumnHeader(sDisplayAttribAlias);
	                    		break;
	                        case -1011:
	                            oWIQuery.get_UserLocation().set_OutputOrder_U0((byte)(iOutputOrder + iCount));
	                            oWIQuery.get_UserLocation().set_ColumnHeader(sDisplayAttribAlias);
	                    		break;	                     
	                        // Negative ids other than -1000 to -1011 are ignored.
	                        default:
	                    		break;	                        
	                    }
	                }
	                else
	                {
	                	// A null ATTRIBTYPE is passed as 0.
	                	int attribType=0;
	                	if(dtrCustomizedColumn.get_Item("ATTRIBTYPE")!=DBNull.Value)
	                	{
	                		attribType=Convert.ToInt32(dtrCustomizedColumn.get_Item("ATTRIBTYPE"));
	                	}
	                    // The column path selects or creates the entity parameter for output. The
	                    // returned parameter then receives the header and the idAttrib text.
	                    CQueryParam cQueryParam = oWIQuery.SetEntityParamForOutput_U1(
	                    		Objectpeer.ToString(dtrCustomizedColumn.get_Item("custResultColumnPath")), 
	                    		(byte)(iOutputOrder + iCount),
	                    		attribType);
	                    cQueryParam.set_ColumnHeader(sDisplayAttribAlias);
	                    cQueryParam.set_AttributeId(Objectpeer.ToString(dtrCustomizedColumn.get_Item("idAttrib")));
	                }
	            }
    		}
			finally
			{
				// Only enumerators that implement IDisposable are disposed; others are left as
				// they are.
				IDisposable disposable = (rowEnumerator instanceof IDisposable) ? (IDisposable) (rowEnumerator) : null;
				if (disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
        }

        //Fixed OutputOrder depends on what columns were added 
		int fakeOutputOrder = 127;
		
		// These zero checks need no mask, because only 0 reads as 0 either way. If all four
		// columns are zero, the trace is: expiry 127, task 126 (only when isRequiredColumn), state
		// 125, and number 123, because the counter is lowered before that assignment.
		if (oWIQuery.get_ExpiryDate().get_OutputOrder() == 0) {
			oWIQuery.get_ExpiryDate().set_OutputOrder_U0((byte)(fakeOutputOrder));
			fakeOutputOrder = fakeOutputOrder - 1;
		}

		if (oWIQuery.get_idTask().get_OutputOrder() == 0 && oWIQuery.get_idTask().isRequiredColumn()) {
			oWIQuery.get_idTask().set_OutputOrder_U0((byte)(fakeOutputOrder));
			fakeOutputOrder = fakeOutputOrder - 1;
		}
		
		if (oWIQuery.get_TaskState().get_OutputOrder() == 0) {
			oWIQuery.get_TaskState().set_OutputOrder_U0((byte)(fakeOutputOrder));
			fakeOutputOrder = fakeOutputOrder - 1;
		}
		
		if (oWIQuery.get_RadNumber().get_OutputOrder() == 0) {
			fakeOutputOrder = fakeOutputOrder - 1;
			oWIQuery.get_RadNumber().set_OutputOrder_U0((byte)(fakeOutputOrder));
		}
		
		// FakeOutputOrder is reached through the class, so every query sees the value written by
		// the most recent call; in the trace above it is 123.
		QueryConsts.FakeOutputOrder = fakeOutputOrder;   
    }
}
