package cc.mirifen.mallapi.dto;

import java.io.Serializable;

/**
 * Province, city and area of an area id returned by the mall address API.
 */
public class ProvinceCityAreaDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
