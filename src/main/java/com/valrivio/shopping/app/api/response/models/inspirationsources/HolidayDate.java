/*
 * Holds a single calendar day parsed from a hyphenated year-month-day string and answers whether
 * today lies inside a holiday range. Gson builds instances through Deserializer, which delegates
 * to create. Parceler moves instances through HolidayDate$$Parcelable, which reads and writes
 * mHolidayTime directly.
 */
package com.valrivio.shopping.app.api.response.models.inspirationsources;

import android.support.annotation.Nullable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

import org.parceler.Parcel;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import timber.log.Timber;

@Parcel
public class HolidayDate {

    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * The zone and locale are captured once, when the class loads, so later changes to the device
     * defaults do not affect getDate.
     */
    private static final DateTimeFormatter sDateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
            .withZone(ZoneId.systemDefault())
            .withLocale(Locale.getDefault());

    /**
     * The field is public because the parcel wrapper assigns it without a setter.
     */
    public LocalDate mHolidayTime;

    public static HolidayDate create(String date) {
        HolidayDate holidayDate = new HolidayDate();
        holidayDate.mHolidayTime = LocalDate.parse(date, DATE_FORMAT);
        return holidayDate;
    }

    public String getDate() {
        // Needs mHolidayTime to be set. The output is the short localized date style for the
        // default locale.
        return mHolidayTime.format(sDateTimeFormatter);
    }

    /**
     * Both ends are inclusive and are compared with today's date from the system clock. If today
     * equals startDate, the result is true. If either argument is null, the result is false, so a
     * date that failed to parse never counts as a holiday.
     */
    public static boolean isCurrentlyOnHoliday(@Nullable HolidayDate startDate, @Nullable HolidayDate endDate) {
        if (startDate == null || endDate == null) {
            return false;
        }
        LocalDate now = LocalDate.now();

        return (now.isAfter(startDate.mHolidayTime) || now.isEqual(startDate.mHolidayTime)) &&
                (now.isBefore(endDate.mHolidayTime) || now.isEqual(endDate.mHolidayTime));
    }

    public static class Deserializer implements JsonDeserializer<HolidayDate> {
        @Override
        public HolidayDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Any failure, including a JSON null or a string that does not match yyyy-MM-dd,
                // is logged and turned into a null field instead of aborting the whole response
                // parse.
                return create(json.getAsString());
            } catch (Exception e) {
                Timber.e(e, "onErrorParsingHolidayDate");
                return null;
            }
        }
    }
}
