/*
 * Remote-callable user operations: create, remove, find by id, list all users and domains, and
 * update authentication flags.
 */
package PriroVan.bpm.baas.entities;

import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

/**
 * Remote interface of the user facade
 */

@Remote
public interface WFUserFacadeRemote 
{
    void create(WFUser wFUser);

    void remove(WFUser wFUser);

    WFUser find(Object idUser);

    List<WFUser> findAll();

	List<String> getDomains();
	
	void updateAuthenticationInfo(int idUser, boolean locked, boolean expired, int failedLoginAttempts, Date lastLogonDate);
}
