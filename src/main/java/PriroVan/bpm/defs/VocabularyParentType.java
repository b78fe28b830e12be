package PriroVan.bpm.defs;

/**
 * Enumeration for types of Vocabularier parents.
 * Only parents that can have vocabularies can be of type.
 * 
 * Note: Must have "NONE" enumeration value.
 * 
 * 
 */
public enum VocabularyParentType {
	/** Application parent.*/
	APPLICATION,
	/** Global vocabulary.*/
	GLOBAL,
	/** Parent without type.*/
	NONE,
	/** Indicates that the parent is a process (with version).*/
	PROCESSVERSION;
	
	
}
