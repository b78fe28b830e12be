package PriroVan.WFES.Query.DA;

import PriroVan.WFES.Query.vo.User;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps each users query row into a User; columns are read by name, so the query must supply these
 * aliases.
 */
public class UserTOAssembler
{
	/**
	 * Builds a {@link User} value object for each row of the users query
	 * result.
	 * 
	 * @param rs
	 *            {@link ResultSet} object with the users query result
	 * 
	 * @return {@link List} of {@link User} objects with the users data.
	 * @throws SQLException
	 */
	List<User> assemble(ResultSet rs) throws SQLException
	{
		List<User> users = new ArrayList<User>();
		User user = null;

		while (rs.next())
		{
			user = new User();

			// Numeric ids read as 0 when the column is SQL NULL.
			user.setId(rs.getInt("idUser"));
			// Null text columns become empty strings, so no User name field is null.
			user.setFullName(rs.getString("fullName") != null ? rs.getString("fullName") : "");
			user.setName(rs.getString("userName") != null ? rs.getString("userName") : "");
			user.setDomain(rs.getString("domain") != null ? rs.getString("domain") : "");
			user.setPositionId(rs.getInt("idPosition"));
			user.setAreaId(rs.getInt("idArea"));
			user.setLocationId(rs.getInt("idLocation"));
			user.setPositionName(rs.getString("posName") != null ? rs.getString("posName") : "");
			user.setLocationName(rs.getString("locName") != null ? rs.getString("locName") : "");
			user.setAreaName(rs.getString("areaName") != null ? rs.getString("areaName") : "");

			users.add(user);
		}

		// An empty result set gives an empty list, never null.
		return users;
	}
}
