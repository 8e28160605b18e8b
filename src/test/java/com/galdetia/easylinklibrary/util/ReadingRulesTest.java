/*
 * Follows a reading through three steps. CurrentDataModel.parseTH01 turns the cloud's packed
 * temperature and humidity into plain numbers. AirQualityGrader and AirQualityLevels grade values
 * by pollutant, each test value placed on a boundary or just past it. JsonParser reads the cloud's
 * code, msg and result envelope into models.
 */
package com.galdetia.easylinklibrary.util;

import static com.galdetia.easylinklibrary.model.ComfortLevel.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galdetia.airboy.ui.DisplayConstants;
import com.galdetia.airboy.ui.util.AirQualityLevels;
import com.galdetia.easylinklibrary.model.BaseRes;
import com.galdetia.easylinklibrary.model.ComfortLevel;
import com.galdetia.easylinklibrary.model.CurrentDataModel;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.DevicesListBase;
import com.galdetia.easylinklibrary.model.PollutantType;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** How a reading is decoded, graded and read from the cloud's reply. */
@RunWith(RobolectricTestRunner.class)
public class ReadingRulesTest {

    /**
     * Runs parseTH01 on one reading and returns dp_current, which must change only for the codes
     * that parseTH01 decodes.
     */
    private static String decoded(String code, String current) {
        CurrentDataModel reading = new CurrentDataModel();
        reading.setCode_number(code);
        reading.setDp_current(current);
        reading.parseTH01();
        return reading.getDp_current();
    }

    /**
     * Concatenates the grade of each value, so "1234" means the values graded 1, 2, 3 and 4 in
     * order.
     */
    private static String grades(String code, float... values) {
        String grades = "";
        for (float value : values) {
            grades += AirQualityGrader.gradeLevel(code, value);
        }
        return grades;
    }

    private static List<ComfortLevel> levels(Function<Float, ComfortLevel> classify, float... values) {
        List<ComfortLevel> levels = new ArrayList<>();
        for (float value : values) {
            levels.add(classify.apply(value));
        }
        return levels;
    }

    @Test
    public void packedTemperatureAndHumidityAreReadByTheirCode() {
        // the cloud packs humidity x100 in the high 16 bits and temperature x100 in the low ones
        String packed = String.valueOf(5575 << 16 | 2350);
        // packed is 5575 * 65536 + 2350 = 365365550. TEM01 takes the low 16 bits, 2350, and HUM01
        // the high ones, 5575; each is divided by 100. 55.75 gives 55, not 56, so the fraction is
        // dropped rather than rounded.
        assertEquals("23", decoded("TEM01", packed));
        assertEquals("55", decoded("HUM01", packed));
        // Codes that are not packed pass through unchanged.
        assertEquals("35.5", decoded("PM01", "35.5"));
    }

    @Test
    public void readingsGradeOneToFourByInclusiveUpperBounds() {
        // Each pair straddles a bound. PM2.5 35 is still grade 1 and 35.1 already grade 2; 115 is
        // grade 3 and 115.1 grade 4. Upper bounds are therefore inclusive.
        assertEquals("1234", grades("PM01", 35, 35.1f, 115, 115.1f));
        assertEquals("1234", grades("HCHO01", 0.06f, 0.07f, 0.2f, 0.21f));
        assertEquals("1234", grades("TVOC01", 0.5f, 0.6f, 2f, 2.1f));
        // A code with no grading bounds, such as temperature, gets 0.
        assertEquals("0", grades("TEM01", 25));
    }

    @Test
    public void readingsMapToComfortLevelsAndTheirColours() {
        // Each value lies in the level it is paired with; 250 is still WORSE and 251 already
        // WORST.
        assertEquals(Arrays.asList(BEST, GENERAL, LITTLE_BAD, BAD, WORSE, WORST),
                levels(AirQualityLevels::classifyPm25, 35, 75, 115, 150, 250, 251));
        // The standard scale skips LITTLE_BAD and WORSE: 76 is GENERAL, 115 BAD and 116 WORST.
        assertEquals(Arrays.asList(BEST, GENERAL, BAD, WORST),
                levels(AirQualityLevels::classifyByStandard, 35, 76, 115, 116));
        // Formaldehyde stops at WORSE: 0.21 is its worst level here.
        assertEquals(Arrays.asList(BEST, GENERAL, BAD, WORSE),
                levels(AirQualityLevels::classifyHchoo, 0.06f, 0.1f, 0.2f, 0.21f));
        // Comfort bands close at the bottom and open at the top: 18 degrees is BEST but 26 is
        // already HOT, and 40 percent is BEST but 70 is already HUMID.
        assertEquals(Arrays.asList(COLD, BEST, HOT), levels(AirQualityLevels::classifyTemperature, 17.9f, 18, 26));
        assertEquals(Arrays.asList(DRY, BEST, HUMID), levels(AirQualityLevels::classifyHumidity, 39.9f, 40, 70));
        // The colours follow the levels above: the PM2.5 values that graded BEST and WORST give
        // green and maroon.
        assertEquals(DisplayConstants.colorGreen, AirQualityLevels.colorForPollutant(PollutantType.ROOM_PM25, 35));
        assertEquals(DisplayConstants.colorMaroon, AirQualityLevels.colorForPollutant(PollutantType.PM25, 251));
        assertEquals(DisplayConstants.colorCrimson, AirQualityLevels.colorForPollutant(PollutantType.ROOM_TVOC01, 2.1f));
        assertEquals(DisplayConstants.colorCyan, AirQualityLevels.colorForPollutant(PollutantType.ROOM_TEM, 10));
        assertEquals(DisplayConstants.colorLightOrange, AirQualityLevels.colorForPollutant(PollutantType.ROOM_HUM, 80));
    }

    @Test
    public void aReplyEnvelopeReadsIntoItsModelAndOtherTextIsRefused() {
        // The model class decides how result is read: here a device list whose port becomes an int
        // and smart_mode a boolean.
        DevicesListBase list = JsonParser.fromJson("{\"code\":\"200\",\"msg\":\"ok\",\"result\":[{\"sn\":\"AD300F1A0001\","
                + "\"device_type_info\":\"AD300F1-01\",\"port\":8080,\"smart_mode\":true}]}", DevicesListBase.class);
        assertEquals("200", list.getCode());
        DevicesEntity device = list.getResult().get(0);
        assertEquals("AD300F1-01", device.getDevice_type_info());
        assertEquals(8080, device.getPort());
        assertTrue(device.getSmart_mode());
        // An error reply without result still parses. result is null, and code carries the
        // refusal.
        BaseRes refused = JsonParser.fromJson("{\"code\":\"3\",\"msg\":\"wrong password\"}", BaseRes.class);
        assertEquals("3", refused.getCode());
        assertNull(refused.getResult());
        // Text that is not JSON, such as a gateway's HTML page, throws rather than giving null;
        // only null text gives null.
        assertThrows(JsonSyntaxException.class, () -> JsonParser.fromJson("<html>502 Bad Gateway</html>", BaseRes.class));
        assertNull(JsonParser.fromJson(null, BaseRes.class));
    }
}
