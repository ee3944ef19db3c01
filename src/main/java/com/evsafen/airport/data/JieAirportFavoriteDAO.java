/*
 * Persists favourite flights in a local store named "favoriteData", wrapping each flight in a
 * JieAirportFavorite to store, look up or remove it. Reading the favourites rebuilds flights from
 * the in-memory flight cache of JieAirportFlightDAO. Favourites not found there become placeholder
 * flights marked as expired. updateFavoriteFlightList then overlays a freshly fetched flight list
 * on that result.
 */
package com.evsafen.airport.data;

import com.evsafen.airport.vo.JieAirportFavorite;
import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.ui.util.JieLocalData;

import java.util.ArrayList;

public class JieAirportFavoriteDAO {
	
    private static JieLocalData favoriteData = new JieLocalData("favoriteData");

    public static boolean contains(JieAirportFlight flight) {
        return favoriteData.contains(new JieAirportFavorite(flight));
    }
    
    public static void insert(JieAirportFlight flight) {
        favoriteData.insert(new JieAirportFavorite(flight));
    }

    public static void remove(JieAirportFlight flight) {
        favoriteData.remove(new JieAirportFavorite(flight));
    }

    /**
     * Positions are indices into the stored order, which getList keeps, so a list position shown
     * to the user can be passed straight through.
     */
    public static void swap(int fromPosition, int toPosition) {
        favoriteData.swap(fromPosition, toPosition);
    }

    public static void clear() {
        favoriteData.clear();
    }
    
    public static ArrayList<JieAirportFlight> getList() {
        ArrayList<JieAirportFlight> favoriteList = new ArrayList<JieAirportFlight>();

        ArrayList<JieAirportFavorite> dataList = favoriteData.getDataList(JieAirportFavorite.class);
        for (JieAirportFavorite favorite : dataList) {
            // getFlight only searches the cached flight list; if no fetch has succeeded yet, every
            // favourite comes back as a placeholder.
            JieAirportFlight flight = JieAirportFlightDAO.getFlight(
                    favorite.airlineCode,
                    favorite.ticketNumber,
                    favorite.date,
                    favorite.destination
            );

            // The placeholder keeps the stored identity fields but shows status "已過期" and "-" for
            // gate and counter.
            if (flight == null) {
                flight = new JieAirportFlight(favorite);
                flight.status = "已過期";
                flight.boardingGate = "-";
                flight.checkInCounter = "-";
            }
            
            favoriteList.add(flight);
        }
        return favoriteList;
    }

    /**
     * The result keeps the favourites' order and count; a favourite is replaced by a flight with
     * the same airline code, ticket number, destination and date. If several match, the last one
     * in flightList wins.
     */
    public static ArrayList<JieAirportFlight> updateFavoriteFlightList(ArrayList<JieAirportFlight> flightList) {
        ArrayList<JieAirportFlight> favoriteList = getList();
        for (int i = 0; i < favoriteList.size(); i++) {
            JieAirportFlight favorite = favoriteList.get(i);
            for (JieAirportFlight flight: flightList) {
                if (favorite.airlineCode.equals(flight.airlineCode)
                        && favorite.ticketNumber.equals(flight.ticketNumber)
                        && favorite.destination.equals(flight.destination)
                        && favorite.date.equals(flight.date)) {
                    favoriteList.set(i, flight);
                }
            }
        }
        return favoriteList;
    }

}
