package com.pritetia.opindia.db.converters;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

/**
 * Class for converting string array to string and vice versa for use in datebase.
 */
public class StringArrayConverter {
    /**
     * Convert comma seperated string to array.
     *
     * @param data String to be converted.
     * @return Converted string array.
     */
    @TypeConverter
    public static String[] toArray(@Nullable String data) {
        // Trailing empty items are dropped and an empty string gives one empty element. For
        // example, "1,2,," gives {"1","2"} and "" gives {""}. NULL (no ids) gives an empty array.
        return data == null ? new String[0] : data.split(",");
    }

    /**
     * Convert string array to comma seperated string.
     *
     * @param data String array to be converted.
     * @return Converted string.
     */
    @TypeConverter
    public static String toString(@Nullable String[] data) {
        // Elements must not contain a comma, or they come back split. For example, {"3","7"} is
        // stored as "3,7". A post without ids has a null array, stored as NULL.
        return data == null ? null : String.join(",", data);
    }
}
