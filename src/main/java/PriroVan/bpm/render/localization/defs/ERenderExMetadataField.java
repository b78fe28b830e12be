package PriroVan.bpm.render.localization.defs;

public enum ERenderExMetadataField
{
	/**
	 * IMPORTANT: The names of these enum values match the names of metadata attributes in renderex Object (RenderExTable.isContainer. jgAddlabel...)
	 */
	ButtonTitle,
	/**
	 * These names must match the renderex metadata attribute names read from the render XML.
	 */
	JGAddLabel,
	JGEditLabel,
	JGDeleteLabel,
	Fact
}
