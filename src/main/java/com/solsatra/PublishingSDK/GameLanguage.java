/*
 * Lists the game languages and converts each one to and from a fixed integer code from 0 to 14.
 * fromInt and toInt undo each other over that range. Codes outside it collapse to ENGLISH, so
 * going int to enum to int can change the number, while going enum to int to enum always gives
 * back the same constant.
 */
package com.solsatra.PublishingSDK;

public enum GameLanguage
{
	ENGLISH,
	FRENCH,
	GERMAN,
	ITALIAN,
	SPANISH,
	PORTUGUESE,
	JAPANESE,
	KOREAN,
	RUSSIAN,
	TURKISH,
	ARABIC,
	CHINESE_TRADITIONAL,
	CHINESE_SIMPLIFIED,
	THAI,
	INDONESIAN;
	
	/**
	 * Uses an explicit table instead of indexing values(), so a negative or too-large code never
	 * throws; for example, fromInt(15) and fromInt(-1) both return ENGLISH, the same as
	 * fromInt(0).
	 */
	public static GameLanguage fromInt(int languageIndex)
	{
		GameLanguage language; 

		switch(languageIndex)
		{
		case 0:
			language = GameLanguage.ENGLISH;
			break;
		case 1:
			language = GameLanguage.FRENCH;
			break;
		case 2:
			language = GameLanguage.GERMAN;
			break;
		case 3:
			language = GameLanguage.ITALIAN;
			break;
		case 4:
			language = GameLanguage.SPANISH;
			break;
		case 5:
			language = GameLanguage.PORTUGUESE;
			break;
		case 6:
			language = GameLanguage.JAPANESE;
			break;
		case 7:
			language = GameLanguage.KOREAN;
			break;
		case 8:
			language = GameLanguage.RUSSIAN;
			break;
		case 9:
			language = GameLanguage.TURKISH;
			break;
		case 10:
			language = GameLanguage.ARABIC;
			break;
		case 11:
			language = GameLanguage.CHINESE_TRADITIONAL;
			break;
		case 12:
			language = GameLanguage.CHINESE_SIMPLIFIED;
			break;
		case 13:
			language = GameLanguage.THAI;
			break;
		case 14:
			language = GameLanguage.INDONESIAN;
			break;
		default:
			language = GameLanguage.ENGLISH;
		}

		return language;
	}

	/**
	 * The codes match declaration order but are written out, so reordering constants keeps
	 * existing numbers, and a newly added constant reports 0 until it gets a case. A null argument
	 * throws NullPointerException at the switch.
	 */
	public static int toInt(GameLanguage gameLanguage)
	{
		int value;

		switch(gameLanguage)
		{
		case ENGLISH:
			value = 0;
			break;
		case FRENCH:
			value = 1;
			break;
		case GERMAN:
			value = 2;
			break;
		case ITALIAN:
			value = 3;
			break;
		case SPANISH:
			value = 4;
			break;
		case PORTUGUESE:
			value = 5;
			break;
		case JAPANESE:
			value = 6;
			break;
		case KOREAN:
			value = 7;
			break;
		case RUSSIAN:
			value = 8;
			break;
		case TURKISH:
			value = 9;
			break;
		case ARABIC:
			value = 10;
			break;
		case CHINESE_TRADITIONAL:
			value = 11;
			break;
		case CHINESE_SIMPLIFIED:
			value = 12;
			break;
		case THAI:
			value = 13;
			break;
		case INDONESIAN:
			value = 14;
			break;
		default:
			value = 0;
		}

		return value;	
	}
}
