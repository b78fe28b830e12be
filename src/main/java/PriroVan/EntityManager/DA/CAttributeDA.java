/*
 * Reads and writes attribute metadata in the ATTRIB table and its dependent tables through one
 * IDataProvider that each instance opens from the configured provider type and connection string.
 * Most instance methods build SQL text by joining fixed fragments with values formatted by
 * CDAUtil.GetInsertValue, then run it on that provider. The static overloads take a
 * caller-supplied provider, and the instance versions pass in their own. Dispose can set the
 * provider field to null, so data methods must be called before it.
 */
package PriroVan.EntityManager.DA;

import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EFieldType;
import PriroVan.EntityManager.CEMUtil;

import Vision.DA.CConfiguration;
import Vision.DA.CDAUtil;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import java.io.Serializable;

import system.BOolean;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Guid;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CAttributeDA extends Objectpeer implements IDisposable, Serializable {

    public static final String AN_iNET = "prirovan.entitymanager";
    public IDataProvider m_oDataProvider = null; //The data provider o data source that this instance throws itself on.
    public boolean m_bDisposed = false; //The status of this object

    /**
     * Forwards to Dispose, so the interface call and a direct call share the same m_bDisposed
     * guard.
     */
    @Override
	public void Dispose_IDisposable() {
        this.Dispose();
    }

    /**
    initialize an instance with its own data provider, created from the configured provider type and connection string.
    */
    public CAttributeDA() {
        // Each instance opens its own provider here; instances never share a connection.
        m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());
    }

    /**
    Release the held resources. The provider is kept while it is in a transaction.
    */
    public void Dispose() {
        // A repeated call returns here, so the provider is released at most once.
        if (m_bDisposed) {
            return;
        }

        // A provider inside a transaction is neither disposed nor cleared. m_bDisposed is still
        // set below, so a later Dispose call will not try to release it again.
        if ((m_oDataProvider != null) && (m_oDataProvider.get_InTransaction_IDataProvider() == false)
                ) {
            m_oDataProvider.Dispose_IDisposable();
            m_oDataProvider = null;
        }

        m_bDisposed = true;
    }

    /**
    get the metadata of an attribute from the Companies IDataProvider. <return>a table populated with the requested data.</return>
    */
    public DataTable GetAttributeMetadata(int idAttribute) {

        // RunQuery names the result table "ATTRIBDATA" and the same name is used to pick it out of
        // the returned set, so both strings must match. Whether a row exists for the id is not
        // checked here.
        String sSQL = "";

        //create the query string
        sSQL = string.Concat( "SELECT ATTRIB.idAttrib, ATTRIB.attribName,  ATTRIB.attribDisplayName, ATTRIB.attribDescription, ", "ATTRIB.attribHelpText,  ATTRIB.attribType, ATTRIB.attribAttributeType, ATTRIB.attribSrc, ATTRIB.idEnt, ATTRIB.idEntRelated, ", "ATTRIB.idCalcRule, ATTRIB.idConstraintRule, ", "ATTRIB.attribExtSrc, ATTRIB.attribExclExtSrc, ATTRIB.attribAutoExtSrc ", " FROM ATTRIB ", " WHERE ATTRIB.idAttrib = ", Int32.ToString( idAttribute ) );

        return this.m_oDataProvider.RunQuery_IDataProvider(sSQL, "ATTRIBDATA").get_Tables().get_Item("ATTRIBDATA");

    }

    /**
    insert a row into the DB for the new attribute <returns>The idAttrib from the newly inserted row</returns>
    */
    public int AddAttributeMetadata(final String sName, final String sDisplayName, final String sDescription, final String sHelpText, EDataType eType, EFieldType eDisplayType, final String sSource, final int idEnt, final int idEntRelated, final int idCalcRule, final int idConstraintRule) {

        String sSQL = "";
        int idNewAttrib = 0;
        int newAttributeMetadata = 0;
        String[] gsValues = null;
        Guid guid = new Guid();

        // 25 slots: the INSERT header, 12 values (11 arguments plus the GUID), 11 commas between
        // them and the closing parenthesis (1 + 12 + 11 + 1 = 25). Values must keep the same order
        // as the column list in the header.
        gsValues = new String[25];
        gsValues[0] = "INSERT INTO ATTRIB ( attribName, attribDisplayName, attribDescription, attribHelpText,   attribType, attribAttributeType, attribSrc, idEnt,   idEntRelated, idCalcRule, idConstraintRule, guidAttrib ) VALUES  (";
        gsValues[1] = CDAUtil.GetInsertValue( sName );
        gsValues[2] = ",";
        gsValues[3] = CDAUtil.GetInsertValue( sDisplayName );
        gsValues[4] = ",";
        gsValues[5] = CDAUtil.GetInsertValue( sDescription );
        gsValues[6] = ",";
        gsValues[7] = CDAUtil.GetInsertValue( sHelpText );
        gsValues[8] = ",";
        // Both enums are stored by their numeric value__, not by name.
        gsValues[9] = CDAUtil.GetInsertValue( new Int32((int)eType.value__));
        gsValues[10] = ",";
        gsValues[11] = CDAUtil.GetInsertValue( new Int32((int)eDisplayType.value__));
        gsValues[12] = ",";
        gsValues[13] = CDAUtil.GetInsertValue( sSource );
        gsValues[14] = ",";
        gsValues[15] = CDAUtil.GetInsertValue( new Int32(idEnt) );
        gsValues[16] = ",";
        gsValues[17] = CDAUtil.GetInsertValue( new Int32(idEntRelated) );
        gsValues[18] = ",";
        gsValues[19] = CDAUtil.GetInsertValue( new Int32(idCalcRule) );
        gsValues[20] = ",";
        gsValues[21] = CDAUtil.GetInsertValue( new Int32(idConstraintRule) );
        gsValues[22] = ",";
        // A new GUID is generated for every inserted row and stored in guidAttrib.
        guid = ((Guid)Guid.NewGuid().MemberwiseClone());
        gsValues[23] = CDAUtil.GetInsertValue( guid.ToString() );
        //add endparentheses
        gsValues[24] = ")";

        sSQL = string.Concat( gsValues );

        //execute the sql we created
        idNewAttrib = this.m_oDataProvider.RunInsertIdentity_IDataProvider(sSQL, "idAttrib");

        // RunInsertIdentity returns the identity generated for idAttrib. Zero or a negative value
        // is treated as unknown and raises CEntityManagerException with a resource message, so
        // this method never returns a value below 1.
        if (idNewAttrib > 0) {
            newAttributeMetadata = idNewAttrib;
        } else {
            throw new CEntityManagerException(CResources.GetResourceString( "CAttributeDA_NoIdentity", "CEntityDA - Row Inserted, but identity" + " value is unknown." ));
        }

        return newAttributeMetadata;

    }

    /**
     * Overwrites every basic metadata column of one ATTRIB row. Returns true regardless of how
     * many rows the WHERE clause matched.
     */
    public boolean UpdateAttributeMetadata(int idAttrib, final String sName, final String sDisplayName, final String sDescription, final String sHelpText, EDataType eType, EFieldType eDisplayType, final String sSource, final int idEnt, final int idEntRelated, final int idCalcRule, final int idConstraintRule) {

        String sSQL = "";
        Object[] updateAttributeMetadata_ = null;

        // 24 slots: twelve pairs, each a fixed "column =" fragment followed by its value. The last
        // pair is the WHERE clause.
        updateAttributeMetadata_ = new Object[24];
        updateAttributeMetadata_[0] = "UPDATE ATTRIB SET attribName = ";
        updateAttributeMetadata_[1] = CDAUtil.GetInsertValue( sName );
        updateAttributeMetadata_[2] = ", attribDisplayName = ";
        updateAttributeMetadata_[3] = CDAUtil.GetInsertValue( sDisplayName );
        updateAttributeMetadata_[4] = ", attribDescription = ";
        updateAttributeMetadata_[5] = CDAUtil.GetInsertValue( sDescription );
        updateAttributeMetadata_[6] = ", attribHelpText = ";
        updateAttributeMetadata_[7] = CDAUtil.GetInsertValue( sHelpText );
        updateAttributeMetadata_[8] = ",  attribType = ";
        updateAttributeMetadata_[9] = CDAUtil.GetInsertValue( new Int32((int)eType.value__));
        updateAttributeMetadata_[10] = ", attribAttributeType = ";
        updateAttributeMetadata_[11] = CDAUtil.GetInsertValue( new Int32((int)eDisplayType.value__));
        updateAttributeMetadata_[12] = ", attribSrc = ";
        updateAttributeMetadata_[13] = CDAUtil.GetInsertValue( sSource );
        updateAttributeMetadata_[14] = ", idEnt = ";
        updateAttributeMetadata_[15] = CDAUtil.GetInsertValue( new Int32(idEnt) );
        updateAttributeMetadata_[16] = ",  idEntRelated = ";
        updateAttributeMetadata_[17] = CDAUtil.GetInsertValue( new Int32(idEntRelated) );
        updateAttributeMetadata_[18] = ", idCalcRule =  ";
        updateAttributeMetadata_[19] = CDAUtil.GetInsertValue( new Int32(idCalcRule) );
        updateAttributeMetadata_[20] = ", idConstraintRule = ";
        updateAttributeMetadata_[21] = CDAUtil.GetInsertValue( new Int32(idConstraintRule) );
        updateAttributeMetadata_[22] = " WHERE idAttrib = ";
        // The id is appended as an Int32 object rather than through GetInsertValue. string.Concat
        // turns it into text.
        updateAttributeMetadata_[23] = new Int32(idAttrib);

        sSQL = string.Concat( updateAttributeMetadata_ );

        //execute the sql we created
        this.m_oDataProvider.RunQuery_IDataProvider(sSQL);
        return true;

    }

    /**
    Updates the advanced metadata attributes
    */
    public boolean UpdateAttributeAdvancedMetadata(int idAttrib, String sExternalSource, boolean bExcludeFromExternalSource, boolean bAutoFillFromExternalSource) {

        // Only the three external-source columns change, and the other metadata is left as it is.
        // Like the basic update, it returns true without checking the affected row count.
        String sSQL = "";
        Object[] updateAttributeMetadata_ = null;

        //Creates the update sql
        updateAttributeMetadata_ = new Object[8];
        updateAttributeMetadata_[0] = "UPDATE ATTRIB SET attribExtSrc = ";
        updateAttributeMetadata_[1] = CDAUtil.GetInsertValue( sExternalSource );
        updateAttributeMetadata_[2] = ", attribExclExtSrc = ";
        // The booleans are wrapped in BOolean so that GetInsertValue formats them as the literal
        // the column expects.
        updateAttributeMetadata_[3] = CDAUtil.GetInsertValue( new BOolean(bExcludeFromExternalSource) );
        updateAttributeMetadata_[4] = ", attribAutoExtSrc = ";
        updateAttributeMetadata_[5] = CDAUtil.GetInsertValue( new BOolean(bAutoFillFromExternalSource) );
        updateAttributeMetadata_[6] = " WHERE idAttrib = ";
        updateAttributeMetadata_[7] = new Int32(idAttrib);
        sSQL = string.Concat( updateAttributeMetadata_ );

        //Perform the query
        this.m_oDataProvider.RunQuery_IDataProvider(sSQL);
        return true;

    }

    /**
     * Deletes rows that carry this idAttrib from ATTRIBLOG, ENTITYKEY and ENTITYBIZKEY, then
     * deletes the ATTRIB row itself last. The four statements run one after another on the same
     * provider, and this method opens no transaction around them.
     */
    public boolean DeleteAttributeMetadata(int idAttrib) {
        // delete any attribute log asociated with this attribute
        this.m_oDataProvider.RunQuery_IDataProvider(string.Concat( "DELETE FROM ATTRIBLOG WHERE idAttrib = ", new Int32(idAttrib)));

        // delete any key asociated with this attribute
        this.m_oDataProvider.RunQuery_IDataProvider(string.Concat( "DELETE FROM ENTITYKEY WHERE idAttrib = ", new Int32(idAttrib)));

        // delete any external key (BizKey) asociated with this attribute
        this.m_oDataProvider.RunQuery_IDataProvider(string.Concat( "DELETE FROM ENTITYBIZKEY WHERE idAttrib = ", new Int32(idAttrib)));

        // delete the Attribute metadata
        this.m_oDataProvider.RunQuery_IDataProvider(string.Concat( "DELETE FROM ATTRIB WHERE idAttrib = ", new Int32(idAttrib)));
        return true;
    }

    /**
     * Returns true when the name or the source is already taken for the entity. A value counts as
     * taken if an ATTRIB row of that entity has it, or if it equals the entity's key column name,
     * ignoring case.
     */
    public boolean ExistsAttrName(int idEntity, String sAttribName, String sAttribSource) {
        String keyNameValue = null;
        String columnName = null;
        DataRow drEntity = null;
        String sEntName = "";
        String sKeyName = "";
        String[] arrsChecks = null;
        String[] checkValues = null;
        int checkIdx = 0;

        // getting the entity names and its surrogate key
        drEntity = this.m_oDataProvider.RunQuery_IDataProvider(string.Concat( "SELECT entName, entSurrogateKey FROM ENTITY WHERE idEnt = ", new Int32(idEntity)), "ENTITY").get_Tables().get_Item(0).get_Rows().get_Item(0);
        sEntName = Objectpeer.ToString( drEntity.get_Item("entName") );
        sKeyName = Objectpeer.ToString( drEntity.get_Item("entSurrogateKey") );

        // If surrogate key provided will use this, otherwise use the convention
        if (string.get_Length( sKeyName ) != 0) {
            keyNameValue = sKeyName;
        } else {
            keyNameValue = string.Concat( "id", sEntName );
        }

        sKeyName = keyNameValue;

        // checking the names
        checkValues = new String[2];
        checkValues[0] = sAttribName;
        checkValues[1] = sAttribSource;
        arrsChecks = checkValues;

        // Pass 0 checks sAttribName against the attribName column, and pass 1 checks sAttribSource
        // against attribSrc.
        for (checkIdx = 0; checkIdx < arrsChecks.length; checkIdx++) {

            if (checkIdx != 0) {
                columnName = "attribSrc";
            } else {
                columnName = "attribName";
            }

            // comparing with DB values
            if (Convert.ToInt32((this.m_oDataProvider.RunQueryScalar_IDataProvider(string.Format("SELECT COUNT(*) FROM ATTRIB WHERE idEnt = {0} AND {1} = {2}", new Int32(idEntity), columnName, CDAUtil.GetInsertValue(arrsChecks[checkIdx]))))) > 0 ||
                    string.Compare(sKeyName, arrsChecks[checkIdx],true) == 0) {
                return true;
            }

        } // next for

        return false;

    }

    /**
     * Returns true when any RENDER or TASK row refers to the attribute.
     */
    public boolean SearchAttribute(int idAttrib) {
        boolean bUsed = false;
        Object[] searchAttribute_ = null;

        //Check the table Render
        searchAttribute_ = new Object[6];
        // One count covers all three RENDER columns that may hold the id: idAttrib,
        // idDisplayAttrib and idOrderByAttrib.
        searchAttribute_[0] = "SELECT COUNT(*) FROM RENDER WHERE idAttrib = ";
        searchAttribute_[1] = new Int32(idAttrib);
        searchAttribute_[2] = " OR idDisplayAttrib = ";
        searchAttribute_[3] = new Int32(idAttrib);
        searchAttribute_[4] = " OR idOrderByAttrib = ";
        searchAttribute_[5] = new Int32(idAttrib);
        bUsed = Convert.ToInt32((this.m_oDataProvider.RunQueryScalar_IDataProvider(string.Concat( searchAttribute_ )))) > 0;

        // TASK is queried only when RENDER has no reference, which saves a round trip when the
        // first count already answers the question.
        if (!bUsed) {
            //Check the table Task
            bUsed = Convert.ToInt32((this.m_oDataProvider.RunQueryScalar_IDataProvider(string.Concat( "SELECT COUNT(*) FROM TASK WHERE idMultiInstanceGroupByAttrib = ", new Int32(idAttrib))))) > 0;
        }

        return bUsed;
    }

    public boolean ChangeAttribType(String sSourceTable, String sSourceColumn, EDataType eNewAttribType, int iNewMaxLength) {
        // Passes its own provider to CEntityDA, which does the column type change. It always
        // returns true.
        CEntityDA.ChangeColumnTypeInEntityTable( m_oDataProvider, sSourceColumn, eNewAttribType, iNewMaxLength, sSourceTable, true );
        return true;
    }

    public boolean ChangeAttribSource(String sSourceTable, String sOldAttribSrc, String sNewAttribSrc) {
        ChangeAttribSource( m_oDataProvider, sSourceTable, sOldAttribSrc, sNewAttribSrc );
        return true;
    }

    /**
     * Parameters are added to the provider before RunProc, so they must stay ahead of the
     * procedure call. Both column names are quoted with the provider's GetQuotedName, while the
     * table name is passed unquoted. All three are VarChar with length 80.
     */
    public static boolean ChangeAttribSource(IDataProvider oDataProvider, String sSourceTable, String sOldAttribSrc, String sNewAttribSrc) {
        oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 80, sSourceTable);
        oDataProvider.AddParameter_IDataProvider("sOldColumnName", EDataType.VarChar, 80, oDataProvider.GetQuotedName_IDataProvider(sOldAttribSrc));
        oDataProvider.AddParameter_IDataProvider("sNewColumnName", EDataType.VarChar, 80, oDataProvider.GetQuotedName_IDataProvider(sNewAttribSrc));
        oDataProvider.RunProc_IDataProvider("spBA_DB_RenameColumn");
        return true;
    }

    public boolean ChangeAttribDefaultValue(String sEntSource, String sAttribSource, Object oOldDefaultValue, Object oDefaultValue) {
        return ChangeAttribDefaultValue( m_oDataProvider, sEntSource, sAttribSource, oOldDefaultValue, oDefaultValue );
    }

    /**
     * Old and new values are handled separately. Old non-null and new null drops only. Old null
     * and new non-null creates only. Both non-null drops, then creates. Both null does nothing.
     */
    public static boolean ChangeAttribDefaultValue(IDataProvider oDataProvider, String sEntSource, String sAttribSource, Object oOldDefaultValue, Object oDefaultValue) {
        if (!CUtil.isNull( oOldDefaultValue )) {
            DropAttribDefaultValue( oDataProvider, sEntSource, sAttribSource );
        }

        if (!CUtil.isNull( oDefaultValue )) {
            CreateAttribDefaultValue( oDataProvider, sEntSource, sAttribSource, oDefaultValue );
        }

        return true;
    }

    /**
     * Runs two procedures in turn. The first creates the column default, and the second is given
     * the same table with bPrintMessages 0.
     */
    public static boolean CreateAttribDefaultValue(IDataProvider oDataProvider, String sEntSource, String sAttribSource, Object oDefaultValue) {
        //Execute the stored procedure
        oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 50, sEntSource);
        oDataProvider.AddParameter_IDataProvider("sColumnName", EDataType.VarChar, 50, sAttribSource);
        // The default passes through GetInsertValue, so the procedure receives it as SQL literal
        // text of at most 1000 characters.
        oDataProvider.AddParameter_IDataProvider("sDefaultValue", EDataType.VarChar, 1000, CDAUtil.GetInsertValue(oDefaultValue));

        //Call sp to create the column's default
        oDataProvider.RunProc_IDataProvider("spBA_DB_CreateColumnDefault");
        //Call sp to fix DFs in the table
        oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 80, sEntSource);
        oDataProvider.AddParameter_IDataProvider("bPrintMessages", EDataType.Int, 4, new Int32(0));
        oDataProvider.RunProc_IDataProvider("spBA_DB_FixTableDefaultNames");

        return true;
    }

    /**
     * Uses the same table and column parameters, at length 50, as the create path, then runs the
     * delete procedure.
     */
    public static boolean DropAttribDefaultValue(IDataProvider oDataProvider, String sEntSource, String sAttribSource) {
        oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 50, sEntSource);
        oDataProvider.AddParameter_IDataProvider("sColumnName", EDataType.VarChar, 50, sAttribSource);
        oDataProvider.RunProc_IDataProvider("spBA_DB_DeleteColumnDefault");
        return true;
    }

    /**
     * Reads the column default from the vwBA_Sync_AllColumns view and returns it converted by
     * CEMUtil.GetDefaultStringFromExpression.
     */
    public static String GetAttribDefaultValue(IDataProvider oDataProvider, String sEntSource, String sAttribSource) {
        String sRemoteDataBase = "";
        String sTable = "";
        String sSQL = "";
        String sResp = "";

        // Example: "Remote.dbo.Orders" has its last dot at index 10 (greater than 0), so the
        // prefix runs through the first dot and is "Remote.". A name with no dot (index -1) or
        // with only a leading dot (index 0) gets no prefix.
        if (string.LastIndexOf( sEntSource, '.' ) <= 0) {
            sRemoteDataBase = "";
        } else {
            sRemoteDataBase = string.Substring( sEntSource, 0, string.IndexOf( sEntSource, '.' ) + 1 );
        }

        // For "Remote.dbo.Orders" the table is the text after the last dot, "Orders". For
        // ".Orders" the whole string ".Orders" is kept as the table name.
        if (string.LastIndexOf( sEntSource, '.' ) <= 0) {
            sTable = sEntSource;
        } else {
            sTable = string.Substring( sEntSource, string.LastIndexOf( sEntSource, '.' ) + 1 );
        }

        //Create the select query for this table
        sSQL = string.Format( "select COLUMN_DEFAULT from {0}vwBA_Sync_AllColumns where TABLE_NAME={1} and COLUMN_NAME={2}", sRemoteDataBase, CDAUtil.GetInsertValue( string.ToUpper( sTable ) ), CDAUtil.GetInsertValue( string.ToUpper( sAttribSource ) ) );
        // The scalar result is turned into a string before it is converted.
        sResp = Objectpeer.ToString( oDataProvider.RunQueryScalar_IDataProvider(sSQL) );
        return CEMUtil.GetDefaultStringFromExpression( sResp );
    }

}
