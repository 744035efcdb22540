package com.pritetia.opindia.db.converters;

import androidx.annotation.NonNull;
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
    public static String[] toArray(@NonNull String data) {
        // Trailing empty items are dropped and an empty string gives one empty element. For
        // example, "1,2,," gives {"1","2"} and "" gives {""}.
        return data.split(",");
    }

    /**
     * Convert string array to comma seperated string.
     *
     * @param data String array to be converted.
     * @return Converted string.
     */
    @TypeConverter
    public static String toString(@NonNull String[] data) {
        // Elements must not contain a comma, or they come back split. For example, {"3","7"} is
        // stored as "3,7".
        return String.join(",", data);
    }
}
