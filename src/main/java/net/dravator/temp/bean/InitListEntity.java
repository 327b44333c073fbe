/*
 * Outer JSON wrapper whose data object holds the InitEntity.
 */
package net.dravator.temp.bean;

public class InitListEntity {
	private InitEntity data;

	public InitEntity getData() {
		return data;
	}
}
