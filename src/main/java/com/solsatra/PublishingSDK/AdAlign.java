/*
 * Maps nine ad screen positions to integer codes 0 to 8, laid out row by row on a three-by-three
 * grid, so row is code/3 and column is code%3; toInt and fromInt convert between the two.
 */
package com.solsatra.PublishingSDK;

public enum AdAlign {
    TOP_LEFT(0),
    TOP_CENTER(1),
    TOP_RIGHT(2),
    MIDDLE_LEFT(3),
    CENTER(4),
    MIDDLE_RIGHT(5),
    BOTTOM_LEFT(6),
    BOTTOM_CENTER(7),
    BOTTOM_RIGHT(8);
	
	private final int Value;

	private AdAlign(int value)
	{
		this.Value = value;
	}

	public int toInt()
	{
		return Value;
	}

	/**
	 * Any code outside 0 to 8 falls back to BOTTOM_CENTER, so fromInt(9) and fromInt(-1) both give
	 * BOTTOM_CENTER, while fromInt(5) gives row 1, column 2, MIDDLE_RIGHT.
	 */
	public static AdAlign fromInt(int value)
	{
        AdAlign ret = BOTTOM_CENTER;
		switch (value)
		{
		case 0:
			ret = AdAlign.TOP_LEFT;
			break;
		case 1:
			ret = AdAlign.TOP_CENTER;
			break;
		case 2:
			ret = AdAlign.TOP_RIGHT;
			break;
		case 3:
			ret = AdAlign.MIDDLE_LEFT;
			break;
		case 4:
			ret = AdAlign.CENTER;
			break;
		case 5:
			ret = AdAlign.MIDDLE_RIGHT;
			break;
		case 6:
			ret = AdAlign.BOTTOM_LEFT;
			break;
		case 7:
			ret = AdAlign.BOTTOM_CENTER;
			break;
		case 8:
			ret = AdAlign.BOTTOM_RIGHT;
			break;
		default:
			ret = AdAlign.BOTTOM_CENTER;
			break;
		}
		return ret;
	}
}
