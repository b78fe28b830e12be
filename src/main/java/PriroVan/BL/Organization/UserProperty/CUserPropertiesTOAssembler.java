package PriroVan.BL.Organization.UserProperty;

import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstanceValueNameTO;
import PriroVan.Defs.BL.Organization.UserProperty.CEntityInstancesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesMetadataTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesValuesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataMultMultTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataSimpleTypeTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataSingMultTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueSimpleTypeTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueTO;
import PriroVan.Defs.BL.Organization.UserProperty.CValueType;
import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.Organization.COrganizationException;
import PriroVan.Organization.CUserProperty;
import PriroVan.Organization.CUserPropertyManager;

import Vision.Util.String.CResources;

import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.array;
import system.exception;

// Clase para la creación de TOs relacionados con las propiedades de usuario
public class CUserPropertiesTOAssembler extends system.Objectpeer {
    public static final String AN_iNET = "prirovan.bl";

    //  Recupera la información de las propiedades de usuario para una entidad representada por un CEntity
    public CUserPropertiesTO GetUserPropertiesByEntity(CEntity oUsrEnt) {
        //  Entidad para la cual se recuperan las propiedades de usuario
        
        CEntity entPropVals = null;
        //  RespGetUserProperties metadata
        
        CUserPropertiesMetadataTO oRespMtd = null;
        //  RespGetUserProperties data
        
        CUserPropertiesValuesTO oRespPropVals = null;
        //  Respuesta a devolver.
        
        //  obtiene la entidad que contiene los atributos de usuario

        entPropVals = CUserPropertyManager.get_UserPropertiesEntity();
        //  Recupera la información de las propiedades de usuario
        oRespMtd = GetUserPropertiesMetadata(oUsrEnt);
        //  Recupera los valores de las propiedades de usuario para la entidad
        oRespPropVals = GetUserPropertiesValues(oUsrEnt);
        //  se crea la respuesta del método
        return new CUserPropertiesTO(oRespMtd, oRespPropVals);
    }


    //  Recupera el metadata de las propiedades de usuario para una entidad representada por un CEntity
    public CUserPropertiesMetadataTO GetUserPropertiesMetadata(CEntity entPropVals) {
        //  Metadata de propiedades proveniente de un arrayList.
        
        arrayList alUsrPropMtdList = null;
        //  User property entity metadata
        
        CUserProperty oUsrPropMtd = null;
        //  User property metadata.
        
        CUserPropertyMetadataTO oMtd = null;
        //  Respuesta con la metadata de propiedades de usuario.
        
        //  Usadas por el ciclo.
        
        IEnumerator oEnumerator = null;
        IDisposable oDispose = null;
        
        CUserPropertyMetadataTO[] aoArr = null;

        //  se crea el array con los datos de metadata si se tiene data
        alUsrPropMtdList = new arrayList();
        // This visits every registered user property, not only those present on the given entity.
        // The order follows hashtable value enumeration, so DisplayOrder is passed on rather than
        // used for sorting.
        oEnumerator = CUserPropertyManager.get_AllUserProperties().get_Values().GetEnumerator_IEnumerable();
        try {
            while (oEnumerator.MoveNext_IEnumerator()) {
                oUsrPropMtd = (CUserProperty)oEnumerator.get_Current_IEnumerator();
                //  Se agrega cada uno de los metadatas recuperados del Hashtable
                oMtd = GetUserPropertyMetadata(oUsrPropMtd, entPropVals);

                alUsrPropMtdList.Add(oMtd);
            }
        }
        finally {
            // The enumerator is disposed only if it implements IDisposable, and this runs even
            // when building one metadata entry throws.
            oDispose = ((oEnumerator instanceof IDisposable) ? 
                    (IDisposable)oEnumerator : 
                    null);
            if (oDispose != null) {
                oDispose.Dispose_IDisposable();
            }
        }

        //  Obtiene el arreglo de metadatas de propiedades de usuario
        aoArr = ((CUserPropertyMetadataTO[])array.toRawArray(alUsrPropMtdList.ToArray(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO")))));
        //  Se crea el to con las propiedades obtenidas
        return new CUserPropertiesMetadataTO(aoArr);
    }

    //  Obtiene el metadata para una propiedad de usuario, en caso de ser de tipo multimulti se debe suministrar la entidad que almacena los valores de propiedades para extraer la cantidad real de valores almacenados para dicha propiedad
    public CUserPropertyMetadataTO GetUserPropertyMetadata(CUserProperty upUsrPropMtd, CEntity entPropVals) {
        //  Es simple type?
        boolean _bIsSimpleType = false;
        //  Es una relación single multiple a colocar?
        boolean _bIsSingleMultipleRelation = false;
        //  Es multimulti?
        boolean _bIsMultipleMultipleRelation = false;
        //  Es Relacionada con la organizacion?
        boolean _bIsEntityRelatedWithOrganization = false;
        //  Es una relación multimulti con UsserProperties?
        boolean _bIsRelationWithUser = false;
        //  Es una relación single multiple con UsserProperties?
        boolean bIsRelationWithUser = false;
        //  Es una relación con alguna entidad hija?
        boolean bIsParentChildentity = false;
        //  Metadata para un tipo simple
        
        CUserPropertyMetadataSimpleTypeTO _oRespSimpleTypeMtd = null;
        //  Metadata para una relación single multiple a colocar
        
        CUserPropertyMetadataSingMultTO _oRespSingMultMtd = null;
        //  Metadata para una relación multimulti
        
        CUserPropertyMetadataMultMultTO _oRespMultMultMtd = null;
        //  Hecho donde se almacenan los valores, si es multimulti
        
        CFact _factUsrPropValue = null;
        //  indica si la entidad relacionada tiene el atributo idOrg
        
        CAttribute attOrganizationRelatedAttribute = null;
        //  Valor a devolver en la propiedad, si es una relación single multiple
        
        CAttribute _atrUsrPropValue = null;
        //  indica si la entidad relacionada tiene el atributo idOrg
        
        CAttribute aUsrPropValue = null;
        //  Valores a los cuales es posible relacionar cualquier multimulti
        
        CEntityInstancesTO _oRespValuesToRelate = null;
        //  Valores a los cuales es posible relacionar cualquier single multiple
        
        CEntityInstancesTO oRespValuesToRelate = null;
        //  Objeto de metadata a devolver.
        

        _bIsSimpleType = false;
        _bIsSingleMultipleRelation = false;
        _bIsMultipleMultipleRelation = false;
        _bIsEntityRelatedWithOrganization = false;
        _oRespSimpleTypeMtd = null;
        _oRespSingMultMtd = null;
        _oRespMultMultMtd = null;

        // A multiple-multiple property is resolved through a fact found by RelatedFactId.
        // Otherwise the attribute found by UserPropertyAttribId decides the kind: a related entity
        // id above 0 means single-multiple, and anything else means simple type.
        if (upUsrPropMtd.get_isMultipleMultipleRelation()) {
            //  propiedades relacionadas mediante una relación multi multi
            _bIsMultipleMultipleRelation = true;
            //  Obtiene el hecho donde se almacenan los valores de esta propiedad
            _factUsrPropValue = entPropVals.get_FactsID().get_Item_CFactsHashTable(new Int32(upUsrPropMtd.get_RelatedFactId()));
            // When the right side of the fact is the user-properties entity itself, no list of
            // candidate values is built (see the check below), and the TO receives null.
            _bIsRelationWithUser = (_factUsrPropValue.get_IdRightEntity() == CUserPropertyManager.get_UserPropertiesEntity().get_Id());
            //  Se valida si la entidad relacionada es de jerárquica o no para publicar en el front
            bIsParentChildentity = this.IsParentChildentity(upUsrPropMtd.get_RelatedFact().get_RightEntity());


            //  Se valida si la entidad relacionada contiene relación con organization
            attOrganizationRelatedAttribute = this.IsEntityRelatedWithOrganization(upUsrPropMtd.get_RelatedFact().get_RightEntity());

            // This is true exactly when an attribute pointing to the organization entity was
            // found.
            _bIsEntityRelatedWithOrganization = attOrganizationRelatedAttribute == null == false;
            // This stores the organization flag on the shared CUserProperty object.
            // GetUserPropertyValue reads it back through get_IsRelatedWithOrganization, so
            // metadata must be built before values, as GetUserPropertiesByEntity does. Reversing
            // those two calls would make values use whatever flag was left from an earlier call.
            upUsrPropMtd.set_IsRelatedWithOrganization(_bIsEntityRelatedWithOrganization);

            _oRespValuesToRelate = null;
            if (_bIsRelationWithUser == false) {
                //  Se obtienen los posibles valores para la multimulti
                _oRespValuesToRelate = this.GetValuesToRelate(upUsrPropMtd.get_RelatedFact().get_RightEntity(), bIsParentChildentity, _bIsEntityRelatedWithOrganization);
            }


            //  Se crea la respuesta para las multimulti
            _oRespMultMultMtd = new CUserPropertyMetadataMultMultTO(_bIsRelationWithUser, bIsParentChildentity, _oRespValuesToRelate);
        }
        else {
            //  se obtiene el atributo donde se almacena el valor de esta propiedad
            _atrUsrPropValue = entPropVals.get_AttributesID().get_Item_CAttributesHashTable(new Int32(upUsrPropMtd.get_UserPropertyAttribId()));
            //  Si tiene relación es diferente a un tipo simple (Simple no es relacionada)
            if (_atrUsrPropValue.get_IdRelatedEntity() > 0) {
                _bIsSingleMultipleRelation = true;
                //  en caso de ser single multiple, se verifica que aseción se requiere
                bIsRelationWithUser = (_atrUsrPropValue.get_IdRelatedEntity() == CUserPropertyManager.get_UserPropertiesEntity().get_Id());
                //  Se valida si la entidad relacionada es de jerárquica o no para publicar en el front
                bIsParentChildentity = this.IsParentChildentity(upUsrPropMtd.get_RightEntityRelated());

                //  Se valida si la entidad relacionada contiene relación con organization
                aUsrPropValue = this.IsEntityRelatedWithOrganization(upUsrPropMtd.get_RightEntityRelated());
                _bIsEntityRelatedWithOrganization = aUsrPropValue == null == false;
                // This is the same side effect as in the multiple-multiple branch. The later value
                // lookup for the single-multiple property depends on this flag having been set
                // here.
                upUsrPropMtd.set_IsRelatedWithOrganization(_bIsEntityRelatedWithOrganization);

                oRespValuesToRelate = null;
                if (bIsRelationWithUser == false) {
                    //  Se obtienen los posibles valores para la single multiple
                    oRespValuesToRelate = this.GetValuesToRelate(_atrUsrPropValue.get_RelatedEntity(), bIsParentChildentity, _bIsEntityRelatedWithOrganization);
                }

                //  Se crea la respuesta para las single multiple
                _oRespSingMultMtd = new CUserPropertyMetadataSingMultTO(bIsRelationWithUser, bIsParentChildentity, oRespValuesToRelate);
            }
            else {
                _bIsSimpleType = true;
                //  Es un tipo simple
                _oRespSimpleTypeMtd = new CUserPropertyMetadataSimpleTypeTO(_atrUsrPropValue.get_Name(), _atrUsrPropValue.get_Type(), _atrUsrPropValue.get_MaxLength());
            }
        }


        //  Solo se admite una de estas formas para cada propiedad
        system.Diagnostics.Debug.Assert(_bIsSimpleType || _bIsSingleMultipleRelation || _bIsMultipleMultipleRelation);

        // Exactly one of the three kinds may be set for each property. The following asserts
        // require that each flag is true if and only if its matching TO was created.
        system.Diagnostics.Debug.Assert((_bIsSimpleType ? 1 : 0) + (_bIsSingleMultipleRelation ? 1 : 0) + (_bIsMultipleMultipleRelation ? 1 : 0) == 1);


        system.Diagnostics.Debug.Assert(_bIsSimpleType == ((_oRespSimpleTypeMtd == null) == false));
        system.Diagnostics.Debug.Assert(_bIsSingleMultipleRelation == ((_oRespSingMultMtd == null) == false));
        system.Diagnostics.Debug.Assert(_bIsMultipleMultipleRelation == ((_oRespMultMultMtd == null) == false));

        //  Se crea la respuesta.
        return new CUserPropertyMetadataTO(_bIsSimpleType, _bIsSingleMultipleRelation, _bIsMultipleMultipleRelation, upUsrPropMtd.get_Id(), upUsrPropMtd.get_UserPropertyName(), upUsrPropMtd.get_UserPropertyDisplayName(), upUsrPropMtd.get_UserPropertyType(), upUsrPropMtd.get_Editable(), upUsrPropMtd.get_Visible(), upUsrPropMtd.get_Required(), upUsrPropMtd.get_DisplayOrder(), _oRespSimpleTypeMtd, _oRespSingMultMtd, _oRespMultMultMtd, upUsrPropMtd.get_UserAdministrable(), _bIsEntityRelatedWithOrganization);
    }

    // Retorna si la entidad tiene o no contiene Parent (Entidad Jerarquica)
    public boolean IsParentChildentity(CEntity oEntityMd) {

        boolean bRes = false;
        String sSurrogateKey = "";
        
        String sPrefix = "";
        

        bRes = false;
        sSurrogateKey = oEntityMd.get_SurrogateKey();
        //  name inicial del surrogate
        sPrefix = system.string.Substring(sSurrogateKey, 0, 2);

        //  para entidades jerarquicas se adiciona Parent despues del id y se busca en el HasTable de atributos de la entidad 
        if (system.string.op_Equality_Boolean(system.string.ToLower(sPrefix), "id")) {
            // "Parent" is inserted after the leading two-character prefix only, keeping its
            // original case. For example "idCity" becomes "idParentCity" and "IdCity" becomes
            // "IdParentCity". The entity counts as hierarchical only if an attribute with that
            // exact name exists.
            sPrefix = system.string.Concat(system.string.Concat(sPrefix, "Parent"), system.string.Substring(sSurrogateKey, 2));
            bRes = oEntityMd.get_Attributes().ContainsKey(sPrefix);
        }

        return bRes;
    }

    // Retorna el atributo que relaciona directamente la entidad con Organization (entidad 9), o null si no existe
    public CAttribute IsEntityRelatedWithOrganization(CEntity oEntityMd) {
        IDictionaryEnumerator oEnumerator = null;

        CAttribute attrib = null;
        

        oEnumerator = oEntityMd.get_Attributes().GetEnumerator();
        while (oEnumerator.MoveNext_IEnumerator()) {
            attrib = (CAttribute)oEnumerator.get_Value_IDictionaryEnumerator();

            // The first attribute whose related entity has this id is returned. If several exist,
            // the choice depends on dictionary enumeration order.
            if (attrib.get_RelatedEntity() != null && attrib.get_RelatedEntity().get_Id() == 9) {

                return attrib;

            }
        }


        // This is reached when no attribute relates to that entity, including when the entity has
        // no attributes.
        return null;
    }

    private CEntityInstancesTO GetValuesToRelate(CEntity eRelatedEntity, boolean bIsHierarchical, boolean bIsOrganizationRelated) {



        String _sAttribModel = "";

        CEntityInstanceValueNameTO[] _aoValues = null;
        DataTable _oData = null;
        int _i = 0;
        DataRow _oRow = null;



        CEntityInstanceValueNameTO _oVal = null;
        IEnumerator oEnumerator = null;
        IEnumerator oEnumerator2 = null;
        IDisposable oDispose = null;
        IDisposable oDispose2 = null;



        // The parent column name is "idParent" plus the surrogate key minus its first two
        // characters, so "idCity" gives "idParentCity". Each row is read by that name, so the
        // returned table must contain that column.
        if (bIsHierarchical) {
            //  Definición de campo jerarquico

            _sAttribModel = system.string.Concat("idParent", system.string.Substring(eRelatedEntity.get_SurrogateKey(), 2));
            _oData = null;
            if (bIsOrganizationRelated) {

                // Requesting "*" brings back every column, so the "idOrg" column read for each row
                // below is present. The display-only variant would not supply it.
                _oData = CEntityManager.GetEntity(eRelatedEntity.get_Id()).GetDataTable("*", _sAttribModel);
            }
            else {
                //  Obtiene la información de la entidad relacionada


                _oData = CEntityManager.GetEntity(eRelatedEntity.get_Id()).GetDataTable(eRelatedEntity.get_DisplayAttrib(), _sAttribModel);
            }
            _i = 0;
            // The array is sized to the row count, and the loop fills one slot per row in order.
            // After the loop, _i equals the count and no slot is left null.
            _aoValues = new CEntityInstanceValueNameTO[_oData.get_Rows().get_Count()];
            oEnumerator = _oData.get_Rows().GetEnumerator();
            try {
                while (oEnumerator.MoveNext_IEnumerator()) {

                    _oRow = (DataRow)oEnumerator.get_Current_IEnumerator();

                    // A null parent stays as it is, so root records carry a null parent. Non-null
                    // values are boxed as Int32 before being wrapped in CValueType.
                    Object oParent = _oRow.get_Item(_sAttribModel);
                    if (CUtil.isNull(oParent) == false) {
                        oParent = new Int32(Convert.ToInt32(oParent));
                    }

                    Object oOrConstructorkID = null;
                    if (bIsOrganizationRelated == false) {
                        oOrConstructorkID = null;
                    }
                    else {
                        // This requires a non-null "idOrg" for every row when the entity is
                        // organization-related. Convert.ToInt32 cannot convert a database null.
                        oOrConstructorkID = new CValueType(new Int32(Convert.ToInt32(_oRow.get_Item("idOrg"))));
                    }

                    _oVal = new CEntityInstanceValueNameTO(CUtil.ConvertToInt32IfNotNull(_oRow.get_Item(eRelatedEntity.get_SurrogateKey())), 
                            Objectpeer.ToString(_oRow.get_Item(eRelatedEntity.get_DisplayAttrib())), 
                            new CValueType(oParent), 
                            ((CValueType)oOrConstructorkID));

                    _aoValues[_i] = _oVal;
                    _i++;
                }
            }
            finally {
                oDispose = ((oEnumerator instanceof IDisposable) ? 
                        (IDisposable)oEnumerator : 
                        null);
                if (oDispose != null) {
                    oDispose.Dispose_IDisposable();
                }
            }
        }
        else {
            _sAttribModel = null;
            _oData = null;

            //  Obtiene la información de la entidad relacionada
            CEntity oEnt = CEntityManager.GetEntity(eRelatedEntity.get_Id());

            if (bIsOrganizationRelated) {

                _oData = oEnt.GetDataTable("*", eRelatedEntity.get_DisplayAttrib());
            }
            else {
                // Only for this entity id are rows filtered to State = 1. Every other
                // non-organization entity returns all rows.
                if (eRelatedEntity.get_Id() == 11) {
                    //  Para la entidad 11 solo se obtienen los registros con State = 1
                    _oData = oEnt.GetDataTable(eRelatedEntity.get_DisplayAttrib(), "State", Integer.valueOf(1), "", "");
                }
                else {
                    _oData = oEnt.GetDataTable(eRelatedEntity.get_DisplayAttrib(), eRelatedEntity.get_DisplayAttrib());
                }
            }


            _i = 0;
            _aoValues = new CEntityInstanceValueNameTO[_oData.get_Rows().get_Count()];
            oEnumerator2 = _oData.get_Rows().GetEnumerator();
            try {
                while (oEnumerator2.MoveNext_IEnumerator()) {

                    _oRow = (DataRow)oEnumerator2.get_Current_IEnumerator();
                    Object oOrConstructorkID = null;
                    if (bIsOrganizationRelated == false) {
                        oOrConstructorkID = null;
                    }
                    else {
                        oOrConstructorkID = new CValueType(new Int32(Convert.ToInt32(_oRow.get_Item("idOrg"))));
                    }

                    _oVal = new CEntityInstanceValueNameTO(CUtil.ConvertToInt32IfNotNull(_oRow.get_Item(eRelatedEntity.get_SurrogateKey())), 
                            Objectpeer.ToString(_oRow.get_Item(eRelatedEntity.get_DisplayAttrib())), ((CValueType)null), 
                            ((CValueType)oOrConstructorkID));
                    _aoValues[_i] = _oVal;
                    _i++;
                }
            }
            finally {
                oDispose2 = ((oEnumerator2 instanceof IDisposable) ? 
                        (IDisposable)oEnumerator2 : 
                        null);
                if (oDispose2 != null) {
                    oDispose2.Dispose_IDisposable();
                }
            }
        }

        // _sAttribModel stays null in the non-hierarchical branch, so the TO then carries no
        // parent column name.
        return new CEntityInstancesTO(eRelatedEntity.get_Id(), eRelatedEntity.get_DisplayAttrib(), eRelatedEntity.get_SurrogateKey(), _sAttribModel, _aoValues);
    }

    //  Recupera los valores de propiedades de usuario para una entidad representada por un CEntity
    public CUserPropertiesValuesTO GetUserPropertiesValues(CEntity entPropVals) {
        //  Valor de propiedad de usuario proveniente de un ArraList.
        
        arrayList alUsrPropValList = null;
        //  User property entity metadata
        
        CUserProperty oUsrPropMtd = null;
        //  User property value.
        
        CUserPropertyValueTO oVal = null;
        //  Respuesta con los resores de propiedades de usuario.
        
        //  Usadas por el ciclo.
        
        IEnumerator oEnumerator = null;
        IDisposable oDispose = null;
        
        CUserPropertyValueTO[] aoArr = null;

        //  se crea el array con los datos de metadata si se tiene data
        alUsrPropValList = new arrayList();
        // This uses the same enumeration as the metadata method. Both arrays are built in the same
        // pass order, and each entry carries the property id for matching.
        oEnumerator = CUserPropertyManager.get_AllUserProperties().get_Values().GetEnumerator_IEnumerable();
        try {
            while (oEnumerator.MoveNext_IEnumerator()) {
                oUsrPropMtd = (CUserProperty)oEnumerator.get_Current_IEnumerator();
                //  Se agrega cada uno de los valores recuperados del Hashtable
                oVal = GetUserPropertyValue(oUsrPropMtd, entPropVals);
                alUsrPropValList.Add(oVal);
            }
        }
        finally {
            oDispose = ((oEnumerator instanceof IDisposable) ? 
                    (IDisposable)oEnumerator : 
                    null);
            if (oDispose != null) {
                oDispose.Dispose_IDisposable();
            }
        }

        //  Obtiene el arreglo de valores de propiedades de usuario
        aoArr = ((CUserPropertyValueTO[])array.toRawArray(alUsrPropValList.ToArray(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyValueTO")))));
        //  Se crea el to con las propiedades obtenidas
        return new CUserPropertiesValuesTO(aoArr);

    }

    //  Recupera el valor para una propiedad de usuario, si es de tipo simple se recupera el valor de la propiedad, en caso de ser single multiple se devuelve el id y el nombre de la entidad para el cual se tiene "colocada" la propiedad,  en caso de ser multimulti se devuelve el id de la entidad relacionada y la grilla que contiene los registros para los cuales se tiene relación
    public CUserPropertyValueTO GetUserPropertyValue(CUserProperty upUsrPropMtd, CEntity entPropVals) {
        //  Es simple type?
        boolean _bIsSimpleType = false;
        //  Es una relación single multiple a colocar?
        boolean _bIsSingleMultipleRelation = false;
        //  Es multimulti?
        boolean _bIsMultipleMultipleRelation = false;
        
        // This stays false unless a referenced instance is loaded and reports itself disabled.
        boolean _bRelatedDisabled = false;
        //  Es una relación single multiple con UsserProperties?
        boolean _bIsRelationWithUser = false;
        //  Valor a devolver para un tipo simple
        
        CUserPropertyValueSimpleTypeTO _oSimpleTypeValue = null;
        //  Valor a devolver para un singlemultiple
        
        CEntityInstanceValueNameTO _oSingMultValue = null;
        //  Valores para usar en la grilla de la respuesta
        
        CEntityInstancesTO _oMultMultValue = null;
        //  Atributo donde se almacena el valor de la propiedad
        
        CAttribute _atrUsrPropValue = null;
        //  Identificador del objeto relacionado a la propiedad, si es una relación single multiple
        
        Object _oIdAtrVal = null;
        
        String _sDisplayNameRelated = "";
        //  entidad relacionanada a la entidad de las propiedades de usuario
        
        CEntity _eRelatedEntity = null;
        
        

        _bIsSimpleType = false;
        _bIsSingleMultipleRelation = false;
        _bIsMultipleMultipleRelation = false;
        _oSimpleTypeValue = null;
        _oSingMultValue = null;
        _oMultMultValue = null;

        if (upUsrPropMtd.get_isMultipleMultipleRelation()) {
            //  propiedades relacionadas mediante una relación multimulti
            _bIsMultipleMultipleRelation = true;
            // The fact is located by name here, while the metadata path locates it by
            // RelatedFactId. Both must resolve to the same fact. The organization flag passed in
            // is the one stored while the metadata was built.
            _oMultMultValue = GetUserPropertyFactData(entPropVals.get_Facts().get_Item_CFactsHashTable(upUsrPropMtd.get_RelatedFact().get_Name()), upUsrPropMtd.get_IsRelatedWithOrganization());
        }
        else {
            //  se obtiene el atributo donde se almacena el valor de esta propiedad
            _atrUsrPropValue = entPropVals.get_AttributesID().get_Item_CAttributesHashTable(new Int32(upUsrPropMtd.get_UserPropertyAttribId()));
            //  Si tiene relación es diferente a un tipo simple (Simple no es relacionada)
            if (_atrUsrPropValue.get_IdRelatedEntity() > 0) {
                _bIsSingleMultipleRelation = true;
                //  recupera los diferentes valores del dato
                _oIdAtrVal = null;
                _sDisplayNameRelated = null;
                _bRelatedDisabled = false;

                _eRelatedEntity = null;
                // With a null stored value, no instance is loaded. The TO then gets a null id, a
                // null display name, disabled false and no organization id.
                if (CUtil.isNull(_atrUsrPropValue.get_Value()) == false) {

                    try {
                        // This loads the instance referenced by the stored value. Any failure
                        // becomes a COrganizationException, with the original exception as its
                        // inner cause.
                        _eRelatedEntity = CEntityManager.GetEntity(_atrUsrPropValue.get_IdRelatedEntity(), _atrUsrPropValue.get_Value());
                    }
                    catch (Exception oException) {
                        exception oEx = exception.GetException(oException);


                        Object[] vars = {upUsrPropMtd.get_RightEntityRelated().get_Name(), upUsrPropMtd.get_RightEntityRelated().get_SurrogateKey(), Objectpeer.ToString(_atrUsrPropValue), CUserPropertyManager.get_UserPropertiesEntity().get_Name(), CUserPropertyManager.get_UserPropertiesEntity().get_SurrogateKey(), entPropVals.get_SurrogateKeyValue(), oEx.get_Message()};
                        // The message is taken from the resource key, with the English text as
                        // fallback. {0}.{1} is the related entity and its key, {2} is the
                        // attribute, {3}.{4} is the user-properties entity and its key, {5} is the
                        // owning record key, and {6} is the inner message.
                        throw new COrganizationException(system.string.Format(CResources.GetResourceString("CAdminUser_EntityInstanceDoesNotExists", "Entity instance {0}.{1} {2} doesn't exists, it is referenced by {3}.{4} {5}. {6}"), vars), oEx);
                    }


                    //  Id de la instancia relacionada
                    _oIdAtrVal = _atrUsrPropValue.get_Value();

                    // The disabled state of the referenced instance is passed on so it can be
                    // shown alongside the value.
                    _bRelatedDisabled = _eRelatedEntity.get_Disabled();
                    _bIsRelationWithUser = _atrUsrPropValue.get_IdRelatedEntity() == CUserPropertyManager.get_UserPropertiesEntity().get_Id();

                    if (_bIsRelationWithUser) {
                        // For a relation back to the user-properties entity, the name comes from
                        // "fullName" rather than the entity's display attribute. That attribute
                        // must exist on the loaded instance.
                        _sDisplayNameRelated = Objectpeer.ToString(_eRelatedEntity.get_Attributes().get_Item_CAttributesHashTable("fullName").get_Value());
                    }
                    else {
                        _sDisplayNameRelated = Objectpeer.ToString(_eRelatedEntity.get_Attributes().get_Item_CAttributesHashTable(_eRelatedEntity.get_DisplayAttrib()).get_Value());
                    }
                }

                Object oOrConstructorkIDValue = null;
                // The organization id is read only when the stored flag is set and an instance was
                // loaded. A null reference therefore never reads "idOrg".
                if (upUsrPropMtd.get_IsRelatedWithOrganization() && _eRelatedEntity != null) {
                    oOrConstructorkIDValue = new CValueType(new Int32(Convert.ToInt32(_eRelatedEntity.get_Attributes().get_Item_CAttributesHashTable("idOrg").get_Value())));
                }
                else {
                    oOrConstructorkIDValue = null;
                }

                _oSingMultValue = new CEntityInstanceValueNameTO(CUtil.ConvertToInt32IfNotNull(_oIdAtrVal), _sDisplayNameRelated, _bRelatedDisabled, ((CValueType)oOrConstructorkIDValue));
            }
            else {
                _bIsSimpleType = true;
                //  simple value
                _oSimpleTypeValue = new CUserPropertyValueSimpleTypeTO(_atrUsrPropValue.get_Type(), _atrUsrPropValue.get_Value());
            }
        }

        //  Solo se admite una de estas formas para cada propiedad
        system.Diagnostics.Debug.Assert(_bIsSimpleType || _bIsSingleMultipleRelation || _bIsMultipleMultipleRelation);

        system.Diagnostics.Debug.Assert((_bIsSimpleType ? 1 : 0) + (_bIsSingleMultipleRelation ? 1 : 0) + (_bIsMultipleMultipleRelation ? 1 : 0) == 1);


        system.Diagnostics.Debug.Assert(_bIsSimpleType == ((_oSimpleTypeValue == null) == false));
        system.Diagnostics.Debug.Assert(_bIsSingleMultipleRelation == ((_oSingMultValue == null) == false));
        system.Diagnostics.Debug.Assert(_bIsMultipleMultipleRelation == ((_oMultMultValue == null) == false));

        // Creación de la respuesta para el metodo.

        return new CUserPropertyValueTO(upUsrPropMtd.get_Id(), _bIsSimpleType, _bIsSingleMultipleRelation, _bIsMultipleMultipleRelation, _oSimpleTypeValue, _oSingMultValue, _oMultMultValue);
    }

    // Retorna los datos para el valor de la propiedad a travez de una relacion MultiMulti
    public CEntityInstancesTO GetUserPropertyFactData(CFact fctFactInst, boolean bIsOrganizationRelated) {
        
        String _sSurrogateKeyCol = "";
        
        String _sDisplayAttribCol = "";
        //  Valores a devolver de la instancia.
        
        CEntityInstanceValueNameTO[] _aoValues = null;
        //  Para recorrer racord por record.
        
        DataTable currentRelated = null;
        //  Contador.
        
        int _i = 0;
        
        int j = 0;
        
        DataRow currentRow = null;
        
        CEntityInstanceValueNameTO _oVal = null;
        //  Respuesta a devolver.
        
        
        DataRow[] CurrentRows;

        //  Obtiene el identificador de la entidad relacionada al hecho
        int _iIdCol = fctFactInst.get_RightEntity().get_Id();
        //  Obtiene el sorroguate de la entidad relacionada a la instancia multimulti
        _sSurrogateKeyCol = fctFactInst.get_RightEntity().get_SurrogateKey();
        //  Obtiene el atributo display de la entidad relacionada a la instancia multimulti
        _sDisplayAttribCol = fctFactInst.get_RightEntity().get_DisplayAttrib();



        //  Ahora recorremos la data obtenida para llenar el TO de entidad con sus valores.
        if (fctFactInst.get_ChildEntities() != null) {

            currentRelated = fctFactInst.get_ChildEntities().GetDataTable();
            _i = 0;
            //  Variable que contiene la cantidad de valores de esta entidad.
            _aoValues = new CEntityInstanceValueNameTO[currentRelated.get_Rows().get_Count()];


            // The filter "1=1" selects every row, sorted by the right entity's surrogate key, so
            // the values come out in ascending key order.
            CurrentRows = currentRelated.Select("1=1", fctFactInst.get_RightEntity().get_SurrogateKey());
            for (j = 0; j <= CurrentRows.length - 1; j++) {
                currentRow = CurrentRows[j];
                Object oOrConstructorkIDValue = null;
                if (bIsOrganizationRelated == false) {
                    oOrConstructorkIDValue = null;
                }
                else {
                    // An organization-related fact requires a non-null "idOrg" column in each
                    // child row.
                    oOrConstructorkIDValue = new CValueType(new Int32(Convert.ToInt32(currentRow.get_Item("idOrg"))));
                }

                //  Se crea un objeto de este tipo en donde se guardará cada valor
                _oVal = new CEntityInstanceValueNameTO(CUtil.ConvertToInt32IfNotNull(currentRow.get_Item(_sSurrogateKeyCol)), 
                        Objectpeer.ToString(currentRow.get_Item(_sDisplayAttribCol)), 
                        ((CValueType)null), ((CValueType)oOrConstructorkIDValue));
                //  Se guarda este objeto en el array de valores.
                _aoValues[_i] = _oVal;
                //  Se incrementa el contador.
                _i++;
            }
        }
        else {
            // Without child entities, an empty array is returned rather than null. Callers can
            // iterate it without a null check.
            _aoValues = new CEntityInstanceValueNameTO[0];
        }


        //  Ahora se crea la respuesta.
        //  Se devuelve la respuesta armada.
        return new CEntityInstancesTO(_iIdCol, _sDisplayAttribCol, _sSurrogateKeyCol, (String) null, _aoValues);
    }
}
