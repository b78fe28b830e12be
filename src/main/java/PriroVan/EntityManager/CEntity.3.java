package PriroVan.EntityManager;
import PriroVan.EntityManager.DA.CEntityDA;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;

import java.io.Serializable;
import system.Collections.IEnumerator;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.ICloneable;
import system.IDisposable;
import system.IO.MemoryStream;
import system.IO.StreamReader;
import system.Objectpeer;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Xml.XmlDocument;
import system.array;
import system.string;

/**
 * Base for entity types: builds XSD text from form renders or from the entity's own attributes and
 * facts, and loads stored schema and XSL bytes keyed by m_EntitySharedMD.m_idEntity.
 */
public abstract class CEntity extends Objectpeer implements IDisposable, ICloneable, Serializable
{
	public CEntitySharedMD m_EntitySharedMD;

	/**
	 * Gets the Schema XmlDocument for this entity with given id and name
	 * 
     * @param sSchemaName The schema name
     */	   
	public XmlDocument BuildSchema(String sSchemaName)
	{
		XmlDocument schema=null;
		XmlDocument result=null;
		String sXmlSchema="";
		CEntityDA daEnt=null;
		DataTable dtSchema=null;
		byte[] oXmlSchema=null;
		MemoryStream memStream=null;
		StreamReader reader=null;
		schema = null;
		sXmlSchema = null;
		daEnt = new CEntityDA();
		dtSchema = daEnt.GetSchema(m_EntitySharedMD.m_idEntity, sSchemaName);
		// No stored row means no schema: the method returns null rather than an empty document, so
		// callers must check for null.
		if(dtSchema.get_Rows().get_Count()>0)
		{
			oXmlSchema=(byte[])array.toRawArray(dtSchema.get_Rows().get_Item(0).get_Item("entSchXml"));
			memStream = new MemoryStream(oXmlSchema);
			reader = new StreamReader(memStream);
			// The stored text may declare encoding="utf-16", but it is now a .NET string; LoadXml
			// can reject a string whose declaration names a different encoding than expected, so
			// the label is rewritten to utf-8 first. Any other "utf-16" text in the document is
			// replaced too.
			sXmlSchema = string.Replace(reader.ReadToEnd(), "utf-16", "utf-8");
			schema = new XmlDocument();
			schema.LoadXml(sXmlSchema);
		}
		result = schema;
		return result;
	}
	/**
	 * Generate a XSD schema corresponding to the entity atributes
	 * 
     * @param sEntityName The entity name
     * @param iIdForm The ID Form
     * @param bIncludeDeclaration boolean to include schema and entity declaration
     * @param bModeDeclaration boolean to declare the entity as a repeatable element
     * @param bRequired boolean to include rdrRequired definition 
     * @param bEditable boolean to include rdrEditable definition
     * @param bVisible boolean to include rdrVisible definition 
     */	   
	public String GenerateSchema(String sEntityName, int iIdForm, boolean bIncludeDeclaration, boolean bModeDeclaration, boolean bRequired, boolean bEditable, boolean bVisible)
	{
		system.Text.StringBuilder sXsd=null;
		boolean bAttribute=false;
		boolean bAction=false;
		boolean bVisibleRender=false;
		DataTable dtRenderToForm=null;
		DataRow render=null;
		EDataType type=new EDataType();
		String result="";
		IEnumerator renderEnumerator=null;
		IDisposable renderDisposable=null;
		sXsd = new system.Text.StringBuilder();
		bAttribute = false;
		bAction = false;
		bVisibleRender = false;
		if (bIncludeDeclaration)
		{
			Run.run(sXsd.AppendFormat("<?xml version=\"1.0\" encoding=\"utf-8\"?><xs:schema id=\"{0}Schema\" targetNamespace=\"http://tempuri.org/{0}.xsd\" xmlns:mstns=\"http://tempuri.org/{0}.xsd\" xmlns=\"http://tempuri.org/{0}.xsd\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\">",sEntityName));
			Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\">",sEntityName));
		}
		//validar si el render de la entidad es multiple
		if (bModeDeclaration)
		{
			Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" minOccurs=\"0\" maxOccurs=\"unbounded\">",sEntityName));
		}
		Run.run(sXsd.Append("<xs:complexType>"));
		Run.run(sXsd.Append("<xs:sequence>"));
		//Agrego los atributos
		dtRenderToForm = CEntityDA.GetRendersFromForms(iIdForm);
		if (dtRenderToForm.get_Rows().get_Count()>0)
		{
			renderEnumerator = dtRenderToForm.get_Rows().GetEnumerator();
			try
			{
				while (renderEnumerator.MoveNext_IEnumerator())
				{
					render = (DataRow)renderEnumerator.get_Current_IEnumerator();
					// A render row with an attribute id is an attribute render; any other row is
					// treated as a possible fact render further down.
					if (render.get_Item("idAttrib")!=null && (!Objectpeer.op_Equals(render.get_Item("idAttrib"),DBNull.Value)))
					{
						//Agrego los renders del formulario del atributo
						if (render.get_Item("idDisplayForm")!=null && (!Objectpeer.op_Equals(render.get_Item("idDisplayForm"),DBNull.Value)))
						{
							// An attribute with its own display form becomes a nested element
							// built from that form, as a repeatable child (bModeDeclaration true,
							// no declaration), passing the same required/editable/visible flags
							// down. Forms that refer back to each other would recurse without end.
							Run.run(sXsd.Append(GenerateSchema(Objectpeer.ToString(render.get_Item("attribName")),Convert.ToInt32(Objectpeer.ToString(render.get_Item("idDisplayForm"))),false,true,bRequired,bEditable,bVisible)));
						}
						else
						{
							if (render.get_Item("attribType")!=null && (!Objectpeer.op_Equals(render.get_Item("attribType"),DBNull.Value)))
							{
								// attribType holds the enum member's name as text; Enum.Parse
								// turns it into an EDataType, and it throws if the name is not a
								// member.
								type = (EDataType)((EDataType)SysInfo.unbox("Vision.Defs.EDataType",system.Enum.Parse(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")),Objectpeer.ToString(render.get_Item("attribType"))))).MemberwiseClone();
								//Depende de las condiciones de generacion se generan los tag del schema correspondientes al render del atributo
								if (bRequired || bVisible || bEditable)
								{
									//valido si debo generar el tag solo si es visible , por defecto no debe meterlo
									if (bVisible)
									{
										//Si es visible, en caso de que el render no sea visible generar el tag y no requerido
										//De lo contrario no generar el tag
										if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))==0)
										{
											Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type)));
											bAction = true;
										}
										if (!bAction)
										{
											//Si importa que sea editable el render, en caso de que no lo sea
											//generar el tag sin minOccurs=1, de lo contrario no generar el tag
											//solo si el ya fue marcado para generar
											if (bEditable)
											{
												if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrEditable")))==0 && Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))!=0)
												{
													Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type)));
													bAction = true;
												}
											}
											if (!bAction)
											{
												//importa que sea requerido
												if (bRequired)
												{
													//si el render es requerido generar el tag minOccurs=1
													//sino agrego el atributo al schema
													if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrRequired")))==1 && Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))!=0)
													{
														Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"1\"/>",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type)));
														bAction = true;
													}
													else
													{
														bAttribute = true;
													}
												}
											}
										}
									}
									else
									{
										//Si no es visible, en caso de que el render no sea editable generar el tag y no requerido
										//De lo contrario no generar el tag
										if (bEditable)
										{
											if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrEditable")))==0 && Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))!=0)
											{
												Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type)));
												bAction = true;
											}
										}
										if (!bAction)
										{
											//Si importa que sea visible, en caso de que sea visible
											//generar el tag sin minOccurs=1, de lo contrario no generar el tag
											//solo si el ya fue marcado para generar
											if (bVisible)
											{
												if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))==0)
												{
													Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type)));
													bAction = true;
												}
											}
											if (!bAction)
											{
												//importa que sea requerido
												if (bRequired)
												{
													//si el render es requerido generar el tag minOccurs=1
													//sino agrego el atributo al schema
													if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrRequired")))==1 && Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))!=0)
													{
														Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"1\"/>",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type)));
														bAction = true;
													}
													else
													{
														bAttribute = true;
													}
												}
											}
										}
									}
									// Fallback: a render not yet written, or marked as a plain
									// attribute, gets an optional tag, but only when it is
									// visible. For example, rdrVisible=1, rdrEditable=1,
									// rdrRequired=0 with bRequired set produces minOccurs="0".
									if (bAttribute || !bAction)
									{
										if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))!=0)
										{
											Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type)));
										}
									}
								}//fin de la validacion
								else
								{
									//sin condiciones se genera el tag del atributo
									Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type)));
								}
							}
						}
						//se inicializan las validaciones para determinar si agregar o no el atributo
						bAttribute = false;
						// Both flags are reset for every attribute row so one render's decision
						// never leaks into the next.
						bAction = false;
					}//fin si no es un hecho
					else
					{
						// A fact row needs both a fact id and a display form; otherwise it is
						// silently left out of the schema.
						if (render.get_Item("idFact")!=null && (!Objectpeer.op_Equals(render.get_Item("idFact"),DBNull.Value)) && render.get_Item("idDisplayForm")!=null && (!Objectpeer.op_Equals(render.get_Item("idDisplayForm"),DBNull.Value)))
						{
							// A fact becomes a repeatable wrapper element holding the related
							// entity's form schema, itself emitted as a repeatable element inside
							// the sequence.
							Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" minOccurs=\"0\" maxOccurs=\"unbounded\">",Objectpeer.ToString(render.get_Item("factName"))));
							Run.run(sXsd.Append("<xs:complexType>"));
							Run.run(sXsd.Append("<xs:sequence>"));
							Run.run(sXsd.Append(GenerateSchema(Objectpeer.ToString(render.get_Item("entName")),Convert.ToInt32(Objectpeer.ToString(render.get_Item("idDisplayForm"))),false,true,bRequired,bEditable,bVisible)));
							Run.run(sXsd.Append("</xs:sequence>"));
							Run.run(sXsd.Append("</xs:complexType>"));
							Run.run(sXsd.Append("</xs:element>"));
						}
					}
				}//fin de recorrer cada render
			}
			finally
			{
				// The enumerator is disposed even if building the schema throws partway through
				// the rows.
				renderDisposable = renderEnumerator instanceof IDisposable ? (IDisposable)renderEnumerator : null;
				if (renderDisposable != null)
					renderDisposable.Dispose_IDisposable();
			}
		}
		// These closing tags match the complexType and sequence opened above and the element
		// opened by bIncludeDeclaration or bModeDeclaration. When both flags are false, no element
		// was opened, so the closing </xs:element> is unmatched.
		Run.run(sXsd.Append("</xs:sequence>"));
		Run.run(sXsd.Append("</xs:complexType>"));
		Run.run(sXsd.Append("</xs:element>"));
		if (bIncludeDeclaration)
		{
			Run.run(sXsd.Append("</xs:schema>"));
		}
		result = sXsd.ToString();
		return result;
	}
	/**
     * Generate a XSD schema
     * 
     * @param bIncludeDeclaration boolean to include schema and entity declaration
     * @param bIncludeRelatedEntities to include related entities
     * @param bIncludeFacts to include related facts
     * @param iGenMode mode for declare entity nodes
     * @param sAttribName the element name used when iGenMode is 2
     */	   
	public String AutoGenerateSchema(boolean bIncludeDeclaration, boolean bIncludeRelatedEntities, boolean bIncludeFacts, int iGenMode, String sAttribName)
	{
		system.Text.StringBuilder sXsd=null;
		CAttribute attrib=null;
		CEntity relEnt=null;
		CEntity factEnt=null;
		CFact fact=null;
		String result="";
		IEnumerator attribEnumerator=null;
		IEnumerator factEnumerator=null;
		IDisposable attribDisposable=null;
		IDisposable factDisposable=null;
		sXsd = new system.Text.StringBuilder();
		if (bIncludeDeclaration)
		{
			Run.run(sXsd.AppendFormat("<?xml version=\"1.0\" encoding=\"utf-8\"?><xs:schema id=\"{0}Schema\" targetNamespace=\"http://tempuri.org/{0}.xsd\" xmlns:mstns=\"http://tempuri.org/{0}.xsd\" xmlns=\"http://tempuri.org/{0}.xsd\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\">",get_Name()));
		}
		// iGenMode picks the opening element: 1 is the entity itself, 2 is an optional single
		// element named after the referencing attribute, and 3 is a repeatable element used under
		// facts. Other values open no element, yet the closing </xs:element> is still written.
		if (iGenMode == 1)
		{
			Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\">",get_Name()));
		}
		else if (iGenMode == 2)
		{
			Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" minOccurs=\"0\" maxOccurs=\"1\">",sAttribName));
		}
		else if (iGenMode == 3)
		{
		    //if we must autogenerate schema with occurs at lest 1 we must declare the parent entity in occurs zero...
			Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" minOccurs=\"0\" maxOccurs=\"unbounded\">",get_Name()));
		}
		Run.run(sXsd.Append("<xs:complexType>"));
		Run.run(sXsd.Append("<xs:sequence>"));
		//Agrego los atributos
		if (get_Attributes().get_Count() > 0)
		{
			attribEnumerator = get_Attributes().get_Values().GetEnumerator_IEnumerable();
			try
			{
				while (attribEnumerator.MoveNext_IEnumerator())
				{
					attrib = (CAttribute)attribEnumerator.get_Current_IEnumerator();
					//Si importa en atributo es de tipo relacionado, generar el atributo con el esqueme de la otra entidad
					if (attrib.get_RelatedEntity() != null && (attrib.get_RelatedEntity() == null || bIncludeRelatedEntities))
					{
						if (bIncludeRelatedEntities)
						{
							relEnt = CEntityManager.GetEntity(attrib.get_RelatedEntity().get_Id());
							// Nested calls turn off related entities and facts, which limits
							// recursion to one level.
							Run.run(sXsd.Append(relEnt.AutoGenerateSchema(false, false, false,2,attrib.get_Name())));
						}
					}
					else
					{
						Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",attrib.get_Name(),GetXsdType(attrib)));
					}
				}
			}
			finally
			{
				attribDisposable = attribEnumerator instanceof IDisposable ? (IDisposable)attribEnumerator : null;
				if (attribDisposable != null)
					attribDisposable.Dispose_IDisposable();
			}
		}
		//Si se incluyen las hechos, agregarlos al schema
		if (bIncludeFacts && get_Facts().get_Count() > 0)
		{
			factEnumerator = get_Facts().get_Values().GetEnumerator_IEnumerable();
			try
			{
				while (factEnumerator.MoveNext_IEnumerator())
				{
					fact = (CFact)factEnumerator.get_Current_IEnumerator();
					Run.run(sXsd.AppendFormat("<xs:element name=\"{0}\" minOccurs=\"0\" maxOccurs=\"unbounded\">",fact.get_Name()));
					Run.run(sXsd.Append("<xs:complexType>"));
					Run.run(sXsd.Append("<xs:sequence>"));
					factEnt = fact.get_RightEntity();
					// The right-hand entity of each fact is emitted in mode 3, so it repeats
					// inside the fact wrapper.
					Run.run(sXsd.Append(factEnt.AutoGenerateSchema(false, false, false, 3, null)));
					Run.run(sXsd.Append("</xs:sequence>"));
					Run.run(sXsd.Append("</xs:complexType>"));
					Run.run(sXsd.Append("</xs:element>"));
				}
			}
			finally
			{
				factDisposable = factEnumerator instanceof IDisposable ? (IDisposable)factEnumerator : null;
				if (factDisposable != null)
					factDisposable.Dispose_IDisposable();
			}
		}
		Run.run(sXsd.Append("</xs:sequence>"));
		// In mode 2 an unqualified entityName string attribute is declared on the element. The
		// format argument is not used by the pattern.
		if (iGenMode == 2)
		{
			Run.run(sXsd.AppendFormat("<xs:attribute name=\"entityName\" form=\"unqualified\" type=\"xs:string\" />",sAttribName));
		}
		Run.run(sXsd.Append("</xs:complexType>"));
		Run.run(sXsd.Append("</xs:element>"));
		if (bIncludeDeclaration)
			Run.run(sXsd.Append("</xs:schema>"));
		result = sXsd.ToString();
		return result;
	}
    /** 
    * Gets the Xsl schema associated with the entity
    * @param	sSchemaName The schema name
    * @param	sXslName The Xsl name
    * @return the Xsl file content, or null if none is stored
    */
    	
	public byte[] GetXsl(String sSchemaName, String sXslName)
	{
		byte[] oXsl=null;
		byte[] result = null;
		CEntityDA daEnt=null;
		DataTable dtXsl=null;
		oXsl = null;
		daEnt = new CEntityDA();
		// Only the first matching row is used; no row means null is returned.
		dtXsl = daEnt.GetXsl(m_EntitySharedMD.m_idEntity, sSchemaName, sXslName);
		if(dtXsl.get_Rows().get_Count()>0)
		{
			oXsl = (byte[])array.toRawArray(dtXsl.get_Rows().get_Item(0).get_Item("xslFile"));
		}
		result = oXsl;
		return result;
	}
	/** 
    * Gets the Xsl schema document associated with the entity
    * @param	sSchemaName The schema name
    * @param	sXslName The Xsl name
    * @return XmlDocument
    */
    	
	public XmlDocument GetXslDocument(String sSchemaName, String sXslName)
	{
		XmlDocument xsl=null;
		XmlDocument result=null;
		String sXsl="";
		byte[] oXsl=null;
		MemoryStream memStream=null;
		StreamReader reader=null;
		xsl = null;
		sXsl = null;
		// GetXsl returns null when nothing is stored, so this path fails on a missing XSL instead
		// of returning null as BuildSchema does.
		oXsl = GetXsl(sSchemaName, sXslName);
		memStream = new MemoryStream(oXsl);
		reader = new StreamReader(memStream);
		sXsl = string.Replace(reader.ReadToEnd(), "utf-16", "utf-8");
		xsl = new XmlDocument();
		xsl.LoadXml(sXsl);
		result = xsl;
		return result;
	}


}
