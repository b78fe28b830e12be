package PriroVan.WFES;

/**
 * ManualTask is used to say that the current task is of type ManualTask.
 */
public class CManualTask extends CUserInteractionTask
{
}
