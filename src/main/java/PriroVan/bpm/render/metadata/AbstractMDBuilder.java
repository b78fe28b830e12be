package PriroVan.bpm.render.metadata;

import PriroVan.Defs.EMetadataType;
import PriroVan.Util.CHelper;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.render.localization.defs.EEntityMetadataField;
import PriroVan.bpm.render.localization.defs.EFactMetadataField;
import PriroVan.bpm.render.localization.defs.ERenderExMetadataField;
import PriroVan.bpm.render.localization.defs.ERenderMetadataField;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.Render;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.InputControl;
import PriroVan.bpm.render.model.controls.SimpleControl;

import java.util.Hashtable;

/**
 * Implementa caracteristicas comunes entre los builders
 * 
 * 
 */
public abstract class AbstractMDBuilder {
	/**
	 * Template for control builders: build runs its steps in a fixed order and subclasses override
	 * them.
	 */
	private static final Logger log = LoggerFactory.getLogger(AbstractMDBuilder.class);

	protected GenericControl m_control;
	protected Render m_renderRow;
	protected Hashtable<String, String> m_renderExRow;
	protected Entity baseEntity;
	protected ResourceManager resourceManager = new ResourceManager();

	/* package */AbstractMDBuilder() {
	}

	/**
	 * Construye un control a partir del render, después de crear el control llama a buildCommonControlProperties,
	 * buildRender y buildRenderEx
	 * 
	 * @param baseEntity
	 * @param render
	 */
	public void build(Entity baseEntity, Render render) {
		log.logParameters("build", baseEntity, render);

		this.baseEntity = baseEntity;
		this.m_renderRow = render;
		// RenderEx must be read after m_renderRow is set and before the build steps that read it.
		this.m_renderExRow = getRenderEx();

		// Creating the control comes first; the later steps cast m_control and fill it in.
		buildControl();
		buildCommonControlProperties();
		buildRender();
		buildRenderEx();
	}

	/**
	 * Construye un control a partir de un atributo
	 */
	public abstract void build(Entity baseEntity, Attrib attribute);

	/**
	 * Returna el control creado por el builder
	 * 
	 * @return
	 */
	public GenericControl getControl() {
		return m_control;
	}

	/**
	 * Método abstracto que construye el control del tipo correspondiente al builder correcto
	 */
	protected abstract void buildControl();

	/**
	 * Asigna el id y la regla de visibilidad a los controles simples
	 */
	protected void buildCommonControlProperties() {
		log.logParameters("buildCommonControlProperties");
		
		// Only simple controls take the render id and the visibility rule.
		if (m_renderRow != null && m_control instanceof SimpleControl) {
			((SimpleControl) m_control).setId(m_renderRow.getIdRender());
			((SimpleControl) m_control).setVisibleRule(m_renderRow.getRdrVisible());
		}
	}

	/**
	 * Construye y asigna propiedades especificas para cada tipo de control desde rectablas de metadatos, es llamado
	 * desde build después de crear el control
	 */
	protected void buildRender() {
		log.logParameters("buildRender");
		// Text properties are localized only when non-blank, so blank values keep the control's
		// defaults.
		if (m_control instanceof Control) {

			// Descripción
			if (m_renderRow.getRdrDescription() != null && m_renderRow.getRdrDescription().trim().length() > 0) {
				((Control) m_control).setDescription(getLocalizedMetadata(ERenderMetadataField.rdrDescription,
						m_renderRow.getRdrDescription()));
			}

			// Nombre mostrar
			if (m_renderRow.getRdrDisplayName() != null && m_renderRow.getRdrDisplayName().trim().length() > 0) {

				((Control) m_control).setDisplayName(getLocalizedMetadata(ERenderMetadataField.rdrDisplayName, m_renderRow
						.getRdrDisplayName()));
			}

			// Campo editable
			((Control) m_control).setEditableRule(m_renderRow.getRdrEditable());

			// Help Text
			if (m_renderRow.getRdrHelpText() != null && m_renderRow.getRdrHelpText().trim().length() > 0) {
				((Control) m_control).setHelpText(getLocalizedMetadata(ERenderMetadataField.rdrHelpText, m_renderRow
						.getRdrHelpText()));
			}

			// Regla de requerida
			((Control) m_control).setRequiredRule(m_renderRow.getRdrRequired());

			// Tipo de visualización
			((Control) m_control).setDisplayType(m_renderRow.getRdrTypeDisplayField());

			// Salto de linea
			((Control) m_control).setLineBreak(m_renderRow.getRdrLineBreak() == 1);

			// Alineación de la etiqueta y el valor
			((Control) m_control).setLabelAlign(m_renderRow.getRdrLabelAlign());
			((Control) m_control).setValueAlign(m_renderRow.getRdrValueAlign());

			// Valor por defecto
			if (m_renderExRow.containsKey("DefaultValue")) {
				((Control) m_control).setDefaultValue(m_renderExRow.get("DefaultValue"));
				((Control) m_control).setRenderDefaultValue(true);
			}

		}
	}

	/**
	 * Carga los datos desde renderex
	 */
	protected void buildRenderEx() {
		log.logParameters("buildRenderEx");
		// Maxima, Minima cantidad, tamaño
		if (m_control instanceof InputControl) {
			((InputControl) m_control).setRetype(CHelper.getBoolean(m_renderExRow.get("ReType")));
			((InputControl) m_control).setMaxValueMetaData(m_renderExRow.get("MaxValue"));
			((InputControl) m_control).setMinValueMetaData(m_renderExRow.get("MinValue"));

			// Size, Decimals and Colspan are parsed only when present; non-numeric text throws
			// NumberFormatException.
			if (m_renderExRow.containsKey("Size"))
				((InputControl) m_control).setSize(Integer.parseInt(m_renderExRow.get("Size")));

			if (m_renderExRow.containsKey("Decimals"))
				((InputControl) m_control).setDecimals(Integer.parseInt(m_renderExRow.get("Decimals")));
		}

		if (m_control instanceof Control) {
			// Cantidad de columnas filas y columnas
			if (m_renderExRow.containsKey("Colspan")) {
				((Control) m_control).setColSpan(Integer.parseInt(m_renderExRow.get("Colspan")));
			}

			// Separados
			((Control) m_control).setLabelWidth(m_renderExRow.get("labelWidth"));
			((Control) m_control).setValueWidth(m_renderExRow.get("valueWidth"));
		}
	}

	/**
	 * Devuelve el objeto renderex correspondiente al renderControl
	 * 
	 * @return Objeto Hashtable<String, String> con los datos del renderEx
	 */
	protected Hashtable<String, String> getRenderEx() {
		log.logParameters("getRenderEx");

		Hashtable<String, String> htRenderEx = new Hashtable<String, String>();

		// A render without renderEx data yields an empty map, so later containsKey checks are
		// safe.
		if (m_renderRow.getRenderex() == null)
			return htRenderEx;

		try {
			htRenderEx = RenderexUtil.getRenderExMap(m_renderRow.getRenderex());
		} catch (RenderExException ex) {
			// Casts m_control to Control to get the error id, so this path assumes a Control.
			throw new MetadataException(((Control) m_control).getId(), ex);
		}

		log.logReturnValue("getRenderEx", htRenderEx);

		return htRenderEx;
	}

	/**
	 * Retorna el valor multilenguaje del atributo de los metadatos
	 * 
	 * @param metadataType
	 * @param field
	 * @param id
	 * @param defaultValue
	 * @return
	 */
	protected String getLocalizedMetadata(EMetadataType metadataType, String field, int id, String defaultValue) {
		log.logParameters("getLocalizedMetadata", metadataType, field, id, defaultValue);

		// The default value is passed along so a missing translation falls back to it.
		String localizedResource = resourceManager.getMetadataResourceValue(metadataType, field, id, defaultValue);

		log.logReturnValue("getLocalizedMetadata", localizedResource);

		return localizedResource;
	}

	/**
	 * Retorna el valor localizado para el campo, propiedad de los metadatos de render
	 * 
	 * @param field
	 * @param defaultValue
	 * @return
	 */
	protected String getLocalizedMetadata(ERenderMetadataField field, String defaultValue) {
		// The enum constant name becomes the field name, e.g. rdrHelpText, keyed by the render id.
		return getLocalizedMetadata(EMetadataType.RENDER, field.name(), m_renderRow.getIdRender(), defaultValue);
	}

	/**
	 * Retorna el valor localizado de la propiedad del render ex
	 * 
	 * @param field
	 * @param defaultValue
	 * @return
	 */
	protected String getLocalizedMetadata(ERenderExMetadataField field, String defaultValue) {
		return getLocalizedMetadata(EMetadataType.RENDEREX, field.name(), m_renderRow.getIdRender(), defaultValue);
	}

	/**
	 * Retorna el valor localizado de la propiedad de la entidad
	 * 
	 * @param field
	 * @param defaultValue
	 * @param id
	 * @return
	 */
	protected String getLocalizedMetadata(EEntityMetadataField field, String defaultValue, int id) {
		return getLocalizedMetadata(EMetadataType.ENTITY, field.name(), id, defaultValue);
	}

	/**
	 * Retorna el valor localizado de la propiedad del fact
	 * 
	 * @param field
	 * @param defaultValue
	 * @param id
	 * @return
	 */
	protected String getLocalizedMetadata(EFactMetadataField field, String defaultValue, int id) {
		return getLocalizedMetadata(EMetadataType.FACT, field.name(), id, defaultValue);
	}
}
