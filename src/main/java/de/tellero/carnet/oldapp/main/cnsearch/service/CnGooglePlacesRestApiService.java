package de.tellero.carnet.oldapp.main.cnsearch.service;

/**
 * Retrofit interface of the places service for the China variant; its searches run through the
 * map SDK's POI search, so no call is made through it.
 */
public interface CnGooglePlacesRestApiService {
}
