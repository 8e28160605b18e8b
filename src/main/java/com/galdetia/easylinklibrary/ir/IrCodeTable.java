/*
 * Holds fixed infrared code frames in two static string-keyed tables and hands them out as byte
 * arrays. The static initializer fills both maps once, when the class is initialized, and nothing
 * in this class writes to them afterwards. A caller passes a key and a flag to toBytes, which asks
 * lookupCodes for the matching int array from either the key table or the command table, then
 * narrows each element into a fresh byte array. The stored values are written as two-digit hex
 * ints from 0x00 to 0xFF, and each call builds a new copy. Callers can therefore change the
 * returned bytes without touching the stored frames.
 */
package com.galdetia.easylinklibrary.ir;

import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and there is no instance state, so the class is used only through
 * toBytes; the tables are ready once class initialization has finished running the static block.
 */
public class IrCodeTable {
	
	/**
	 * Shared by every call to toBytes. Output goes under this logger name rather than the class
	 * name, so search for it when reading logs.
	 */
	private static Logger log = LoggerProvider.getLogger("AirIrCodeMap");
	
	/**
	 * Read when isCommand is false. Its keys are the four-digit strings "0000" to "0006": one
	 * 30-int entry followed by six 8-int entries.
	 */
	private static Map<String, int[]> keyCodes;
	/**
	 * Read when isCommand is true. Entry lengths here are 9, 14, 23, 30 or 41 ints, so the length
	 * of the returned array depends on the key and callers must not assume a fixed frame size.
	 */
	private static Map<String, int[]> commandCodes;
	
	static {
		// The fields have no initializers, so both checks see null at this point and each map is
		// created before the first put below.
		if (keyCodes == null) {
			keyCodes = new HashMap<String, int[]>();
		}
		if (commandCodes == null) {
			commandCodes = new HashMap<String, int[]>();
		}

		// This is the only 30-int entry in the key table. Entries "0001" to "0006" share their
		// first six ints and differ only in the last two.
		keyCodes.put("0000", new int[] {
				0X02, 0X69, 0X00, 0X00, 0X00, 0X00, 0X00, 0X18, 0X00, 0X51,
				0X00, 0X4D, 0X00, 0X1C, 0X01, 0XDB, 0X00, 0X00, 0X00, 0X00,
				0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X12, 0X00, 0X20, 0X00
		});
		
		// Keys must match the whole padded string, so "1" or "0007" finds nothing in this table.
		keyCodes.put("0001", new int[] {
				0X01, 0X03, 0X03, 0X06, 0X00, 0X03, 0X03, 0X20
		});
		
		keyCodes.put("0002", new int[] {
				0X01, 0X03, 0X03, 0X06, 0X00, 0X03, 0X07, 0X18
		});
		
		keyCodes.put("0003", new int[] {
				0X01, 0X03, 0X03, 0X06, 0X00, 0X03, 0X03, 0X02
		});
		
		keyCodes.put("0004", new int[] {
				0X01, 0X03, 0X03, 0X06, 0X00, 0X03, 0X03, 0X04
		});
		
		keyCodes.put("0005", new int[] {
				0X01, 0X03, 0X03, 0X06, 0X00, 0X03, 0X07, 0X30
		});
		
		keyCodes.put("0006", new int[] {
				0X01, 0X03, 0X03, 0X06, 0X00, 0X03, 0X03, 0X10
		});
		
		// The key string "0000" also exists in keyCodes with a different array; only the isCommand
		// flag decides which one toBytes returns.
		commandCodes.put("0000", new int[] {
				0X02, 0X69, 0X02, 0X30, 0X01, 0X1A, 0X00, 0X26, 0X00, 0X24,
				0X00, 0X26, 0X00, 0X69, 0X04, 0XBB, 0X02, 0X30, 0X01, 0X1A,
				0X09, 0XC0, 0X00, 0X02, 0X00, 0X00, 0X23, 0X68, 0X00, 0XB4
		});
		
		// This is the only 41-int entry: a five-int opening followed by two 18-int blocks. Its
		// last 18 ints equal the last 18 of "0003".
		commandCodes.put("0001", new int[] {
				0X83, 0X23, 0X20, 0X23, 0X20, 0X10, 0X90, 0X04, 0X0A, 0X02,
				0X00, 0X04, 0X00, 0X0B, 0X10, 0X90, 0X04, 0X0E, 0X02, 0X00,
				0X00, 0X00, 0X0D, 0X92, 0X10, 0X05, 0X0A, 0X02, 0X80, 0X40,
				0X00, 0X0D, 0X92, 0X10, 0X05, 0X0E, 0X02, 0X00, 0X00, 0X08,
				0X03
		});
		
		// Every entry from "0002" to "0030" is 23 ints long and starts with the same five ints,
		// 0x03, 0x23, 0x20, 0x23, 0x20; they differ only after index 4.
		commandCodes.put("0002", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X00, 0X90, 0X04, 0X0A, 0X02,
				0X00, 0X04, 0X00, 0X0A, 0X00, 0X90, 0X04, 0X0E, 0X02, 0X00,
				0X00, 0X00, 0X0C
		});
		
		// "0003", "0011" and "0012" hold identical contents under three keys. Each put creates its
		// own array and no deduplication happens, so editing one leaves the others unchanged.
		commandCodes.put("0003", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X92, 0X10, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0D, 0X92, 0X10, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X08, 0X03
		});
		
		commandCodes.put("0004", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X32, 0X10, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0E, 0X32, 0X10, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X08, 0X0F
		});
		
		commandCodes.put("0005", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X58, 0X10, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X03, 0X58, 0X10, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X08, 0X0B
		});
		
		commandCodes.put("0006", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0XD2, 0X10, 0X04, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0B, 0XD2, 0X10, 0X04, 0X0E, 0X02, 0X00,
				0X00, 0X08, 0X07
		});
		
		commandCodes.put("0007", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X12, 0X90, 0X04, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0D, 0X12, 0X90, 0X04, 0X0E, 0X02, 0X00,
				0X00, 0X08, 0X03
		});
		
		// This entry has the same contents as "0024". Lookup goes by key, never by content.
		commandCodes.put("0008", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0X10, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0D, 0X9A, 0X10, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X0B
		});
		
		commandCodes.put("0009", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X96, 0X10, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0D, 0X96, 0X10, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X0C, 0X07
		});
		
		// "0010" follows "0009" in the four-digit key scheme; a caller passing "10" gets null
		// back.
		commandCodes.put("0010", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9E, 0X10, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0D, 0X9E, 0X10, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X06, 0X08
		});
		
		commandCodes.put("0011", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X92, 0X10, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0D, 0X92, 0X10, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X08, 0X03
		});
		
		commandCodes.put("0012", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X92, 0X10, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0D, 0X92, 0X10, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X08, 0X03
		});
		
		// Keys jump from "0012" to "0016", so "0013" to "0015" return null from lookupCodes.
		// "0016" and "0017" hold identical contents.
		commandCodes.put("0016", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0X80, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X02, 0X9A, 0X80, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X06
		});
		
		commandCodes.put("0017", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0X80, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X02, 0X9A, 0X80, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X06
		});
		
		commandCodes.put("0018", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0X40, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0A, 0X9A, 0X40, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X0E
		});
		
		commandCodes.put("0019", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0XC0, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X06, 0X9A, 0XC0, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X01
		});
		
		commandCodes.put("0020", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0X20, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0E, 0X9A, 0X20, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X09
		});
		
		commandCodes.put("0021", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0XA0, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X01, 0X9A, 0XA0, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X05
		});
		
		commandCodes.put("0022", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0X60, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X09, 0X9A, 0X60, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X0D
		});
		
		commandCodes.put("0023", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0XE0, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X05, 0X9A, 0XE0, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X03
		});
		
		commandCodes.put("0024", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0X10, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0D, 0X9A, 0X10, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X0B
		});
		
		commandCodes.put("0025", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0X90, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X03, 0X9A, 0X90, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X07
		});
		
		commandCodes.put("0026", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0X50, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0B, 0X9A, 0X50, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X0F
		});
		
		commandCodes.put("0027", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0XD0, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X07, 0X9A, 0XD0, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X00
		});
		
		commandCodes.put("0028", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0X30, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X0F, 0X9A, 0X30, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X09
		});
		
		commandCodes.put("0029", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0XA0, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X00, 0X9A, 0XA0, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X04
		});
		
		commandCodes.put("0030", new int[] {
				0X03, 0X23, 0X20, 0X23, 0X20, 0X9A, 0X70, 0X05, 0X0A, 0X02,
				0X80, 0X40, 0X00, 0X08, 0X9A, 0X70, 0X05, 0X0E, 0X02, 0X00,
				0X00, 0X04, 0X0C
		});

		// From here on, keys are descriptive strings instead of digits. HashMap matches them with
		// String.equals, so a caller must pass exactly the same characters.
		commandCodes.put("格力空调5524数据格式", new int[] {
				0X02, 0X69, 0X02, 0X2C, 0X01, 0X18, 0X00, 0X28, 0X00, 0X21,
				0X00, 0X28, 0X00, 0X68, 0X04, 0XE2, 0X00, 0X00, 0X00, 0X00,
				0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X23, 0X20, 0X04, 0XA0
		});

		// 14-byte frames: index 5 selects mode and fan, index 6 is the temperature minus 16
		commandCodes.put("开机数据", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X09, 0X08,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XD0
		});

		// Compared with the entry just above, this array differs only at index 5 and index 13.
		commandCodes.put("关机数据", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X01, 0X08,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X50
		});

		// The 14-int entries from here on come in six runs of fifteen. Within a run, index 5 stays
		// fixed and index 6 counts from 0x00 to 0x0E. By the comment above, 0x0E plus 16 gives the
		// 30 in the last key of each run.
		commandCodes.put("制冷16度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X00,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X50
		});

		commandCodes.put("制冷17度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X01,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X60
		});

		commandCodes.put("制冷18度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X02,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X70
		});

		commandCodes.put("制冷19度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X03,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X80
		});

		commandCodes.put("制冷20度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X04,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X90
		});

		commandCodes.put("制冷21度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X05,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XA0
		});

		commandCodes.put("制冷22度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X06,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XB0
		});

		commandCodes.put("制冷23度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X07,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XC0
		});

		commandCodes.put("制冷24度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X08,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XD0
		});

		commandCodes.put("制冷25度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X09,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XE0
		});

		commandCodes.put("制冷26度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X0A,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XF0
		});

		commandCodes.put("制冷27度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X0B,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X00
		});

		commandCodes.put("制冷28度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X0C,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X10
		});

		commandCodes.put("制冷29度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X0D,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X20
		});

		commandCodes.put("制冷30度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X19, 0X0E,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X30
		});

		// Second run: index 5 is 0x29 instead of 0x19. Index 6 and index 13 repeat the values of
		// the first run entry by entry, for example 0x00 and 0x50 at the start.
		commandCodes.put("制冷16度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X00,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X50
		});

		commandCodes.put("制冷17度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X01,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X60
		});

		commandCodes.put("制冷18度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X02,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X70
		});

		commandCodes.put("制冷19度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X03,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X80
		});

		commandCodes.put("制冷20度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X04,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X90
		});

		commandCodes.put("制冷21度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X05,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XA0
		});

		commandCodes.put("制冷22度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X06,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XB0
		});

		commandCodes.put("制冷23度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X07,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XC0
		});

		commandCodes.put("制冷24度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X08,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XD0
		});

		commandCodes.put("制冷25度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X09,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XE0
		});

		commandCodes.put("制冷26度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X0A,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XF0
		});

		commandCodes.put("制冷27度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X0B,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X00
		});

		commandCodes.put("制冷28度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X0C,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X10
		});

		commandCodes.put("制冷29度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X0D,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X20
		});

		commandCodes.put("制冷30度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X29, 0X0E,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X30
		});

		// Third run: index 5 is 0x39, and the other ints repeat the first run.
		commandCodes.put("制冷16度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X00,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X50
		});

		commandCodes.put("制冷17度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X01,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X60
		});

		commandCodes.put("制冷18度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X02,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X70
		});

		commandCodes.put("制冷19度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X03,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X80
		});

		commandCodes.put("制冷20度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X04,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X90
		});

		commandCodes.put("制冷21度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X05,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XA0
		});

		commandCodes.put("制冷22度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X06,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XB0
		});

		commandCodes.put("制冷23度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X07,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XC0
		});

		commandCodes.put("制冷24度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X08,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XD0
		});

		commandCodes.put("制冷25度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X09,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XE0
		});

		commandCodes.put("制冷26度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X0A,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XF0
		});

		commandCodes.put("制冷27度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X0B,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X00
		});

		commandCodes.put("制冷28度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X0C,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X10
		});

		commandCodes.put("制冷29度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X0D,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X20
		});

		commandCodes.put("制冷30度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X39, 0X0E,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X30
		});

		// Fourth run: index 5 is 0x1C. Index 13 starts at 0x80 here instead of the 0x50 used in
		// the first three runs, so these arrays are not copies of the earlier runs with one int
		// changed.
		commandCodes.put("制热16度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X00,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X80
		});

		commandCodes.put("制热17度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X01,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X90
		});

		commandCodes.put("制热18度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X02,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XA0
		});

		commandCodes.put("制热19度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X03,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XB0
		});

		commandCodes.put("制热20度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X04,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XC0
		});

		commandCodes.put("制热21度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X05,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XD0
		});

		commandCodes.put("制热22度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X06,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XE0
		});

		commandCodes.put("制热23度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X07,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XF0
		});

		commandCodes.put("制热24度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X08,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X00
		});

		commandCodes.put("制热25度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X09,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X10
		});

		commandCodes.put("制热26度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X0A,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X20
		});

		commandCodes.put("制热27度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X0B,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X30
		});

		commandCodes.put("制热28度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X0C,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X40
		});

		commandCodes.put("制热29度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X0D,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X50
		});

		commandCodes.put("制热30度小风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X1C, 0X0E,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X60
		});

		// Fifth run: index 5 is 0x2C. Index 6 and index 13 match the fourth run entry by entry.
		commandCodes.put("制热16度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X00,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X80
		});

		commandCodes.put("制热17度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X01,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X90
		});

		commandCodes.put("制热18度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X02,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XA0
		});

		commandCodes.put("制热19度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X03,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XB0
		});

		commandCodes.put("制热20度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X04,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XC0
		});

		commandCodes.put("制热21度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X05,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XD0
		});

		commandCodes.put("制热22度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X06,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XE0
		});

		commandCodes.put("制热23度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X07,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XF0
		});

		commandCodes.put("制热24度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X08,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X00
		});

		commandCodes.put("制热25度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X09,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X10
		});

		commandCodes.put("制热26度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X0A,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X20
		});

		commandCodes.put("制热27度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X0B,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X30
		});

		commandCodes.put("制热28度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X0C,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X40
		});

		commandCodes.put("制热29度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X0D,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X50
		});

		commandCodes.put("制热30度中风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X2C, 0X0E,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X60
		});

		// Sixth and last run: index 5 is 0x3C, and the other ints repeat the fourth run.
		commandCodes.put("制热16度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X00,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X80
		});

		commandCodes.put("制热17度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X01,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X90
		});

		commandCodes.put("制热18度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X02,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XA0
		});

		commandCodes.put("制热19度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X03,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XB0
		});

		commandCodes.put("制热20度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X04,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XC0
		});

		commandCodes.put("制热21度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X05,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XD0
		});

		commandCodes.put("制热22度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X06,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XE0
		});

		commandCodes.put("制热23度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X07,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0XF0
		});

		commandCodes.put("制热24度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X08,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X00
		});

		commandCodes.put("制热25度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X09,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X10
		});

		commandCodes.put("制热26度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X0A,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X20
		});

		commandCodes.put("制热27度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X0B,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X30
		});

		commandCodes.put("制热28度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X0C,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X40
		});

		commandCodes.put("制热29度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X0D,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X50
		});

		commandCodes.put("制热30度大风", new int[] {
				0X03, 0X23, 0X20, 0X00, 0X00, 0X3C, 0X0E,
				0X20, 0X50, 0X02, 0X00, 0X20, 0X00, 0X60
		});

		// The third 30-int entry in the command table. After it, only the 9-int entries remain.
		commandCodes.put("格力净化器5522数据格式", new int[] {
				0X02, 0X6A, 0X01, 0XF4, 0X00, 0XBB, 0X00, 0X22, 0X00, 0X23,
				0X00, 0X22, 0X00, 0X69, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00,
				0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X20, 0X00, 0X10, 0X00
		});

		// Each of the nine 9-int entries shares the same first seven ints and differs only in the
		// last two.
		commandCodes.put("开关机", new int[] {0X01, 0X08, 0X08, 0X08, 0X08, 0XA8, 0X57, 0X27, 0XD8});
		commandCodes.put("自动模式", new int[] {0X01, 0X08, 0X08, 0X08, 0X08, 0XA8, 0X57, 0X13, 0XEC});
		commandCodes.put("风速", new int[] {0X01, 0X08, 0X08, 0X08, 0X08, 0XA8, 0X57, 0X1A, 0XE5});
		commandCodes.put("定时", new int[] {0X01, 0X08, 0X08, 0X08, 0X08, 0XA8, 0X57, 0X3C, 0XC3});
		commandCodes.put("除异味", new int[] {0X01, 0X08, 0X08, 0X08, 0X08, 0XA8, 0X57, 0X2D, 0XD2});
		commandCodes.put("睡眠", new int[] {0X01, 0X08, 0X08, 0X08, 0X08, 0XA8, 0X57, 0X4D, 0XB2});
		commandCodes.put("调整", new int[] {0X01, 0X08, 0X08, 0X08, 0X08, 0XA8, 0X57, 0X03, 0XFC});
		commandCodes.put("强劲", new int[] {0X01, 0X08, 0X08, 0X08, 0X08, 0XA8, 0X57, 0X31, 0XCE});
		commandCodes.put("负离子", new int[] {0X01, 0X08, 0X08, 0X08, 0X08, 0XA8, 0X57, 0X46, 0XB9});
	}
	
	/**
	 * Returns a new byte array with one byte for each stored int. The key must exist in the table
	 * that isCommand selects. Otherwise lookupCodes returns null and intCodes.length throws
	 * NullPointerException before anything is logged. A null key misses the same way, since
	 * HashMap.get accepts null.
	 */
	public static byte[] toBytes(String key, boolean isCommand) {
		// The flag is forwarded unchanged, so picking the table is left entirely to lookupCodes.
		int[] intCodes = lookupCodes(key, isCommand);
		int len = intCodes.length;
    
		// This line and the one after it log the same number twice and have no effect on the
		// returned array.
		log.debugIfDebug("data.len: " + len);
		// A new array is allocated on each call, so the int arrays held in the maps never leave
		// this class.
		byte[] command = new byte[len];
		// clen always equals len because the array was just sized from it. The loop is bounded by
		// it.
		int clen = command.length;
		log.debugIfDebug("command.len: " + clen);
		for (int i = 0; i < clen; i++) {
			// The cast keeps the low eight bits. For example, 0x69 stays 105, while 0xDB becomes
			// -37 (219 minus 256). The bit pattern survives even though Java bytes are signed.
			command[i] = (byte) intCodes[i];
		}
	
		// Every entry in both tables has at least 8 ints, so a key that is found never yields an
		// empty array.
		return command;
	}
	
	// isCommand selects the command table instead of the key table
	private static int[] lookupCodes(String key, boolean isCommand) {
		// false selects keyCodes. The same key string can name different arrays in the two maps,
		// for example "0000", which is 30 ints in both but with different contents.
		if (!isCommand) {
			return keyCodes.get(key);
		}
		// true selects commandCodes. Numeric keys such as "0005" and descriptive keys share this
		// one map, so any string may be passed and only an exact match returns an array.
		return commandCodes.get(key);

	}
	
}
