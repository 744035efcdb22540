/*
 * Maps post categories to four per-language tables, ENGLISH_CATS, HINDI_CATS, GUJ_CATS and
 * MV_CATS. Each is an entity subclass sharing the ID and NAME columns declared once in the base.
 */
package com.pritetia.opindia.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * This class is not an entity itself. Its fields and column names pass to each nested entity, so a
 * change here changes all four tables.
 */
public class PostCategory {
    @PrimaryKey
    @ColumnInfo(name = "ID")
    public int id;

    @ColumnInfo(name = "NAME")
    public String name;

    @Entity(tableName = "ENGLISH_CATS")
    public static class EnglishPostCategory extends PostCategory {
        public EnglishPostCategory() {}

        /**
         * Copies id and name from any PostCategory: a category with id 7 becomes a row keyed 7 in
         * ENGLISH_CATS once stored. The name reference is shared, not duplicated.
         */
        public EnglishPostCategory(PostCategory category) {
            id = category.id;
            name = category.name;
        }
    }

    @Entity(tableName = "HINDI_CATS")
    public static class HindiPostCategory extends PostCategory{
        public HindiPostCategory() {}

        public HindiPostCategory(PostCategory category) {
            id = category.id;
            name = category.name;
        }
    }

    @Entity(tableName = "GUJ_CATS")
    public static class GujPostCategory extends PostCategory{
        public GujPostCategory() {}

        public GujPostCategory(PostCategory category) {
            id = category.id;
            name = category.name;
        }
    }

    @Entity(tableName = "MV_CATS")
    public static class MyVoicePostCategory extends PostCategory{
        public MyVoicePostCategory() {}

        public MyVoicePostCategory(PostCategory category) {
            id = category.id;
            name = category.name;
        }
    }
}
