package PriroVan.WFES;

/**
 * Implementation of the Class CSignalStartEventTask.
 */
public class CSignalStartEventTask extends CStartTask
{
}
