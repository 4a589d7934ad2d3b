package com.dalranix.second.menred.entity.request;

/**
 * Asks for the weather of a city (the project's address up to its city); international 1 for a
 * city outside mainland China.
 */
public class GetWeatherRequest {
    private String city;
    private int international;

    public GetWeatherRequest(String city) {
        this.city = city;
    }

    public void setInternational(int international) {
        this.international = international;
    }
}
