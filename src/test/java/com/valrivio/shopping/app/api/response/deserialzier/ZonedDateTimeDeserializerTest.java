/*
 * Checks ZonedDateTimeDeserializer through a Gson instance that has it registered for
 * ZonedDateTime. A full ISO offset string keeps its local hour and offset. Empty, unparsable or
 * JSON null input gives null rather than an exception.
 */
package com.valrivio.shopping.app.api.response.deserialzier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.threeten.bp.ZonedDateTime;

public class ZonedDateTimeDeserializerTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeDeserializer())
            .create();

    @Test
    public void readsIsoOffsetDateTimes() {
        ZonedDateTime time = gson.fromJson("\"2024-05-04T13:37:00.000+02:00\"", ZonedDateTime.class);
        assertEquals(2024, time.getYear());
        assertEquals(13, time.getHour());
        // +02:00 is 2 × 3600 = 7200 seconds. Hour 13 shows the time stays in its own offset and is
        // not moved to UTC.
        assertEquals(7200, time.getOffset().getTotalSeconds());
    }

    @Test
    public void blankOrBadValuesGiveNull() {
        assertNull(gson.fromJson("\"\"", ZonedDateTime.class));
        assertNull(gson.fromJson("\"yesterday\"", ZonedDateTime.class));
        assertNull(gson.fromJson("null", ZonedDateTime.class));
    }
}
