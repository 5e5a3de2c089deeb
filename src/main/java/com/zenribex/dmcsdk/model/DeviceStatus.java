/*
 * Maps device status codes to constants: 0 for OK, the 1000s for firmware, the 2000s for the
 * database and the 3000s for disks. getValue gives a constant's code and getStatusByValue turns a
 * code back into a constant, so each constant survives the round trip
 * getStatusByValue(s.getValue()) == s.
 */
package com.zenribex.dmcsdk.model;

import java.io.Serializable;

/**
 * 设备状态
 */
public enum DeviceStatus implements Serializable{
	DEVICE_OK(0),
	
	// 固件更新需要强制更新
	DEVICE_FW_NEED_FORCE_UPDATE(1000),
	DEVICE_FW_IS_UPDATING(1001),
	
	// 数据库正在更新
	DEVICE_DB_IS_UPDATING(2000),
	DEVICE_DB_IS_DAMAGE(2001),
	
	// 无磁盘
	DEVICE_DISK_IS_NULL(3000),
	
	// 磁盘未初始化
	DEVICE_DISK_NEED_INIT(3001),
	DEVICE_DISK_INITING(3002),
	
	// raid未同步
	DEVICE_DISK_NEED_DATA_SYNC(3003),
	DEVICE_DISK_DATA_SYNCING(3004),
	
	// 可以扩容
	DEVICE_DISK_CAN_EXTEND(3005),
	DEVICE_DISK_EXTENDING(3006),
	
	// 磁盘raid坏
	DEVICE_DISK_RAID_ERROR(3007),
	
	// 修复磁盘
	DEVICE_DISK_REPAIR(3009),
	DEVICE_DISK_IS_REPAIRING(3010),
	
	// 拔盘
	DEVICE_DISK_EJECT(3011),
	DEVICE_DISK_IS_EJECTING(3012),
	
	// 磁盘重命名
	DEVICE_DISK_RENAME(3013),

	// 系统磁盘需要设置
	DEVICE_DISK_SYS_DISK_NEED_SET(3014),

	// 系统磁盘转移/丢失
	DEVICE_DISK_SYS_DISK_LOST(3015);

	/**
	 * Fixed for each constant by its constructor and never changed after that.
	 */
	private int value;
	
	private DeviceStatus(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	/**
	 * Any value without a case, such as 3008, returns null, so callers must check for null.
	 */
	public static DeviceStatus getStatusByValue(int value) {
		// The mapping is one-to-one except at DEVICE_FW_IS_UPDATING, which two codes reach.
		switch (value) {
			case 0:
				return DeviceStatus.DEVICE_OK;
			case 1000:
				return DeviceStatus.DEVICE_FW_NEED_FORCE_UPDATE;
			case 1001:
				return DeviceStatus.DEVICE_FW_IS_UPDATING;
			// This is a second code for DEVICE_FW_IS_UPDATING: getStatusByValue(91002) returns
			// that constant, but its getValue() gives 1001, so the incoming code is not recovered.
			case 91002:
				return DeviceStatus.DEVICE_FW_IS_UPDATING;
			case 2000:
				return DeviceStatus.DEVICE_DB_IS_UPDATING;
			case 2001:
				return DeviceStatus.DEVICE_DB_IS_DAMAGE;
			case 3000:
				return DeviceStatus.DEVICE_DISK_IS_NULL;
			case 3001:
				return DeviceStatus.DEVICE_DISK_NEED_INIT;
			case 3002:
				return DeviceStatus.DEVICE_DISK_INITING;
			case 3003:
				return DeviceStatus.DEVICE_DISK_NEED_DATA_SYNC;
			case 3004:
				return DeviceStatus.DEVICE_DISK_DATA_SYNCING;
			case 3005:
				return DeviceStatus.DEVICE_DISK_CAN_EXTEND;
			case 3006:
				return DeviceStatus.DEVICE_DISK_EXTENDING;
			case 3007:
				return DeviceStatus.DEVICE_DISK_RAID_ERROR;
			case 3009:
				return DeviceStatus.DEVICE_DISK_REPAIR;
			case 3010:
				return DeviceStatus.DEVICE_DISK_IS_REPAIRING;
			case 3011:
				return DeviceStatus.DEVICE_DISK_EJECT;
			case 3012:
				return DeviceStatus.DEVICE_DISK_IS_EJECTING;
			case 3013:
				return DeviceStatus.DEVICE_DISK_RENAME;
			case 3014:
				return DeviceStatus.DEVICE_DISK_SYS_DISK_NEED_SET;
			case 3015:
				return DeviceStatus.DEVICE_DISK_SYS_DISK_LOST;
			default:
				return null;
		}
	}
}
