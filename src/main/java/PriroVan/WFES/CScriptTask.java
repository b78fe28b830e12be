package PriroVan.WFES;

/// Implementation of the Class CScriptTask.
public class CScriptTask extends CAutomaticTask
{
}
