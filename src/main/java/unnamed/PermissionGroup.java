/*
 * Holds Permission entries with one required type and one launch type; the constructor stores the
 * given list reference without copying it.
 */
package unnamed;

import java.util.ArrayList;

public final class PermissionGroup
{
	public final int requiredType;
	public final int launchType;
	public final ArrayList<Permission> entries;
	
	public PermissionGroup(int requiredType, int launchType, ArrayList<Permission> entries)
	{
		this.requiredType = requiredType;
		this.launchType = launchType;
		this.entries = entries;
	}
}
