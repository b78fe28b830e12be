package PriroVan.Defs;

/**
 * WorkItem implementation action mode
 *
 * It represents the action definition for a class extension to the engine
 */

public interface ICAPIWorkItem
{
}
