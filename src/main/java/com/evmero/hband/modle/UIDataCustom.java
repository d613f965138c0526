/*
 * Holds eleven int values, among them an address, lengths, UI type and colour settings, a crc and
 * a package index, in one mutable object with a getter and setter per field and a toString that
 * lists them all. There is no logic beyond these accessors. The fields are package-private, so
 * other classes in com.evmero.hband.modle can read and write them directly without going through
 * the accessors.
 */
package com.evmero.hband.modle;

public class UIDataCustom {

	int dataReceiveAddress;// 接受数据的地址
	int dataCanSendLength;// 可以接受数据的长度

	int customUIType;// 自定义UI类型
	int isDefalutUI;// 是否默认UI
	int timePosition;// 时间位置
	int upTimeType;// 上方时间类型
	int downTimeType;// 下方时间类型
	int color888;// 颜色（8位）数据为888
	int crc;
	int fileLength;
	int packageIndex;

	/**
	 * Leaves every field at 0 until the setters fill them.
	 */
	public UIDataCustom () {
	}

	/**
	 * All eleven parameters are ints taken in declaration order, so swapped arguments still
	 * compile. isDefalutUI comes fourth, between customUIType and timePosition.
	 */
	public UIDataCustom (int dataReceiveAddress, int dataCanSendLength, int customUIType,int isDefalutUI, int timePosition,
			int upTimeType, int downTimeType, int color888, int crc, int fileLength, int packageIndex) {
		super();
		this.dataReceiveAddress = dataReceiveAddress;
		this.dataCanSendLength = dataCanSendLength;
		this.customUIType = customUIType;
		this.isDefalutUI = isDefalutUI;
		this.timePosition = timePosition;
		this.upTimeType = upTimeType;
		this.downTimeType = downTimeType;
		this.color888 = color888;
		this.crc = crc;
		this.fileLength = fileLength;
		this.packageIndex = packageIndex;
	}

	public int getDataReceiveAddress () {
		return dataReceiveAddress;
	}

	public int getFileLength () {
		return fileLength;
	}

	public void setFileLength (int fileLength) {
		this.fileLength = fileLength;
	}

	public void setDataReceiveAddress (int dataReceiveAddress) {
		this.dataReceiveAddress = dataReceiveAddress;
	}

	public int getDataCanSendLength () {
		return dataCanSendLength;
	}

	public void setDataCanSendLength (int dataCanSendLength) {
		this.dataCanSendLength = dataCanSendLength;
	}

	public int getCustomUIType () {
		return customUIType;
	}

	public void setCustomUIType (int customUIType) {
		this.customUIType = customUIType;
	}

	public int getIsDefalutUI () {
		return isDefalutUI;
	}

	public void setIsDefalutUI (int isDefalutUI) {
		this.isDefalutUI = isDefalutUI;
	}

	public int getTimePosition () {
		return timePosition;
	}

	public void setTimePosition (int timePosition) {
		this.timePosition = timePosition;
	}

	public int getUpTimeType () {
		return upTimeType;
	}

	public void setUpTimeType (int upTimeType) {
		this.upTimeType = upTimeType;
	}

	public int getDownTimeType () {
		return downTimeType;
	}

	public void setDownTimeType (int downTimeType) {
		this.downTimeType = downTimeType;
	}

	public int getColor888 () {
		return color888;
	}

	public void setColor888 (int color888) {
		this.color888 = color888;
	}

	public int getCrc () {
		return crc;
	}

	public void setCrc (int crc) {
		this.crc = crc;
	}

	public int getPackageIndex () {
		return packageIndex;
	}

	public void setPackageIndex (int packageIndex) {
		this.packageIndex = packageIndex;
	}

	@Override
	public String toString () {
		// Lists every field in declaration order, so the output covers the whole state of the
		// object.
		return "UIDataCustom{" + "dataReceiveAddress=" + dataReceiveAddress + ", dataCanSendLength="
				+ dataCanSendLength + ", customUIType=" + customUIType + ", isDefalutUI=" + isDefalutUI
				+ ", timePosition=" + timePosition + ", upTimeType=" + upTimeType + ", downTimeType=" + downTimeType
				+ ", color888=" + color888 + ", crc=" + crc + ", fileLength=" + fileLength + ", packageIndex="
				+ packageIndex + '}';
	}
}
