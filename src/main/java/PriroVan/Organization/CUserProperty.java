package PriroVan.Organization;

import PriroVan.Defs.BAEnvironment.CBAEnvironmentManager;
import PriroVan.Defs.EUserPropertyDataType;
import PriroVan.Defs.EUserPropertyRelationType;
import PriroVan.Defs.EUserPropertyType;
import PriroVan.Defs.EnvironmentType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityMD;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CEntityManagerMD;
import PriroVan.EntityManager.CFact;

import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import system.ArgumentException;
import system.Int32;
import system.Objectpeer;
import system.string;

/// <summary>
/// CUserProperty : Class which defines a user property
/// and its relationship with a specific validation
///
/// Every property is related with a Fact between Organization and another Entity
///   +--------+   1..N      1..N   +------------+  1..N        1..1   +-----+
///   |  Org   | <>------<> |  CUSER  |<>------<> | User Property | <>----- | FACT|
///   +--------+            +-------+            +---------------+       +-----+
///       |                                                                  |1..1
///     etc..                                                                +------+
///                                                                          |Entity|
///                                                                          +------+
/// So a property would be contain the UserId
/// </summary>
public class CUserProperty extends Objectpeer
{
		public static final String AN_iNET = "prirovan.organization";

		/// <summary>
		/// Contiene el Id del Atributo asociado a esta propiedad
		/// </summary>
		/// <remarks>
		/// Se contiene y se utiliza este atributo cuando el tipo de relacion sea Single-Multiple o Single-One
		/// </remarks>
		private int m_iUserPropertyAttribId;

		/// <summary>
		/// Contiene la Entidad con la cual se realiza la relacion
		/// Sin importar si es una relacion directa con el Attributo o a traves del Hecho
		/// </summary>
		private CEntity m_relatedEntity;

		/// <summary>
		/// Contiene el hecho mediante al cual se puede relacionar a la entidad destino
		/// </summary>
		/// <remarks>
		/// Contenido cuando la relacion es de muchos a muchos
		/// </remarks>
		private CFact m_relatedFact;

		private String m_sUserPropertyName;

		private String m_sUserPropertyDisplayName;

		private String m_sUserPropertyDescription;

		private String m_sUserPropertyHelpText;

		/// <summary>
		/// The display oder of Attribute
		/// </summary>
		private int m_iDisplayOrder;

		/// <summary>
		/// Indicate if the value of property should be shown in UI
		/// </summary>
		private boolean m_bVisible;

		/// <summary>
		/// Indicate if the value of property can be modified in UI
		/// </summary>
		private boolean m_bEditable;

		/// <summary>
		/// Indicate if the value of property is required in UI
		/// </summary>
		/// <remarks>
		/// En el caso de poder ser multivalor, indica que mínimo debe haber un elemento
		/// en el conjunto de valores
		/// </remarks>
		private boolean m_bRequired;

		/// <summary>
		/// Indica si la propiedad puede ser administrada desde el API
		/// </summary>
		private boolean m_bUserAdministrable;

		/// <summary>
		/// Indicate if the property can be assigned by means of Organization administration.
		/// If the property is fact related of one entity (many to many) the assignment
		/// in configuration is not possible
		/// </summary>
		private boolean m_bAvailableForAssignation;

		/// <remarks>
		/// Id de la propiedad, en el caso de ser propiedad única, la entidad donde lo tiene definido
		/// </remarks>
		private int m_iId;

		/// <summary>
		/// Valor utilizado para determinar el tipo de relacion de la propiedad de usuario
		/// </summary>
		private EUserPropertyType m_userPropertyType = new EUserPropertyType();

		/// <summary>
		/// Contiene el valor "Src" para utilizarlo para los filtros
		/// </summary>
		private String m_sUserPropertySrc;

		/// <summary>
		/// El valor debe ser true si la propiedad de usuario se maneja
		/// desde el API de organizaciones. Si existe un hecho entre la
		/// entidad organización y la entidad a agregar el atributo,
		/// debe ser true.
		/// </summary>
		private boolean m_bIsRelatedWithOrganization;

		/// <summary>
		/// Indica si la propiedad de usuario solo puede ser visualizada
		/// en ambiente de desarrollo.
		/// </summary>
		private boolean m_bVisibleOnlyInDev = false;

		public CUserProperty()
		{
		}

		/// <summary>
		/// Permite obtener el identificador de la propiedad
		/// </summary>
		/// <remarks>
		/// En el caso de ser propiedad única, el id pertenece a la entidad a la cual se aplica
		/// </remarks>
		public int get_Id()
		{
			return this.m_iId;
		}


		/// <summary>
		/// Used to fill filter information
		/// </summary>
		public String get_UserPropertyName()
		{
			return this.m_sUserPropertyName;
		}

		/// <summary>
		/// Used to identify a Property when it is being shown in UI
		/// </summary>
		public String get_UserPropertyDisplayName()
		{
			return this.m_sUserPropertyDisplayName;
		}

		/// <summary>
		/// Indicar la descripcion de la propiedad
		/// </summary>
		public String get_UserPropertyDescription()
		{
			return this.m_sUserPropertyDescription;
		}

		/// <summary>
		/// Indica si la propiedad puede ser administrada desde el API
		/// </summary>
		public boolean get_UserAdministrable()
		{
			return this.m_bUserAdministrable;
		}

		/// <summary>
		/// Indicar la descripcion de la Ayuda de la propiedad
		/// </summary>
		public String get_UserPropertyHelpText()
		{
			return this.m_sUserPropertyHelpText;
		}

		/// <summary>
		/// Get the Display order
		/// </summary>
		public int get_DisplayOrder()
		{
			return this.m_iDisplayOrder;
		}

		/// <summary>
		/// Si la visibilidad solo aplica en desarrollo, además de regresar
		/// el valor m_bVisible, solo se devuelve true cuando el ambiente
		/// es de desarrollo.
		/// </summary>
		public boolean get_Visible()
		{
			if (this.m_bVisibleOnlyInDev)
			{
				// When the property is limited to development, it is visible only if it is flagged
				// visible and the current environment is DEVELOPMENT.
				return (this.m_bVisible && CBAEnvironmentManager.GetCurrentEnvironmentType().value__ == EnvironmentType.DEVELOPMENT.value__);
			}
			else
			{
				return this.m_bVisible;
			}
		}

		/// <summary>
		/// Get if the property can be modified in UI
		/// </summary>
		public boolean get_Editable()
		{
			return this.m_bEditable;
		}

		/// <summary>
		/// Si la propiedad es obligatoria
		/// </summary>
		public boolean get_Required()
		{
			return this.m_bRequired;
		}

		/// <summary>
		/// Get if the property can be assigned by means of Organization administration.
		/// If the property is fact related of one entity (many to many) the assignment
		/// in configuration is not possible
		/// </summary>
		public boolean get_AvailableForAssignation()
		{
			return this.m_bAvailableForAssignation;
		}

			/// <summary>
			/// Identificador del atributo asociado a la propiedad
			/// </summary>
			public int get_UserPropertyAttribId()
			{
				return this.m_iUserPropertyAttribId;
			}

			public CEntity get_RelatedEntity()
			{
				return this.m_relatedEntity;
			}

			public CEntityMD get_RelatedEntityMD()
			{
				// Throws when no related entity was set. The constructors set one only for a
				// positive attribute id with an entity id, or for a positive fact id.
				return CEntityManagerMD.GetEntityMD(this.m_relatedEntity.get_Id());
			}


			/// <summary>
			/// Get the attribute of the related entity identified by the property attribute id,
			/// or null if the property has no attribute.
			/// </summary>
			public CAttribute get_RelatedAttribute()
			{
				Object attribute = null;

				// An id of zero or below means no attribute. The method then returns null and does
				// not touch the related entity.
				if (this.m_iUserPropertyAttribId <= 0) //No se tiene un atributo
				{
					attribute = null;
				}
				else
				{
					attribute =
							this.m_relatedEntity.get_AttributesID().get_Item_CAttributesHashTable(
									new Int32(this.m_iUserPropertyAttribId));
				}

				return (CAttribute) attribute;
			}

			/// <summary>
			/// Propiedad que nos deja tener un hecho asociado a la propiedad de usuario
			/// En caso de ser relacion directa es "null"
			/// </summary>
			public CFact get_RelatedFact()
			{
				return this.m_relatedFact;
			}

			///<summary>
			///Get The related Fact Id.
			///Return -1 if no exist.
			///</summary>
			public int get_RelatedFactId()
			{
				int factId = 0;
				if (this.m_relatedFact != null)
				{
					factId = this.m_relatedFact.get_Id();
				}
				else
				{
					// -1 stands for "no fact", so callers can tell it apart from real ids, which
					// are positive.
					factId = -1;
				}
				return factId;
			}

		/// Propiedad para determinar el tipo de propiedad de usuario
		/// que se ha agregado a la entidad.
		public EUserPropertyType get_UserPropertyType()
		{
			EUserPropertyType result = new EUserPropertyType();
			result =
					(EUserPropertyType) m_userPropertyType
							.MemberwiseClone();
			return result;
		}

		/// Se encarga de devolver el tipo de relacion de la propiedad de usuario.
		public EUserPropertyRelationType get_RelationType()
		{
			EUserPropertyRelationType result = new EUserPropertyRelationType();
			// A fact always makes the relation MultipleMultiple, whatever attribute is set.
			if (this.m_relatedFact != null)
			{
				result =
						(EUserPropertyRelationType)
								EUserPropertyRelationType.MultipleMultiple.MemberwiseClone(); //N - N
				return result;
			}
			else if (get_RelatedAttribute() != null && get_RelatedAttribute().get_IdRelatedEntity() > 0)
			{
				result =
						(EUserPropertyRelationType)
								EUserPropertyRelationType.SingleMultiple.MemberwiseClone(); //1 - N
				return result;
			}
			else
			{
				result =
						(EUserPropertyRelationType)
								EUserPropertyRelationType.None.MemberwiseClone();
				return result;
			}
		}


		public boolean get_isEntityProperty()
		{
			boolean isEntity = false;

			if (this.m_relatedEntity != null)
			{
				// A property counts as an entity property only when it has an entity and no fact.
				// Fact-based properties count as many-to-many.
				isEntity = (this.m_relatedFact == null);
			}
			else
			{
				isEntity = false;
			}

			return isEntity;
		}


		/// <summary>
		/// Indica si la relacion de la propiedad es de muchos a muchos,
		/// es decir, si tiene un hecho asociado
		/// </summary>
		public boolean get_isMultipleMultipleRelation()
		{
			return this.m_relatedFact != null;
		}

		/// <summary>
		/// Get the datatype for a property, it correspond to System.Vision.Defs.EDataType
		/// </summary>
		public EUserPropertyDataType get_UserPropertyDataType()
		{
			CAttribute att = null;
			EUserPropertyDataType result = new EUserPropertyDataType();
			EDataType dataType = new EDataType();

			// Properties without an attribute, or fact-based ones, default to Number.
			if (this.m_iUserPropertyAttribId > 0 && get_isEntityProperty())
			{
				att =
						this.m_relatedEntity.get_AttributesID().get_Item_CAttributesHashTable(
								new Int32(this.m_iUserPropertyAttribId));
				// The attribute's type code decides the result: 12 and 13 give DateTime, 14 to 16
				// give String, and anything else gives Number.
				dataType = (EDataType) att.get_Type().MemberwiseClone();
			}
			else
			{
				result =
						(EUserPropertyDataType)
								EUserPropertyDataType.Number.MemberwiseClone(); //Por defecto, se asume un número
				return result;
			}

			switch ((int) dataType.value__)
			{
				case 12: 

				case 13: 
					//Fecha/Hora
					result =
							(EUserPropertyDataType)
									EUserPropertyDataType.DateTime.MemberwiseClone();
					break;
				case 14: 

				case 15: 

				case 16: 
					//Cadena de Caracteres
					result =
							(EUserPropertyDataType)
									EUserPropertyDataType.String.MemberwiseClone();
					break;
				default: 
					result =
							(EUserPropertyDataType)
									EUserPropertyDataType.Number.MemberwiseClone();
					break;
			}

			return result;

		}

		/// <summary>
		/// Get the attribute of the property
		/// </summary>
		public String get_UserPropertySrc()
		{
			CAttribute att = null;

			// The source is computed once and cached. Null is the only value that means "not
			// computed yet".
			if (this.m_sUserPropertySrc == null)
			{
				// When the attribute id is zero, the source is the surrogate key of the fact's
				// right entity. This requires a fact; without one the call throws.
				if (this.m_iUserPropertyAttribId == 0)
				{
					this.m_sUserPropertySrc = get_RelatedFact().get_RightEntity().get_SurrogateKey();
				}
				else
				{
					att =
							get_RelatedEntity().get_AttributesID().get_Item_CAttributesHashTable(
									new Int32(this.m_iUserPropertyAttribId));
					this.m_sUserPropertySrc = att.get_Source();
				}
			}

			return this.m_sUserPropertySrc;
		}


		/// <summary>
		/// Recupera la entidad relacionada de la propiedad de usuario.
		/// La entidad entregada depende de la relacion que se tenga.
		/// en el caso de relacion con un hecho, se devolverá la entidad relacionada
		/// de dicho hecho, y bajo en caso, se devolvera la entidad proveniente
		/// del atributo
		public CEntity get_RightEntityRelated()
		{
			CEntity result = null;
			// Relation codes used here: 2 takes the fact's right entity, 1 takes the attribute's
			// related entity, and 3 gives no entity. Any other code throws.
			if (get_RelationType().value__ == EUserPropertyRelationType.MultipleMultiple.value__)
			{
				result = get_RelatedFact().get_RightEntity();
			}
			else if (get_RelationType().value__ == EUserPropertyRelationType.SingleMultiple.value__)
			{
				result = get_RelatedAttribute().get_RelatedEntity();
			}
			else if (get_RelationType().value__ == EUserPropertyRelationType.None.value__)
			{
				result = null;
			}
			else
			{
				throw new COrganizationException(CResources.GetResourceString(
						"CUserProperty_NoRelationType", "Relation type not supported"));
			}
			return result;
		}


		/// <summary>
		/// Única y excluisvamente para utilizar en la malla de usuario.
		///
		/// Si la entidad con la cual se está trabajando en la malla de usuario
		/// está relacionada con su organizacion, el valor de esta propiedad es true.
		/// De lo contrario es false. Esto para las propiedades asociadas.
		/// </summary>
		public boolean get_IsRelatedWithOrganization()
		{
			return this.m_bIsRelatedWithOrganization;
		}
		public void set_IsRelatedWithOrganization(boolean value)
		{
			this.m_bIsRelatedWithOrganization = value;
		}

		/// <summary>
		/// Used to contruct Entity properties.
		/// </summary>
		public CUserProperty(int iId, int iUserPropertyAttribId, int iRelatedEntityId, int iRelatedFactId, EUserPropertyType userPropertyType)
		{
			m_iUserPropertyAttribId = 0;
			m_relatedEntity = null;
			m_relatedFact = null;
			m_sUserPropertySrc = null;
			m_bIsRelatedWithOrganization = false;

			this.m_iId = iId;

			// The attribute id is kept only when both ids are positive. Otherwise it stays 0 and
			// the property is treated as having no attribute.
			if (iUserPropertyAttribId > 0 && iRelatedEntityId > 0)
			{
				this.m_iUserPropertyAttribId  = iUserPropertyAttribId;
				this.m_relatedEntity = getRelatedEntity(iRelatedEntityId);
			}

			// The fact is resolved through the related entity's facts. That entity is loaded again
			// here even when the previous step already set it.
			if (iRelatedFactId > 0)
			{
				this.m_relatedEntity = getRelatedEntity(iRelatedEntityId);
				// This goes through get_RelatedEntity, so the entity must already be assigned by
				// the line above. That step assigns it directly.
				this.m_relatedFact =
						get_RelatedEntity().get_FactsID().get_Item_CFactsHashTable(
								new Int32(iRelatedFactId));
			}

			this.m_userPropertyType = (EUserPropertyType) userPropertyType.MemberwiseClone();

			// This form starts with empty texts, display order 1, visible and editable, not
			// required, assignable, and not administrable from the API.
			this.m_sUserPropertyName = ""; //Set the name to empty
			this.m_sUserPropertyDisplayName = ""; //Set the name to empty
			this.m_sUserPropertyDescription = ""; //Set the name to empty
			this.m_sUserPropertyHelpText = ""; //Set the name to empty
			this.m_iDisplayOrder = 1; //Set the display order to one
			this.m_bVisible = true; //Set to True (the Visibility is defined in out of the instance)
			this.m_bEditable = true; //Set to True (the Editable is defined in out of the instance)
			this.m_bRequired = false;

			this.m_bAvailableForAssignation = true;
			this.m_bUserAdministrable = false;
			this.m_bVisibleOnlyInDev = false;
		}

		/// <summary>
		/// Builds a user property without the development-only visibility restriction.
		/// </summary>
		public CUserProperty(int iId, String sUserPropertyName, String sUserPropertyDisplayName, String sUserPropertyDescription, String sUserPropertyHelpText, int iDisplayOrder, boolean bVisible, boolean bEditable, boolean bRequired, boolean bAvailableForAssignation, int iUserPropertyAttribId, int iRelatedEntityId, int iRelatedFactId, EUserPropertyType userPropertyType, boolean bUserAdministrable)
		{
			// Calls the full constructor with bVisibleOnlyInDev set to false, so visibility does
			// not depend on the environment.
			this(iId, sUserPropertyName, sUserPropertyDisplayName, sUserPropertyDescription, sUserPropertyHelpText, iDisplayOrder, bVisible, bEditable, bRequired, bAvailableForAssignation, iUserPropertyAttribId, iRelatedEntityId, iRelatedFactId, userPropertyType, bUserAdministrable, false);
		}

		public CUserProperty(int iId, String sUserPropertyName, String sUserPropertyDisplayName, String sUserPropertyDescription, String sUserPropertyHelpText, int iDisplayOrder, boolean bVisible, boolean bEditable, boolean bRequired, boolean bAvailableForAssignation, int iUserPropertyAttribId, int iRelatedEntityId, int iRelatedFactId, EUserPropertyType userPropertyType, boolean bUserAdministrable, boolean bVisibleOnlyInDev)
		{
			m_iUserPropertyAttribId = 0;
			m_relatedEntity = null;
			m_relatedFact = null;
			m_sUserPropertySrc = null;
			m_bIsRelatedWithOrganization = false;

			this.m_iId = iId;

			if (iUserPropertyAttribId > 0 && iRelatedEntityId > 0)
			{
				this.m_iUserPropertyAttribId = iUserPropertyAttribId;
				this.m_relatedEntity = getRelatedEntity(iRelatedEntityId);
			}

			// For a fact-based property, iRelatedEntityId must resolve to an entity that owns the
			// fact. Otherwise the fact lookup on the next line fails.
			if (iRelatedFactId > 0)
			{
				this.m_relatedEntity = getRelatedEntity(iRelatedEntityId);
				this.m_relatedFact =
						this.m_relatedEntity.get_FactsID().get_Item_CFactsHashTable(new Int32(iRelatedFactId));
			}

			this.m_userPropertyType = (EUserPropertyType) userPropertyType.MemberwiseClone();

			this.m_sUserPropertyName = sUserPropertyName;
			this.m_sUserPropertyDisplayName = sUserPropertyDisplayName;
			this.m_sUserPropertyDescription = sUserPropertyDescription;
			this.m_sUserPropertyHelpText = sUserPropertyHelpText;
			this.m_iDisplayOrder = iDisplayOrder;
			this.m_bVisible = bVisible;
			this.m_bEditable = bEditable;
			this.m_bRequired = bRequired;

			this.m_bAvailableForAssignation = bAvailableForAssignation;
			this.m_bUserAdministrable = bUserAdministrable;
			this.m_bVisibleOnlyInDev = bVisibleOnlyInDev;
		}


		public CEntity getRelatedEntity(int iRelatedEntityId)
		{
			//TODO: Usar Cache para guardar la entidad
			return CEntityManager.GetEntity(iRelatedEntityId);
		}

	/// <summary>
	/// Returns true for data types usable by a user property, false for known
	/// unsupported ones, and throws for any other type.
	/// </summary>
	public static boolean IsValidTypeForUserProperty(EDataType eType)
		{
			boolean resp = false;

			// Accepted types: 1 to 6, 8, 10, 11, 12 and 15. Rejected: 7, 13, 14, 16 and 17 to 20.
			// Any other value, including 9, throws.
			if (eType.value__ == EDataType.BigInt.value__ || eType.value__ == EDataType.Int.value__ || eType.value__ == EDataType.SmallInt.value__ || eType.value__ == EDataType.TinyInt.value__ || eType.value__ == EDataType.Boolean.value__ || eType.value__ == EDataType.Decimal.value__ || eType.value__ == EDataType.Money.value__ || eType.value__ == EDataType.Float.value__ || eType.value__ == EDataType.Real.value__ || eType.value__ == EDataType.DateTime.value__ || eType.value__ == EDataType.VarChar.value__)
			{
				resp = true;
			}
			else if (eType.value__ == EDataType.Numeric.value__ || eType.value__ == EDataType.Char.value__ || eType.value__ == EDataType.Text.value__ || eType.value__ == EDataType.SmallDateTime.value__ || eType.value__ == EDataType.Binary.value__ || eType.value__ == EDataType.VarBinary.value__ || eType.value__ == EDataType.Image.value__ || eType.value__ == EDataType.Guid.value__)
			{
				resp = false;
			}
			else
			{
				throw new ArgumentException(string.Concat("EDataType not supported. ", new EDataType(eType.value__)));
			}

			return resp;
		}
}
