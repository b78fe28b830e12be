/*
 * Copies a workflow and its workflow class into one ProcDefInfo, filling optional values with
 * defaults: empty strings for texts, 0 for category id and estimated duration, and an empty UUID
 * when no global form is set. A null workflow yields a ProcDefInfo with nothing set.
 */
package PriroVan.WFES.Query.DA;

import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.Query.vo.ProcDefInfo;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.UUID;

class ProcDefTOAssembler
{
    ProcDefTOAssembler()
    {
    }

    ProcDefInfo assemble(final Workflow workflow)
    {
        ProcDefInfo vo = new ProcDefInfo();
        if(workflow != null)
        {
            // Only the workflow is null-checked; the class and its display order are dereferenced
            // directly, so both must be present.
            Wfclass wfclass = workflow.getIdWFClass();

            vo.setWorkflowClassId(wfclass.getIdWfClass());
            vo.setWorkflowClassName(wfclass.getWfClsName());

            vo.setWorkflowClassDisplayName(wfclass.getWfClsDisplayName() != null ? wfclass.getWfClsDisplayName() : "");
            vo.setWorkflowClassDescription(wfclass.getWfClsDescription() != null ? wfclass.getWfClsDescription() : "");
            vo.setWorkflowClassHelpText(wfclass.getWfClsHelpText() != null ? wfclass.getWfClsHelpText() : "");

            vo.setWorkflowClassDisplayOrder(wfclass.getWfClsDisplayOrder().shortValue());

            // The form's GUID string must be in standard UUID form, since UUID.fromString throws
            // IllegalArgumentException otherwise.
            vo.setWorkflowClassGlobalFormId(workflow.getIdGlobalForm()!=null ?UUID.fromString(workflow.getIdGlobalForm().getGuidForm()) : UtilMapper.getEmptyUUID());

            vo.setWorkflowClassCategoryId(wfclass.getIdCategory()!=null ? wfclass.getIdCategory().getIdCategory() : 0);

            vo.setWorkflowClassAllocPrinciple(wfclass.getIdAllocPrinciple());

            vo.setWorkflowClassCreationDate(wfclass.getWfClsCreationDate());

            vo.setWorkflowClassAccessType(wfclass.getIdWfAccessType());

            vo.setWorkflowId(workflow.getIdWorkflow());
            vo.setWorkflowVersion(workflow.getWfVersion());
            vo.setWorkflowEstimatedDuration(workflow.getWfEstimatedDuration()!=null ? workflow.getWfEstimatedDuration() : 0);
            vo.setWorkflowCreationDate(workflow.getWfCreationDate());
        }

        return vo;
    }
}
