package PriroVan.Defs;

/**
 * The action to render when a AdminMagicForm based is loaded
 */
public class UserAdminAction extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public UserAdminAction()
	{
		super();
	}

	/**
	 * Any long is accepted, including codes with no named action.
	 */
	public UserAdminAction(long value)
	{
		super(value);
	}

	/**

		<summary>Edit user data (Roles, contexts, credential)</summary>
	*/
	public static UserAdminAction Edit = new UserAdminAction(1l);

	/**

		<summary>Reassign the work item in order that another user can grab it and continue the process</summary>
	*/
	public static UserAdminAction Reassign = new UserAdminAction(2l);

	/**

		<summary>Select or search one user</summary>
	*/
	public static UserAdminAction Select = new UserAdminAction(3l);
}
