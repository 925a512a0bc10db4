/*
 * Holds a language and a text type, defaulting to English and normal,handprinted, and renders both
 * as one query fragment joined by an ampersand.
 */
package com.mitavik.ocrsdk;

public class TextFieldSettings 
{
	private String language = "English";
	private String textType = "normal,handprinted";
	
	public String asUrlParams()
	{
		return String.format( "language=%s&textType=%s", language, textType );
	}
	
	public void setLanguage( String newLanguage )
	{
		language = newLanguage;
	}
	
	public String getLanguage()
	{
		return language;
	}
	
	public String getTextType()
	{
		return textType;
	}

	public void setTextType( String newTextType )
	{
		textType = newTextType;
	}

}
