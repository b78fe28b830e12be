/*
 * Three-value status for asynchronous work; nothing here restricts which state follows which.
 */
package PriroVan.bpm.render.integration.vo;

public enum AsynchState {

	Processing, 
	Finished,
	Error
}
