/*
 * Converts nullable Date values to and from epoch-millisecond Long timestamps for Room; null maps
 * to null both ways.
 */
package com.garterex.antwriter.db.converter;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {
    @TypeConverter
    public static Date toDate(Long timestamp){
        return timestamp == null? null: new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date){
        return date == null? null: date.getTime();
    }
}
