/*
 * Plain holder of a county's id, display text and zip code, set and read through getters and
 * setters. None of the three values is checked.
 */
package com.zallevia.livingathome.utils.address;

public class CountyEntity {

    private String id;
    private String text;
    private String zipcode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
