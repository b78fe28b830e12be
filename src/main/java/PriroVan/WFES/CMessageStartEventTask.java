package PriroVan.WFES;

/// <summary>
/// Represents a start message event task.
/// </summary>
public class CMessageStartEventTask extends CStartTask
{
}
