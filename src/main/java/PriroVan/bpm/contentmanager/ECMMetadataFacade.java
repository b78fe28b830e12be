/*
 * Local EJB view that in-server callers use to read ECM metadata, attribute, repository parameter
 * and folder parameter rows.
 */
package PriroVan.bpm.contentmanager;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ECMMetadataFacade {
	List<BAECMMetadata> getEcmMetadataByIdRender(int idRender);

	BAECMAttrib getECMAttrib(int idAttrib);

	List<BAECMRepParameterValue> getRepositoryParameters(int idRepository);

	List<BAECMFolderParameterValue> getFolderParameters(int idFolder);
}
