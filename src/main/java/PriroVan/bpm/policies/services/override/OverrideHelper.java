/*
 * Checks and resets overrides through whatever service is passed in, which supplies both catalog
 * access and the per-object override rule. Child operations list objects by parent id and defer to
 * the service's hasOverride and resetOverride, so how deep they reach depends on that service.
 */
package PriroVan.bpm.policies.services.override;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.metadata.services.ICrudServices;

import java.util.List;
import java.util.UUID;

/**
 * Base helper to check and reset overrides of catalog objects and their children.
 */
public abstract class OverrideHelper<T extends ICrudServices & IOverrideServices> {
	public boolean haveChildrenOverrideMode(T manager, UUID idParent, ObjectType objectType) {
		List<MetadataObject> policyItems = manager.getByParentId(idParent);
		for (MetadataObject policyItem: policyItems) {
			if (manager.hasOverride(policyItem)) {
				return true;
			}
		}

		return false;
	}

	public boolean resetOverrideChildrenByParentId(
			T manager, UUID idParentObject, ObjectType objectType) {
		// Becomes true once any child is reset: three children with one flagged give true, and no
		// children give false.
		boolean resultValue = false;

		List<MetadataObject> objList = manager.getByParentId(idParentObject);
		for (MetadataObject obj : objList) {
			if (manager.hasOverride(obj)) {
				manager.resetOverride(obj.getId());
				resultValue = true;
			}
		}

		return resultValue;
	}

	public boolean resetOverrideObject(T manager, UUID idObject) {
		if(manager.existsById(idObject)){
			MetadataObject metadataObject = manager.getById(idObject);
			if (metadataObject.isHasOverride()) {
				manager.delete(idObject);
				return true;
			}
		}

		return false;
	}
}
