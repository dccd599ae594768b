/*
 * Shows one LogEntry as a row: its formatted time, and its text after a series of regex
 * replacements that hide coordinate values in JSON-style and XML-style payloads.
 */
package de.tellero.carnet.app.log.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.log.model.LogEntry;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DebugLogEntityItemView extends LinearLayout {

    /**
     * One formatter per view, because SimpleDateFormat keeps internal state and is not shared
     * across instances.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS", Locale.GERMAN);

    TextView tvTime;

    TextView tvText;

    public DebugLogEntityItemView(Context context) {
        super(context);
    }

    public void bind(LogEntry object) {
        tvTime.setText(simpleDateFormat.format(object.getTime()));
        // mask coordinates before displaying the log text
        String templog = object.getText();
        // Example: "latitude": -52.1, becomes "latitude": *,.
        templog = templog.replaceAll("\"latitude\": [-0-9.E]+,", "\"latitude\": *,");
        // No trailing comma here, so a longitude that ends an object is masked too.
        templog = templog.replaceAll("\"longitude\": [-0-9.E]+", "\"longitude\": *");
        templog = templog.replaceAll("<latitude>[-0-9.E]+</latitude>", "<latitude>*</latitude>");
        templog = templog.replaceAll("<longitude>[-0-9.E]+</longitude>", "<longitude>*</longitude>");
        templog = templog.replaceAll("<geoCoordinate latitude=\"[-0-9.E]+\" longitude=\"[-0-9.E]+\"/>", "<geoCoordinate latitude=\"*\" longitude=\"*\"/>");
        // Broad pass: any run of digits, dots or E right before a comma becomes *, even outside
        // coordinates, e.g. "count": 42, becomes "count": *,.
        templog = templog.replaceAll("[0-9.E]+,", "*,");

        templog = templog.replaceAll("ns1:latitude=\"\\d{2,10}\"", "ns1:latitude=\"*\"");
        templog = templog.replaceAll("ns1:longitude=\"\\d{2,10}\"", "ns1:longitude=\"*\"");

        // Optionally signed whole-number form of 2 to 11 digits: <latitude>-5212345</latitude>
        // becomes <latitude>*</latitude>.
        templog = templog.replaceAll("<latitude>(\\-|\\+?)\\d{2,11}</latitude>", "<latitude>*</latitude>");
        templog = templog.replaceAll("<longitude>(\\-|\\+?)\\d{2,11}</longitude>", "<longitude>*</longitude>");

        tvText.setText(templog);
    }

}
