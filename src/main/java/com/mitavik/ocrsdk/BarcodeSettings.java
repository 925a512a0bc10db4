/*
 * Holds a barcode type, defaulting to "autodetect", and renders it as a barcodeType query
 * parameter.
 */
package com.mitavik.ocrsdk;

public class BarcodeSettings 
{
	
	private String barcodeType = "autodetect";
	
	
	public String asUrlParams()
	{
		return "barcodeType=" + barcodeType;
	}
	
	public String getType()
	{
		return barcodeType;
	}
	
	public void setType( String newType )
	{
		barcodeType = newType;
	}
}
