package PriroVan.bpm.render.integration.vo;

import java.util.Date;

/**
 * Per-user case statistics record holding the last date for a case.
 */
public class UserStatisticsCase{

	private int idUSCase;
	private int idUser;
	/**
	 * Date is mutable and stored by reference, so changes by the caller show through.
	 */
	private Date lastDate;
	
	/**
	 * The no-arg constructor leaves the ids at 0 and lastDate null.
	 */
	public UserStatisticsCase(){
		
	}
	public UserStatisticsCase(int idUSCase, int idUser, Date lastDate){
		this.idUSCase = idUSCase;
		this.idUser = idUser;
		this.lastDate = lastDate;
	}
	
	/**
	 * @return Case Id
	 */
	public int getIdUSCase() {
		return idUSCase;
	}
	/**
	 * @param idUSCase the idUSCase to set
	 */
	public void setIdUSCase(int idUSCase) {
		this.idUSCase = idUSCase;
	}
	
	/**
	 * @return User Id
	 */
	public int getIdUser() {
		return idUser;
	}
	/**
	 * @param idUser the idUser to set
	 */
	public void setIdUser(int idUser) {
		this.idUser = idUser;
	}
	
	/**
	 * @return Last Date
	 */
	public Date getLastDate() {
		return lastDate;
	}
	/**
	 * @param lastDate the lastDate to set
	 */
	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}	
}
