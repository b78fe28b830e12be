package PriroVan.Render.Util.DA;

import PriroVan.Defs.EFieldType;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import system.Convert;
import system.Data.DataSet;
import system.Int16;
import system.Int32;
import system.Objectpeer;
import system.string;

/// <summary>
/// Allow execute the service methods needed to manage validations (Server side)
/// </summary>
public class CFormValidatorDA extends Objectpeer
{
	public static final String AN_iNET = "prirovan.render";
	/**
	 * Each instance creates its own data provider when it is constructed.
	 */
	public IDataProvider m_oDP = CDataServiceFactory.getDatabaseFactory().createDataProvider();
	
	/// <summary>
	/// Gets the server side validation information of a form
	/// </summary>
	/// <param name="idForm">Form identifier</param>
	/// <returns>DataSet with the validations, child forms and entity information</returns>
	public DataSet GetFormValidationInfo(int idForm){
		DataSet dsValidationInfo = null;
		String sSql = "";
		String[] sqlParts = (String [])null;
		short fieldType = (short)0;

		dsValidationInfo = null;

		//Get the validation table
		sSql = string.Concat(
							" SELECT RENDERVALIDATION.*,RENDER.idFact FROM RENDERVALIDATION " + 
							" INNER JOIN RENDER ON RENDERVALIDATION.idRender = RENDER.idRender " + 
							" WHERE rdrIsServerValidation = 1 AND rdrValExpression <> ' ' AND RENDER.idForm = ", 
							Int32.ToString(idForm), 
							" ORDER BY RENDERVALIDATION.idRenderValidation ");

		// This query creates the DataSet; the later two add their tables to it, so it must run
		// first.
		dsValidationInfo = m_oDP.RunQuery_IDataProvider(sSql, "RENDERVALIDATION");

		//Obtains child forms
		fieldType = Convert.ToInt16(EFieldType.Form);
		sqlParts = new String[]{" SELECT idDisplayForm, idAttrib ",
									" FROM RENDER WHERE rdrType = ",
									Int16.ToString(fieldType),
									" AND idForm = ",
									Int32.ToString(idForm),
									" AND rdrVisible > 0 "
								};

		sSql = string.Concat(sqlParts);
		
		// Only visible fields of form type are returned as child forms.
		m_oDP.RunQuery_IDataProvider(sSql, "CHILDFORMS", false, dsValidationInfo);
		
		//Get entity information
		sSql = string.Concat("SELECT FORMCLASS.idEnt FROM FORM,FORMCLASS WHERE FORMCLASS.idFormClass = FORM.idFormClass AND idForm = ", Int32.ToString(idForm)); 

		m_oDP.RunQuery_IDataProvider(sSql, "ENTITYINFO", false, dsValidationInfo);

		// One DataSet with three tables: RENDERVALIDATION, CHILDFORMS and ENTITYINFO.
		return dsValidationInfo;

	}

}
