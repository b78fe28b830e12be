package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.baas.User;

import java.util.ArrayList;

/**
 * Process text that lists users (for example the users allowed on the current work items).
 */
public class ProcessTextUserList extends ProcessText {

	/**
	 * Starts empty. getUsers returns this list itself, so adding to it changes the control.
	 */
	private ArrayList<User> users = new ArrayList<User>();

	public ArrayList<User> getUsers() { return users; }
	public void setUsers(ArrayList<User> users) { this.users = users; }
}
