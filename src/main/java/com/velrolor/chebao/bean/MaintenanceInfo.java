/*
 * Holds one maintenance item as three ints: the item's type code, its degree as a percentage and
 * its remaining amount.
 */
package com.velrolor.chebao.bean;

/**
 * 保养项目: type 1 车辆检查, 2 机油, 3 刹车油, 4 前刹车片, 5 后刹车片; degree 为百分比, remain 为剩余量
 */
public class MaintenanceInfo {

	private int	type;
	private int	degree;
	private int	remain;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public int getRemain() {
		return remain;
	}

	public void setRemain(int remain) {
		this.remain = remain;
	}
}
