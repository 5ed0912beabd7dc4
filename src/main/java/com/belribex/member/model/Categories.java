/*
 * Models a JSON reply that holds a category tree plus a code and a message, read by Gson through
 * @SerializedName and @Expose. Each Category can hold nested subCategories of the same type, so
 * the tree can be any depth, and each can hold an optional Image. Fields are public and are read
 * directly instead of through getters.
 */
package com.belribex.member.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Categories {

    @SerializedName("categories")
    @Expose
    public List<Category> categories = null;
    @SerializedName("code")
    @Expose
    public Integer code = null;
    @SerializedName("message")
    @Expose
    public String message = null;

    @Override
    public String toString() {
        // Nested categories are printed recursively through Category.toString.
        String toString = "Categories{" +
                "categories=" + categories +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';

        return toString;
    }

    /**
     * Static nested, so a Category can be created without an enclosing Categories object.
     */
    public static class Category
    {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("image")
        @Expose
        public Image image;
        /**
         * Each entry is itself a Category, which forms the tree. Leaves may have null or empty
         * lists.
         */
        @SerializedName("subCategories")
        @Expose
        public List<Category> subCategories = null;
        /**
         * A Long, so a missing weight stays null rather than 0.
         */
        @SerializedName("weight")
        @Expose
        public Long weight;

        @Override
        public String toString() {
            return "Category{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", image=" + image +
                    ", subCategories=" + subCategories +
                    ", weight=" + weight +
                    '}';
        }
    }

    public class Image implements Serializable {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("resourcePath")
        @Expose
        public String resourcePath;
        /**
         * Typed Object, so Gson fills it with whatever JSON shape arrives: a string, a map, a
         * list, a number or null. The same holds for brandedName below.
         */
        @SerializedName("thumbnails")
        @Expose
        public Object thumbnails;
        @SerializedName("brandedName")
        @Expose
        public Object brandedName;
        @SerializedName("uploadTime")
        @Expose
        public String uploadTime;

    }
}
