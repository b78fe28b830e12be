/*
 * Local EJB view to find a CaseComment by radNumber, create one, or merge changes.
 */
package PriroVan.WFES.DA.entities;

import javax.ejb.Local;

@Local
public interface CaseCommentFacade {
    public CaseComment findByRadNumber(String radNumber);
    
    public void create(CaseComment caseComment);
    
    public void update(CaseComment caseComment);
}
