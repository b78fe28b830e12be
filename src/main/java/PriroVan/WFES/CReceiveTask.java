package PriroVan.WFES;

/// Implementation of the Class CReceiveTask.
public class CReceiveTask extends CMessageEventTask
{
}
