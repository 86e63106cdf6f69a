// Stand-in for the K9 channel SDK (sign-in and billing are not rebuilt).
package com.misgray.abstractsdk.out;

public class K9PayParams {
	String gameOrderId, showGoodsName, productName, serverName, serverId, roleName, roleId, roleLevel;
	int buyNum, price;

	public void setGameOrderId(String v) { gameOrderId = v; }
	public void setShowGoodsName(String v) { showGoodsName = v; }
	public void setProductName(String v) { productName = v; }
	public void setBuyNum(int v) { buyNum = v; }
	/** In hundredths of a yuan. */
	public void setPrice(int v) { price = v; }
	public void setServerName(String v) { serverName = v; }
	public void setServerId(String v) { serverId = v; }
	public void setRoleName(String v) { roleName = v; }
	public void setRoleId(String v) { roleId = v; }
	public void setRoleLevel(String v) { roleLevel = v; }
}
