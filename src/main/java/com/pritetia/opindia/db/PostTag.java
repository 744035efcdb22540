/*
 * Maps post tags to four per-language tables, ENGLISH_TAGS, HINDI_TAGS, GUJ_TAGS and MV_TAGS. Each
 * is an entity subclass sharing the ID and NAME columns of the base.
 */
package com.pritetia.opindia.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

public class PostTag {
    @PrimaryKey
    @ColumnInfo(name = "ID")
    public int id;

    @ColumnInfo(name = "NAME")
    public String name;

    @Entity(tableName = "ENGLISH_TAGS")
    public static class EnglishPostTag extends PostTag {
        public EnglishPostTag() {}

        /**
         * Copies id and name across. One tag can be copied into several language classes, each
         * stored in its own table under the same ID.
         */
        public EnglishPostTag(PostTag tag) {
            id = tag.id;
            name = tag.name;
        }
    }

    @Entity(tableName = "HINDI_TAGS")
    public static class HindiPostTag extends PostTag {
        public HindiPostTag() {}

        public HindiPostTag(PostTag tag) {
            id = tag.id;
            name = tag.name;
        }
    }

    @Entity(tableName = "GUJ_TAGS")
    public static class GujPostTag extends PostTag {
        public GujPostTag() {}

        public GujPostTag(PostTag tag) {
            id = tag.id;
            name = tag.name;
        }
    }

    @Entity(tableName = "MV_TAGS")
    public static class MyVoicePostTag extends PostTag {
        public MyVoicePostTag() {}

        public MyVoicePostTag(PostTag tag) {
            id = tag.id;
            name = tag.name;
        }
    }
}
