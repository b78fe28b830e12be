/*
 * Names the four panels on which the facade groups user properties.
 */
package PriroVan.bpm.metadata.entities;

public enum EPanel {
    BASIC,
    ORGANIZATION,
    USERCONFIGURATION,
    ADDITIONALINFORMATION
    
}
