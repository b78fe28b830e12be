/*
 * Remote EJB interface exposing one perform call that takes a date and a timeout.
 */
package com.garritia.prirovan.scheduler;

import java.util.Date;

import javax.ejb.Remote;

@Remote
public interface PriroVanSchedulerRemote {

	void perform(Date actual, long timeout);

}
