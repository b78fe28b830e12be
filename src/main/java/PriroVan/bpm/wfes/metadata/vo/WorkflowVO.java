package PriroVan.bpm.wfes.metadata.vo;

/**
 * Workflow value: the fields shared through BaseVO.
 */
public class WorkflowVO extends BaseVO
{
}
