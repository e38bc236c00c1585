package com.valrivio.shopping.app.api.response.deserialzier;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * Reads ISO-8601 date-times with an offset (e.g. "2018-05-04T12:30:00+02:00", optionally followed
 * by a zone id in brackets). Null, blank or unreadable values give null.
 */
public class ZonedDateTimeDeserializer implements JsonDeserializer<ZonedDateTime> {

    @Override
    public ZonedDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) return null;
        try {
            final String value = json.getAsString();
            if (value == null || value.trim().isEmpty()) return null;
            // Any parse failure is logged and gives null, so one bad date does not fail the whole
            // response.
            return ZonedDateTime.parse(value.trim(), DateTimeFormatter.ISO_ZONED_DATE_TIME);
        } catch (Exception e) {
            Timber.e(e, "onErrorParsingZonedDateTime");
            return null;
        }
    }
}
