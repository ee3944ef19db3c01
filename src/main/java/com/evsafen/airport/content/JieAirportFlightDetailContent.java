/*
 * Shows one flight's details: a date and time line and three value boxes for terminal, check-in
 * counter and boarding gate. The label on each box depends on the flight's dir and on
 * JieAirportType.getType(). flight must be set before initView, which binds the views and calls
 * update(). updating() dims the three values to half opacity, and update() fades them back in and
 * rewrites every field. When the terminal is empty, or the counter or gate is "-", that box shows
 * a route endpoint or the airport's city instead.
 */
package com.evsafen.airport.content;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evsafen.airport.vo.JieAirportFlight;
import com.evsafen.airport.vo.JieAirportType;
import com.evsafen.jieairport.R;
import com.evsafen.ui.content.JieUIContent;
import com.evsafen.ui.util.JieAnimation;
import com.evsafen.ui.util.JieStringTools;

public class JieAirportFlightDetailContent extends JieUIContent {

    /**
     * Must be non-null, with non-null dir, destination, terminal, checkInCounter and boardingGate,
     * before update() runs, because update() calls equals and contains on them.
     */
    public JieAirportFlight flight = null;

    private TextView dateTimeTextView = null;

    private TextView terminalLabelTextView = null;
    private TextView terminalTextView = null;
    private TextView checkInCounterLabelTextView = null;
    private TextView checkInCounterTextView = null;
    private TextView boardingGateLabelTextView = null;
    private TextView boardingGateTextView = null;

    protected void initView(View view) {
        dateTimeTextView = (TextView) view.findViewById(R.id.dateTimeTextView);

        terminalLabelTextView = (TextView) view.findViewById(R.id.terminalLabelTextView);
        terminalTextView = (TextView) view.findViewById(R.id.terminalTextView);
        checkInCounterLabelTextView = (TextView) view.findViewById(R.id.checkInCounterLabelTextView);
        checkInCounterTextView = (TextView) view.findViewById(R.id.checkInCounterTextView);
        boardingGateLabelTextView = (TextView) view.findViewById(R.id.boardingGateLabelTextView);
        boardingGateTextView = (TextView) view.findViewById(R.id.boardingGateTextView);

        update();
    }

    /**
     * Dims the values to 0.5 alpha. A following update() fades them back in.
     */
    public void updating() {
        JieAnimation.alphaTo(terminalTextView, 0.5f);
        JieAnimation.alphaTo(checkInCounterTextView, 0.5f);
        JieAnimation.alphaTo(boardingGateTextView, 0.5f);
    }

    public void update() {
        // For dir "A" the text reads as an arrival, so the destination field is shown as the place
        // the flight comes from.
        if (flight.dir.equals("A")) {
            dateTimeTextView.setText("由" + flight.destination + " " + flight.date + " " + flight.scheduledTime + "抵達");
        }
        else {
            dateTimeTextView.setText(flight.date + " " + flight.scheduledTime + " 前往" + flight.destination);
        }

        JieAnimation.fadeIn(terminalTextView);

        if (JieAirportType.getType().equals("HKG")) {
            terminalLabelTextView.setText("客運大樓");
        }
        else {
            terminalLabelTextView.setText("航廈");
        }

        terminalTextView.setText(flight.terminal);
        // The fallbacks below may have shrunk the view on an earlier update().
        terminalTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);

        JieAnimation.fadeIn(checkInCounterTextView);

        checkInCounterTextView.setText(flight.checkInCounter);

        // The counter label depends on both direction and airport. For arrivals it names the
        // baggage or arrival area, and for departures the check-in area.
        if (flight.dir.equals("A")) {
            if (JieAirportType.getType().equals("HKG")) {
                checkInCounterLabelTextView.setText("接機大堂");
            }
            else {
                checkInCounterLabelTextView.setText("行李轉盤");
            }
        }
        else {
            if (JieAirportType.getType().equals("HKG")) {
                checkInCounterLabelTextView.setText("旅客登記");
            }
            else {
                checkInCounterLabelTextView.setText("報到櫃檯");
            }
        }

        JieAnimation.fadeIn(boardingGateTextView);

        if (JieAirportType.getType().equals("HKG")) {
            if (flight.dir.equals("A")) {
                boardingGateLabelTextView.setText("行李帶");
            }
            else {
                boardingGateLabelTextView.setText("閘口");
            }
        }
        else {
            boardingGateLabelTextView.setText("登機門");
        }
        boardingGateTextView.setText(flight.boardingGate);
        // Restores the full size in case an earlier update() shrank the gate value to 19sp.
        boardingGateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);

        // No terminal: show the other end of the route instead
        if (flight.terminal.equals("")) {

            if (flight.dir.equals("A")) {
                terminalLabelTextView.setText("出發地");
            }
            else {
                terminalLabelTextView.setText("目的地");
            }

            // When destination lists several places, it is cut with JieStringTools.substringTo at
            // "/" if one is present, otherwise at ",".
            String iata = flight.destination;

            if (iata.contains("/")) {
                iata = JieStringTools.substringTo(iata, "/");
            }
            else if (iata.contains(",")) {
                iata = JieStringTools.substringTo(iata, ",");
            }

            // Names longer than 3 characters are split after the second character at 19sp, e.g.
            // "ABCDE" becomes "AB\nCDE". Three or fewer stay on one line at the 38sp set
            // above.
            if (iata.length() > 3) {
                terminalTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                iata = iata.substring(0, 2) + "\n" + iata.substring(2);
            }

            terminalTextView.setText(iata);
        }

        // A "-" counter box shows the airport's own city. Its label is the opposite of the
        // terminal fallback, because for an arrival this airport is the destination. Airport types
        // other than TPE, TSA, KHH and HKG leave the value empty.
        if (flight.checkInCounter.equals("-")) {

            if (flight.dir.equals("A")) {
                checkInCounterLabelTextView.setText("目的地");
            }
            else {
                checkInCounterLabelTextView.setText("出發地");
            }

            String cityName = "";

            if (JieAirportType.getType().equals("TPE") || JieAirportType.getType().equals("TSA")) {
                cityName = "台北";
            }
            else if (JieAirportType.getType().equals("KHH")) {
                cityName = "高雄";
            }
            else if (JieAirportType.getType().equals("HKG")) {
                cityName = "香港";
            }

            checkInCounterTextView.setText(cityName);
        }

        // Mirrors the terminal fallback for the gate box, showing the other end of the route.
        if (flight.boardingGate.equals("-")) {
            if (flight.dir.equals("A")) {
                boardingGateLabelTextView.setText("出發地");
            }
            else {
                boardingGateLabelTextView.setText("目的地");
            }

            String iata = flight.destination;

            if (iata.contains("/")) {
                iata = JieStringTools.substringTo(iata, "/");
            }
            else if (iata.contains(",")) {
                iata = JieStringTools.substringTo(iata, ",");
            }

            // Longer names use the same split and 19sp size as the terminal box. Names of three or
            // fewer characters stay on one line at 38sp.
            if (iata.length() > 3) {
                boardingGateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                iata = iata.substring(0, 2) + "\n" + iata.substring(2);
            }

            boardingGateTextView.setText(iata);
        }
    }

    @Override
    protected int getContentViewSource() {
        // This layout supplies every view ID that initView binds.
        return R.layout.jie_airport_layout_flight_detail;
    }
}
