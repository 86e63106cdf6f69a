// Stand-in for the K9 channel SDK (sign-in and billing are not rebuilt).
package com.misgray.abstractsdk.out;

public class K9RoleInfo {
	String serverName, serverId, roleName, roleId, roleLevel, balance, vip, partyName;

	public void setServerName(String v) { serverName = v; }
	public void setServerId(String v) { serverId = v; }
	public void setRoleName(String v) { roleName = v; }
	public void setRoleId(String v) { roleId = v; }
	public void setRoleLevel(String v) { roleLevel = v; }
	public void setBalance(String v) { balance = v; }
	public void setVip(String v) { vip = v; }
	public void setPartyName(String v) { partyName = v; }
}
