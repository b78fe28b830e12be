/*
 * Holds document templates, mappings, binding configurations and bindings in four in-memory lists,
 * and turns them into a line-based text package or fills them from one. exportData writes a header
 * line, then each section name followed by one Base64-encoded XML line per object, in the order
 * templates, mappings, configurations, bindings. importData drops carriage returns, remembers the
 * latest section name and decodes each following line into that section's list. Adds and imports
 * both append to the same lists, so clearData must run first when a fresh set is wanted.
 */
package PriroVan.bpm.documenttemplates.services;

import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplate;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBinding;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBindingConfiguration;
import PriroVan.bpm.catalog.objects.documenttemplates.Mapping;
import PriroVan.bpm.catalog.serialization.xml.XMLUtil;
import PriroVan.bpm.catalog.serialization.xml.XMLUtilException;
import PriroVan.bpm.policies.mappers.UtilMapper;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;

public class ExportServices extends IExportServices
{
	/**
	 * exportData writes these names and importData matches them exactly, so renaming one stops
	 * packages written with the old name from loading into that section.
	 */
	private static final String PAQ_CURRENT_VERSION = "1";
	private static final String PAQ_DOCUMENTFILE_NAME = "DocumentTemplateCatInfo";
	private static final String PAQ_BINDINGS_NAME = "Bindings";
	private static final String PAQ_CONFIGURATIONS_NAME = "Configurations";
	private static final String PAQ_MAPPINGS_NAME = "Mappings";
	private static final String PAQ_DOCTEMPLATES_NAME = "DocumentTemplates";

	private List<DocumentTemplate> documentTemplates;
	private List<Mapping> mappings;
	private List<DocumentTemplateBindingConfiguration> configurations;
	private List<DocumentTemplateBinding> bindings;

	@Inject
	public ExportServices()
	{
		documentTemplates = new ArrayList<DocumentTemplate>();
		mappings = new ArrayList<Mapping>();
		configurations = new ArrayList<DocumentTemplateBindingConfiguration>();
		bindings = new ArrayList<DocumentTemplateBinding>();
	}

	@Override
	public List<DocumentTemplate> getDocumentTemplates()
	{
		return documentTemplates;
	}

	@Override
	public List<Mapping> getMappings()
	{
		return mappings;
	}

	@Override
	public List<DocumentTemplateBindingConfiguration> getConfigurations()
	{
		return configurations;
	}

	@Override
	public List<DocumentTemplateBinding> getBindings()
	{
		return bindings;
	}

	@Override
	public void addDocumentTemplate(DocumentTemplate documentTemplate)
	{
		documentTemplates.add(documentTemplate);
	}

	@Override
	public void addDocumentTemplateBinding(DocumentTemplateBinding documentTemplateBinding)
	{
		// Each configuration adds its mapping, that mapping's template and itself, with no
		// duplicate check: two configurations pointing to one template put that template in the
		// list twice.
		for (DocumentTemplateBindingConfiguration configuration: documentTemplateBinding.getConfigurations())
		{
			documentTemplates.add(configuration.getTemplateMapping().getDocumentTemplate());
			mappings.add(configuration.getTemplateMapping());
			configurations.add(configuration);
		}
		bindings.add(documentTemplateBinding);
	}

	@Override
	public String exportData() throws XMLUtilException
	{
		StringBuilder exportDocument = new StringBuilder();
		// Produces a header such as "DocumentTemplateCatInfo Ver 1"; importData skips any line
		// starting with the header name, so the version is not compared on import.
		exportDocument.append(PAQ_DOCUMENTFILE_NAME + " Ver " + PAQ_CURRENT_VERSION + "\r\n");
		exportDocument.append(PAQ_DOCTEMPLATES_NAME +"\r\n");
		for (DocumentTemplate document: documentTemplates)
		{
			// getBytes here and new String on import both use the platform default charset, so the
			// text round-trips only when both sides share it.
			exportDocument.append(Base64.encodeBase64String(XMLUtil.objectToXML(document).getBytes()) + "\r\n");
		}
		exportDocument.append(PAQ_MAPPINGS_NAME +"\r\n");
		for (Mapping mapping: mappings)
		{
			exportDocument.append(Base64.encodeBase64String(XMLUtil.objectToXML(mapping).getBytes()) + "\r\n");
		}
		exportDocument.append(PAQ_CONFIGURATIONS_NAME +"\r\n");
		for (DocumentTemplateBindingConfiguration configuration: configurations)
		{
			exportDocument.append(Base64.encodeBase64String(XMLUtil.objectToXML(configuration).getBytes()) + "\r\n");
		}
		exportDocument.append(PAQ_BINDINGS_NAME +"\r\n");
		for (DocumentTemplateBinding binding: bindings)
		{
			exportDocument.append(Base64.encodeBase64String(XMLUtil.objectToXML(binding).getBytes()) + "\r\n");
		}
		return exportDocument.toString();
	}

	@Override
	public void importData(String codedData)
	{
		try
		{
			// Removing carriage returns lets CRLF and bare LF input split into the same lines;
			// empty lines are then skipped below.
			String[] dataParts = codedData.replaceAll("\r", "").split("\n");
			String lastSection = "";
			for (String dataPart: dataParts)
			{
				if (UtilMapper.isNullOrEmpty(dataPart) || dataPart.startsWith(PAQ_DOCUMENTFILE_NAME))
				{
					continue;
				}

				// The first content line always becomes the section, even if it is not a known
				// name; lines under an unknown section are decoded but match no branch, so nothing
				// is added.
				if (UtilMapper.isNullOrEmpty(lastSection) || isSection(dataPart))
				{
					lastSection = dataPart;
					continue;
				}

				byte[] decodeBytes = Base64.decodeBase64(dataPart);
				String cleanXmlData = new String(decodeBytes);
				if(lastSection.equals(PAQ_BINDINGS_NAME))
				{
					bindings.add( XMLUtil.xmlToObject(cleanXmlData,  DocumentTemplateBinding.class) );
				}
				else if(lastSection.equals(PAQ_CONFIGURATIONS_NAME))
				{
					configurations.add( XMLUtil.xmlToObject(cleanXmlData,  DocumentTemplateBindingConfiguration.class) );
				}
				else if(lastSection.equals(PAQ_DOCTEMPLATES_NAME))
				{
					documentTemplates.add( XMLUtil.xmlToObject(cleanXmlData,  DocumentTemplate.class) );
				}
				else if(lastSection.equals(PAQ_MAPPINGS_NAME))
				{
					mappings.add( XMLUtil.xmlToObject(cleanXmlData,  Mapping.class) );
				}
			}
		}
		catch ( XMLUtilException ex )
		{
			// A parse failure ends the import at that line: objects already added stay in the
			// lists, and the caller learns of it only through this log entry.
			Logger.getLogger( ExportServices.class.getName() ).log( Level.SEVERE, null, ex );
		}
	}

	@Override
	public void clearData()
	{
		bindings.clear();
		configurations.clear();
		documentTemplates.clear();
		mappings.clear();
	}

	private boolean isSection(String data)
	{
		return (data.equals( PAQ_DOCTEMPLATES_NAME ) ||
				data.equals( PAQ_MAPPINGS_NAME ) ||
				data.equals( PAQ_CONFIGURATIONS_NAME ) ||
				data.equals( PAQ_BINDINGS_NAME ));
	}

}
