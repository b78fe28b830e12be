/*
 * Prepares upload controls for rendering. Before values are set, it turns an unset file limit into
 * a default and clears the grid context. Afterwards, when values are calculated, it sets the
 * control's key from the owning entity or process. It also marks ECM files that another work item
 * has checked out as read-only. A dotted xpath keys the upload by its host entity, and a plain one
 * keys it by the process id of the current work item or case scope.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.ContextManager.CaseScope;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.ECMFileUploadRecord;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.bpm.contentmanagement.ECMStatus;
import PriroVan.bpm.render.model.controls.ECMUpload;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.model.data.ScopeDataModule;

import java.util.List;

/**
 * Processes upload control-specific data, like validations and values.
 * 
 * @see ControlProcessor
 * 
 */
public class UploadProcessor extends ControlProcessor {
	public UploadProcessor(GenericControl control) {
		super(control);
	}

	/**
	 * This method preprocess a upload control to assign MaxAllowedFiles
	 */
	@Override
	protected void internalProcess() {
		super.internalProcess();

		Upload upload = (Upload) m_control;

		// A limit of zero counts as unset and becomes 100.
		if (upload.getMaxFiles() == 0) {
			upload.setMaxFiles(100);
		}

		upload.setGridXPathContext("");

	}

	/**
	 * This method postprocess the control to assign the Key field
	 */
	@Override
	protected void postprocessControl() {
		super.postprocessControl();

		Upload upload = (Upload) m_control;

		Integer idProcess = null;

		// The key and the ECM statuses are only worked out when values are calculated, and
		// otherwise stay as the base processing left them.
		if (m_calcValues) {

			String entXPath;
			BaseEntity ent;

			// Example: the xpath "Order.Files" gives the host "Order", and a base xpath "Root"
			// turns it into "Root.Order".
			if (upload.getXpath().indexOf(".") > -1) {
				// Search for the host entity
				entXPath = upload.getXpath().substring(0, upload.getXpath().lastIndexOf("."));

				if (m_baseXPath != null && m_baseXPath.length() > 0) {
					entXPath = m_baseXPath + "." + entXPath;
				}

				ent = (BaseEntity) m_dataModule.getXPath(entXPath);

				// If no entity is found at that path, no key is set.
				if (ent != null) {
					upload.setKey(ent.getId());
				}
			} else {

				// Without a work item, the data module must be a ScopeDataModule, and only a
				// CaseScope yields an id; other scopes leave the key unset.
				if (m_workitem != null) {
					idProcess = m_workitem.get_Process().get_Id();
				} else {
					ScopeDataModule scopeDataModule = (ScopeDataModule) m_dataModule;
					if (scopeDataModule.getScope() instanceof CaseScope) {
						CaseScope caseScope = (CaseScope) scopeDataModule.getScope();
						idProcess = caseScope.getIdCase();
					}

				}

				if (idProcess != null) {
					upload.setKey(idProcess);
				}
			}

			if (upload instanceof ECMUpload) {
				List<FileUploadRecord> uploadValues = (List<FileUploadRecord>) upload.getValue();
				if (uploadValues != null) {
					for (FileUploadRecord uploadValue : uploadValues) {
						if (uploadValue instanceof ECMFileUploadRecord) {
							ECMFileUploadRecord ecmFileUploadRecord = (ECMFileUploadRecord) uploadValue;

							// Records with no checkout work item keep their status.
							if (ecmFileUploadRecord.getIdCheckoutWorkitem() != null) {
								Integer workitemId = null;
								if (m_workitem != null) {
									workitemId = m_workitem.get_Id();
								}

								// With no current work item, workitemId is null, so any non-null
								// checkout id counts as another work item's; such records become
								// READONLY unless their status is CHECKEDOUT.
								if (!ecmFileUploadRecord.getIdCheckoutWorkitem().equals(workitemId)
										&& !ecmFileUploadRecord.getEcmStatus().equals(ECMStatus.CHECKEDOUT)) {
									ecmFileUploadRecord.setEcmStatus(ECMStatus.READONLY);
								}
							}

						}
					}
				}
			}

		}

	}

}
