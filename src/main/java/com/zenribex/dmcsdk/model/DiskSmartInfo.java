/*
 * Holds one disk's identity, health and space figures as a plain value object that is built in one
 * constructor call and then read or changed through getter and setter pairs. The fields are
 * package-private, so other classes in this package can read and write them directly without going
 * through the accessors.
 */
package com.zenribex.dmcsdk.model;

public class DiskSmartInfo {
	String dev;
	int disk_type;
	String temp;
	int powerOnCount;
	int powerOnHours;
	int status;
	String model;
	String serial;
	long capacity;
	long free;
	
	/**
	 * Assigns each argument to the field of the same name. Many neighbouring parameters share a
	 * type (three ints in a row, model and serial, capacity and free), so passing them in the
	 * wrong order still compiles and silently swaps values.
	 */
	public DiskSmartInfo(String dev,int disk_type,String temp,int powerOnCount,int powerOnHours,int status,String model,String serial,long capacity,long free){
		this.dev = dev;
		this.disk_type = disk_type;
		this.temp = temp;
		this.powerOnCount = powerOnCount;
		this.powerOnHours = powerOnHours;
		this.status = status;
		this.model = model;
		this.serial = serial;
		this.capacity = capacity;
		this.free = free;
	}
	public String getDev() {
		return dev;
	}
	public void setDev(String dev) {
		this.dev = dev;
	}
	public int getDisk_type() {
		return disk_type;
	}
	public void setDisk_type(int disk_type) {
		this.disk_type = disk_type;
	}
	public String getTemp() {
		return temp;
	}
	public void setTemp(String temp) {
		this.temp = temp;
	}
	public int getPowerOnCount() {
		return powerOnCount;
	}
	public void setPowerOnCount(int powerOnCount) {
		this.powerOnCount = powerOnCount;
	}
	public int getPowerOnHours() {
		return powerOnHours;
	}
	public void setPowerOnHours(int powerOnHours) {
		this.powerOnHours = powerOnHours;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public long getCapacity() {
		return capacity;
	}
	public void setCapacity(long capacity) {
		this.capacity = capacity;
	}
    public long getFree() {
        return free;
    }
    public void setFree(long free) {
        this.free = free;
    }

	
	
}
