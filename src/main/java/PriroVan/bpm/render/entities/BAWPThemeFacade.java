package PriroVan.bpm.render.entities;

import javax.ejb.Local;

/**
 * Local EJB view; callers in the same application get the default theme's logo.
 */
@Local
public interface BAWPThemeFacade {

	//Returns the byte array for an eventual theme logo
	public byte[] getCurrentThemeLogoImage();	
	
	
}
