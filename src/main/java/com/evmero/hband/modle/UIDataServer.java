/*
 * Holds ten package-private values: nine are set through the only constructor, and dataFileLength,
 * a long, is set afterwards through setDataFileLength. There is no logic beyond the accessors and
 * toString. Because the fields have no access modifier, classes in the same package can change
 * them directly.
 */
package com.evmero.hband.modle;

public class UIDataServer {
	int useType;
	int oprateType;
	int oprateState;
	int dataReceiveAddress;// 接受数据的地址
	int dataCanSendLength;// 可以接受数据的长度
	int binDataType;
	int deviceAialShape;
	int imgCrcId;
	/**
	 * The only long field and the only one the constructor skips, so it reads 0 until
	 * setDataFileLength is called.
	 */
	long dataFileLength;
	int packageIndex;

	/**
	 * With no no-argument constructor, every instance starts from these nine ints in this order.
	 * All are ints, so a swapped pair such as imgCrcId and packageIndex compiles without
	 * complaint.
	 */
	public UIDataServer (int useType, int oprateType, int oprateState, int dataReceiveAddress, int dataCanSendLength,
			int binDataType, int deviceAialShape, int imgCrcId, int packageIndex) {
		super();

		this.useType = useType;
		this.oprateType = oprateType;
		this.oprateState = oprateState;
		this.dataReceiveAddress = dataReceiveAddress;
		this.dataCanSendLength = dataCanSendLength;
		this.binDataType = binDataType;
		this.deviceAialShape = deviceAialShape;
		this.imgCrcId = imgCrcId;
		this.packageIndex = packageIndex;
	}

	public long getDataFileLength () {
		return dataFileLength;
	}

	public void setDataFileLength (long dataFileLength) {
		this.dataFileLength = dataFileLength;
	}

	public int getDataReceiveAddress () {
		return dataReceiveAddress;
	}

	public int getDataCanSendLength () {
		return dataCanSendLength;
	}

	public int getBinDataType () {
		return binDataType;
	}

	public int getDeviceAialShape () {
		return deviceAialShape;
	}

	public int getImgCrcId () {
		return imgCrcId;
	}

	public int getUseType () {
		return useType;
	}
	
	public void setUseType(int useType) {
		this.useType = useType;
	}

	public int getOprateType () {
		return oprateType;
	}

	
	public void setOprateType(int oprateType) {
		this.oprateType = oprateType;
	}
	
	public int getOprateState () {
		return oprateState;
	}

	
	public void setOprateState(int oprateState) {
		this.oprateState = oprateState;
	}
	public void setDataReceiveAddress (int dataReceiveAddress) {
		this.dataReceiveAddress = dataReceiveAddress;
	}

	public void setDataCanSendLength (int dataCanSendLength) {
		this.dataCanSendLength = dataCanSendLength;
	}

	public void setBinDataType (int binDataType) {
		this.binDataType = binDataType;
	}

	public void setDeviceAialShape (int deviceAialShape) {
		this.deviceAialShape = deviceAialShape;
	}

	public void setImgCrcId (int imgCrcId) {
		this.imgCrcId = imgCrcId;
	}

	public int getPackageIndex () {
		return packageIndex;
	}

	public void setPackageIndex (int packageIndex) {
		this.packageIndex = packageIndex;
	}

	@Override
	public String toString () {
		// Prints imgCrcId and packageIndex first rather than in declaration order, and ends with
		// dataFileLength.
		return "UIDataServer{" + "imgCrcId=" + imgCrcId + ", packageIndex=" + packageIndex + ", useType=" + useType
				+ ", oprateType=" + oprateType + ", oprateState=" + oprateState + ", dataReceiveAddress="
				+ dataReceiveAddress + ", dataCanSendLength=" + dataCanSendLength + ", binDataType=" + binDataType
				+ ", deviceAialShape=" + deviceAialShape + ", dataFileLength=" + dataFileLength + '}';
	}
}
