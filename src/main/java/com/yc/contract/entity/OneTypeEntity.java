/*
 * A category cell: a drawable resource id and its displayed name.
 */
package com.yc.contract.entity;

public class OneTypeEntity {
    public int photo;
    public String name;

    public OneTypeEntity(int photo, String name) {
        this.photo = photo;
        this.name = name;
    }
}
