/*
 * Local EJB contract for the localization admin screens, in three groups: entity metadata,
 * extended resources and attributes. Each group offers grid layout information as DynamicTableInfo
 * and an update method that takes back the edited row objects.
 */
package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.bpm.render.metadata.entities.PrirovanTable;
import PriroVan.bpm.render.myfaces.model.DynamicTableInfo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface LocalizationAdminFacade {

    public List<PrirovanTable> getLocalizableMetadataList();
    public DynamicTableInfo getLocalizeMetadataGridInfo(int idEntity);
    public void updateMetadataResources(int idEntity, List<MetadataLocalizationRowTO> records);

    public DynamicTableInfo getLocalizableExtendedGridInfo();
    public void updateExtendedResources(List<ExtendedLocalizationRowTO> records);

    public List<AttributeListRowTO> getLocalizableAttributeList();
    public DynamicTableInfo getLocalizableAttributesGridInfo(int idEntity);
    public void updateAttributeResources(List<AttributeLocalizationRowTO> records);

}
